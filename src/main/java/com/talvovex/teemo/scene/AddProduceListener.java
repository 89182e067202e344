/*
 * Click handler for one product-type button in the tool box. It sets the editor system to Add mode
 * for the product type given at construction, then leaves the editing UI through toggleEditing.
 * The scene makes one instance for each ProductType value except Error.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.battle.EditorSystem;
import com.talvovex.teemo.specific.ProduceDef;

	class AddProduceListener extends ClickListener {

		// ========================================================================
		// METHODS - overrides
		// ========================================================================

		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Mode and type are set before toggleEditing, because that call resets the mode to
			// None only when it switches editing back on.
			screen.editorSystem.setMode(EditorSystem.EditorMode.Add);
			screen.editorSystem.setProductType(productType);
			screen.toggleEditing();
		}

		// ========================================================================
		// METHODS & UTILITIES
		// ========================================================================

		AddProduceListener(LevelEditScene levelEditScene, ProduceDef.ProductType productType) {
			this.screen = levelEditScene;
			this.productType = productType;
		}

		// ========================================================================
		// FIELDS
		// ========================================================================
		final LevelEditScene screen;
		private final ProduceDef.ProductType productType;
	}
