/*
 * Chooses which AccountDialogs dialog to open from registerMode: true opens the enter-code dialog,
 * and false opens the share-gem dialog. Both dialogs receive the same handler, and the flag
 * selects only between these two.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class LoginOrRegisterTask implements Runnable {
    private final boolean registerMode;
    private final PlatformSpecific.LoginOrRegisterHandler handler;

    final AndroidPlatform owner;

    LoginOrRegisterTask(AndroidPlatform owner, boolean registerMode, PlatformSpecific.LoginOrRegisterHandler handler) {
        this.owner = owner;
        this.registerMode = registerMode;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (registerMode) {
            AccountDialogs.showEnterCodeDialog(handler);
        } else {
            AccountDialogs.showShareGemDialog(handler);
        }
    }

}
