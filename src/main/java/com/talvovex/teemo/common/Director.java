/*
 * Static controller for a stack of ExtendedScene objects linked through getChildScene, with
 * currentScene at the bottom. changeScene, setChildScene and closeChildScene schedule their steps
 * as delayed callbacks on one shared TweenManager. While a switch is underway they set
 * isInTransition, and they move each scene's input multiplexer in and out of a shared
 * ExtendedInputMultiplexer. init must run before anything else, because it creates the tween
 * manager, the multiplexer and the batch. After that, update is called once per frame: it runs
 * posted runnables, advances the tweens, walks the scene chain from bottom to top updating and
 * rendering, and then draws the fade overlay, the notification and the status icons.
 */
package com.talvovex.teemo.common;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class Director {

	/* Constant */
	private static final int SYSTEM_INPUT_PROCESSOR_INDEX = 0;
	private static final int NOTIFICATION_INPUT_PROCESSOR_INDEX = 1;
	/**
	 * 0.15 seconds; it is multiplied by 1000 wherever it becomes a tween delay, because update
	 * advances the tween manager in milliseconds.
	 */
	private static final float DEFAULT_TRANSITION_DURATION = 150 / 1000f;

	/* Variable */
	static Notification notification = null;

	/**
	 * Bottom of the scene stack. changeScene replaces it only inside a tween callback, so during
	 * the out phase it still points at the old scene.
	 */
	static ExtendedScene currentScene;

	/**
	 * Process at start of update
	 * */
	private static ArrayList<Runnable> tobeRunOnUpdateThread = new ArrayList<Runnable>();
	private static ArrayList<Runnable> tobeRunOnUpdateThreadPending = new ArrayList<Runnable>();

	/**
	 * True while update animates and draws the black fade overlay; set by changeScene when the
	 * outgoing scene reports no transition-out time.
	 */
	static boolean inDefaultTransition;
	/**
	 * Set when a switch starts and cleared by its last callback; while true, posted runnables
	 * wait, back presses are ignored and child-scene calls retry later.
	 */
	static boolean isInTransition;
	/**
	 * Every scheduled callback and scene transition runs on this manager, so nothing fires until
	 * update advances it.
	 */
	private static TweenManager transitionTweenManager;

	static ExtendedInputMultiplexer inputProcessor;

	static int defaultTransitionDirection;
	/**
	 * Fade opacity in [0,1]. update adds direction * delta * 2 each frame, so a full fade takes
	 * 0.5 s; at delta 1/60 the ratio moves about 0.033 per frame.
	 */
	static float defaultTransitionRatio;
	/**
	 * Fixed 960x640 orthographic camera centred on the origin, which is why the black texture is
	 * drawn from -480,-320, the bottom-left corner of its view.
	 */
	private static Camera defaultTransitionCamera;
	private static SpriteBatch defaultTransitionBatch;

	/* Static Method */
	public static FileHandle captureScreen(FileHandle h) {
		int w = Gdx.graphics.getWidth();
		int h2 = Gdx.graphics.getHeight();

		Pixmap pixmap = new Pixmap(w, h2, Pixmap.Format.RGBA8888);
		ByteBuffer pixels = pixmap.getPixels();
		// Alignment 1 makes each row exactly w*4 bytes with no padding, which matches the row
		// offsets used below.
		Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
		Gdx.gl.glReadPixels(0, 0, w, h2, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE,
				pixels);

		// flip the rows vertically, GL reads from the bottom up
		byte[] lines = new byte[w * h2 * 4];
		// Output row i is copied from GL row h2-1-i; for example, with h2 = 480, row 0 is read
		// from byte offset 479*w*4.
		for (int i = 0; i < h2; i++) {
			pixels.position((h2 - i - 1) * w * 4);
			pixels.get(lines, i * w * 4, w * 4);
		}
		// clear resets the position to 0, so put overwrites the pixmap buffer from the start with
		// the flipped rows.
		pixels.clear();
		pixels.put(lines);

		PixmapIO.writePNG(h, pixmap);
		pixmap.dispose();

		return h;
	}

	/**
	 * delay is in seconds and is scaled to milliseconds for the tween manager; the capture and
	 * receiver call happen inside a later update call.
	 */
	public static void captureScreenWithDelay(float delay, final FileHandle h,
			final CapturedScreenReceiver receiver) {
		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				receiver.receive(captureScreen(h));
			}
		}).delay(delay * 1000).start(transitionTweenManager);
	}

	/**
	 * Replaces the whole stack with scene. The old stack is disposed and currentScene swapped
	 * after the out duration; scene gets input and show() after the out plus in durations.
	 */
	public static void changeScene(final ExtendedScene scene) {

		// Only logged; the switch still goes ahead on top of the running transition.
		if (isInTransition) {
			if (Global.DEBUG) {
				Gdx.app.log("Director", "WARNING: Change scene while in transition");
			}
		}

		// Both durations are used directly as tween delays, so they are treated as milliseconds.
		float transitionOutDuration = 0, transitionInDuration = 0;

		/* -- Dispose current scene -- */
		if (currentScene != null) {

			// update skips scenes flagged this way, so the outgoing scene stops updating but is
			// still rendered.
			currentScene.setBeingTransitionDisabled(true);

			// With a child stack, every multiplexer in the chain is removed and no transition-out
			// plays, so the default fade is used.
			if (currentScene.getChildScene() != null) {

				ExtendedScene sceneInStack = currentScene;

				while (sceneInStack != null) {
					inputProcessor.removeProcessor(sceneInStack
							.getInputMultiplexer());
					sceneInStack = sceneInStack.getChildScene();
				}

			} else {

				inputProcessor.removeProcessor(currentScene
						.getInputMultiplexer());

				transitionOutDuration = currentScene
						.transitionOut(transitionTweenManager);
			}
		}

		isInTransition = true;
		scene.setBeingTransitionDisabled(true);

		// A positive out duration means the scene animates itself; otherwise the black fade covers
		// the out phase.
		if (transitionOutDuration > 0) {
			
			Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (currentScene != null) {
						disposeItAndChild(currentScene);
					}
					currentScene = scene;
				}
			}).delay(transitionOutDuration)
					.start(transitionTweenManager);
			
		} else {
			
			// The ratio climbs from 0 toward black. With a 150 ms out phase at speed 2 per second
			// it reaches only about 0.3 before the callback below snaps it to 1 and starts fading
			// back.
			inDefaultTransition = true;
			defaultTransitionRatio = 0;
			defaultTransitionDirection = 1; // increase
			
			// Reused below as the start offset of the in phase, so the final callback fires after
			// out plus in.
			transitionOutDuration = DEFAULT_TRANSITION_DURATION * 1000;
			
			Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					
					defaultTransitionRatio = 1;
					defaultTransitionDirection = -1; // decrease
					
					if (currentScene != null) {
						disposeItAndChild(currentScene);
					}
					currentScene = scene;
				}
			}).delay(transitionOutDuration)
				.start(transitionTweenManager);
		}

		/* -- Transition In -- */
		transitionInDuration = scene.transitionIn(transitionTweenManager);
		
		// With no in animation, 150 ms is still waited; for example, default out 150 + in 150 puts
		// the final callback at 300 ms.
		if (transitionInDuration <= 0) {
			transitionInDuration = DEFAULT_TRANSITION_DURATION * 1000;
		}
		
		// The delay here is always greater than the swap callback's delay, so by now currentScene
		// is scene and the old stack is disposed.
		Tween.call(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				inDefaultTransition = false;
				isInTransition = false;
				scene.setBeingTransitionDisabled(false);
				inputProcessor.addProcessor(scene.getInputMultiplexer());
				currentScene.show();
			}
		}).delay(transitionOutDuration + transitionInDuration)
			.start(transitionTweenManager);
	}
	
	/**
	 * Defers building a scene until a tween callback runs, after the loading icon has been drawn.
	 */
	static public interface ExtendedSceneCreator {
		ExtendedScene create();
	}

	/**
	 * With delta capped at 1/30 s, the 100 ms delay takes at least three update calls, each
	 * drawing the icon, before creator.create() runs inside update.
	 */
	static public void changeSceneWithShowLoadingIcon(final ExtendedSceneCreator creator) {
		
		showLoadingIcon = true;
		

		Tween.call(new TweenCallback() {
			
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				changeScene(creator.create());
				showLoadingIcon = false;
			}
		}).delay(100).start(transitionTweenManager);
	}

	/**
	 * During a transition it retries after 1 ms of tween time, on a later update, and drops the
	 * request if currentScene has been replaced meanwhile.
	 */
	public static void closeChildScene() {
		
		if (isInTransition) {
			if (Global.DEBUG) {
				Gdx.app.log("Director", "WARNING: Close child scene while in transition");
			}
		}

		if (isInTransition) {
			final ExtendedScene currentScene = Director.currentScene;

			Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					if (Director.currentScene == currentScene) {
						closeChildScene();
					}
				}
			}).delay(1).start(transitionTweenManager);

		} else {
			// Parent of the topmost scene; null when the stack has no child, in which case nothing
			// is closed.
			ExtendedScene deepestChildScene = getParentOfDeepChildScene(currentScene);
			closeChildScene(deepestChildScene);
		}
	}

	/**
	 * Callers pass the parent of the topmost scene. After the child's transitionOut delay (0 if
	 * none), input returns to the parent, the child is unlinked and disposed, and the parent is
	 * shown.
	 */
	private static void closeChildScene(ExtendedScene parentScene) {

		if (parentScene == null) {
			return;
		}
		
		if (isInTransition) {
			if (Global.DEBUG) {
				Gdx.app.log("Director", "Close child scene while in transition");
			}
		}
			
		ExtendedScene childScene = parentScene.getChildScene();

		if (childScene == null) {
			return;
		}

		childScene.setBeingTransitionDisabled(true);

		inputProcessor.removeProcessor(childScene
				.getInputMultiplexer());

		// Holds back other transitions and posted runnables until the callback below clears it.
		isInTransition = true;

		float delay = childScene.transitionOut(transitionTweenManager);

		if (delay <= 0) {
			delay = 0;
		}
		
		final ExtendedScene _childScene = childScene;
		final ExtendedScene _parentScene = parentScene;

		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				isInTransition = false;

				inputProcessor.addProcessor(_parentScene.getInputMultiplexer());

				_parentScene.setChildScene(null);
				_parentScene.show();
				_childScene.dispose();
			}
		}).delay(delay).start(transitionTweenManager);
	}

	/**
	 * Tears down the scene stack, the notification and the fade batch, and detaches input from
	 * Gdx.
	 */
	public static void dispose() {
		
		if (currentScene != null) {
			disposeItAndChild(currentScene);
		}
		
		if (notification != null) {
			notification.dispose();
			notification = null;
		}

		Gdx.input.setInputProcessor(null);
		defaultTransitionBatch.dispose();
	}

	/**
	 * Depth first, so the topmost child is disposed before each parent.
	 */
	static void disposeItAndChild(ExtendedScene scene) {
		if (scene.getChildScene() != null) {
			disposeItAndChild(scene.getChildScene());
		}
		scene.dispose();
	}

	public static ExtendedScene getBottomMostScene() {
		return currentScene;
	}

	/**
	 * Offers the back press to the topmost scene first, then to each parent below it in turn while
	 * back() returns false. Returns false only when every scene declined, which the key handler
	 * treats as exit.
	 */
	static boolean getDeepChildSceneOnBackPressed(ExtendedScene scene) {
		if (scene.getChildScene() == null) {
			return scene.back();
		}
		return getDeepChildSceneOnBackPressed(scene.getChildScene()) || scene.back();
	}

	public static Notification getNotification() {
		return notification;
	}

	private static ExtendedScene getParentOfDeepChildScene(ExtendedScene scene) {
		if (scene == null) {
			return null;
		}
		if (scene != null && scene.getChildScene() != null
				&& scene.getChildScene().getChildScene() == null) {
			return scene;
		} else {
			return getParentOfDeepChildScene(scene.getChildScene());
		}
	}

	public static ExtendedScene getTopMostScene() {
		return currentScene == null ? null : getTopMostScene(currentScene);
	}
	
	/**
	 * Follows child links to the end; returns scene itself when it has no child.
	 */
	private static ExtendedScene getTopMostScene(ExtendedScene scene) {
		return scene.getChildScene() == null ? scene : getTopMostScene(scene
				.getChildScene());
	}

	/**
	 * Creates the tween manager, installs the multiplexer with a system key handler at index 0,
	 * and leaves the fade at ratio 1 decreasing, which is not drawn until a transition sets
	 * inDefaultTransition.
	 */
	public static void init() {

		transitionTweenManager = new TweenManager();
		isInTransition = false;

		/* General Input */
		inputProcessor = new ExtendedInputMultiplexer();
		inputProcessor.addProcessor(SYSTEM_INPUT_PROCESSOR_INDEX,
				new InputProcessor() {

					@Override
					public boolean keyDown(int keycode) {
						return false;
					}

					@Override
					public boolean keyTyped(char character) {
						return false;
					}

					@Override
					public boolean keyUp(int keyCode) {

						// Back and Escape go to the scene chain; while a transition runs or the
						// notification overrides what is under it, the key is consumed with no
						// effect.
						if ((keyCode == Keys.BACK || keyCode == Keys.ESCAPE)
								&& currentScene != null) {

							if (isInTransition
									|| (notification != null && notification
											.isOverrideUnder())) {
								// ignore
								return true;
							} else {

								if (currentScene != null) {
									if (getDeepChildSceneOnBackPressed(currentScene)) {
										// pass
									} else {
										// No scene handled back, so the platform is asked to exit.
										Global.platformSpecific.onExit();
									}
								}
							}
							
						} else if (Global.DEBUG && keyCode == Keys.C
								&& Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT)) {
							
							// Debug only: right Ctrl+C saves a PNG named by the current
							// millisecond time in local storage.
							captureScreen(Gdx.files.local(System
									.currentTimeMillis() + ".png"));
							
						} else if (Global.DEBUG && keyCode == Keys.P
								&& Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {

							// Debug only: left Ctrl+P and Ctrl+R pause and resume the scene chain,
							// and left Ctrl+D closes the online connection.
							pause();
						} else if (Global.DEBUG && keyCode == Keys.R
								&& Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {

							resume();
						} else if (Global.DEBUG && keyCode == Keys.D
								&& Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
							
							if (Global.online != null
									&& Global.online.getConnection() != null) {

								Global.online.getConnection().close();
							}
						}

						// Every path except the ignored back press ends here and reports the key
						// as unhandled.
						return false;
					}

					@Override
					public boolean mouseMoved(int screenX, int screenY) {
						return false;
					}

					@Override
					public boolean scrolled(float amountX, float amount) {
						return false;
					}

					@Override
					public boolean touchDown(int screenX, int screenY,
							int pointer, int button) {
						return false;
					}

					@Override
					public boolean touchDragged(int screenX, int screenY,
							int pointer) {
						return false;
					}

					@Override
					public boolean touchUp(int screenX, int screenY,
							int pointer, int button) {
						return false;
					}
				});
		Gdx.input.setInputProcessor(inputProcessor);
		// Makes the Android back key arrive in keyUp instead of leaving the app.
		Gdx.input.setCatchBackKey(true);

		/* Default Transition Fading Screen */
		inDefaultTransition = false;

		defaultTransitionRatio = 1;
		defaultTransitionDirection = -1; // decrease

		defaultTransitionCamera = new OrthographicCamera(960, 640);
		defaultTransitionBatch = new SpriteBatch();
	}

	public static void pause() {
		if (currentScene != null) {
			pauseResumeHelper(currentScene, true);
		}
	}

	/**
	 * Tries the topmost scene first and moves down only while calls return false, so scenes below
	 * the first one that returns true are not called.
	 */
	private static boolean pauseResumeHelper(ExtendedScene scene, boolean pause) {

		boolean result = false;

		if (scene.getChildScene() != null) {
			result = pauseResumeHelper(scene.getChildScene(), pause);
		}

		if (result) {
			// pass
		} else {
			if (pause) {
				result = scene.pause();
			} else {
				result = scene.resume();
			}
		}

		return result;
	}

	/* Static Method */
	public static void postRunOnUpdateThread(Runnable r) {
		if (r == null) {
			return;
		}
		synchronized (tobeRunOnUpdateThreadPending) {
			tobeRunOnUpdateThreadPending.add(r);
		}
	}

	public static void resume() {
		if (currentScene != null) {
			pauseResumeHelper(currentScene, false);
		}
	}

	/**
	 * Pushes childScene above the current topmost scene; throws Error when there is no current
	 * scene.
	 */
	public static void setChildScene(ExtendedScene childScene) {
		ExtendedScene parentScene = getTopMostScene();
		if (parentScene == null) {
			throw new Error(
					"Cannot set child scene when not have current scene");
		} else {
			setChildScene(parentScene, childScene);
		}
	}

	private static void setChildScene(final ExtendedScene parentScene,
			final ExtendedScene childScene) {

		// Retries through the public overload after 100 ms, so the topmost scene is looked up
		// again rather than reusing parentScene.
		if (isInTransition) {

			Tween.call(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					setChildScene(childScene);
				}
			}).delay(100).start(transitionTweenManager);

			if (Global.DEBUG) {
				Gdx.app.log("Director", "postpone set child scene");
			}
			return;
		}

		// A scene holds at most one child.
		if (parentScene.getChildScene() != null) {
			throw new IllegalArgumentException(
					"Parent scene already had child scene");
		}

		isInTransition = true;

		// The parent stops updating and loses input while the child comes in; childScene is not
		// disabled, so it updates during its own transition-in.
		parentScene.setBeingTransitionDisabled(true);
		inputProcessor.removeProcessor(parentScene
				.getInputMultiplexer());
		parentScene.setChildScene(childScene);

		float transitionInDuration = childScene
				.transitionIn(transitionTweenManager);

		// Re-enabling the parent lets it update again later, unless the child's
		// isPreventUnderSceneUpdate is true.
		Tween.call(new TweenCallback() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {
				isInTransition = false;

				parentScene.setBeingTransitionDisabled(false);
				childScene.setBeingTransitionDisabled(false);
				inputProcessor.addProcessor(childScene
						.getInputMultiplexer());

				childScene.show();
			}
		}).delay(transitionInDuration).start(transitionTweenManager);
	}

	/**
	 * The old notification is removed from input and disposed before the new one is inserted at
	 * index 1.
	 */
	public static void setNotification(Notification notification) {

		if (Director.notification != null) {
			inputProcessor.removeProcessor(Director.notification);
			Director.notification.dispose();
			Director.notification = null;
		}

		Director.notification = notification;
		inputProcessor.addProcessor(
				NOTIFICATION_INPUT_PROCESSOR_INDEX, Director.notification);
	}

	/**
	 * Updates and renders the scene stack.
	 * @param delta elapsed time in seconds
	 */
	public static void update(float delta) {
		
		// Caps delta at 1/30 s, so a stall advances tweens and the fade by at most one 30 fps
		// frame; a 0.5 s hitch counts as 0.0333 s.
		if (delta > 0.033333335f) {
			delta = 0.033333335f;
		}

		/* Process Runnable */
		if (!isInTransition) {
			synchronized (tobeRunOnUpdateThreadPending) {
				tobeRunOnUpdateThread.addAll(tobeRunOnUpdateThreadPending);
				tobeRunOnUpdateThreadPending.clear();
			}
			for (Runnable r : tobeRunOnUpdateThread) {
				if (r == null) {
					continue;
				}
				r.run();
			}
			tobeRunOnUpdateThread.clear();
		}

		/* Time update */
		transitionTweenManager.update(delta * 1000);

		if (inDefaultTransition) {

			// Direction +1 fades toward black and -1 away from it; the result is clamped to [0,1].
			defaultTransitionRatio += defaultTransitionDirection * delta * 2;

			if (defaultTransitionRatio < 0) {
				defaultTransitionRatio = 0;
			}

			if (defaultTransitionRatio > 1) {
				defaultTransitionRatio = 1;
			}
		}

		/* Update whole scene stack */
		Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// When the notification overrides what is under it, no scene updates this frame, though
		// scenes are still rendered.
		boolean separator = false;

		if (notification != null) {
			separator = notification.isOverrideUnder();
		}

		/*
		 * Draw scene starting from the bottom to the top, also update those
		 * appropriate
		 */
		ExtendedScene scene = currentScene;
		// A scene updates only if it is not transition-disabled and its direct child does not
		// prevent updates below it; with A→B→C where only C prevents, B is frozen but A still
		// updates.
		while (scene != null) {

			// The scene bellow to be disabled if notification override under
			// or being transited
			if (!separator && !scene.isBeingTransitionDisabled()
					&& (scene.getChildScene() == null || !scene
							.getChildScene().isPreventUnderSceneUpdate())) {
				// skipped when the child scene prevents updating the scenes
				// under it
				scene.update(delta);
			}
			if (!scene.isTemporaryDoNotDraw()) {
				scene.render();
			}
			scene = scene.getChildScene();
		}

		// Drawn after all scenes and before the notification, so the notification stays visible
		// over the fade.
		if (inDefaultTransition) {

			defaultTransitionBatch.setProjectionMatrix(defaultTransitionCamera
					.combined);
			defaultTransitionBatch.begin();

			Color c = defaultTransitionBatch.getColor();
			// Black tinted to alpha = ratio; the previous batch colour is saved and restored so
			// later draws are not tinted.
			defaultTransitionBatch.setColor(0, 0, 0, defaultTransitionRatio);

			defaultTransitionBatch.draw(ResourceManager.black, -480f, -320f);

			defaultTransitionBatch.setColor(c);

			defaultTransitionBatch.end();
		}

		/* Update notification */
		if (notification != null) {

			notification.act(delta);
			notification.draw();
		}

		// Both status icons reuse the fade batch and camera and are drawn last, over the
		// notification.
		if (showLoadingIcon) {

			defaultTransitionBatch.setProjectionMatrix(defaultTransitionCamera
					.combined);
			defaultTransitionBatch.begin();

			Helper.drawR(defaultTransitionBatch, ResourceManager.loading, 0, 0);

			defaultTransitionBatch.end();
		}
		
		if (showWaitingForOpponent) {

			defaultTransitionBatch.setProjectionMatrix(defaultTransitionCamera
					.combined);
			defaultTransitionBatch.begin();

			Helper.drawR(defaultTransitionBatch, ResourceManager.waitingForOpponent, 0, 0);

			defaultTransitionBatch.end();
		}

		if (Global.DEBUG && inputProcessor.size() > 3) {
			System.out.println("input processors more than 3");
		}
	}
	/**
	 * Read by every update; set by changeSceneWithShowLoadingIcon and cleared in its callback once
	 * changeScene returns.
	 */
	public static boolean showLoadingIcon = false;
	/**
	 * While true, update draws the waiting icon on top every frame.
	 */
	public static boolean showWaitingForOpponent = false;

	/**
	 * Gets the handle written by captureScreenWithDelay; called from inside update.
	 */
	static public interface CapturedScreenReceiver {
		void receive(FileHandle capturedHandle);
	}
}
