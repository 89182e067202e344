/*
 * Runs on the update thread once the background fetch has filled the name and score lists: it
 * clears needsFetch, builds all three tables and hides the loading icon.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class HighscoreFetchCallback implements Runnable {
    final HighscoreFetchTask fetchTask;

    HighscoreFetchCallback(HighscoreFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    public void run() {
    	this.fetchTask.owner.needsFetch = false;
		this.fetchTask.owner.fillStoryTable();
		this.fetchTask.owner.fillEndlessTable();
		this.fetchTask.owner.fillOnlineTable();
		Director.showLoadingIcon = false;
    }
}
