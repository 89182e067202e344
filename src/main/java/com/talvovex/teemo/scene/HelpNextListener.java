/*
 * Button action that moves to the next help page; showPage clamps an index past the last page.
 */
package com.talvovex.teemo.scene;

class HelpNextListener implements Runnable {
    final HelpScene2 owner;

    HelpNextListener(HelpScene2 owner) {
        this.owner = owner;
    }

    public void run() {
        owner.pageIndex++;
        owner.showPage();
    }
}
