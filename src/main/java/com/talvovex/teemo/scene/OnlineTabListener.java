package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener for the online tab: a click selects tab 2, showing the online window and table,
 * then runs the base click handling.
 */
class OnlineTabListener extends ClickListener {
	    final HighscoreScene owner;

	    OnlineTabListener(HighscoreScene owner) {
	        this.owner = owner;
	    }

	    public void clicked(InputEvent event, float x, float y) {
	    	this.owner.selectTab(2);
	        super.clicked(event, x, y);
	    }
	}
