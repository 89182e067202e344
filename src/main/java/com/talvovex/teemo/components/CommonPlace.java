/*
 * Artemis component holding a parking place index, -1 by default, with a setter that chains.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class CommonPlace extends Component {

	private int parkingPlaceIndex = -1;

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public CommonPlace setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}

}
