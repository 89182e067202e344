/*
 * Holds one shared on-screen keyboard that forwards each show or hide request to the
 * platform-specific hook.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;

public class Util {
	public static final TextField.OnscreenKeyboard myOnscreenKeyboard = new TextField.OnscreenKeyboard() {
		@Override
		public void show(boolean visible) {
			Global.platformSpecific.setKeyboardVisible(visible);
		}
	};
}
