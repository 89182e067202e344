/*
 * Closes the current child scene through Director; MessageScene runs it once its slide-out
 * finishes.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class MessageCloseRunnable implements Runnable {
	final MessageScene scene;

	MessageCloseRunnable(MessageScene messageScene) {
		scene = messageScene;
	}

	@Override
	public void run() {
		Director.closeChildScene();
	}
}
