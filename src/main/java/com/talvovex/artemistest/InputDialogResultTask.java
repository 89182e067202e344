/*
 * Runs on the game update thread and passes the input field's current text, converted to a String,
 * to the dialog's result getter. The EditText is read at that point, so the callback sees any
 * edits made up to then.
 */
package com.talvovex.artemistest;

import android.widget.EditText;

import com.talvovex.teemo.common.PlatformSpecific;

class InputDialogResultTask implements Runnable {
    private final PlatformSpecific.InputDialogResultGetter resultGetter;
    private final EditText inputText;

    final InputDialogClickListener dialogListener;

    InputDialogResultTask(InputDialogClickListener dialogListener, PlatformSpecific.InputDialogResultGetter getter, EditText inputText) {
        this.dialogListener = dialogListener;
        resultGetter = getter;
        this.inputText = inputText;
    }

    @Override
    public void run() {
        resultGetter.get(inputText.getText().toString());
    }

}
