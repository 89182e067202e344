/*
 * Touch handler on the produce-definition list. It looks up the selected key in the map held as
 * levelProperties, which createProduceDefWindow supplies with the produce definition's properties.
 * It then shows that value in the edit field or hides the field. ProduceDefTextListener writes
 * edits back to the same map.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.talvovex.teemo.common.Any;

import java.util.HashMap;

class ProduceDefSelectListener extends InputListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
		// A null value or no selection hides the field, so it never shows text from a previously
		// selected key.
		if (levelProperties.get(list.getSelected()) != null) {
			valueField.setText(((Any) levelProperties.get(list.getSelected()))
					.getString());
			valueField.setVisible(true);
		} else {
			valueField.setVisible(false);
		}
		// Returning true claims the touch for this listener.
		return true;
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	ProduceDefSelectListener(LevelEditScene levelEditScene, HashMap levelProperties, List list,
			TextField valueField) {
		this.screen = levelEditScene;
		this.levelProperties = levelProperties;
		this.list = list;
		this.valueField = valueField;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
	private final HashMap levelProperties;
	private final List list;
	private final TextField valueField;

}
