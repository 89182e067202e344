/*
 * Fills the scene's pendingMessages through the platform HTTP chat call while holding that list's
 * lock. If the list then has any messages, it posts an UpdateMessagesTask to the update thread and
 * passes on scrollToBottom.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class FetchMessagesTask implements Runnable {

    final LobbyScene2 scene;
    private final boolean scrollToBottom;

    FetchMessagesTask(LobbyScene2 scene, boolean scrollToBottom) {
        this.scene = scene;
        this.scrollToBottom = scrollToBottom;
    }

    @Override
    public void run() {
        synchronized (scene.pendingMessages) {

            Global.platformSpecific.httpGetMessageChat(scene.pendingMessages);
        }
        // When the list is empty, nothing is posted, so the table is not rebuilt and the loading
        // icon flag is not cleared here.
        if (scene.pendingMessages.size() > 0) {
            Director.postRunOnUpdateThread(new UpdateMessagesTask(this, scrollToBottom));
        }
    }

}
