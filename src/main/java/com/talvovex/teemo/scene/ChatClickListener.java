/*
 * Opens a ChatScene as a child scene when the chat strip is touched. It passes the room's own
 * connection and chatHistory, so chat lines sent and received there are shared with the map room.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.talvovex.teemo.common.Director;

class ChatClickListener extends InputListener {
	final MapSelectScene scene;

	ChatClickListener(MapSelectScene scene) {
		this.scene = scene;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Director.setChildScene(new ChatScene(scene.connection, scene.chatHistory));
		// The InputListener default returns false, so this listener does not receive the later
		// touchUp.
		return super.touchDown(event, x, y, pointer, button);
	}
}
