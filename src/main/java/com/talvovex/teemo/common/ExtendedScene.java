package com.talvovex.teemo.common;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.InputProcessor;

/**
 * Base class of scenes: it owns an input multiplexer, an optional child scene
 * and the transition hooks.
 */
public abstract class ExtendedScene implements InputProcessor {

	/**
	 * The scene is the first processor, so it sees input before any processor added with
	 * addInputProcessorLast; addInputProcessorFirst puts a processor ahead of the scene.
	 */
	private ExtendedInputMultiplexer inputMultiplexer = new ExtendedInputMultiplexer(this);
	private ExtendedScene childScene = null;
	private boolean beingTransitionDisabled = false;
	private boolean temporaryDoNotDraw = false;

	public void addInputProcessorFirst(InputProcessor inputProcessor) {
		inputMultiplexer.addProcessor(0, inputProcessor);
	}

	public void addInputProcessorLast(InputProcessor inputProcessor) {
		inputMultiplexer.addProcessor(inputProcessor);
	}

	/**
	 * @return true if consume this back key, false if let the current scene
	 *         consume this
	 */
	public boolean back() {
		return true;
	}

	public void dispose() {
	};

	public ExtendedScene getChildScene() {
		return childScene;
	}

	public ExtendedInputMultiplexer getInputMultiplexer() {
		return inputMultiplexer;
	}

	public boolean isBeingTransitionDisabled() {
		return beingTransitionDisabled;
	}

	/**
	 * Defaults to true; subclasses return false to let the scene underneath keep updating.
	 */
	public boolean isPreventUnderSceneUpdate() {
		return true;
	}

	/**
	 * Set while a screenshot is captured so the scene can skip drawing itself into the image.
	 */
	public boolean isTemporaryDoNotDraw() {
		return temporaryDoNotDraw;
	}

	public boolean keyDown(int keycode) {
		return false;
	}

	public boolean keyTyped(char character) {
		return false;
	}

	public boolean keyUp(int keycode) {
		return false;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * @return true if consume this pause key, false if let the current scene
	 *         consume this
	 */
	public boolean pause() {
		return false;
	}

	/**
	 * Subclasses must implement both render and update; every other hook has a no-op default.
	 */
	public abstract void render();

	/**
	 * @return true if consume this resume key, false if let the current scene
	 *         consume this
	 */
	public boolean resume() {
		return false;
	}

	public boolean scrolled(float amountX, float amount) {
		return false;
	}

	public void setBeingTransitionDisabled(boolean beingTransitionDisabled) {
		this.beingTransitionDisabled = beingTransitionDisabled;
	}

	public void setChildScene(ExtendedScene childScene) {
		this.childScene = childScene;
	}

	public void setTemporaryDoNotDraw(boolean temporaryDoNotDraw) {
		this.temporaryDoNotDraw = temporaryDoNotDraw;
	}

	public void show() {
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * @return the duration in second of the transitionIn effect
	 */
	public float transitionIn(TweenManager manager) {
		return 0;
	}

	/**
	 * @return the duration in second of the transitionOut effect
	 */
	public float transitionOut(TweenManager manager) {
		return 0;
	}

	public abstract void update(float gameFrameDelta);

}
