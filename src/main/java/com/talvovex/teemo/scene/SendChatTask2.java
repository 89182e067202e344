/*
 * Takes the chat input text. Only when it is not empty does it send it as a String over TCP, poll
 * recent chats and set canRequestMore. Empty input sends nothing.
 */
package com.talvovex.teemo.scene;

class SendChatTask2 implements Runnable {
    final OnlineLobbyScene lobby;

    public void run() {
        String s = lobby.takeChatInput();
        if (s.length() > 0) {
            lobby.connection.sendTCP(s);
            lobby.pollRecentChats();
            lobby.canRequestMore = true;
        }
    }

    SendChatTask2(OnlineLobbyScene lobby) {
        this.lobby = lobby;
    }
}
