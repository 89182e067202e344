/*
 * Runnable that calls back() on the betting scene it was constructed with.
 */
package com.talvovex.teemo.scene;

class BackRunnable implements Runnable {

    BackRunnable(BettingScene screen) {
        super();
        this.screen = screen;
    }

    final BettingScene screen;

    @Override
    public void run() {
        screen.back();
    }

}
