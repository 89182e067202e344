/*
 * Dialog button handler with an empty body, so a press runs none of its own code.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class DismissNoOpListener implements DialogInterface.OnClickListener {
    DismissNoOpListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
