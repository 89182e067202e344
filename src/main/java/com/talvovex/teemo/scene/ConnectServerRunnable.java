/*
 * Replaces the global online connection with one to the chosen server, holding
 * Global.onlineAssignLock so that disposing the old connection and assigning the new one happen as
 * a single step.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.S;

class ConnectServerRunnable implements Runnable {
	final ServerListScene scene;
	private final Online.OnlineServerAddress address;

	ConnectServerRunnable(ServerListScene scene, Online.OnlineServerAddress address) {
		this.scene = scene;
		this.address = address;
	}

	@Override
	public void run() {
		boolean isConnected;
		synchronized (Global.onlineAssignLock) {
			if (Global.online != null) {
				Global.online.dispose();
			}

			Global.online = new Online(address, false);
			// done loading
			isConnected = Global.online.isConnected();
			// On failure the new connection is disposed, the player is asked to retry later, and
			// the attempt is logged with success and is_auto false and the server's friendly name.
			if (!isConnected) {
				Global.online.dispose();
				Global.platformSpecific.showBackgroundMessage(S.cannot_connect_to_server_try_again_later);
				Global.platformSpecific.analyticsLog("connect_online", "success",
						false, "is_auto", false, "server_name",
						address.getFriendlyName());
			}
		}
	}
}
