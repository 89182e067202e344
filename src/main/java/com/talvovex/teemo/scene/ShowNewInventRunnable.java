/*
 * Starts the platform's newInvent request. The NewInventHandler it passes sends the answer back to
 * this runnable's MainMenuScene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class ShowNewInventRunnable implements Runnable{
	final MainMenuScene owner;

	ShowNewInventRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		Global.platformSpecific.newInvent(new NewInventHandler(this));
	}
}
