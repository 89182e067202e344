/*
 * Dialog button handler with an empty body, so a press runs none of its own code.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class ConfirmNoOpListener implements DialogInterface.OnClickListener {
    ConfirmNoOpListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
