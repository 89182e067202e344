/*
 * Button handler that runs the optional onConfirm callback, skipping it when null, and then
 * cancels the dialog. The callback runs before the dialog closes.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class RunnableCancelListener implements DialogInterface.OnClickListener {
    private final Runnable onConfirm;

    RunnableCancelListener(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (onConfirm != null) {
            onConfirm.run();
        }
        dialog.cancel();
    }

}
