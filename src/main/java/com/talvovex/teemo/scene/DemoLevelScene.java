/*
 * Builds a demo battlefield for checking unit art and health bars. It shows a level background, a
 * 4x4 grid of enemies at levels 0 to 15, and four rows of second-player units (soldier, archer,
 * knight, sniper) at levels 0 to 3, all playing the walk animation. The constructor keeps every
 * unit's Visual and Health so input handlers can change them all at once: a tap flips facing and
 * sets random health, scrolling switches between attack and walk, and Space rebuilds the scene.
 * Each frame, update moves the camera and processes the world, and render draws the entities and
 * then runs the debug system by hand.
 */
package com.talvovex.teemo.scene;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.HealthBarSystem;
import com.talvovex.teemo.battle.RenderSystem;

import java.util.ArrayList;

public class DemoLevelScene extends ExtendedScene {

	private OrthographicCamera camera = null;
	private World world = null;
	private RenderSystem renderSystem = null;
	private DebugRenderSystem cameraSystem = null;

	private ArrayList<Visual> visuals = new ArrayList<Visual>();
	private ArrayList<Health> healths = new ArrayList<Health>();

	public DemoLevelScene() {
		camera = new OrthographicCamera(960, 640);
		camera.position.set(480, 320, 0);
		TextureRegion region = Helper.loadTextureRegion(String.format(
				"data/lvl%d.jpg", 0));
		float levelWidth = region.getRegionWidth();
		float levelHeight = region.getRegionHeight();

		world = new World();
		LevelShared ls = new LevelShared();
		ls.setShowHealth(true);
		renderSystem = world.setSystem(new RenderSystem(camera));
		// Registered as passive, so world.process() skips it and render() calls process() itself
		// after the entities are drawn.
		cameraSystem = world.setSystem(new DebugRenderSystem(camera), true);
		world.setSystem(new HealthBarSystem(ls));
		world.initialize();

		// Background
		Entity background = world.createEntity();
		// Centring the transform at half the region size puts the image's lower-left corner at the
		// origin, so it covers the level from (0,0).
		background
				.addComponent(new Transform(false, levelWidth / 2, levelHeight
						/ 2, -10000));
		background.addComponent(new Visual(region));
		background.addToWorld();

		EntityFactory factory = new EntityFactory(0, world, ls, null);
		factory.setLevelValues(new LevelValues[] { new LevelValues(),
				new LevelValues() });

		ProduceDef def = new ProduceDef(ProductType.Enemy,
				U.ENEMY, 0);

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// Levels run 0 to 15 across the grid; for example i=1, j=2 gives level 6 at (700,
				// 300).
				def.level = i * 4 + j;
				def.x = j * 100 + 500;
				def.y = i * 100 + 200;
				Entity p = factory.createByDef(def);
				p.addToWorld();
				visuals.add(p.getComponent(Visual.class));
				healths.add(p.getComponent(Health.class));
			}
		}

		// The same def object is reused, so only side, type, level and position change for the
		// player units, and every other field keeps its enemy value.
		def.side = U.PLAYER_SECOND;

		for (int j = 0; j < 4; j++) {

			// Type is reset to Soldier on every row before the override, so row 0 never inherits
			// Sniper from the row before.
			def.type = ProductType.Soldier;
			if (j == 1)
				def.type = ProductType.Archer;
			else if (j == 2)
				def.type = ProductType.Knight;
			else if (j == 3)
				def.type = ProductType.Sniper;

			for (int i = 0; i < 4; i++) {
				def.level = i;
				// Within a row, x gives level 0 to 3 at 100 to 400, and y gives one row per unit
				// type.
				def.x = i * 100 + 100;
				def.y = j * 100 + 200;
				Entity p = factory.createByDef(def);
				p.addToWorld();
				visuals.add(p.getComponent(Visual.class));
				healths.add(p.getComponent(Health.class));
			}
		}

		for (Visual v : visuals)
			v.animator().helperPlayWalk(100);
	}

	@Override
	public boolean keyUp(int keycode) {
		// Restarting builds a brand-new scene, world and set of entities, rather than resetting
		// this one.
		if (keycode == Keys.SPACE)
			Director.changeScene(new DemoLevelScene());
		return true;
	}

	@Override
	public void render() {
		// Render game-scene
		renderSystem.render();

		cameraSystem.process();
	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		// Scrolling one way plays attack and the other plays walk; a zero amount changes nothing.
		for (Visual v : visuals)
			if (amount > 0)
				v.animator().helperAttack(0.3f);
			else if (amount < 0)
				v.animator().helperPlayWalk(100);
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (Visual v : visuals)
			v.setScale(-v.getScaleX(), 1);
		for (Health h : healths) {
			// Random health is 0 to 999, clamped to the unit's maximum; for example a roll of 750
			// with max 500 sets 500.
			int hp = (int) (Global.rand.nextFloat() * 1000);
			if (hp > h.getMaxHealth())
				hp = h.getMaxHealth();
			h.setCurrentHealth(hp);
		}
		return true;
	}

	@Override
	public void update(float delta) {
		camera.update();
		world.setDelta(delta);
		world.process();
	}

}
