/*
 * Artemis component that describes a projectile: damage, speed, the shooting entity, and a target
 * given both as an entity and as fixed coordinates. Spin and area-of-effect settings default to
 * off. They are turned on after construction through chaining setters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class Bullet extends Component {

	public final static int SIZE = 9;

	private int damage = 0;
	private float speed = 0;
	private Entity shooter = null;
	private Entity target = null;
	private float targetX = 0;
	private float targetY = 0;
	private boolean needSpin = false;
	private boolean aoe = false;
	private float aoeRadius = 0;

	public Bullet(int damage, float speed, Entity shooter, Entity target,
			float targetX, float targetY) {
		super();
		this.damage = damage;
		this.speed = speed;
		this.shooter = shooter;
		this.target = target;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public float getAoeRadius() {
		return aoeRadius;
	}

	public int getDamage() {
		return damage;
	}

	public Entity getShooter() {
		return shooter;
	}

	public float getSpeed() {
		return speed;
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

	public boolean isAoe() {
		return aoe;
	}

	public boolean isNeedSpin() {
		return needSpin;
	}

	/**
	 * Flag and radius are set together; the radius is stored even when aoe is false.
	 */
	public Bullet setAoe(boolean aoe, float aoeRadius) {
		this.aoe = aoe;
		this.aoeRadius = aoeRadius;
		return this;
	}

	public Bullet setNeedSpin(boolean needSpin) {
		this.needSpin = needSpin;
		return this;
	}

}
