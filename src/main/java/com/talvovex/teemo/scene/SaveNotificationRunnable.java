/*
 * Saves the main menu's current notificationType in Config as the new notification, then tells the
 * platform layer through newNotificationInvent.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

class SaveNotificationRunnable implements Runnable{
	final MainMenuScene owner;

	SaveNotificationRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Config.setNewNotification(owner.notificationType);
		Global.platformSpecific.newNotificationInvent();
	}
}
