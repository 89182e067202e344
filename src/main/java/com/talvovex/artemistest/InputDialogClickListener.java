/*
 * Handles a press on the input dialog's button by posting an InputDialogResultTask to the game
 * update thread. The result getter therefore runs there rather than on the UI thread. The field's
 * text is read when that task runs, not at the moment of the press.
 */
package com.talvovex.artemistest;

import android.content.DialogInterface;
import android.widget.EditText;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.PlatformSpecific;

class InputDialogClickListener implements DialogInterface.OnClickListener {
    private final PlatformSpecific.InputDialogResultGetter resultGetter;
    private final EditText inputText;

    final InputDialog owner;

    InputDialogClickListener(InputDialog owner, PlatformSpecific.InputDialogResultGetter getter, EditText inputText) {
        this.owner = owner;
        resultGetter = getter;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Director.postRunOnUpdateThread(new InputDialogResultTask(this, resultGetter, inputText));
    }

}
