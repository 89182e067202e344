/*
 * Stores the value as the main menu's notificationType, which SaveNotificationRunnable reads
 * later, and bounces the notification.
 */
package com.talvovex.teemo.scene;

class SetNotificationRunnable implements Runnable{
	final MainMenuScene owner;
	private final int value;

	SetNotificationRunnable(MainMenuScene owner, int value) {
		this.owner = owner;
		this.value = value;
	}
	@Override
	public void run(){
		owner.notificationType = value;
		owner.bounceNotification(value);
	}
}
