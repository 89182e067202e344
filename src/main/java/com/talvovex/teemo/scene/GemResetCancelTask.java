/*
 * Cancel-button callback that slides the dialog's panel out to x 960 at its current height.
 */
package com.talvovex.teemo.scene;

class GemResetCancelTask implements Runnable {
	final GemResetDialog dialog;

	GemResetCancelTask(GemResetDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.slideOut(960, dialog.panel.getY());
	}
}
