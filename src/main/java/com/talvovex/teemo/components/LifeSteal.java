package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Fraction of the damage dealt that heals the attacker: 0.25 heals a quarter of it.
 */
public class LifeSteal extends Component {

	private float percent = 0;

	/**
	 * Stored as given, not clamped: 1 returns all the damage dealt.
	 */
	public LifeSteal(float percent) {
		super();
		this.percent = percent;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}
}
