/*
 * Calls the platform layer's vote-game action at once, without the confirmation that
 * ShowVoteGameRunnable shows.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class GotoVoteGameRunnable implements Runnable{
	final MainMenuScene owner;

	GotoVoteGameRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Global.platformSpecific.gotoVoteGame();
	}
}
