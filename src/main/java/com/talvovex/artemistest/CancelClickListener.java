/*
 * Dialog button handler that cancels the dialog it was pressed on, which also fires that dialog's
 * cancel listener.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
