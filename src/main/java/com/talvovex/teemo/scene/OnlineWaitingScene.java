/*
 * Shows a waiting screen while an online match is being set up: a stretched background and a
 * centred message on a scene2d stage, with sixteen player units walking across in a loop. The
 * constructor builds the stage and then spawnUnits builds a small entity world whose movement,
 * render and scripting systems drive the units. show() opens the shared connection in
 * Global.online if there is none or it has dropped, and on failure shows a message and goes back.
 * back() disposes the connection and returns to the server list. update advances both the stage
 * and the world; render draws the stage first and the units over it.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.Online.OnlineServerAddress;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.teemo.battle.RenderSystem;
import com.talvovex.teemo.battle.ScriptingSystem;
import com.talvovex.teemo.battle.VelocityMoveSystem;

public class OnlineWaitingScene extends ExtendedScene {
	
	private OnlineServerAddress serverAddress = null;

	private Texture backgroundTexture = null;
	private Stage stage = null;
	
	private OrthographicCamera camera = null;
	private World world = null;
	private RenderSystem renderSystem = null;

	public OnlineWaitingScene(OnlineServerAddress serverAddress) {
		this.serverAddress = serverAddress;
		
		// The stage works in a fixed 960x640 space stretched to the window, which the hard-coded
		// label position below relies on.
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));
		// Added first so stage actors see input before anything else in the scene.
		addInputProcessorFirst(stage);

		backgroundTexture = ResourceManager.createTextureSmoth("data/lvl3.jpg");
		stage.addActor(new Image(backgroundTexture));
		
		Label waitingLabel = new Label(S.massage_waiting_opponent, UiFactory.getLabelStyle32Troke());
		waitingLabel.setWidth(500);
		waitingLabel.setWrap(true);
		waitingLabel.setAlignment(Align.center);
		// Centres the 500-wide label; x = (960 - 500) / 2 = 230.
		waitingLabel.setPosition((960 - waitingLabel.getWidth()) / 2, (640 - waitingLabel.getHeight()) / 2);
		stage.addActor(waitingLabel);
		
		spawnUnits();
	}
	
	private void spawnUnits() {
		camera = new OrthographicCamera(960, 640);
		camera.position.set(480, 320, 0);
		LevelShared ls = new LevelShared();
		world = new World();
		world.setSystem(new VelocityMoveSystem());
		renderSystem = world.setSystem(new RenderSystem(camera));
		world.setSystem(new ScriptingSystem());
		world.initialize();
		
		EntityFactory factory = new EntityFactory(0, world, ls, null);
		// Only the first entry is filled, matching the single side (U.PLAYER) these units use.
		factory.setLevelValues(new LevelValues[] { new LevelValues(), null });
		ProduceDef def = new ProduceDef(ProductType.Soldier, U.PLAYER, 0);

		for (int j = 0; j < 4; j++) {
			def.type = ProductType.Soldier;
			if (j == 1)
				def.type = ProductType.Archer;
			else if (j == 2)
				def.type = ProductType.Knight;
			else if (j == 3)
				def.type = ProductType.Sniper;
			for (int i = 0; i < 4; i++) {
				def.level = i;
				// Index j*4+i runs 0 to 15, so units start spaced 100 apart from x=-1000 to x=500
				// and walk right at 200 units per second.
				def.x = (j * 4 + i) * 100 - 1000;
				def.y = 350;
				Entity p = factory.createByDef(def);
				p.addToWorld();
				p.getComponent(Velocity.class).set(200, 0);
				p.getComponent(Visual.class).animator().helperPlayWalk(200);
				// The wrap script sends each unit back 1600 units once it passes x=1600, keeping
				// the line circulating.
				p.addComponent(new Scripting().add(new PositionWrapScript(this)));
			}
		}
	}
	
	@Override
	public boolean back() {
		if (Global.online != null) {
			// The connection is dropped on leaving, so reopening this scene makes show() connect
			// again.
			Global.online.dispose();
		}
		Director.changeScene(new ServerListScene(Global.platformSpecific.getPreOnlineInformation()));
		return true;
	}

	@Override
	public void dispose() {
		backgroundTexture.dispose();
		stage.dispose();
	}

	@Override
	public void render() {
		// Stage first, so the units walk on top of the background and the waiting label.
		stage.draw();
		if (renderSystem != null)
			renderSystem.render();
	}

	@Override
	public void show() {
		// An existing live connection is kept; a new one is made only when there is none or it is
		// not connected.
		if (Global.online == null || !Global.online.isConnected()) {
			Global.online = new Online(serverAddress, false);
			if (!Global.online.isConnected()) {
				Global.platformSpecific.showBackgroundMessage("Cannot connect to server (" + serverAddress + ")");
				// After a failed connect the scene leaves at once through the same path as the
				// back button.
				back();
			}
		}
	}

	@Override
	public void update(float delta) {
		stage.act(delta);
		if (world != null && camera != null) {
			camera.update();
			world.setDelta(delta);
			world.process();
		}
	}
	
}
