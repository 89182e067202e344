package com.talvovex.teemo.scene;

/**
 * The resume button runs the dialog's back, which closes it.
 */
class PauseBackTask implements Runnable {
    final PauseDialogScene dialog;

    PauseBackTask(PauseDialogScene pausedialogscene) {
        dialog = pausedialogscene;
    }

    public void run() {
        dialog.back();
    }
}
