/*
 * Runs the caller's callback when OK is pressed and does nothing if that callback is null; it does
 * not close the scene itself.
 */
package com.talvovex.teemo.scene;

class MessageOkRunnable implements Runnable {
	final MessageScene scene;
	private final Runnable callback;

	MessageOkRunnable(MessageScene messageScene, Runnable onClose) {
		scene = messageScene;
		callback = onClose;
	}

	@Override
	public void run() {
		if (callback != null) {
			callback.run();
		}
	}
}
