/*
 * Dialog button handler that dismisses its own dialog; unlike cancel, this does not fire a cancel
 * listener.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    DismissClickListener2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
