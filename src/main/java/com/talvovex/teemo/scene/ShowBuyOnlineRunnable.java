/*
 * Opens, as the Director's child scene, whatever scene Helper.chooseBuyOnline returns.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;

class ShowBuyOnlineRunnable implements Runnable{
	final MainMenuScene owner;
	ShowBuyOnlineRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Director.setChildScene(Helper.chooseBuyOnline());
	}
}
