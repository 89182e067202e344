/*
 * Marks an entity as something a manual aim can target, tagged with its side.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class ManualAimTarget extends Component {
	private int side = 0;

	public ManualAimTarget(int side) {
		this.side = side;
	}

	public int getSide() {
		return side;
	}
}
