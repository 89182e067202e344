/*
 * Tries to open an online connection automatically from the main menu. It reads the pre-online
 * information from the platform layer and, when the required code version is 8, tries each listed
 * server in this build's zone in list order until one connects. Each attempt replaces
 * Global.online while holding Global.onlineAssignLock.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;

class AutoConnectOnlineRunnable implements Runnable{
	final MainMenuScene owner;

	AutoConnectOnlineRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		final Online.PreOnlineInformation preOnlineInformation = Global.platformSpecific.getPreOnlineInformation();
		// Null pre-online information means no attempt is made and nothing is changed.
		if (preOnlineInformation != null) {
			if (preOnlineInformation.requiredOnlineCodeVersion == 8) {
				for (Online.OnlineServerAddress address : preOnlineInformation.listServers) {
					if (address.getServerZone() == Global.buildFor.getServerZone()) {
						synchronized (Global.onlineAssignLock) {
							// Any earlier connection is disposed before the new one is assigned.
							if (Global.online != null)
								Global.online.dispose();
							Global.online = new Online(address, true);
							if (!Global.online.isConnected()) {
								// A failed attempt is logged with success false and the server's
								// friendly name, then disposed, and the loop moves on to the next
								// matching server.
								Global.platformSpecific.analyticsLog("connect_online", "success", false, "is_auto", true, "server_name", address.getFriendlyName());
								Global.online.dispose();
							} else {
								// The first server that connects ends the search and stays in
								// Global.online.
								return;
							}
						}
					}
				}
			} else {
				// With any other required version, no server is tried and tryAutoConnectOnline is
				// set to 2.
				Global.tryAutoConnectOnline = 2;
			}
		}
	}
}
