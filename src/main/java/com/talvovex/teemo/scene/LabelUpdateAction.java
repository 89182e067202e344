/*
 * Scene2d action that calls pulseLabel on the win scene with its label and index on every act. It
 * returns false and never completes, so it keeps running while attached.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelUpdateAction extends Action {
    final WinGameScene owner;

    LabelUpdateAction(WinGameScene owner, Label label, int index) {
        this.owner = owner;
        this.label = label;
        this.index = index;
    }

    private final Label label;
    private final int index;

    @Override
    public boolean act(float delta) {
        owner.pulseLabel(label, index);
        return false;
    }
}
