package com.talvovex.teemo.turncommands;

/**
 * Adds no fields and carries only the turn number it inherits.
 */
public class TurnDoneCommand extends TurnCommand {
	TurnDoneCommand() {
	}
	
	public TurnDoneCommand(int turn) {
		super(turn);
	}
}
