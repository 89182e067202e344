/*
 * Shows a MessageScene with the vote-game gem text. Confirming it runs VoteGameConfirmRunnable,
 * which closes the message and opens the platform's vote page.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ShowVoteGameRunnable implements Runnable{
	final MainMenuScene owner;
	ShowVoteGameRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Director.setChildScene(new MessageScene(
				S.str_add_gem_vote_game, new VoteGameConfirmRunnable(this)));
	}
}
