/*
 * Posts the story total score under "post_story". On success it opens HighscoreScene(1); on
 * failure it shows a cannot-submit message.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class SubmitStoryScoreRunnable implements Runnable {
	final LoginAndSubmitScoreRunnable owner;

	SubmitStoryScoreRunnable(LoginAndSubmitScoreRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (Global.platformSpecific.httpPostScore("post_story",
				owner.scene.totalScore.get())) {
			Director.setChildScene(new HighscoreScene(1));
		} else {
			Global.platformSpecific.showBackgroundMessage(S.can_not_submit_score);
		}
	}
}
