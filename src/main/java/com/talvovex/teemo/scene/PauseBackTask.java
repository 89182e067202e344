/*
 * Runnable that calls the pause dialog's back() when run; the resume button is built with it.
 */
package com.talvovex.teemo.scene;

class PauseBackTask implements Runnable {
    final PauseDialogScene dialog;

    PauseBackTask(PauseDialogScene dialog) {
        this.dialog = dialog;
    }

    public void run() {
        dialog.back();
    }
}
