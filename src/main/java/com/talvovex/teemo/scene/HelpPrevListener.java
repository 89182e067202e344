/*
 * Button action that moves to the previous help page; showPage clamps a negative index to zero.
 */
package com.talvovex.teemo.scene;

class HelpPrevListener implements Runnable {
    final HelpScene2 owner;

    HelpPrevListener(HelpScene2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pageIndex-- ;
        owner.showPage();
    }
}
