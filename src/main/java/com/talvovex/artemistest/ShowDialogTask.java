/*
 * Opens the enter-code dialog using the handler stored in AccountDialogs.loginHandler.
 */
package com.talvovex.artemistest;

class ShowDialogTask implements Runnable {
    ShowDialogTask() {
    }

    @Override
    public void run() {
        AccountDialogs.showEnterCodeDialog(AccountDialogs.loginHandler);
    }

}
