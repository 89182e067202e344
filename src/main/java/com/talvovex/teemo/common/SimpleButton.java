/*
 * An image button that grows to 1.15 times its size while pressed and runs its onClick when
 * released over itself. A touch listener tracks whether the pointer is still inside. An optional
 * extra drawable is painted before or after the image with the same position, scale, rotation and
 * color. An optional follower actor copies the button's scale each frame.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SimpleButton extends AlignImage {
	public static final float SCALE_NORMAL = 1f;
	public static final float SCALE_TOUCH = 1.15f;
	public static final float SCALE_DURATION = 0.15f;

	private ExtendedDrawable drawable;
	private boolean isBeforeMainDraw;
	private Object drawableData;

	Runnable onClick;
	private Actor followingActor;
	boolean isInTouch;
	boolean isSoundTouch;

	public SimpleButton(TextureRegion region, float x, float y) {
		this(region, x, y, null);
	}

	public SimpleButton(TextureRegion region, float x, float y, Runnable onClick) {
		super(region, x, y);
		this.onClick = onClick;
		isInTouch = false;
		isSoundTouch = false;
		drawable = null;
		isBeforeMainDraw = false;
		drawableData = null;

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// Clearing actions cancels any scale tween still running, and any other action on
				// the button, so the new tween starts from the current scale.
				clearActions();
				addAction(Actions.scaleTo(SCALE_TOUCH, SCALE_TOUCH,
						SCALE_DURATION));
				isInTouch = true;
				if (isSoundTouch) {
					AudioManager.playSound(ResourceManager.selectSound);
				}
				// Returning true claims the touch, so this listener also receives the drag and
				// release events.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				super.touchDragged(event, x, y, pointer);

				// Dragging off the button shrinks it back and dragging onto it again regrows it;
				// isInTouch limits each crossing to one tween.
				boolean isHit = (hit(x, y, true) != null);
				if (isHit && !isInTouch) {
					isInTouch = true;
					addAction(Actions.scaleTo(SCALE_TOUCH, SCALE_TOUCH,
							SCALE_DURATION));
				} else if (!isHit && isInTouch) {
					isInTouch = false;
					addAction(Actions.scaleTo(SCALE_NORMAL, SCALE_NORMAL,
							SCALE_DURATION));
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				addAction(Actions.scaleTo(SCALE_NORMAL, SCALE_NORMAL,
						SCALE_DURATION));
				// The click fires only if the pointer was released inside and the color's alpha is
				// exactly 1, so a partly faded button ignores clicks.
				if (SimpleButton.this.onClick != null && isInTouch
						&& getColor().a == 1) {
					SimpleButton.this.onClick.run();
				}
				isInTouch = false;
			}
		});
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (followingActor != null) {
			// setScale with one value applies the X scale to both axes of the follower.
			followingActor.setScale(getScaleX());
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (drawable != null && isBeforeMainDraw) {
			drawable.draw(batch, getX(), getY(), getScaleX(),
					getScaleY(), getRotation(), getColor(), drawableData);
		}
		super.draw(batch, parentAlpha);
		if (drawable != null && !isBeforeMainDraw) {
			drawable.draw(batch, getX(), getY(), getScaleX(),
					getScaleY(), getRotation(), getColor(), drawableData);
		}
	}
	
	public ExtendedDrawable getExtendedDrawable() {
		return drawable;
	}

	public Actor getFollowingActor() {
		return followingActor;
	}

	public Runnable getOnClick() {
		return onClick;
	}

	public boolean isSoundTouch() {
		return isSoundTouch;
	}

	public void setExtendedDrawable(
			ExtendedDrawable drawable, boolean isBeforeMainDraw, Object drawableData) {
		this.drawable = drawable;
		this.isBeforeMainDraw = isBeforeMainDraw;
		this.drawableData = drawableData;
	}

	public void setFollowingActor(Actor followingActor) {
		this.followingActor = followingActor;
	}

	public void setOnClick(Runnable onClick) {
		this.onClick = onClick;
	}

	public void setSoundTouch(boolean isSoundTouch) {
		this.isSoundTouch = isSoundTouch;
	}
}
