/*
 * Background work for the highscore scene. It fills the owner's endless, story and online name and
 * score lists through three platform HTTP requests in turn. It then posts HighscoreFetchCallback
 * so the tables are built on the update thread, not on this one.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class HighscoreFetchTask implements Runnable {
    final HighscoreScene owner;

    HighscoreFetchTask(HighscoreScene owner) {
        this.owner = owner;
    }

    public void run() {
    	// endless
		Global.platformSpecific.httpGetHighscores("get_endless",
				owner.endlessNames, owner.endlessScores);

		// story
		Global.platformSpecific.httpGetHighscores("get_story",
				owner.storyNames, owner.storyScores);

		// online
		Global.platformSpecific.httpGetHighscores("get_onlinescore",
				owner.onlineNames, owner.onlineScores);
		
		Director.postRunOnUpdateThread(new HighscoreFetchCallback(this));
    }
}
