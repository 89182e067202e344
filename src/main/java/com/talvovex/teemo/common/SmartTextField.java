package com.talvovex.teemo.common;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

/**
 * Bar along the top of the screen that mirrors the text being typed, so it stays readable while
 * the on-screen keyboard covers the real field. Its scene copies the field into it on every key;
 * it shows on each copy and hides HIDE_DELAY seconds after the last one, or at once on hideNow().
 */
public class SmartTextField extends TextField {
	public static final float HIDE_DELAY = 3f;

	private float timeToHide = 0;

	public SmartTextField(String text, TextFieldStyle style) {
		super(text, style);
		// Only a mirror: touches go to the real field under it.
		setTouchable(Touchable.disabled);
		// TextField's constructor calls setText, which shows the bar, so it is hidden again here.
		setVisible(false);
	}

	@Override
	public void setText(String str) {
		super.setText(str);
		setVisible(true);
		timeToHide = HIDE_DELAY;
	}

	public void hideNow() {
		timeToHide = 0;
		setVisible(false);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isVisible()) {
			timeToHide -= delta;
			// E.g. a key at time 0 keeps the bar up until 3 s pass without another.
			if (timeToHide <= 0) {
				setVisible(false);
			}
		}
	}
}
