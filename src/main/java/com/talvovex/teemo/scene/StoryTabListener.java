package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener for the story tab: a click selects tab 1, showing the story window and table,
 * then runs the base click handling.
 */
class StoryTabListener extends ClickListener {
	    final HighscoreScene owner;

	    StoryTabListener(HighscoreScene owner) {
	        this.owner = owner;
	    }

	    public void clicked(InputEvent event, float x, float y) {
	    	this.owner.selectTab(1);
	        super.clicked(event, x, y);
	    }
	}
