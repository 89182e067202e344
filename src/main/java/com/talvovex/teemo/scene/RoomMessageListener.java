/*
 * Applies the peer's room messages to the map scene. A map index moves the selection frame, and a
 * chat message is stored in the history and shown. The ready integer starts the local ready button
 * blinking.
 */
package com.talvovex.teemo.scene;

import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;
import com.talvovex.teemo.common.Multiplayer;

class RoomMessageListener extends Listener {
	final MapSelectScene scene;

	RoomMessageListener(MapSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public void received(Connection connection, Object object) {
		if (object instanceof MapSelectScene.MapSelectedMessage) {

			MapSelectScene.MapSelectedMessage msg = (MapSelectScene.MapSelectedMessage) object;
			// Goes through selectMap only, so nothing is sent back and the message does not echo.
			scene.selectMap(msg.mapIndex);

		} else if (object instanceof ChatScene.ChatMessage) {

			ChatScene.ChatMessage msg = (ChatScene.ChatMessage) object;
			// The line is stored before it is displayed, so ChatScene and show() see it later.
			scene.chatHistory.add(msg.text);
			scene.showChatMessage(msg.text);

		} else if (object instanceof Integer
				&& ((Integer) object) == Multiplayer.MESSAGE_READY) {

			// The peer's ready makes the local ready button blink.
			scene.startReadyBlink();

		}
	}
}
