/*
 * Each time a key is typed, writes the text field's content into the Any stored under the list's
 * selected key. The level properties map is thus edited live, with no separate apply step.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.talvovex.teemo.common.Any;

import java.util.HashMap;

class LevelPropertiesTextListener implements TextField.TextFieldListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void keyTyped(TextField textField, char key) {
		// Nothing is written when no item is selected (index below zero) or the key maps to null.
		// Otherwise the whole field text replaces the value; for example, typing 5 after 1 stores
		// 15.
		if ((list.getSelectedIndex() >= 0)
				&& (map.get(list.getSelected()) != null)) {
			((Any) map.get(list.getSelected())).set(textField.getText());
		}
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	LevelPropertiesTextListener(LevelEditScene levelEditScene, List list, HashMap map) {
		this.screen = levelEditScene;
		this.list = list;
		this.map = map;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
	private final List list;
	private final HashMap map;

}
