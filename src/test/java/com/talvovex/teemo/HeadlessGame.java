package com.talvovex.teemo;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;
import com.talvovex.teemo.common.TeemoGame;

/**
 * Test host: a headless libGDX application whose GL stands in for a working device (shaders
 * compile and link), on which the game starts as the desktop starts it.
 */
public final class HeadlessGame {
	/**
	 * Static, so every test in the JVM shares one game: once started, later calls return it along
	 * with the Director's state.
	 */
	private static TeemoGame game;
	/** The scene the start opened. */
	public static ExtendedScene firstScene;

	/** Starts the game once (the desktop's platform unless a test set another) and runs it to its first scene. */
	public static synchronized TeemoGame start() {
		if (game != null) {
			return game;
		}
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// The stub reports no active uniforms, so a pedantic shader would throw on every uniform
		// it sets by name.
		ShaderProgram.pedantic = false;
		// Every GL call goes to this stub. Created handles are 1, compile and link report success,
		// and other int queries write 0.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glCreateShader":
					case "glCreateProgram":
						return 1;
					case "glGetShaderiv":
					case "glGetProgramiv":
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					case "glGetString":
					case "glGetShaderInfoLog":
					case "glGetProgramInfoLog":
						// Empty strings rather than null, so callers that read logs or GL strings
						// get text.
						return "";
					default:
						Class<?> type = method.getReturnType();
						// Other calls return the zero of their primitive type, or null for void
						// and object results.
						return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
					}
				});
		// A platform set before the first start is kept.
		if (Global.platformSpecific == null) {
			Global.platformSpecific = new PlatformSpecific(PlatformType.Android_Desktop);
		}
		game = new TeemoGame();
		game.create();
		// The first scene appears only after some renders. This loop has no bound, so it never
		// ends if no scene comes.
		while (Director.getTopMostScene() == null) {
			game.render();
		}
		firstScene = Director.getTopMostScene();
		return game;
	}

	/** Runs the given number of frames of 1/30 s. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Updates the Director directly, not game.render, at a fixed 1/30 s: 30 frames are one
			// game second.
			Director.update(1 / 30f);
		}
	}

	/** Opens the scene as the game does and lets its transition end. */
	public static <T extends ExtendedScene> T show(T scene) {
		Director.changeScene(scene);
		// 60 frames are 2 s of game time, taken as enough for the transition to end.
		frames(60);
		return scene;
	}

	/** A tap on the middle of the actor, as a touch down and up on it. */
	public static void click(Actor actor) {
		// The actor's centre in stage coordinates. For example, a 100x40 actor at (10, 20) on an
		// unscaled stage gives (60, 40).
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Down before up, both at the same point with pointer 0 and button 0, as ClickListener
		// needs them to count a click.
		for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
			InputEvent event = new InputEvent();
			event.setType(type);
			event.setStage(actor.getStage());
			event.setStageX(p.x);
			event.setStageY(p.y);
			event.setPointer(0);
			event.setButton(0);
			actor.fire(event);
		}
	}
}
