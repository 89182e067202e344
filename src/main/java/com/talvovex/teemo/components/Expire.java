package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Seconds left before ExpireSystem deletes the entity.
 */
public class Expire extends Component {

	private float delay = 0;

	public Expire(float delay) {
		super();
		this.delay = delay;
	}

	public float getDelay() {
		return delay;
	}

	public void setDelay(float delay) {
		// No check on the value; a negative delay is stored as given.
		this.delay = delay;
	}
}
