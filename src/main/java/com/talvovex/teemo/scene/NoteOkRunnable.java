/*
 * Right note button callback; it only closes the note scene.
 */
package com.talvovex.teemo.scene;

class NoteOkRunnable implements Runnable {
    final NoteScene scene;

    NoteOkRunnable(NoteScene noteScene) {
        scene = noteScene;
    }

    public void run() {
        scene.back();
    }
}
