/*
 * Development menu with four buttons along the bottom. Server and Client start a LAN match through
 * setupConnection, Upgrade opens the loading scene, and Single Play goes on to the main menu.
 * setupConnection is the shared path for both network roles. It loads level 25, registers the
 * message classes with Kryo, adds a listener that opens the battle once connected, and then runs
 * the start or connect task for the chosen role.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.HandShakeCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.TurnCommand;
import com.talvovex.teemo.turncommands.TurnDoneCommand;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryonet.EndPoint;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuScene extends ExtendedScene {

    private OrthographicCamera camera = null;
    private Stage stage = null;

    /**
     * Package-private so the server and client click listeners can remove both buttons once a role
     * is chosen.
     */
    Button serverButton;
    Button clientButton;

    public MenuScene() {
        camera = new OrthographicCamera(960, 640);
        camera.position.set(480, 320, 0);

        stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
        addInputProcessorFirst(stage);

        serverButton = new TextButton("Server", UiFactory.getTextButtonStyleFontUI());
        serverButton.setSize(200, 200);
        serverButton.setPosition(0, 0);
        stage.addActor(serverButton);
        serverButton.addListener(new ServerClickListener(this));

        clientButton = new TextButton("Client", UiFactory.getTextButtonStyleFontUI());
        clientButton.setSize(200, 200);
        // Buttons are 200 wide with 20-unit gaps, which gives x = 0, 220, 440 and 660.
        clientButton.setPosition(200 + 20, 0);
        stage.addActor(clientButton);
        clientButton.addListener(new ClientClickListener(this));

        TextButton upgradeButton = new TextButton("Upgrade", UiFactory.getTextButtonStyleFontUI());
        upgradeButton.setSize(200, 200);
        upgradeButton.setPosition(200 + 200 + 20 + 20, 0);
        stage.addActor(upgradeButton);
        upgradeButton.addListener(new UpgradeClickListener(this));

        TextButton singlePlayButton = new TextButton("Single Play", UiFactory.getTextButtonStyleFontUI());
        singlePlayButton.setSize(200, 200);
        singlePlayButton.setPosition(200 + 200 + 200 + 20 + 20 + 20, 0);
        stage.addActor(singlePlayButton);
        singlePlayButton.addListener(new SinglePlayClickListener(this));

    }

    /**
     * Registers the network classes on the end point, adds a listener that
     * changes to the battle scene once connected, then runs the given task
     */
    public void setupConnection(EndPoint endPoint, Runnable postConnectedTask, final int playingMode) {
        // --- BEGIN - Hardcode level
        final LevelDef levelDef = LevelDef.fixProperties((LevelDef) Helper.loadJsonObject(
                 Gdx.files.internal("levels/" + 25), LevelDef.class, true));
        // The loaded definition gets index 25 set explicitly, matching the file name it was read
        // from.
        levelDef.index = 25;
        // --- END
        Kryo kryo = endPoint.getKryo();
        // Kryo assigns IDs in registration order, so both roles must register the same classes in
        // the same sequence. Both roles reach this point through this one method.
        kryo.register(HashMap.class);
        kryo.register(ArrayList.class);
        kryo.register(TurnCommand.class);
        kryo.register(HandShakeCommand.class);
        kryo.register(AttackDefendCommand.class);
        kryo.register(TurnDoneCommand.class);
        kryo.register(SelectCommand.class);
        kryo.register(ReinforceCommand.class);
        kryo.register(BuildAtCommand.class);
        kryo.register(SuperWeaponFireAtCommand.class);
        kryo.register(ProduceDef.ProductType.class);
        // The battle also sends the classes that LAN play registers (TurnSyncCommand and others).
        Multiplayer.registerAllWithKryo(kryo);

        // Added before the task runs, so a connection made during or after the task reaches
        // LevelSyncListener.
        endPoint.addListener(new LevelSyncListener(this, levelDef, playingMode));

        // Runs on the calling thread. For the client this includes the connect call, which waits
        // up to 500 ms.
        postConnectedTask.run();
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void render() {
        stage.draw();
    }

    @Override
    public void update(float deltaTime) {
        camera.update();
        stage.act(deltaTime);
    }

}
