/*
 * Button action that closes the highscore scene through its back method.
 */
package com.talvovex.teemo.scene;

class HighscoreCloseListener implements Runnable {
    final HighscoreScene owner;

    HighscoreCloseListener(HighscoreScene owner) {
        this.owner = owner;
    }

    public void run() {
        owner.back();
    }
}
