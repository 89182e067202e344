/*
 * Scrolls the lobby chat pane to the bottom and invalidates it so the layout is redone. It reaches
 * the scene through UpdateMessagesTask and FetchMessagesTask.
 */
package com.talvovex.teemo.scene;

class ScrollToBottomTask implements Runnable {

    final UpdateMessagesTask parent;

    ScrollToBottomTask(UpdateMessagesTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.scene.scrollPane.setScrollPercentY(1.0f);
        parent.parent.scene.scrollPane.invalidate();
    }
}
