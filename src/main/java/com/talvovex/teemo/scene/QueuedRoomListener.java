/*
 * Kryonet listener that hands each wrapped callback to Director.postRunOnUpdateThread, so the room
 * listener's handlers run on the game's update thread instead of the network thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.esotericsoftware.kryonet.Listener;

class QueuedRoomListener extends Listener.QueuedListener {
	final MapSelectScene scene;

	QueuedRoomListener(MapSelectScene scene, Listener listener) {
		super(listener);
		this.scene = scene;
	}

	@Override
	protected void queue(Runnable runnable) {
		Director.postRunOnUpdateThread(runnable);
	}
}
