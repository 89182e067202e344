/*
 * Scene2d action that calls pulseImage on the win scene with its image and index on every act. It
 * returns false and never completes, so it keeps running while attached.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class ImageUpdateAction extends Action {
    final WinGameScene owner;

    ImageUpdateAction(WinGameScene owner, Image image, int index) {
        this.owner = owner;
        this.image = image;
        this.index = index;
    }

    private final Image image;
    private final int index;

    @Override
    public boolean act(float delta) {
        owner.pulseImage(image, index);
        return false;
    }
}
