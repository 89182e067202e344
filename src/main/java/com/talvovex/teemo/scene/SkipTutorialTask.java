/*
 * Passed as the skip button's click action, it strips that button out of the tutorial overlay,
 * hides the message panel and hand, and turns the tutorial flag off.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;

class SkipTutorialTask implements Runnable {
	final TutorialHandler owner;

	SkipTutorialTask(TutorialHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.skipButton.clear();
		owner.skipButton.clearActions();
		owner.skipButton.clearListeners();
		owner.skipButton.clearChildren();
		owner.skipButton.remove();
		owner.setGroupAlpha(0);
		owner.setHandScale(0);
		Config.setTutorialUpgrade(false);

	}
}
