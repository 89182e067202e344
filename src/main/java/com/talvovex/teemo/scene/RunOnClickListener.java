/*
 * Click listener that runs a fixed action on each click, without calling the superclass clicked
 * handler.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RunOnClickListener extends ClickListener {

    RunOnClickListener(BettingScene screen, Runnable action) {
        super();
        this.screen = screen;
        this.action = action;
    }

    final BettingScene screen;
    private final Runnable action;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // If the action is null, every click throws a NullPointerException.
        action.run();
    }

}
