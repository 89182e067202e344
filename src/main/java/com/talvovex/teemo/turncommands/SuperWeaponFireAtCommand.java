package com.talvovex.teemo.turncommands;

/**
 * Holds a uid and the x/y position it is aimed at, all fixed at construction.
 */
public class SuperWeaponFireAtCommand extends TurnCommand {
	private int uid;
	private float x;
	private float y;

	SuperWeaponFireAtCommand() {
		uid = 0;
		x = 0;
		y = 0;
	}
	
	public SuperWeaponFireAtCommand(int uid, float x, float y) {
		this.uid = uid;
		this.x = x;
		this.y = y;
	}

	public int getUID() {
		return uid;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
