/*
 * Button handler that dismisses the buy-online scene by calling its back method.
 */
package com.talvovex.teemo.scene;

class BuyOnlineCloseRunnable implements Runnable {
	final BuyOnlineScene scene;

	BuyOnlineCloseRunnable(BuyOnlineScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.back();
	}
}
