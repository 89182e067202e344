package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.specific.ProduceDef;

/**
 * Holds a product type, a side, an x/y position, a parking place index and a common place UID for
 * a build request. The values are set once by the public constructor and only read afterwards.
 */
public class BuildAtCommand extends TurnCommand {
	private ProduceDef.ProductType type;
	private int side;
	private float x;
	private float y;
	private int parkingPlaceIndex;
	private int commonPlaceUID;

	/**
	 * The package-private no-arg constructor sets every field to zero and the product type to
	 * Error, so a command left unfilled is recognisable as invalid.
	 */
	BuildAtCommand() {
		type = ProduceDef.ProductType.Error;
		side = 0;
		x = 0;
		y = 0;
		parkingPlaceIndex = 0;
		commonPlaceUID = 0;
	}
	
	public BuildAtCommand(ProduceDef.ProductType type, int side, float x, float y,
			int parkingPlaceIndex, int commonPlaceUID) {
		this.type = type;
		this.side = side;
		this.x = x;
		this.y = y;
		this.parkingPlaceIndex = parkingPlaceIndex;
		this.commonPlaceUID = commonPlaceUID;
	}

	public int getCommonPlaceUID() {
		return commonPlaceUID;
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public int getSide() {
		return side;
	}

	public ProduceDef.ProductType getType() {
		return type;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
