/*
 * Click listener for the highscore scene's endless tab: a click selects tab 0, showing the endless
 * window and table, then runs the base click handling.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class EndlessTabListener extends ClickListener {
	    final HighscoreScene owner;

	    EndlessTabListener(HighscoreScene owner) {
	        this.owner = owner;
	    }

	    public void clicked(InputEvent event, float x, float y) {
	    	this.owner.selectTab(0);
	        super.clicked(event, x, y);
	    }
	}
