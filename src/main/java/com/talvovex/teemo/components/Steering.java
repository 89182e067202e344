/*
 * Holds movement state for an entity that seeks either a fixed point or another entity until it
 * comes within a reach distance. The seek methods set up a goal and raise seeking; cancelSeek
 * lowers it. The seeked flag is set from outside through setSeeked.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class Steering extends Component {
	private float maxSpeed = 0;
	/**
	 * A multiplier on maxSpeed, starting at 1.
	 */
	private float speedRatio = 1;

	private Entity target = null;
	/**
	 * When true, the target entity is sought at the fixed targetX, targetY rather than wherever it
	 * moves.
	 */
	private boolean targetAtPosition = false;
	private float targetX = 0;
	private float targetY = 0;
	private float reachDistance = 0;
	private boolean seeking = false;
	private boolean seeked = false;
	private boolean enabled = true;

	public Steering(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * Clears only the seeking flag; target, coordinates and reach distance stay as they were.
	 */
	public void cancelSeek() {
		this.seeking = false;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getReachDistance() {
		return reachDistance;
	}

	public float getSpeedRatio() {
		return speedRatio;
	}

	public Entity getTarget() {
		return target;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isSeeked() {
		return seeked;
	}

	public boolean isSeeking() {
		return seeking;
	}

	public boolean isTargetAtPosition() {
		return targetAtPosition;
	}

	/**
	 * Clears the entity target so the goal is the point alone.
	 */
	public void seekPostion(float x, float y, float reachDistance) {
		this.seeking = true;
		this.target = null;
		this.targetX = x;
		this.targetY = y;
		this.reachDistance = reachDistance;
		this.targetAtPosition = false;
	}

	/**
	 * Leaves targetX and targetY at their previous values, since a plain entity seek does not read
	 * them.
	 */
	public void seekTarget(Entity target, float reachDistance) {
		this.seeking = true;
		this.target = target;
		this.reachDistance = reachDistance;
		this.targetAtPosition = false;
	}

	/**
	 * seekTarget sets targetAtPosition to false, so it must run before the flag is set to true
	 * here.
	 */
	public void seekTargetAtPosition(Entity target, float reachDistance,
			float targetX, float targetY) {
		seekTarget(target, reachDistance);
		this.targetAtPosition = true;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setSeeked(boolean seeked) {
		this.seeked = seeked;
	}

	public Steering setSpeedRatio(float speedRatio) {
		this.speedRatio = speedRatio;
		return this;
	}
}
