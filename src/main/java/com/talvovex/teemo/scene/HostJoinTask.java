/*
 * Join callback for one discovered host: hides the host-list window and back button, starts a
 * battle with hostName, which HostListReceiver fills with the host's mid, then shows the invite
 * message.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;

class HostJoinTask implements Runnable {

	final HostListReceiver receiver;
	private final String hostName;

	HostJoinTask(HostListReceiver receiver, String hostName) {
		this.receiver = receiver;
		this.hostName = hostName;
	}

	@Override
	public void run() {
		receiver.scene.window.remove();
		receiver.scene.backButton.remove();

		Global.multiplayer.makeBattle(hostName);
		receiver.scene.showInviteMessage();
	}
}
