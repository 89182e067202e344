/*
 * Callback for the platform's newInvent request. Its ok method does not change the menu itself; it
 * posts a NewInventResultRunnable with the id and message to the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class NewInventHandler implements PlatformSpecific.newsInvent{
	final ShowNewInventRunnable owner;

	NewInventHandler(ShowNewInventRunnable owner) {
		this.owner = owner;
	}
	@Override
	public void ok(int id, String message) {
		Director.postRunOnUpdateThread(new NewInventResultRunnable(this, id, message));
	}
}
