/*
 * Holds an entity's 2D position, angle and depth. Depth is either stored in z or, when zFollowY is
 * set, taken as the negated y, so it follows the vertical position. dz is stored separately and is
 * not added to getZ.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Transform extends Component {
	private boolean zFollowY = false;
	private float x = 0;
	private float y = 0;
	private float z = 0;
	private float angle = 0;
	private float dz = 0;

	public Transform() {
	}

	public Transform(float x, float y) {
		this(x, y, 0);
	}

	/**
	 * Turns zFollowY on. The z argument passed along is y, but getZ ignores it and returns -y
	 * while the flag is set.
	 */
	public Transform(float x, float y, float angle) {
		this(true, x, y, y, angle);
	}

	public Transform(boolean zFollowY, float x, float y, float z) {
		this(zFollowY, x, y, z, 0);
	}

	public Transform(boolean zFollowY, float x, float y, float z, float angle) {
		this.zFollowY = zFollowY;
		this.x = x;
		this.y = y;
		this.z = z;
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	public float getDz() {
		return dz;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/**
	 * With zFollowY on, y = 30 gives z = -30, so a higher y gives a lower z.
	 */
	public float getZ() {
		return zFollowY ? -y : z;
	}

	public boolean isZFollowY() {
		return zFollowY;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public Transform setDz(float dZ) {
		this.dz = dZ;
		return this;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setXY(float x, float y) {
		setX(x);
		setY(y);
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Throws an Error while zFollowY is on, because the stored z would be ignored anyway. Call
	 * setZFollowY(false) first.
	 */
	public void setZ(float z) {
		if (this.zFollowY)
			throw new Error("Cannot set Z while Z following Y");
		this.z = z;
	}

	public void setZFollowY(boolean zFollowY) {
		this.zFollowY = zFollowY;
	}
}
