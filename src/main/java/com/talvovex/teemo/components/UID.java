/*
 * Gives an entity a fixed integer identifier set at construction.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class UID extends Component {
	private int uid = 0;

	public UID(int uid) {
		super();
		this.uid = uid;
	}

	public int getUID() {
		return uid;
	}
}
