/*
 * Runnable forwarding a button press to the flag shop's back().
 */
package com.talvovex.teemo.scene;

class BackAction implements Runnable {
	final FlagShopScreen screen;

	BackAction(FlagShopScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.back();
	}
}
