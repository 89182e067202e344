package com.talvovex.teemo.turncommands;

/**
 * Holds only the side that sent the command.
 */
public class ThunderCommand extends TurnCommand {
	private int senderSide;
	
	ThunderCommand() {
		senderSide = 0;
	}
	
	public ThunderCommand(int senderSide) {
		this.senderSide = senderSide;
	}

	public int getSenderSide() {
		return senderSide;
	}
	
}
