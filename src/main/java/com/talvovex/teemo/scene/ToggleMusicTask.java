/*
 * Flips the music setting and swaps the music button's image to match. When music is on, the down
 * image replaces it and music turns off. When it is off, the up image replaces it and music turns
 * on. Children are cleared first so only one image remains.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.ResourceManager;

class ToggleMusicTask implements Runnable {
    final PauseDialogScene dialog;
    private final float buttonWidth;
    private final float buttonHeight;

    public void run() {
        // Reads Config before writing it, so the branch follows the stored value rather than the
        // image currently shown.
        if (Config.isMusicEnable()) {
            dialog.musicButton.clearChildren();
            Image image = new Image(ResourceManager.button_music_down);
            // The width and height given at construction keep the new image at the button's
            // original size.
            dialog.musicButton.add(image).size(buttonWidth, buttonHeight).center();
            Config.setMusicEnable(false);
        } else {
            dialog.musicButton.clearChildren();
            Image image = new Image(ResourceManager.button_music_up);
            dialog.musicButton.add(image).size(buttonWidth, buttonHeight);
            Config.setMusicEnable(true);
        }
    }

    ToggleMusicTask(PauseDialogScene dialog, float buttonWidth, float buttonHeight) {
        this.dialog = dialog;
        this.buttonWidth = buttonWidth;
        this.buttonHeight = buttonHeight;
    }
}
