/*
 * Captures the screen and shares it through Helper, passing null as the argument.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Helper;

class ShareScreenshotRunnable2 implements Runnable {
	final LevelMapScene scene;

	ShareScreenshotRunnable2(LevelMapScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		Helper.captureScreenAndShare(null);
	}
}
