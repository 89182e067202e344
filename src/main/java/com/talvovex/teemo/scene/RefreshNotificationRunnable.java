/*
 * Plays the main menu's notification bounce for a value. Unlike SetNotificationRunnable, it leaves
 * notificationType unchanged.
 */
package com.talvovex.teemo.scene;

class RefreshNotificationRunnable implements Runnable{
	final MainMenuScene owner;
	
	private final int value;

	RefreshNotificationRunnable(MainMenuScene owner, int value) {
		this.owner = owner;
		this.value = value;
	}
	
	@Override
	public void run(){
		owner.bounceNotification(value);
	}
}
