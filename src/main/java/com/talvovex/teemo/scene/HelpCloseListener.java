/*
 * Button action that leaves the help scene by calling its back method.
 */
package com.talvovex.teemo.scene;

class HelpCloseListener implements Runnable {
    final HelpScene2 owner;

    HelpCloseListener(HelpScene2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.back();
    }
}
