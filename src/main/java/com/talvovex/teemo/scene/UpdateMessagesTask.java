/*
 * Runs on the update thread after a fetch. It clears the chat table, has the scene add the pending
 * messages, and may post a scroll to the bottom. It then turns off the loading icon.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;

class UpdateMessagesTask implements Runnable {

    final FetchMessagesTask parent;
    private final boolean scrollToBottom;

    UpdateMessagesTask(FetchMessagesTask parent, boolean scrollToBottom) {
        this.parent = parent;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void run() {
        parent.scene.contentTable.clearChildren();

        parent.scene.flushPendingMessages();

        if (scrollToBottom) {
            // The scroll is posted as its own task, so it runs after this task has refilled the
            // table.
            Director.postRunOnUpdateThread(new ScrollToBottomTask(this));

        }
        Director.showLoadingIcon = false;
    }

}
