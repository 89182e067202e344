/*
 * Holds a bullet's settings: speed and visual command are fixed at construction, while area of
 * effect and spin start off and are set through setters that return this, so they chain after the
 * constructor.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Visual;

public class BulletDef {
	private boolean needSpin = false;
	private boolean aoe = false;
	private float aoeRadius = 0;
	private float speed = 0;
	private Visual.VisualCommand visualCommand = null;

	public BulletDef(float speed, Visual.VisualCommand visualCommand) {
		this.speed = speed;
		this.visualCommand = visualCommand;
	}

	public float getAoeRadius() {
		return aoeRadius;
	}

	public float getSpeed() {
		return speed;
	}

	public Visual.VisualCommand getVisualCommand() {
		return visualCommand;
	}

	public boolean isAoe() {
		return aoe;
	}

	public boolean isNeedSpin() {
		return needSpin;
	}

	/**
	 * The flag and the radius are always set together; aoeRadius stays 0 until this is called.
	 */
	public BulletDef setAoe(boolean aoe, float aoeRadius) {
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
		return this;
	}

	public BulletDef setNeedSpin(boolean needSpin) {
		this.needSpin = needSpin;
		return this;
	}

}
