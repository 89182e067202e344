/*
 * Holds an x and a y velocity, both starting at 0; set(x, y) assigns them through setX and setY.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Velocity in world units per second.
 */
public class Velocity extends Component {

	private float x = 0;
	private float y = 0;

	public Velocity() {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		setX(x);
		setY(y);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
