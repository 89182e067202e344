/*
 * Posts the score held by the endless result scene through the platform layer. On success it opens
 * the high score scene as a child and removes the submit button; otherwise it shows a failure
 * message.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class EndlessEndPostScoreAction implements Runnable {

	final EndlessEndSubmitAction owner;

	EndlessEndPostScoreAction(EndlessEndSubmitAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
    	boolean ok = Global.platformSpecific.httpPostScore("post_endless", owner.owner.score.get());

		if (ok) {
			// Goto high score scene
    		Director.setChildScene(new HighscoreScene(0));
    		// Removing the button stops the same score from being submitted again from this
    		// screen.
    		owner.owner.submitButton.remove();
    	} else {
    		Global.platformSpecific.showBackgroundMessage(S.can_not_submit_score);
    	}
	}

}
