/*
 * Click handler for one button in the decorations window. It puts the editor system into Add mode
 * with the Decoration product type and the decoration type given at construction, then calls the
 * scene's toggleEditing to hide the editor windows. Each button gets its own instance, carrying
 * its type.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;
import com.talvovex.teemo.specific.DecorationType;
import com.talvovex.teemo.specific.ProduceDef;

	class AddDecorationListener extends ClickListener {

		// ========================================================================
		// METHODS - overrides
		// ========================================================================

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// All three editor settings are made before toggleEditing. That call resets the mode
			// to None only when it turns editing on, and this button is shown only while editing
			// is on. So the click turns editing off and the Add setup stays in effect.
			screen.editorSystem.setMode(EditorSystem.EditorMode.Add);
			screen.editorSystem.setProductType(ProduceDef.ProductType.Decoration);
			screen.editorSystem.setDecorationType(decorationType);
			screen.toggleEditing();
		}

		// ========================================================================
		// METHODS & UTILITIES
		// ========================================================================

		AddDecorationListener(LevelEditScene levelEditScene, DecorationType decorationType) {
			this.screen = levelEditScene;
			this.decorationType = decorationType;
		}

		// ========================================================================
		// FIELDS
		// ========================================================================
		final LevelEditScene screen;
		private final DecorationType decorationType;
	}
