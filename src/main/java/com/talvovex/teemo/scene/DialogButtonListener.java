package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DialogButtonListener extends ClickListener {

    DialogButtonListener(BettingScene.BetButton dialog, boolean closeOnClick) {
        super();
        this.dialog = dialog;
        this.closeOnClick = closeOnClick;
    }

    final BettingScene.BetButton dialog;
    private final boolean closeOnClick;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Selecting clears the other bet selections before marking this one, so only the clicked
        // button stays selected.
        if (closeOnClick) {
            dialog.scene.clearBetSelections();
            dialog.select();
        }

        // onSelect is optional and runs after selection state is updated.
        if (dialog.onSelect != null) {
            dialog.onSelect.run();
        }
        super.clicked(event, x, y);
    }

}
