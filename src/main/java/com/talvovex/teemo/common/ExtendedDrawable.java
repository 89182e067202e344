/*
 * Holds draw and invalidate methods that take a batch, bounds, rotation, tint and an untyped
 * drawableType, and do nothing.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ExtendedDrawable {
		
	public void draw(Batch batch, float x, float y, float width, float height, float rotation, Color c, Object drawableType) {
	}
	
	public void invalidate(Object drawableType) {
	}
}
