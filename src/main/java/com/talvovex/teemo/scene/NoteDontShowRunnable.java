/*
 * Left note button: stores true through Config.setShowNoteFindMatch, then closes the note scene.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;

class NoteDontShowRunnable implements Runnable {
    final NoteScene scene;

    NoteDontShowRunnable(NoteScene noteScene) {
        scene = noteScene;
    }

    public void run() {
        Config.setShowNoteFindMatch(true);
        scene.back();
    }
}
