/*
 * Artemis component with per-entity combat state: a current target entity, an optional parking
 * place index with a parking flag, and a kill counter that only ever grows by one.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;

public class BattleData  extends Component {
	
	/**
	 * Sentinel meaning no parking place; the index starts at this value.
	 */
	public final static int PARK_PLACE_NONE = -1;
	
	private Entity target = null;
	private int parkingPlaceIndex = PARK_PLACE_NONE;
	private boolean parking = false;
	
	private int totalKilled = 0;
	
	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	public Entity getTarget() {
		return target;
	}
	
	public int getTotalKilled() {
		return totalKilled;
	}

	public void increaseKilled() {
		this.totalKilled += 1;
	}
	
	public boolean isParking() {
		return parking;
	}

	public void setParking(boolean parking) {
		this.parking = parking;
	}


	public void setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
	}

	/**
	 * Returns this so it can be chained with other calls.
	 */
	public BattleData setTarget(Entity target) {
		this.target = target;
		return this;
	}

	
}
