/*
 * Cancels AccountDialogs.activeDialog instead of the dialog passed in, so it acts on whichever
 * dialog is stored there when the button is pressed.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    DialogCancelListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountDialogs.activeDialog.cancel();
    }

}
