/*
 * Handles the menu's Server button. It removes both role buttons and passes a new kryonet server,
 * with a task that starts and binds it, to setupConnection as playing mode 0.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.esotericsoftware.kryonet.Server;

class ServerClickListener extends ClickListener {
    final MenuScene owner;

    ServerClickListener(MenuScene owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.serverButton.remove();
        owner.clientButton.remove();
        Server server = new Server();
        owner.setupConnection(server, new ServerStartTask(this, server), 0);
    }
}
