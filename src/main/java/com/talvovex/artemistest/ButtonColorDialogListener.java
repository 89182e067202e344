/*
 * When a dialog is shown, points the positive button of AccountDialogs.activeDialog at LoginClick,
 * not the dialog passed to onShow.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.widget.Button;

class ButtonColorDialogListener implements DialogInterface.OnShowListener {
    ButtonColorDialogListener() {
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = AccountDialogs.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(new AccountDialogs.LoginClick());
    }

}
