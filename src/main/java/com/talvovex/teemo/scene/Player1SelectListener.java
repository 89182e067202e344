/*
 * Tool-box handler that makes U.PLAYER the editor system's current player and relabels both player
 * buttons so that only Player 1 carries the star marks.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.talvovex.teemo.specific.U;

class Player1SelectListener extends ClickListener {

	// ========================================================================
	// METHODS - overrides
	// ========================================================================

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Both labels are rewritten, not only this one, because the other button may still show
		// its star from an earlier Player 2 click. Player2SelectListener does the same thing for
		// the other player.
		screen.editorSystem.setCurrentPlayer(U.PLAYER);
		player1Button.setText("* Player 1 *");
		player2Button.setText("Player 2");

	}

	// ========================================================================
	// METHODS & UTILITIES
	// ========================================================================

	Player1SelectListener(LevelEditScene levelEditScene, TextButton player1Button, TextButton player2Button) {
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
