/*
 * Artemis component storing a selection radius that is set once at construction and read through a
 * getter.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Editing extends Component {

	private float selectRadius = 0f;

	public Editing(float selectRadius) {
		super();
		this.selectRadius = selectRadius;
	}

	public float getSelectRadius() {
		return selectRadius;
	}

}
