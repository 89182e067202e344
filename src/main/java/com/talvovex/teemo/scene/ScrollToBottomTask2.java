/*
 * Scrolls the chat pane to its bottom (percent 1.0), then invalidates it so the new scroll
 * position is laid out.
 */
package com.talvovex.teemo.scene;

class ScrollToBottomTask2 implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        lobby.chatScroll.setScrollPercentY(1.0F);
        lobby.chatScroll.invalidate();
    }

    ScrollToBottomTask2(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
