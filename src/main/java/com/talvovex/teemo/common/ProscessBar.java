/*
 * A scene2d group that draws a fill image under a frame image, plus a hidden highlight overlay,
 * and resizes the fill to show progress. Callers pass a fraction from 0 to 1 to set the fill's
 * width or height, or start a timed countdown that drains the fill from full height to empty in
 * ten equal steps. The width and height setters share one stored value, so calling either with the
 * value last given to the other does nothing.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProscessBar extends Group {
	private float mWidth = 0;
	float mheigh = 0;
	/**
	 * indexMax stays 1, so progress values are fractions, and indexCurrent holds the last one
	 * applied.
	 */
	private float indexMax = 1;
	private float indexCurrent = 1;
	float mNUMBER_GROUP = 10;
	/**
	 * These are tenths of the bar size; the countdown multiplies GROUD_H by its remaining step
	 * count.
	 */
	private float GROUD_W = 0; // = mWidth/mNUMBER_GROUP
	float GROUD_H = 0; // = mheigh/mNUMBER_GROUP
	Image mImageFill;
	private TextureRegion mBarFill;
	private TextureRegion mBarFrame;
	private Image mImageSelected;
	int indexCurrentTime = 0;
	private float mTimeLoop = 0;

	public ProscessBar(float x, float y, float width, float headder,
			TextureRegion barFill, TextureRegion barFrame) {
		super();
		this.mBarFill = barFill;
		this.mBarFrame = barFrame;
		this.mWidth = width;
		this.mheigh = headder;
		setPosition(x, y);
		setSize(this.mWidth, this.mheigh);
		GROUD_W = mWidth / mNUMBER_GROUP;
		GROUD_H = mheigh / mNUMBER_GROUP;
		create();
	}

	protected void create() {
		mImageFill = new Image(mBarFill);
		mImageFill.setSize(mWidth, mheigh);
		addActor(mImageFill);
		Image mImageFrame = new Image(mBarFrame);
		mImageFrame.setSize(mWidth, mheigh);
		addActor(mImageFrame);
		mImageSelected = new Image(ResourceManager.bar_mFrameSelected);
		mImageSelected.setSize(mWidth, mheigh);
		mImageSelected.setVisible(false);
		addActor(mImageSelected);
	}

	/**
	 * Schedules one countdown step after mTimeLoop seconds. The step lowers the count and sizes
	 * the fill to that many tenths, then reschedules itself. Once the count reaches zero it
	 * empties the fill and stops.
	 */
	protected void delayModifier() {
		mImageFill.addAction(Actions.delay(mTimeLoop, new Action() {

			@Override
			public boolean act(float delta) {
				indexCurrentTime--;
				if (indexCurrentTime <= 0) {
					mImageFill.setHeight(0);
					mImageFill.invalidate();
				} else {
					if (indexCurrentTime >= mNUMBER_GROUP) {
						mImageFill.setHeight(mheigh);
						mImageFill.invalidate();
					} else {
						mImageFill.setHeight(indexCurrentTime * GROUD_H);
						mImageFill.invalidate();
						delayModifier();
					}
				}
				return true;
			}
		}));

	}

	public void updageFrameUp(float updateValue) {
		if (updateValue == indexCurrent) {
			return;
		}
		if (updateValue >= indexMax) {
			indexCurrent = indexMax;
			mImageFill.setWidth(mWidth);
			mImageFill.invalidate();
		} else {
			if (updateValue <= 0) {
				indexCurrent = 0;
				mImageFill.setWidth(0);
				mImageFill.invalidate();
			} else {
				indexCurrent = updateValue;
				// GROUD_W times ten is the full width, so a bar 200 wide given 0.4 becomes 20 *
				// 0.4 * 10 = 80 wide.
				mImageFill.setWidth(GROUD_W * indexCurrent * mNUMBER_GROUP);
				mImageFill.invalidate();
			}
		}
	}

	public void updateFrameHeigh(float updateValue) {
		if (updateValue == indexCurrent) {
			return;
		}
		if (updateValue >= indexMax) {
			indexCurrent = indexMax;
			mImageFill.setHeight(mheigh);
			mImageFill.invalidate();
			mImageSelected.setVisible(false);
		} else {
			if (updateValue <= 0) {
				indexCurrent = 0;
				mImageFill.setHeight(0);
				mImageFill.invalidate();
				// The highlight overlay shows only while the bar is empty.
				mImageSelected.setVisible(true);
			} else {
				indexCurrent = updateValue;
				mImageFill.setHeight(GROUD_H * indexCurrent * mNUMBER_GROUP);
				mImageFill.invalidate();
				mImageSelected.setVisible(false);
			}
		}
	}

	/**
	 * Starts the countdown at full height. For example, a timeLoop of 5 gives ten steps of 0.5
	 * seconds each.
	 */
	public void updateFrameUpTop(float timeLoop) {
		this.indexCurrentTime = 10;
		mTimeLoop = timeLoop / (mNUMBER_GROUP);
		mImageFill.setHeight(indexCurrentTime * GROUD_H);
		delayModifier();
	}

}
