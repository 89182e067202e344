/*
 * Match-finding screen built on a stage with a stretched 960x640 viewport. The stage holds a
 * background, a find button, a wait button below it, a back button at the bottom left and a device
 * ID label. Find switches to MainMenuScene2. Wait hides both buttons, shows a waiting label and
 * calls spawnUnits, which builds an Artemis world with move, render and scripting systems and
 * sixteen walking units. Until then, world, camera and renderer are null, and update and render
 * skip them. show may open a NoteScene child the first time.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.battle.RenderSystem;
import com.talvovex.teemo.battle.ScriptingSystem;
import com.talvovex.teemo.battle.VelocityMoveSystem;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.specific.UiFactory;

public class FindMatchScene extends ExtendedScene {
	
	private Stage stage = null;
	/**
	 * Cleared the first time the note opens, so one instance shows it at most once.
	 */
	private boolean showNote = true;
	/**
	 * Only when this is true can show open the note.
	 */
	private boolean childScene = false;

	public FindMatchScene(boolean childScene) {
		
		this.childScene = childScene;
		setupStage();
		setupButtons();
	}

	protected void setupStage() {
		stage = new Stage(new ScalingViewport(Scaling.stretch, 960f, 640f));
		// The stage is the first input processor, so its buttons get touches before later
		// processors.
		addInputProcessorFirst(stage);
		// The scene owns this texture and frees it in dispose.
		backgroundTexture = ResourceManager.createTextureSmoth("data/lvl3.jpg");
		Image image = new Image(backgroundTexture); 
		stage.addActor(image);
	}

	final void spawnUnits() {
		camera = new OrthographicCamera(960f, 640f);
		// Centring the camera at (480, 320) maps world coordinates 0..960 by 0..640 onto the
		// screen.
		camera.position.set(480f, 320f, 0);
		
		world = new World();
		LevelShared shared = new LevelShared();
		world.setSystem(new VelocityMoveSystem());
		renderer = world.setSystem(new RenderSystem(camera));
		world.setSystem(new ScriptingSystem());
		world.initialize();
		EntityFactory factory = new EntityFactory(0, world, shared, null);
		
		// Only the first slot of the two-element array is filled.
		LevelValues[] lvs = new LevelValues[2];
		lvs[0] = new LevelValues();
		factory.setLevelValues(lvs);
		// One def is reused for all sixteen entities; each createByDef reads its fields as they
		// stand at that moment.
		ProduceDef def = new ProduceDef(ProduceDef.ProductType.Soldier, U.PLAYER, 0);
		
		for(int i=0;i<4;i++) {
			// The type is reset to Soldier for each i, then set by row: 0 Soldier, 1 Archer, 2
			// Knight, 3 Sniper.
			def.type = ProduceDef.ProductType.Soldier;
			if(i == 1) {
				def.type = ProduceDef.ProductType.Archer;
			}else if(i == 2) {
				def.type = ProduceDef.ProductType.Knight;
			}else if(i == 3) {
				def.type = ProduceDef.ProductType.Sniper;
			}
			
			for(int j=0;j<4;j++) {
				def.level = j;
				// Units are spaced 100 apart: i=0, j=0 gives -1000, and i=3, j=3 gives 15*100 -
				// 1000 = 500. All of them start at y 350, so most begin off screen to the left.
				def.x = (i*4+j)*100 - 1000;		
				def.y = 350;
				Entity e = factory.createByDef(def);
				e.addToWorld();
				// Each unit moves right at 200 and plays its walk animation; WrapPositionScript
				// sends it back by 1600 once x passes 1600.
				e.getComponent(Velocity.class).set(200, 0);
				e.getComponent(Visual.class).animator().helperPlayWalk(200);
				e.addComponent(new Scripting().add(new WrapPositionScript(FindMatchScene.this)));
				
			}
		}
	}

	protected void showWaiting(String message) {
		// The label text is the given message followed by the waiting text.
		Label waitingLabel = new Label(message+S.massage_waiting_opponent, UiFactory.getLabelStyle32Troke());
		waitingLabel.setWidth(500);
		waitingLabel.setWrap(true);
		// centered
		waitingLabel.setAlignment(Align.center);
		// Centres the 500-wide label: x = (960 - 500) / 2 = 230.
		waitingLabel.setPosition((960f-waitingLabel.getWidth())/2, (640f-waitingLabel.getHeight())/2);
		stage.addActor(waitingLabel);
	}	

	protected void setupButtons() {
		float fbw = ResourceManager.button_findmatch_down.getRegionWidth();
		float fbh = ResourceManager.button_findmatch_down.getRegionHeight();
		findButton = UiFactory.createTextButtonClick(
				fbw, fbh, "",
				ResourceManager.button_findmatch_up, 
				ResourceManager.button_findmatch_down, 
				new StartMatchAction(this));
		findButton.setSize(fbw, fbh);
		// The find button is centred horizontally, with its bottom edge 10 above the middle line y
		// 320.
		findButton.setPosition(
				(960f-fbw)/2, 
				320f+10);
		
		stage.addActor(findButton);

		float wbw = ResourceManager.button_waitopponent_down.getRegionWidth();
		float wbh = ResourceManager.button_waitopponent_down.getRegionHeight();
		
		waitButton = UiFactory.createTextButtonClick(wbw, wbh, 
				"", 
				ResourceManager.button_waitopponent_up, 
				ResourceManager.button_waitopponent_down, 
				new CancelMatchAction(this));
		waitButton.setSize(wbw, wbh);
		
		// The wait button's top edge sits 10 below y 320, so its y is 310 minus its height.
		waitButton.setPosition(
				(960f-wbw)/2, 
				320f-(wbh+10));
		stage.addActor(waitButton);
		
        float bw = ResourceManager.buttonBack_down.getRegionWidth();
        float bh = ResourceManager.buttonBack_down.getRegionHeight();
        TextButton button = UiFactory.createTextButtonClick(bw, bh,
                "", ResourceManager.buttonBack_up, ResourceManager.buttonBack_down,
                new BackMatchAction(this));
        button.setSize(bw, bh);
        button.setPosition(10, 10);
        stage.addActor(button);	
        
        idLabel = new Label("", UiFactory.getLabelStyle());
        // Puts the ID label near the top-left corner of the 640-high stage.
        idLabel.setPosition(10, 610);
        stage.addActor(idLabel);
        
	}

	@Override
	public boolean back() {        
        // Replaces the whole scene with a new MainMenuScene instead of closing a child scene.
        Director.changeScene(new MainMenuScene());
		return true;
	}
	
	protected void hideButtons() {
		findButton.setVisible(false);
		waitButton.setVisible(false);
		// Removing the listeners keeps the hidden buttons from firing their actions again.
		waitButton.clearListeners();
		findButton.clearListeners();
	}

	private TextButton waitButton;
	private TextButton findButton;

	private Texture backgroundTexture;
	
	@Override
	public void dispose() {
		backgroundTexture.dispose();
		stage.dispose();
		super.dispose();
	}

	@Override
	public void render() {
		stage.draw();
		// The stage draws first, so the units render over the background and buttons.
		if(renderer != null) {
			renderer.render();
		}
	}
	private Label idLabel = null;
	@Override
	public void show() {
		// The note opens only when Config.isShowNoteFindMatch() is false, this is a child scene,
		// and the note has not yet opened here.
		if(!Config.isShowNoteFindMatch() && showNote && childScene) {
			showNote = false;
			NoteScene note = new NoteScene();
			Director.setChildScene(note);
		}
		// The ID text is refreshed on every show.
		idLabel.setText("Your ID: "+Global.multiplayer.getDeviceMID());
		super.show();
	}
	@Override
	public void update(float delta) {
		stage.act(delta);
		// World processing waits until spawnUnits has created both the camera and the world.
		if(world != null && camera != null) {
			camera.update();
			world.setDelta(delta);
			world.process();
		}
	}
	
	private OrthographicCamera camera = null;
	private World world = null;
	private RenderSystem renderer = null;
	
}
