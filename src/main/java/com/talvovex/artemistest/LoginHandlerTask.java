/*
 * Opens the AccountDialogs register dialog and passes along the caller's login-or-register handler
 * unchanged.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.PlatformSpecific;

class LoginHandlerTask implements Runnable {
    private final PlatformSpecific.LoginOrRegisterHandler handler;

    final AndroidPlatform owner;

    LoginHandlerTask(AndroidPlatform owner, PlatformSpecific.LoginOrRegisterHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        AccountDialogs.showRegisterDialog(handler);
    }

}
