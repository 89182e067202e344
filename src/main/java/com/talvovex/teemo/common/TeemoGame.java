/*
 * Runs the game's libGDX lifecycle. create sets up the helpers, config, director, tweening, random
 * source, shape renderer and multiplayer, then the audio and the platform object, and starts
 * loading the resources. render polls the loading each frame; once it is complete, it builds the
 * UI factory, sets the notification and opens the first scene, and only after that does it drive
 * Director.update. pause saves the config, resume resumes the director and the platform, and
 * dispose releases the shared parts.
 */
package com.talvovex.teemo.common;

import java.util.Random;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.talvovex.teemo.scene.DemoLevelScene;
import com.talvovex.teemo.scene.LevelChooseScene;
import com.talvovex.teemo.scene.LobbyScene;
import com.talvovex.teemo.scene.MainMenuScene;
import com.talvovex.teemo.scene.MenuScene;
import com.talvovex.teemo.scene.OnlineWaitingScene;
import com.talvovex.teemo.scene.SandboxScene;
import com.talvovex.teemo.specific.UiFactory;
import com.talvovex.tween.ActorAccessor;

/**
 * The game: starts the shared parts, loads the resources, then opens the main menu, or the
 * developer scene that Global.TEST_SCENE numbers.
 */
public class TeemoGame implements ApplicationListener {
	private boolean loaded = false;

	@Override
	public void create() {
		Helper.init();
		Config.init();
		Director.init();
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Global.rand = new Random();
		Global.shapeRenderer = new ShapeRenderer();
		Global.multiplayer = new Multiplayer();
		if (Global.TEST_SCENE == 1) {
			// MenuScene hosts and joins on the LAN ports itself; its Single Play binds the listener.
			Global.multiplayer.computeDeveiceMID();
		} else {
			Global.multiplayer.bindServer();
		}
		AudioManager.init();
		// Global.platformSpecific must be set by the launcher before create runs, or this call
		// fails.
		Global.platformSpecific.init();
		ResourceManager.load();
	}

	@Override
	public void render() {
		if (!loaded) {
			ResourceManager.loading();
			// While progress is below 1 the frame ends here, so Director.update does not run
			// during loading.
			if (ResourceManager.getProgress() < 1) {
				return;
			}
			ResourceManager.loaded();
			UiFactory.init();
			// The flag makes this setup block run only once.
			loaded = true;
			Director.setNotification(new Notification());
			Director.changeScene(firstScene());
		}
		Director.update(Gdx.graphics.getDeltaTime());
	}

	private static ExtendedScene firstScene() {
		switch (Global.TEST_SCENE) {
		case 1:
			return new MenuScene();
		case 2:
			return new LevelChooseScene();
		case 3:
			return new SandboxScene();
		case 4:
			return new DemoLevelScene();
		case 5:
			return new LobbyScene();
		case 6:
			// The server address comes from the aod.onlineServer property, with localhost:54555 as
			// the default.
			return new OnlineWaitingScene(new Online.OnlineServerAddress(System.getProperty("aod.onlineServer", "localhost:54555")));
		default:
			return new MainMenuScene();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
		Director.pause();
		Config.save();
	}

	@Override
	public void resume() {
		Director.resume();
		Global.platformSpecific.resume();
	}

	@Override
	public void dispose() {
		Director.dispose();
		Config.dispose();
		ResourceManager.dispose();
		Global.multiplayer.dispose();
	}
}
