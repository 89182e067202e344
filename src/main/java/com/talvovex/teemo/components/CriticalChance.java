/*
 * Artemis component that turns a critical percentage into a fixed cadence rather than a random
 * roll.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class CriticalChance extends Component {

	private float percent = 0;
	private float criticalX = 1.0f;
	private int normalAttack = 0;
	
	public CriticalChance(float percent, float criticalX) {
		super();
		this.percent = percent;
		this.criticalX = criticalX;
	}

	public float getCriticalX() {
		return criticalX;
	}

	public float getPercent() {
		return percent;
	}

	public void increaseNormalAttack() {
		this.normalAttack += 1;
	}
	
	/**
	 * Fires after 1/percent counted normal attacks, truncated. For percent 0.3 that is (int) 3.33
	 * = 3, so after three increaseNormalAttack calls this returns true and resets the count.
	 */
	public boolean useCritical() {
		boolean result = false;
		if (this.normalAttack >= (int) (1.0f / this.percent)) {
			this.normalAttack = 0;
			result = true;
		}
		return result;
	}
}
