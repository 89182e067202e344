/*
 * Dialog button handler with an empty body, so a press runs none of its own code.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class CancelNoOpListener implements DialogInterface.OnClickListener {
    CancelNoOpListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
