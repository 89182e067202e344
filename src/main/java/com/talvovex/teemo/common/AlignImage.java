/*
 * Shows a texture region as a scene2d Image whose given x and y mark an anchor point rather than
 * the lower-left corner. The overridden setX shifts by the region width according to the chosen
 * alignment, setY always centres vertically, and setDrawable keeps the stored region in step so
 * later moves use the new size.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AlignImage extends Image {

	private TextureRegion region;
	private Helper.SimpleAlign align;

	public AlignImage(TextureRegion region, float x, float y) {
		this(region, x, y, Helper.SimpleAlign.CENTER);
	}

	public AlignImage(TextureRegion region, float x, float y, Helper.SimpleAlign align) {
		super(new TextureRegionDrawable(region));

		this.region = region;
		this.align = align;
		// Rotation and scaling pivot on the region's centre. The int halving drops odd pixels, so
		// a 65-wide region gets an origin x of 32.
		this.setOrigin(this.region.getRegionWidth() / 2, this.region.getRegionHeight() / 2);
		this.setPosition(x, y);
	}

	@Override
	public void setDrawable(Drawable drawable) {
		super.setDrawable(drawable);
		if (drawable instanceof TextureRegionDrawable) {
			region = ((TextureRegionDrawable)drawable).getRegion();
		}
	}
	
	@Override
	public void setX(float x) {
		// With RIGHT and a 64-wide region, setX(200) puts the left edge at 136, while CENTER puts
		// it at 168.
		switch (align) {
		case CENTER:
			super.setX(x - region.getRegionWidth() / 2);
			break;
		case LEFT:
			super.setX(x);
			break;
		case RIGHT:
			super.setX(x - region.getRegionWidth());
			break;
		}
	}

	@Override
	public void setY(float y) {
		// The align value is not used here, so a 40-high region placed at y 100 always has its
		// bottom at 80.
		super.setY(y - region.getRegionHeight() / 2);
	}

}
