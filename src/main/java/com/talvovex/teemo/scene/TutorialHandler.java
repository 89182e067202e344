/*
 * Drives a step-by-step tutorial overlay: a message panel with a skip button and an animated
 * pointing hand, drawn over the game and advanced by taps on step-specific targets. As an
 * InputProcessor, touchDown recomputes currentStep from hitCount and, if the press lands on that
 * step's target rectangle, sets waitingForTap. touchUp then raises hitCount and either moves the
 * hand and message or opens a child scene through Director. Steps whose target is the whole
 * 960x640 area return true, consuming the touch, while most hotspot and button steps return false
 * and leave it for other processors. The owner calls advanceTime and render each frame, and
 * groupAlpha and handScale (set to 0 or 1 here) hide or show the two parts.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.specific.UiFactory;

public class TutorialHandler implements InputProcessor {

	SpriteBatch batch;
	OrthographicCamera camera = null;

	/**
	 * Hand animation frames, filled from ResourceManager.hand by initResources before
	 * createMessageUi builds the animation from them.
	 */
	Array<TextureRegion> frames = new Array<TextureRegion>();
	private Animation<TextureRegion> animation = null;
	private Image messageImage = null;
	private Label messageLabel = null;
	private Group messageGroup = null;

	/**
	 * Set by touchDown when a press lands on the current step's target; touchUp advances only
	 * while it is true, so a step needs both press and release on target, and every enabled
	 * touchUp clears it.
	 */
	private boolean waitingForTap = false;

	/**
	 * World position of the button-style target used by steps 5 to 7 and 9, hit-tested as a 100x60
	 * rectangle.
	 */
	private float nextButtonX = 667, nextButtonY = 33;

	/**
	 * Hotspot squares of side hotspotSize: step 3 uses (27, 289) and step 8 uses (127, 289); the
	 * first covers x 27..87 and y 289..349.
	 */
	private float hotspotX = 27, secondHotspotX = 127, hotspotY = 289;
	private float hotspotSize = 60;
	private float handX = 100, handY = 100;
	/**
	 * The hand's size comes from the first frame and is used for every frame.
	 */
	private float handWidth = ResourceManager.hand[0].getRegionWidth(), handHeight = ResourceManager.hand[0].getRegionHeight();
	/**
	 * Used as both scale factors when drawing the hand, so 0 shrinks it to nothing and 1 draws it
	 * full size.
	 */
	private int handScale = 0;
	/**
	 * Passed as the parent alpha when drawing messageGroup; 0 hides the panel along with its skip
	 * button.
	 */
	private int groupAlpha = 0;
	private float messageWidth = ResourceManager.tutorialMessageBase.getRegionWidth();
	private float messageHeight = ResourceManager.tutorialMessageBase.getRegionHeight();

	private float elapsedTime = 0;
	/**
	 * Tutorial progress as the number of completed steps, raised only by hitTestAndCountHits
	 * inside touchUp.
	 */
	private int hitCount = 0;
	private float frameDuration = 0.4f;
	/**
	 * Reused by each touch handler for unprojecting screen coordinates into world coordinates.
	 */
	private Vector3 touchPoint = new Vector3();

	private int getHandScale() {
		return handScale;
	}

	private int getGroupAlpha() {
		return groupAlpha;
	}

	/**
	 * Order matters: the animation needs the frames from initResources, and the skip button is
	 * placed using messageGroup's size and added to it.
	 */
	public TutorialHandler(OrthographicCamera camera) {
		this.camera = camera;
		initResources();
		createMessageUi();
		createSkipButton();
	}

	protected void initResources() {
		batch = new SpriteBatch();
		for (int i = 0; i < ResourceManager.hand.length; i++) {
			frames.add(ResourceManager.hand[i]);
		}
	}

	/**
	 * Must be called each frame for the hand animation to move; render picks its frame from
	 * elapsedTime.
	 */
	public void advanceTime(float delta) {
		elapsedTime += delta;
	}

	/**
	 * Treats y as the hand's top edge: showHandAt(80, 620) with a 100-high frame draws it from y
	 * 520; it also makes the hand visible.
	 */
	protected void showHandAt(float x, float y) {
		handX = x;
		handY = y - handHeight;
		setHandScale(1);
	}

	/**
	 * Centers the label inside the panel from its current size, then makes the panel visible.
	 */
	protected void showMessageAt(float x, float y, String text) {
		messageGroup.setPosition(x, y);

		messageLabel.setText(text);
		messageLabel.setY(messageHeight / 2 - messageLabel.getHeight() / 2);
		messageLabel.setX(messageWidth / 2 - messageLabel.getWidth() / 2);
		messageLabel.invalidate();

		setGroupAlpha(1);
	}

	public void setHandScale(int handScale) {
		this.handScale = handScale;
	}

	/**
	 * Inclusive rectangle test that raises hitCount on a hit, which is how touchUp moves the
	 * tutorial forward.
	 */
	public boolean hitTestAndCountHits(float objectX, float objectY, float x, float y, float objectWidth, float objectHeight) {
		boolean h = false;
		if (x >= objectX && x <= objectX + objectWidth && y >= objectY && y <= objectY + objectHeight) {
			h = true;
			hitCount++;
		}
		return h;
	}

	protected void createMessageUi() {

		// Each frame lasts 0.4 seconds; render asks for looping key frames, so the hand keeps
		// cycling despite PlayMode.NORMAL.
		animation = new Animation<TextureRegion>(frameDuration, frames, Animation.PlayMode.NORMAL);

		messageGroup = new Group();
		messageGroup.setSize(messageWidth, messageHeight);

		messageImage = new Image(ResourceManager.tutorialMessageBase);
		messageImage.setAlign(1);
		messageImage.setTouchable(Touchable.disabled);
		messageImage.setVisible(true);
		messageGroup.addActor(messageImage);

		messageLabel = new Label("", UiFactory.getLabelStyle20Nostroke());
		messageLabel.setColor(Color.BLACK);
		messageLabel.setAlignment(Align.center);
		// The label gets two thirds of the panel width and wraps, leaving a margin around the
		// text.
		messageLabel.setWidth(messageWidth / 1.5f);
		messageLabel.setWrap(true);
		messageGroup.addActor(messageLabel);
	}

	public void setGroupAlpha(int groupAlpha) {
		this.groupAlpha = groupAlpha;
	}

	/**
	 * Same inclusive test as hitTestAndCountHits but raises currentStep, which touchDown resets
	 * from hitCount on each press.
	 */
	public boolean hitTestAndCountSteps(float objectX, float objectY, float x, float y, float objectWidth, float objectHeight) {
		boolean h = false;
		if (x >= objectX && x <= objectX + objectWidth && y >= objectY && y <= objectY + objectHeight) {
			h = true;
			currentStep++;
		}
		return h;
	}

	TextButton skipButton = null;

	protected void createSkipButton() {
		float width = ResourceManager.button_skip_down.getRegionWidth();
		float height = ResourceManager.button_skip_down.getRegionHeight();
		// The click action is a SkipTutorialTask, which does the same teardown as the skip branch
		// of touchUp.
		skipButton = UiFactory.createTextButtonClick(width, height, "", ResourceManager.button_skip_up, ResourceManager.button_skip_down,
				new SkipTutorialTask(this));
		skipButton.setSize(width, height);
		// The button's right edge sits 40 units inside the panel and its top rises 18 units above
		// it, since y = groupHeight - height + 18.
		skipButton.setPosition(messageGroup.getWidth() - (width + 40), messageGroup.getHeight() - (height - 18));
		messageGroup.addActor(skipButton);
	}

	int currentStep = 0;

	public void render() {
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Alpha 0 draws the panel invisibly, keeping it hidden until showMessageAt sets 1.
		messageGroup.draw(batch, getGroupAlpha());
		// With scale 0 the hand has zero size; the key frame loops over the frames at 0.4 s each.
		batch.draw(animation.getKeyFrame(elapsedTime, true), handX, handY, 0, 0, handWidth, handHeight, getHandScale(), getHandScale(), 0);
		batch.end();
	}

	public void autoPlay() {
		// Injects a tap at screen (10, 0) through the normal handlers, so the current step
		// advances only if the unprojected point lands on its target.
		if (Config.isEnableTutorialUpgrade() && Config.isUnlockedLevel(1)) {
			touchDown(10, 0, 0, 0);
			touchUp(10, 0, 0, 0);
		}
	}

	public void dispose() {
		batch.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {

		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY, 0);
		camera.unproject(touchPoint);
		int x = (int) touchPoint.x;
		int y = (int) touchPoint.y;

		// With the tutorial off, touches are left unhandled.
		if (!Config.isEnableTutorialUpgrade()) {
			return false;
		} else {

			// skipButton's position is local to messageGroup, so the group's position is added to
			// get world coordinates.
			float offsetX = messageGroup.getX();
			float hotspotTestX = skipButton.getX() + offsetX;
			float offsetY = messageGroup.getY();
			float hotspotTestY = skipButton.getY() + offsetY;
			// A press on the skip button arms waitingForTap and returns false, leaving the touch
			// unhandled.
			if (hitTestAndCountSteps(hotspotTestX, hotspotTestY, x, y, skipButton.getWidth(), skipButton.getHeight())) {
				waitingForTap = true;
				return false;
			} else {

				// the current step follows the progress counted in touchUp;
				// a touch on the step's target arms the matching touchUp
				currentStep = hitCount;
				// Steps 0, 1, 2, 4 and 10 accept a press anywhere in 0..960 by 0..640 and consume
				// it.
				if (currentStep == 0 && hitTestAndCountSteps(0, 0, x, y, 960, 640)) {
					waitingForTap = true;
					return true;
				}

				else if (currentStep == 1 && hitTestAndCountSteps(0, 0, x, y, 960, 640)) {
					waitingForTap = true;
					return true;
				}

				else if (currentStep == 2 && hitTestAndCountSteps(0, 0, x, y, 960, 640)) {
					waitingForTap = true;
					return true;
				}

				else if (currentStep == 3 && hitTestAndCountSteps(hotspotX, hotspotY, x, y, hotspotSize, hotspotSize)) {
					waitingForTap = true;
					return false;
				}

				else if (currentStep == 4 && hitTestAndCountSteps(0, 0, x, y, 960, 640)) {
					waitingForTap = true;
					waitingForTap = true;
					return true;
				}

				else if ((currentStep == 5 || hitCount == 6) && hitTestAndCountSteps(nextButtonX, nextButtonY, x, y, 100, 60)) {
					waitingForTap = true;
					return false;
				}

				else if (currentStep == 7 && hitTestAndCountSteps(nextButtonX, nextButtonY, x, y, 100, 60)) {
					waitingForTap = true;
					return false;
				}

				else if (currentStep == 8 && hitTestAndCountSteps(secondHotspotX, hotspotY, x, y, hotspotSize, hotspotSize)) {
					waitingForTap = true;
					return false;
				}

				else if (currentStep == 9 && hitTestAndCountSteps(nextButtonX, nextButtonY, x, y, 100, 60)) {
					waitingForTap = true;
					return true;
				}

				else if (currentStep == 10 && hitTestAndCountSteps(0, 0, x, y, 960, 640)) {
					waitingForTap = true;
					return true;
				} else {
					// A press off target disarms touchUp but is still consumed.
					waitingForTap = false;
					return true;
				}

			}
		}
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		touchPoint.set(screenX, screenY, 0);
		camera.unproject(touchPoint);
		int x = (int) touchPoint.x;
		int y = (int) touchPoint.y;

		if (!Config.isEnableTutorialUpgrade()) {
			return false;
		} else {

			float offsetX = messageGroup.getX();
			float hotspotTestX = skipButton.getX() + offsetX;
			float offsetY = messageGroup.getY();
			float hotspotTestY = skipButton.getY() + offsetY;
			// Skip teardown matches SkipTutorialTask: the button is stripped and removed, both
			// overlay parts hidden, and the tutorial flag cleared.
			if (hitTestAndCountSteps(hotspotTestX, hotspotTestY, x, y, skipButton.getWidth(), skipButton.getHeight())) {
				waitingForTap = false;
				skipButton.clear();
				skipButton.clearActions();
				skipButton.clearListeners();
				skipButton.clearChildren();
				skipButton.remove();
				setGroupAlpha(0);
				setHandScale(0);
				Config.setTutorialUpgrade(false);
				return false;
			} else {

				// Each branch pairs a hitCount value with its target; the hit test itself raises
				// hitCount, so a matched release at step 1 means the next tap is checked against
				// step 2.
				if (waitingForTap && hitCount == 0 && hitTestAndCountHits(0, 0, x, y, 960, 640)) {
					// Step 0 opens the start dialog and hides the overlay.
					Director.setChildScene(new LevelTargetDialog(S.TUTORIAL_TITLE, S.TUTORIAL_DESCRIPTION_START));
					setGroupAlpha(0);
					setHandScale(0);
					waitingForTap = false;
					return true;
				}

				else if (waitingForTap && (hitCount == 1) && hitTestAndCountHits(0, 0, x, y, 960, 640)) {
					showHandAt(80, 620);
					// Centers the panel on (480, 320), the middle of the 960x640 area; a 400-wide
					// panel would start at x 280.
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_1);
					waitingForTap = false;
					return true;
				}

				else if (waitingForTap && (hitCount == 2) && hitTestAndCountHits(0, 0, x, y, 960, 640)) {
					showHandAt(70, 300);
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_2);
					waitingForTap = false;
					return true;
				}

				else if (waitingForTap && (hitCount == 3) && hitTestAndCountHits(hotspotX, hotspotY, x, y, hotspotSize, hotspotSize)) {
					showHandAt(580, 70);
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_3);
					waitingForTap = false;
					return false;
				}
				else if (waitingForTap && (hitCount == 4) && hitTestAndCountHits(0, 0, x, y, 960, 640)) {
					showHandAt(750, 70);
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_4_5_6);
					waitingForTap = false;
					return true;
				}

				else if (waitingForTap && (hitCount == 5 || hitCount == 6) && hitTestAndCountHits(nextButtonX, nextButtonY, x, y, 100, 60)) {
					showHandAt(750, 70);
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_4_5_6);
					waitingForTap = false;
					return false;
				}

				else if (waitingForTap && hitCount == 7 && hitTestAndCountHits(nextButtonX, nextButtonY, x, y, 100, 60)) {
					// Shifts the panel 50 units right of center.
					showMessageAt(480 - ((messageWidth / 2) - 50), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_7);
					showHandAt(180, 300);
					waitingForTap = false;
					return false;
				}

				else if (waitingForTap && (hitCount == 8) && hitTestAndCountHits(secondHotspotX, hotspotY, x, y, hotspotSize, hotspotSize)) {
					showMessageAt(480 - (messageWidth / 2), 320 - (messageHeight / 2), S.TUTORIAL_DESCRIPTION_STEP_8);
					showHandAt(750, 70);
					waitingForTap = false;
					return false;
				}
				else if (waitingForTap && hitCount == 9 && hitTestAndCountHits(nextButtonX, nextButtonY, x, y, 100, 60)) {
					// Step 9 hands over to the scene from Helper.chooseBuyOnline and hides the
					// overlay.
					Director.setChildScene(Helper.chooseBuyOnline());
					setGroupAlpha(0);
					setHandScale(0);
					waitingForTap = false;
					return true;
				}

				else if (waitingForTap && hitCount == 10 && hitTestAndCountHits(0, 0, x, y, 960, 640)) {
					// The last step shows the completion dialog and clears the tutorial flag,
					// after which every touch handler returns false.
					Director.setChildScene(new LevelTargetDialog(S.TUTORIAL_TITLE, S.TUTORIAL_DESCRIPTION_STEP_COMPLETE));
					setGroupAlpha(0);
					setHandScale(0);
					Config.setTutorialUpgrade(false);
					waitingForTap = false;
					return true;
				} else {
					// An unmatched release leaves hitCount unchanged, so the same step waits for
					// another tap.
					waitingForTap = false;
					return true;
				}

			}
		}
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Drags are consumed while the tutorial runs.
		if (!Config.isEnableTutorialUpgrade()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amount) {
		return false;
	}

}
