/*
 * Holds a box's left, right, bottom and top edges as floats, each starting at 0, behind read-only
 * getters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * The box BounceSystem keeps an entity in.
 */
public class BounceInBox extends Component {

	private float leftX = 0;
	private float rightX = 0;
	private float bottomY = 0;
	private float topY = 0;

	public float getLeftX() {
		return leftX;
	}

	public float getRightX() {
		return rightX;
	}

	public float getBottomY() {
		return bottomY;
	}

	public float getTopY() {
		return topY;
	}
}
