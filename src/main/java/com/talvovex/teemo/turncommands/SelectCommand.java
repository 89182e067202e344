package com.talvovex.teemo.turncommands;

/**
 * Holds the uid being selected and the side that selected it.
 */
public class SelectCommand extends TurnCommand {
	private int uid;
	private int selecterSide;
	
	SelectCommand() {
		uid = 0;
		selecterSide = 0;
	}
	
	public SelectCommand(int uid, int selecterSide) {
		this.selecterSide = selecterSide;
		this.uid = uid;
	}

	public int getSelecterSide() {
		return selecterSide;
	}

	public int getUID() {
		return uid;
	}
}
