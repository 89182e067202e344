/*
 * Tool-box handler that sets U.PLAYER_SECOND as the editor system's current player and relabels
 * both buttons so that the star marks move to Player 2.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.U;

class Player2SelectListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The player is switched in the editor system first; the labels only display that choice.
		// Player 1's text is set without a condition, which clears any star left from an earlier
		// choice.
		screen.editorSystem.setCurrentPlayer(U.PLAYER_SECOND);
		player1Button.setText("Player 1");
		player2Button.setText("* Player 2  *");
	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	Player2SelectListener(LevelEditScene levelEditScene, TextButton player1Button, TextButton player2Button) {
		this.screen = levelEditScene;
		this.player1Button = player1Button;
		this.player2Button = player2Button;
	}

	// ========================================================================
	// FIELDS
	// ========================================================================
	final LevelEditScene screen;
	private final TextButton player1Button;
	private final TextButton player2Button;
}
