package com.talvovex.teemo.turncommands;

/**
 * Holds only the side issuing the command.
 */
public class ReinforceCommand extends TurnCommand {	
	private int side;
	
	ReinforceCommand() {
		side = 0;
	}

	public ReinforceCommand(int side) {
		this.side = side;
	}

	public int getSide() {
		return side;
	}
}
