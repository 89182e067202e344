package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * A melee attack also hits the enemies within this radius of the attacker.
 */
public class SpreadDamage extends Component {

	private float radius = 0;

	/**
	 * Stored as given, with no check on its sign.
	 */
	public SpreadDamage(float radius) {
		super();
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
