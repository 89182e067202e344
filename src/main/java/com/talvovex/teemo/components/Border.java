/*
 * Artemis component that stores an integer kind and a radius, both fixed at construction and
 * exposed by getters only.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Border  extends Component  {
	
	private int kind = 0;
	private float radius = 0f;

	public Border(int kind, float radius) {
		super();
		this.kind = kind;
		this.radius = radius;
	}

	public int getKind() {
		return kind;
	}

	public float getRadius() {
		return radius;
	}
	
}
