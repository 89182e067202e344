/*
 * Flips the sound setting and swaps the sound button's image to match. When sound is on, the down
 * image replaces it and sound turns off. When it is off, the up image replaces it and sound turns
 * on. Children are cleared first so only one image remains.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleSoundTask implements Runnable {
    final PauseDialogScene dialog;
    private final float buttonWidth;
    private final float buttonHeight;

    public void run() {
        // Reads Config before writing it, so the branch follows the stored value rather than the
        // image currently shown.
        if (Config.isSoundEnable()) {
            dialog.soundButton.clearChildren();
            Image image = new Image(ResourceManager.button_sound_down);
            // The width and height given at construction keep the new image at the button's
            // original size.
            dialog.soundButton.add(image).size(buttonWidth, buttonHeight);
            Config.setSoundEnable(false);
        } else {
            dialog.soundButton.clearChildren();
            Image image = new Image(ResourceManager.button_sound_up);
            dialog.soundButton.add(image).size(buttonWidth, buttonHeight);
            Config.setSoundEnable(true);
        }
    }

    ToggleSoundTask(PauseDialogScene dialog, float buttonWidth, float buttonHeight) {
        this.dialog = dialog;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
    }
}
