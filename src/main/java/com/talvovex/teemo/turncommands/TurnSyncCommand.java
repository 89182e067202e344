package com.talvovex.teemo.turncommands;

/**
 * Adds no fields and carries only the turn number it inherits.
 */
public class TurnSyncCommand extends TurnCommand {
	TurnSyncCommand() {
	}
	
	public TurnSyncCommand(int turn) {
		super(turn);
	}
}
