/*
 * Runs when the vote-game message is confirmed. It closes the child scene first and then calls the
 * platform's vote-game action.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class VoteGameConfirmRunnable implements Runnable{
	final ShowVoteGameRunnable owner;

	VoteGameConfirmRunnable(ShowVoteGameRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Director.closeChildScene();
		Global.platformSpecific.gotoVoteGame();
	}
}
