/*
 * Click action for PayDialog's close button; it calls back(), which closes the child scene.
 */
package com.talvovex.teemo.scene;

class ClosePayAction implements Runnable {

    final PayDialog scene;

    ClosePayAction(PayDialog scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.back();
    }

}
