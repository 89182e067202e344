/*
 * Dialog button handler that ignores which button was pressed and calls the activity's exit
 * method.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.exit();
    }
}
