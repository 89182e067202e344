/*
 * Holds a reviver's side and the radius it covers, both fixed at construction.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class SkeletonReviver extends Component {
	private int side = 0;
	private float radius = 0;

	public SkeletonReviver(int side, float radius) {
		super();
		this.side = side;
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public int getSide() {
		return side;
	}
}
