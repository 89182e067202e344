/*
 * Runs a scripted tutorial over a level: each nextTutorial call activates the next step, shows a
 * hand cursor and a message on its own 960x640 stage, and can pan and zoom the level camera toward
 * a target. While a step is active, the InputProcessor methods return true to consume input and
 * return false only for the touch the step expects. Each frame, updateTutorial drives the camera
 * tween, the hand animation and the step's lifetime, then reports whether the game is still
 * blocked; render draws the stage. Most methods need a non-empty step list: nextTutorial throws
 * without one.
 */
package com.talvovex.teemo.specific;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Selection;

import java.util.ArrayList;

public class TutorialManager implements InputProcessor {

	/**
	 * Draws the step's touch circle in render, but only when Global.DEBUG is also set; fixedCamera
	 * exists only if both were set at construction.
	 */
	private static boolean DEBUG_SHOW_TUTORIAL_TOUCH_AREA = false;

	/**
	 * Offset of the hand image from the target point
	 */
	private static final float HAND_DX = 38f;
	private static final float HAND_DY = -30f;

	/**
	 * Temp vector2
	 */
	private final Vector2 v2tmp = new Vector2();

	/**
	 * The level camera given when construction
	 */
	private OrthographicCamera camera = null;

	/**
	 * The camera fixed at default
	 */
	private OrthographicCamera fixedCamera = null;

	/**
	 * The step
	 */
	private ArrayList<TutorialStep> steps = null;

	/**
	 * Shared object for logic
	 */
	private LevelShared levelShared = null;

	/**
	 * The have tutorial flag
	 */
	private boolean haveTutorial = false;

	/**
	 * Need change camera properties
	 */
	private boolean needChangeCamera = false;
	/**
	 * Tween progress from 0 to 1, plus the camera position and zoom captured by nextTutorial, so
	 * updateTutorial can interpolate from where the camera was.
	 */
	private float needChangeCameraCurrentRatio = 0;
	private float needChangeCameraFromX = 0;
	private float needChangeCameraFromY = 0;
	private float needChangeCameraFromZoom = 0;

	/**
	 * The hand image
	 */
	private Image handImage = null;
	/**
	 * Indexes hand or handZoom depending on the step's zoom; both values carry over between steps.
	 */
	private int handAnimationCurrentIndex = 0;
	private float handAnimationCurrentTime = 0;

	/**
	 * The stage to display the hand and the text
	 */
	private Stage stage = null;

	/**
	 * The tutorial step currently in process
	 */
	private TutorialStep currentTutorialStep = null;
	/**
	 * Set by touchDown when the press is accepted; touchUp completes a touch step only when this
	 * is set.
	 */
	private boolean currentTutorialStepHasDownCorrect = false;

	/**
	 * The next tutorial index will be executed when calling nextTutorial()
	 */
	private int nextTutorialIndex = 0;

	/**
	 * The hand drawables
	 */
	private Drawable[] hand = new Drawable[ResourceManager.hand.length];

	/**
	 * The hand zoom cursor drawables
	 */
	private Drawable[] handZoom = new Drawable[ResourceManager.handZoom.length];

	/**
	 * A tutorial exists only for a non-null, non-empty list; the stage and drawables are built
	 * only then.
	 */
	public TutorialManager(OrthographicCamera camera, ArrayList<TutorialStep> steps, LevelShared levelShared) {
		this.camera = camera;
		this.steps = steps;
		this.levelShared = levelShared;

		if (this.steps != null && this.steps.size() != 0) {
			haveTutorial = true;
		} else {
			haveTutorial = false;
		}

		if (haveTutorial) {
			// Stretches 960x640 virtual units over the whole screen, matching the constants used
			// by fastSetPosition and the debug camera.
			stage = new Stage(new ScalingViewport(Scaling.stretch, 960, 640));

			if (Global.DEBUG && DEBUG_SHOW_TUTORIAL_TOUCH_AREA) {
				fixedCamera = new OrthographicCamera(960, 640);
				fixedCamera.position.set(480, 320, 0);
				fixedCamera.update();
			}

			for (int n = 0; n < hand.length; n++) {
				hand[n] = new TextureRegionDrawable(ResourceManager.hand[n]);
			}

			for (int n = 0; n < handZoom.length; n++) {
				handZoom[n] = new TextureRegionDrawable(ResourceManager.handZoom[n]);
			}
		}
	}

	/**
	 * Ratios are measured from the top-left with y going down, so y is flipped and the actor is
	 * centred; e.g. ratio (0.5, 0.25) with a 100x50 actor gives x = 480-50 = 430, y = 640-160-25 =
	 * 455.
	 */
	private void fastSetPosition(Actor actor, float ratioX, float ratioY, float dx, float dy) {
		actor.setPosition(960 * ratioX - actor.getWidth() / 2 + dx, 640 - 640 * ratioY - actor.getHeight() / 2 + dy);
	}

	public boolean isHaveTutorial() {
		return haveTutorial;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * This method will cancel the current selection
	 */
	public boolean nextTutorial(float liveTime, String message) {
		if (!haveTutorial) {
			throw new Error("Do not have tutorial to call");
		}

		if (currentTutorialStep != null) {
			return false;
		}

		if (nextTutorialIndex >= steps.size()) {
			throw new Error("Do not have enough tutorial steps to call next");
		}

		// Deselects the entity currently selected for the preferred side before the step appears.
		Entity e = levelShared.getCurrentSelectedEntity(levelShared.getPreferSide());
		if (e != null && e.isActive()) {
			Selection selection = e.getComponent(Selection.class);
			if (selection != null) {
				selection.setSelected(false);
			}
		}

		currentTutorialStep = steps.get(nextTutorialIndex);
		currentTutorialStepHasDownCorrect = false;

		// These values are written onto the step object, so the caller's values replace any left
		// by an earlier run of it.
		currentTutorialStep.liveTime = liveTime;
		currentTutorialStep.message = message;

		if (currentTutorialStep.changeCamera) {
			needChangeCamera = true;
			needChangeCameraCurrentRatio = 0;
			needChangeCameraFromX = camera.position.x;
			needChangeCameraFromY = camera.position.y;
			needChangeCameraFromZoom = camera.zoom;
		}

		handImage = new Image(hand[0]);
		handImage.setAlign(Align.center);
		fastSetPosition(handImage, currentTutorialStep.screenRatioX, currentTutorialStep.screenRatioY, HAND_DX, HAND_DY);
		handImage.setTouchable(Touchable.disabled);
		stage.addActor(handImage);

		Image messageImage = new Image(ResourceManager.tutorialMessageBase);
		fastSetPosition(messageImage, currentTutorialStep.messageRatioX, currentTutorialStep.messageRatioY, 0, 0);
		stage.addActor(messageImage);

		Label labelMessage = new Label(currentTutorialStep.message, new Label.LabelStyle(ResourceManager.font32Stroke, Color.WHITE));
		labelMessage.setWrap(true);
		// Sets the width before positioning so fastSetPosition centres the label using the
		// 480-unit wrap width.
		labelMessage.setWidth(480);
		fastSetPosition(labelMessage, currentTutorialStep.messageRatioX, currentTutorialStep.messageRatioY, 0, 0);
		labelMessage.setAlignment(Align.center, Align.center);
		labelMessage.setAlignment(Align.center);
		stage.addActor(labelMessage);

		// The hand stays hidden while the camera moves; updateTutorial shows it again when the
		// tween finishes.
		if (currentTutorialStep.changeCamera) {
			handImage.setVisible(false);
		}

		nextTutorialIndex++;

		return true;
	}

	public void render() {
		if (currentTutorialStep == null) {
			return;
		}

		if (Global.DEBUG && DEBUG_SHOW_TUTORIAL_TOUCH_AREA) {
			Global.shapeRenderer.setProjectionMatrix(fixedCamera.combined);

			if (currentTutorialStep.radius > 0f) {
				Global.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
				// Uses the same y flip as fastSetPosition, in the fixed 960x640 camera rather than
				// the level camera.
				Global.shapeRenderer.circle(960 * currentTutorialStep.screenRatioX,
						640 - 640 * currentTutorialStep.screenRatioY, currentTutorialStep.radius);
				Global.shapeRenderer.end();
			}
		}

		stage.draw();
	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		// Consumes all scrolling while a step is active.
		return (currentTutorialStep != null);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (currentTutorialStep == null) {
			return false;
		}

		if (currentTutorialStep.needTouchToContinue) {
			currentTutorialStepHasDownCorrect = false;

			if (currentTutorialStep.zoom != TutorialStep.NO_ZOOM) {
				currentTutorialStepHasDownCorrect = true;
				currentTutorialStep.touched = true;
			} else {
				v2tmp.set(screenX, screenY).sub(currentTutorialStep.screenRatioX * Gdx.graphics.getWidth(),
						currentTutorialStep.screenRatioY * Gdx.graphics.getHeight());
				if (v2tmp.len() <= currentTutorialStep.radius) {
					currentTutorialStepHasDownCorrect = true;

					if (currentTutorialStep.drag) {
						currentTutorialStep.touched = true;
					}
				}

				if (!currentTutorialStepHasDownCorrect) {
					return true;
				}
			}
		} else if (currentTutorialStep.zoom != TutorialStep.NO_ZOOM || button != 1) {
			return true;
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags pass through only in zoom steps; otherwise they are consumed.
		return (currentTutorialStep != null && currentTutorialStep.zoom == TutorialStep.NO_ZOOM);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (currentTutorialStep == null) {
			return false;
		}

		if (currentTutorialStep.needTouchToContinue && currentTutorialStepHasDownCorrect) {
			v2tmp.set(screenX, screenY).sub(currentTutorialStep.screenRatioX * Gdx.graphics.getWidth(),
					currentTutorialStep.screenRatioY * Gdx.graphics.getHeight());
			if (v2tmp.len() <= currentTutorialStep.radius) {
				currentTutorialStep.touched = true;
			} else {
				return true;
			}
		} else {
			return true;
		}

		return false;
	}

	/**
	 * This method will return true while the tutorial step still blocks the game, else false
	 */
	public boolean updateTutorial(float delta) {
		if (currentTutorialStep == null) {
			return false;
		}

		/**
		 * Update change camera
		 */
		if (needChangeCamera) {
			// Rate 4 per second makes the pan and zoom take 0.25 s; the ratio is clamped to 1 so
			// the camera ends exactly on the target.
			needChangeCameraCurrentRatio += 4f * delta;
			if (needChangeCameraCurrentRatio > 1f) {
				needChangeCameraCurrentRatio = 1f;
				needChangeCamera = false;
				handImage.setVisible(true);
			}

			camera.position.set(needChangeCameraFromX + (currentTutorialStep.cameraX - needChangeCameraFromX) * needChangeCameraCurrentRatio,
					needChangeCameraFromY + (currentTutorialStep.cameraY - needChangeCameraFromY) * needChangeCameraCurrentRatio, 0);
			camera.zoom = currentTutorialStep.cameraZoom;
			camera.zoom = needChangeCameraFromZoom + (currentTutorialStep.cameraZoom - needChangeCameraFromZoom) * needChangeCameraCurrentRatio;
		}

		// Drag cycle of 2 s: frame 0 until 0.2 s, frame 1 until 0.4 s, then a linear move to the
		// drag target over 1 s (at 0.9 s the hand is halfway), frame 0 until 2.0 s, then back to
		// the start.
		if (currentTutorialStep.drag) {
			handAnimationCurrentTime += delta;
			if (handAnimationCurrentTime <= 0.2f) {
				handAnimationCurrentIndex = 0;
			} else if (handAnimationCurrentTime <= 0.4f) {
				handAnimationCurrentIndex = 1;
			} else if (handAnimationCurrentTime <= 0.4f + 1f) {
				handAnimationCurrentIndex = 1;
				float radio = (handAnimationCurrentTime - 0.4f) / 1f;
				float ratioX = currentTutorialStep.screenRatioX
						+ (currentTutorialStep.dragToScreenRatioX - currentTutorialStep.screenRatioX) * radio;
				float ratioY = currentTutorialStep.screenRatioY
						+ (currentTutorialStep.dragToScreenRatioY - currentTutorialStep.screenRatioY) * radio;
				fastSetPosition(handImage, ratioX, ratioY, HAND_DX, HAND_DY);
			} else if (handAnimationCurrentTime <= 0.4f + 1f + 0.6f) {
				handAnimationCurrentIndex = 0;
			} else {
				fastSetPosition(handImage, currentTutorialStep.screenRatioX, currentTutorialStep.screenRatioY, HAND_DX, HAND_DY);
				handAnimationCurrentTime = 0;
			}
		} else if (currentTutorialStep.zoom != TutorialStep.NO_ZOOM) {
			handAnimationCurrentTime += delta;
			if (handAnimationCurrentTime >= 0.3f) {
				handAnimationCurrentTime = 0;
				handAnimationCurrentIndex += currentTutorialStep.zoom;
				if (handAnimationCurrentIndex >= handZoom.length) {
					handAnimationCurrentIndex = 0;
				}
				if (handAnimationCurrentIndex < 0) {
					handAnimationCurrentIndex = handZoom.length - 1;
				}
			}
		} else {
			// Tap steps advance one frame every 0.5 s and wrap.
			handAnimationCurrentTime += delta;
			if (handAnimationCurrentTime >= 0.5f) {
				handAnimationCurrentTime = 0;
				handAnimationCurrentIndex++;

				if (handAnimationCurrentIndex >= hand.length) {
					handAnimationCurrentIndex = 0;
				}
			}
		}

		// An index left over from a zoom step may be past the end of hand, so it is reset before
		// indexing.
		if (currentTutorialStep.zoom == TutorialStep.NO_ZOOM && handAnimationCurrentIndex >= hand.length) {
			handAnimationCurrentIndex = 0;
		}
		handImage
				.setDrawable(currentTutorialStep.zoom != TutorialStep.NO_ZOOM ? handZoom[handAnimationCurrentIndex] : hand[handAnimationCurrentIndex]);

		stage.act(delta);

		// Time runs down only for steps without a touch, or after the touch; clamping to 0 lets
		// the exact comparison below end the step.
		if (!currentTutorialStep.needTouchToContinue || currentTutorialStep.touched) {
			currentTutorialStep.liveTime -= delta;
			if (currentTutorialStep.liveTime < 0) {
				currentTutorialStep.liveTime = 0;
			}
		}

		// Clearing the stage removes the hand and message, and dropping the step lets nextTutorial
		// run again.
		if (currentTutorialStep.liveTime == 0 && (!currentTutorialStep.needTouchToContinue || currentTutorialStep.touched)) {
			stage.clear();
			currentTutorialStep = null;
			return false;
		}

		// Touched but time left: the hand hides while the message stays, and the game is no longer
		// blocked.
		if (currentTutorialStep.needTouchToContinue && currentTutorialStep.touched) {
			handImage.setVisible(false);
			return false;
		}

		return true;
	}

	/**
	 * The step data class
	 */
	public static class TutorialStep {
		/**
		 * Any nonzero zoom switches to the zoom cursor and makes zoom steps accept any press.
		 */
		public static final int NO_ZOOM = 0;

		public transient float liveTime = 0f;
		public transient boolean touched = false;
		public transient String message = "";

		public boolean needTouchToContinue = true;

		/**
		 * Screen ratios run from 0 to 1 from the top-left. The touch tests compare radius in real
		 * screen pixels, while the debug circle uses 960x640 units.
		 */
		public float screenRatioX = 0f;
		public float screenRatioY = 0f;
		public float radius = 0f;

		public boolean drag = false;
		public float dragToScreenRatioX = 0f;
		public float dragToScreenRatioY = 0f;

		public int zoom = NO_ZOOM;

		public float messageRatioX = 0f;
		public float messageRatioY = 0f;

		public boolean changeCamera = true;
		public float cameraX = 0f;
		public float cameraY = 0f;
		public float cameraZoom = 0f;
	}
}
