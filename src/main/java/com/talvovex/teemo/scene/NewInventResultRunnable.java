/*
 * Applies a new-invent result to the main menu on the update thread. It slides the notification
 * for the id and passes the message to checkDailyLuckyCone.
 */
package com.talvovex.teemo.scene;

class NewInventResultRunnable implements Runnable{
	final NewInventHandler handler;
	private final int id;
	private final String message;

	NewInventResultRunnable(NewInventHandler handler, int id, String message) {
		this.handler = handler;
		this.id = id;
		this.message = message;
	}
	@Override
	public void run(){
		// The MainMenuScene is reached through the chain handler, then ShowNewInventRunnable, then
		// the scene.
		handler.owner.owner.slideNotification(id);
		handler.owner.owner.checkDailyLuckyCone(message);
	}
}
