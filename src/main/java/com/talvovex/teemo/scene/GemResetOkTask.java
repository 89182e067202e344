/*
 * OK-button callback that closes the child scene only when profile.confirmGemReset() returns true.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class GemResetOkTask implements Runnable {
	final GemResetDialog dialog;

	GemResetOkTask(GemResetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog.profile.confirmGemReset())
			Director.closeChildScene();
	}
}
