package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Owner side of an entity: U.PLAYER, U.ENEMY or U.PLAYER_SECOND.
 */
public class Side extends Component {

	private int side = 0;

	/**
	 * Not checked against the three sides listed above.
	 */
	public Side(int side) {
		super();
		this.side = side;
	}

	public int getSide() {
		return side;
	}

	public void setSide(int side) {
		this.side = side;
	}
}
