package com.talvovex.teemo.battle;

import com.badlogic.gdx.input.GestureDetector;

/**
 * Extends the gesture detector with mouse-wheel zoom and tap suppression after a pan or zoom.
 */
class TouchGestureDetector extends GestureDetector {

    final TouchInputSystem system;

    TouchGestureDetector(TouchInputSystem system, GestureListener listener) {
        super(listener);
        this.system = system;
    }

    @Override
    public boolean scrolled(float amountX, float amount) {
        // Resets the base zoom so every wheel notch scales from the current zoom: each notch
        // changes the divisor by 0.1.
        system.startZoom = system.camera.zoom;
        system.zoom(1, 1 - amount * 0.1f);
        return false;
    }
    
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // Every new touch may be a tap until a pan or zoom clears this flag.
        system.tapPending = true;
        return super.touchDown(x, y, pointer, button);
    }
    
    @Override
    public boolean touchUp(float x, float y, int pointer, int button) {
        // The base detector always sees the release, so a pan or pinch ends there.
        boolean handled = super.touchUp(x, y, pointer, button);
        if (!system.tapPending) {
            // Consumes the release so the processors after this one do not take a drag or pinch
            // for a tap.
            return true;
        }
        return handled;
    }
}
