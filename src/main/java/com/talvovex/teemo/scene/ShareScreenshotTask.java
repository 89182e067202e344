/*
 * Passes the pause dialog to Helper.captureScreenAndShare; the pause menu's share button runs this
 * task.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Helper;

class ShareScreenshotTask implements Runnable {
    final PauseDialogScene dialog;

    public void run() {
        Helper.captureScreenAndShare(dialog);
    }

    ShareScreenshotTask(PauseDialogScene dialog) {
        this.dialog = dialog;
    }
}
