/*
 * Last step of EnsureLoginThenRunRunnable. It opens LobbyScene2 as the child scene, whether it is
 * run directly or posted after login.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class ShowShopChildRunnable implements Runnable {
	final EnsureLoginThenRunRunnable owner;

	ShowShopChildRunnable(EnsureLoginThenRunRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Director.setChildScene(new LobbyScene2());
	}
}
