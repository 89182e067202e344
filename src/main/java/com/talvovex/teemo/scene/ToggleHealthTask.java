/*
 * Flips the health setting and swaps the heart button's image to match. When health is on, the
 * down image replaces it and health turns off. When it is off, the up image replaces it and health
 * turns on. Children are cleared first so only one image remains.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleHealthTask implements Runnable {
    final PauseDialogScene dialog;
    private final float buttonWidth;
    private final float buttonHeight;

    public void run() {
        // Reads Config before writing it, so the branch follows the stored value rather than the
        // image currently shown.
        if (Config.isEnableHealth()) {
            dialog.hearthButton.clearChildren();
            Image image = new Image(ResourceManager.button_hearth_down);
            // The width and height given at construction keep the new image at the button's
            // original size.
            dialog.hearthButton.add(image).size(buttonWidth, buttonHeight).center();
            Config.setEnableHealth(false);
        } else {
            dialog.hearthButton.clearChildren();
            Image image = new Image(ResourceManager.button_hearth_up);
            dialog.hearthButton.add(image).size(buttonWidth, buttonHeight);
            Config.setEnableHealth(true);
        }
    }

    ToggleHealthTask(PauseDialogScene dialog, float buttonWidth, float buttonHeight) {
        this.dialog = dialog;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
    }
}
