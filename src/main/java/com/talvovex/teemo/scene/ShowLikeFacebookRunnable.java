/*
 * Shows a MessageScene with the like-Facebook gem text. Confirming it runs
 * LikeFacebookConfirmRunnable, which closes the message and calls the platform.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;

class ShowLikeFacebookRunnable implements Runnable{
	final MainMenuScene owner;
	ShowLikeFacebookRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
			Director.setChildScene(new MessageScene(
					S.str_add_gem_like_facebook, new LikeFacebookConfirmRunnable(this)));
	}
}
