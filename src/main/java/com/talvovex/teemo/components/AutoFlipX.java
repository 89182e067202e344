/*
 * Artemis component that remembers the previous horizontal flip state through a getter and a
 * setter.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class AutoFlipX extends Component {

	private boolean lastFlip = false;

	public boolean getLastFlip() {
		return lastFlip;
	}

	public void setLastFlip(boolean value) {
		lastFlip = value;
	}
}
