/*
 * When AccountDialogs.activeDialog is shown, replaces its positive button's click handler with
 * AccountDialogs.MoveAccountClick. The button exists only after the dialog is shown, and it is
 * looked up on activeDialog.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.widget.Button;

class ThirdDialogShowListener implements DialogInterface.OnShowListener {
    ThirdDialogShowListener() {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = AccountDialogs.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new AccountDialogs.MoveAccountClick());
    }

}
