/*
 * Runs when the like-Facebook message is confirmed.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class LikeFacebookConfirmRunnable implements Runnable{
	final ShowLikeFacebookRunnable owner;

	LikeFacebookConfirmRunnable(ShowLikeFacebookRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		// The child message scene is closed first, and only then is the platform's action called.
		Director.closeChildScene();
		Global.platformSpecific.gotoLikeFacebook();
	}
}
