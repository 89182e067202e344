/*
 * Holds the state of one super weapon, selected by index, with a cooldown, damage, range and
 * bullet settings. fire records a target point, clears the cooldown and raises needFire. doneFire
 * then starts the cooldown at timeOut and lowers needFire. decreaseCurrentTimeOut runs the
 * cooldown down to zero, and canFire reports when it gets there. Separate preview and pending-fire
 * fields hold an aim point and flag apart from the committed target.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.components.OutEffect.OutEffectCreator;
import com.talvovex.teemo.componentsupport.BulletDef;

public class SuperWeapon extends Component {

	/**
	 * Values for superWeaponIndex; SIZE is the number of indices.
	 */
	public static final int CATAPULT_INDEX = 0;
	public static final int HEALER_INDEX = 1;
	public static final int SIZE = 2;

	private int superWeaponIndex = -1;
	private float timeOut = 0;
	private int damage = 0;
	private float range = 0;
	/**
	 * Remaining cooldown, starting at 0 so the weapon can fire immediately after construction.
	 */
	private float currentTimeOut = 0;
	private boolean needShowRange = false;
	private boolean needFire = false;
	private float targetX = 0;
	private float targetY = 0;
	private BulletDef bulletDef = null;
	private OutEffectCreator bulletOutEffectCreator = null;

	private float previewTargetX = 0;
	private float previewTargetY = 0;
	private boolean pendingFire = false;

	public SuperWeapon(int index, float timeOut, int damage, float range) {
		this.superWeaponIndex = index;
		this.timeOut = timeOut;
		this.damage = damage;
		this.range = range;
		this.currentTimeOut = 0;
	}

	/**
	 * This tests for exact zero; it works because decreaseCurrentTimeOut clamps at zero.
	 */
	public boolean canFire() {
		return currentTimeOut == 0;
	}

	/**
	 * For example, with 0.5 left and a delta of 0.8, the result is 0 rather than -0.3.
	 */
	public void decreaseCurrentTimeOut(float delta) {
		currentTimeOut -= delta;
		if (currentTimeOut < 0)
			currentTimeOut = 0;
	}

	public void decreaseCurrentTimeOutToZero() {
		currentTimeOut = 0;
	}

	/**
	 * Call this after the shot has been handled, so the cooldown starts at its full length.
	 */
	public void doneFire() {
		currentTimeOut = timeOut;
		needFire = false;
	}

	/**
	 * The cooldown is set to zero here, and the cooldown runs only after doneFire.
	 */
	public void fire(float targetX, float targetY) {
		this.currentTimeOut = 0;
		this.needFire = true;
		this.targetX = targetX;
		this.targetY = targetY;
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}

	/**
	 * @return can be null
	 */
	public OutEffectCreator getBulletOutEffectCreator() {
		return bulletOutEffectCreator;
	}

	public float getCurrentTimeOut() {
		return currentTimeOut;
	}

	public int getDamage() {
		return damage;
	}

	public float getPreviewTargetX() {
		return previewTargetX;
	}

	public float getPreviewTargetY() {
		return previewTargetY;
	}

	public float getRange() {
		return range;
	}

	public int getSuperWeaponIndex() {
		return superWeaponIndex;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}

	public float getTimeOut() {
		return timeOut;
	}

	/**
	 * Gives remaining cooldown as a fraction of the full cooldown: 5 left of 20 gives 0.25. It
	 * reaches 0 when canFire becomes true.
	 */
	public float getTimeOutRatio() {
		return currentTimeOut / timeOut;
	}

	public boolean isNeedFire() {
		return needFire;
	}

	public boolean isNeedShowRange() {
		return needShowRange;
	}

	public boolean isPendingFire() {
		return pendingFire;
	}

	public SuperWeapon setBulletDef(BulletDef bulletDef) {
		this.bulletDef = bulletDef;
		return this;
	}

	/**
	 * @param bulletOutEffectCreator
	 *            can be null
	 */
	public SuperWeapon setBulletOutEffectCreator(
			OutEffectCreator bulletOutEffectCreator) {
		this.bulletOutEffectCreator = bulletOutEffectCreator;
		return this;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public void setNeedShowRange(boolean needShowRange) {
		this.needShowRange = needShowRange;
	}

	public void setPendingFire(boolean pendingFire) {
		this.pendingFire = pendingFire;
	}

	public void setPreviewTarget(float targetX, float targetY) {
		this.previewTargetX = targetX;
		this.previewTargetY = targetY;
	}

	public void setRange(float range) {
		this.range = range;
	}

	/**
	 * Rejects zero or negative values with an Error. The constructor does not run this check.
	 */
	public void setTimeOut(float timeOut) {
		this.timeOut = timeOut;

		if (this.timeOut <= 0)
			throw new Error("Time out can not be 0 or negative");
	}

	/**
	 * Flips the range display on each call.
	 */
	public void toggleNeedShowRange() {
		needShowRange = !needShowRange;
	}
}
