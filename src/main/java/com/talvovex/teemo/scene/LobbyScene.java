/*
 * Test lobby for LAN play. Two buttons choose between hosting and joining, and the click listeners
 * and network listeners store the chosen role's kryonet objects in package fields. Network
 * callbacks append text to messages and move position, which render draws as debug text and a
 * marker. Touch releases send a string to the other side, and drags on a connected client send the
 * touch position. An Artemis world with movement, border and steering systems runs in update, and
 * its debug renderer is drawn in render.
 */
package com.talvovex.teemo.scene;

import com.artemis.World;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.battle.BorderSystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.SteeringSystem;
import com.talvovex.teemo.battle.VelocityMoveSystem;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Server;

import java.util.ArrayList;

public class LobbyScene extends ExtendedScene {

    /**
     * Reused for every unproject call, so no vector is allocated per touch.
     */
    private final Vector3 touchVector = new Vector3();

    private OrthographicCamera camera = null;
    private SpriteBatch batch = null;
    private World world = null;
    private LevelShared levelShared = null;
    private DebugRenderSystem renderSystem = null;

    /**
     * Filled by the network listeners and drawn one line per entry. render clears it once it holds
     * more than 20 entries.
     */
    ArrayList<Object> messages = new ArrayList<Object>();
    /**
     * Only one role is set: HostClickListener fills hostServer and discoveryServer, while
     * JoinClickListener fills client.
     */
    Server hostServer = null;
    Server discoveryServer = null;
    Client client = null;
    private Stage stage = null;
    /**
     * On the host, incoming PointMessage values overwrite it. On the client, the same object is
     * reused as the outgoing message on each drag.
     */
    PointMessage position = new PointMessage();
    Button hostButton;
    Button joinButton;

    public LobbyScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(480, 320, 0);
        batch = new SpriteBatch();
        world = new World();
        levelShared = new LevelShared();

        // Base systems
        world.setSystem(new VelocityMoveSystem());
        world.setSystem(new BorderSystem(levelShared));
        world.setSystem(new SteeringSystem(levelShared));
        // Registered as passive, so world.process skips it and render calls it directly.
        renderSystem = world.setSystem(new DebugRenderSystem(camera), true);
        world.initialize();


        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        addInputProcessorFirst(stage);

        hostButton = new Button(new TextureRegionDrawable(ResourceManager.mainHouse[0][0]));
        hostButton.setPosition(100, 100);
        stage.addActor(hostButton);
        hostButton.addListener(new HostClickListener(this));

        joinButton = new Button(new TextureRegionDrawable(ResourceManager.archerHouse[0][0]));
        joinButton.setPosition(300, 300);
        stage.addActor(joinButton);
        joinButton.addListener(new JoinClickListener(this));


    }

    @Override
    public boolean back() {
        // Closes whichever role was chosen. discoveryServer may already be null once a client has
        // joined.
        if(hostServer != null) {
            hostServer.close();
            hostServer.stop();

            if(discoveryServer != null) {
                discoveryServer.close();
                discoveryServer.stop();
            }
        } else if (client != null) {
            client.close();
            client.stop();
        }

        return false;
    }

    @Override
    public void render() {
        renderSystem.process();

        stage.draw();

        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        // Lines stack upward from y = 30 in steps of 30, so entry 2 is drawn at y = 90.
        for (int i = 0; i < messages.size(); i++) {
            Helper.drawTextR(batch, ResourceManager.font20NoStroke, messages.get(i).toString(), Helper.SimpleAlign.LEFT, Color.WHITE, 0, 30 + (30 * i), 0.5f, 0.5f);
        }

        // The check comes after drawing, so 21 lines show for one frame before the list empties.
        if (messages.size() > 20) {
            messages.clear();
        }
        if(hostServer != null) {
            Helper.drawR(batch, ResourceManager.bullet[0], position.posX, position.posY);
        }
        batch.end();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        camera.unproject(touchVector.set(screenX, screenY, 0));
        // Only a connected client sends; drags on the host change nothing.
        if(client != null && client.isConnected()) {
            position.posX = touchVector.x;
            position.posY = touchVector.y;
            client.sendTCP(position);
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        camera.unproject(touchVector.set(screenX, screenY, 0));
        // Each release sends a fixed string, which the other side's listener appends to its
        // messages.
        if(hostServer != null) {
            hostServer.sendToAllTCP("server clicked send to all clients");
        } else if(client != null) {
            client.sendTCP("clicked on client");
        }
        return true;
    }

    @Override
    public void update(float deltaTime) {
        camera.update();
        stage.act(deltaTime);
        world.setDelta(deltaTime);
        world.process();
    }

    /**
     * Sent over TCP by the client and read by HostListener. Both ends register it with Kryo.
     */
    public static class PointMessage {
        float posX = 0;
        float posY = 0;
    }
}
