/*
 * Click listener for a map card that runs the card's select callback, if one is set, and then
 * highlights the card.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class PanelButtonListener extends ClickListener {

    PanelButtonListener(BettingScene.MapCard panel) {
        super();
        this.panel = panel;
    }

    final BettingScene.MapCard panel;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (panel.onSelect != null) {
            panel.onSelect.run();
        }
        // This runs after the callback, so the card ends up highlighted even if the callback
        // changed it.
        panel.setHighlighted(true);
        super.clicked(event, x, y);
    }

}
