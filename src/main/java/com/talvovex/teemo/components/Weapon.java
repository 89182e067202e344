/*
 * Holds an entity's weapon stats (damage, fire interval, range, bullet definition, sound), the
 * abilities applied on hit, a current target and a cooldown timer. The cooldown is lowered through
 * decreaseCurrentDelayTime, and next reports whether a shot may fire, charging another interval
 * when it does.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.talvovex.teemo.componentsupport.BulletDef;

import java.util.LinkedList;

public class Weapon extends Component {

	public static interface WeaponAbility {
		public WeaponAbilityAffecter createAffecter();
	}

	public static abstract class WeaponAbilityAffecter extends Component {

	}

	public enum WeaponSound {
		None(-1), Splash(0), Shoot(1);

		/**
		 * Counts the sound slots from 0 through Shoot, which gives 2; None at -1 gets no slot.
		 * Shoot must stay the highest index.
		 */
		public static int availableSize() {
			return Shoot.getIndex() + 1;
		}

		private int index = -1;

		private WeaponSound(int buffer) {
			this.index = buffer;
		}

		public int getIndex() {
			return index;
		}
	}

	public static final float DEFAULT_BULLET_DELTA_Y = 30;

	private int damage = 0;
	private float delayTime = 0;
	private float range = 0;

	private BulletDef bulletDef = null;
	private WeaponSound sound = WeaponSound.None;

	/**
	 * Starts at 0, so the first call to next fires at once.
	 */
	private float currentDelayTime = 0;
	private Entity target = null;

	private LinkedList<WeaponAbility> abilites = new LinkedList<WeaponAbility>();

	private boolean enabled = true;

	public Weapon(int damage, float delayTime, float range) {
		setup(damage, delayTime, range);
	}

	public Weapon addAbility(WeaponAbility ability) {
		abilites.add(ability);
		return this;
	}

	public void decreaseCurrentDelayTime(float dt) {
		currentDelayTime -= dt;
	}

	/**
	 * The live list is returned, so changes through it affect the weapon.
	 */
	public LinkedList<WeaponAbility> getAbilites() {
		return abilites;
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}

	public int getDamage() {
		return damage;
	}

	public float getDelayTime() {
		return delayTime;
	}

	public float getRange() {
		return range;
	}

	public WeaponSound getSound() {
		return sound;
	}

	public Entity getTarget() {
		return target;
	}

	public boolean isCanFire() {
		return currentDelayTime <= 0;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * The interval is added instead of reset, so overshoot carries over: a delay of 0.5 with the
	 * timer at -0.1 leaves 0.4. isCanFire checks the same condition without charging the interval.
	 */
	public boolean next() {
		boolean result = false;
		if (currentDelayTime <= 0) {
			currentDelayTime += delayTime;
			result = true;
		}
		return result;
	}

	public Weapon setBulletDef(BulletDef bulletDef) {
		this.bulletDef = bulletDef;
		return this;
	}

	public Weapon setDamage(int damage) {
		this.damage = damage;
		return this;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Weapon setSound(WeaponSound sound) {
		this.sound = sound;
		return this;
	}

	public void setTarget(Entity target) {
		this.target = target;
	}

	/**
	 * The cooldown timer is left unchanged.
	 */
	public void setup(int damage, float delayTime, float range) {
		this.damage = damage;
		this.delayTime = delayTime;
		this.range = range;
	}

}
