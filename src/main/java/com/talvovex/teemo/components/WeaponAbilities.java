/*
 * SlowDown stores a duration and a ratio, and each createAffecter call builds a new
 * SlowDownAffecter component with its own copy of them. Each affecter counts down on its own
 * through decreaseLiveTime and is finished once its time reaches zero or less.
 */
package com.talvovex.teemo.components;

public class WeaponAbilities {

	public static class SlowDown implements Weapon.WeaponAbility {

		private float liveTime = 0;
		private float slowDownRatio = 0;

		public SlowDown(float liveTime, float slowDownRatio) {
			this.liveTime = liveTime;
			this.slowDownRatio = slowDownRatio;
		}

		@Override
		public Weapon.WeaponAbilityAffecter createAffecter() {
			return new SlowDownAffecter(liveTime, slowDownRatio);
		}
	}

	public static class SlowDownAffecter extends Weapon.WeaponAbilityAffecter {

		private float liveTime = 0;
		private float slowDownRatio = 0;

		public SlowDownAffecter(float liveTime, float slowDownRatio) {
			this.liveTime = liveTime;
			this.slowDownRatio = slowDownRatio;
		}

		public void decreaseLiveTime(float dt) {
			liveTime -= dt;
		}

		public float getLiveTime() {
			return liveTime;
		}

		public float getSlowDownRatio() {
			return slowDownRatio;
		}

		/**
		 * e.g. a life of 2 that is decreased by 2 reaches 0 and counts as finished.
		 */
		public boolean isFinish() {
			return liveTime <= 0;
		}

	}

}
