/*
 * Clears the locally stored gems history, after an upload has been reported as successful.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;

class GemsHistoryClearer implements Runnable {
	final GemsHistoryUploader uploader;

	GemsHistoryClearer(GemsHistoryUploader uploader) {
		this.uploader = uploader;
	}

	@Override
	public void run() {
		Config.clearGemsHistory();
	}
}
