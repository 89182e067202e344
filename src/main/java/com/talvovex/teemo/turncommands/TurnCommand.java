package com.talvovex.teemo.turncommands;

/**
 * Base for all turn commands. It holds the turn a command belongs to and a counter of how many
 * times increasePassed was called, with a settable turn.
 */
public class TurnCommand {
	private int turn;	
	private int passed;

	TurnCommand() {
		turn = -1;
		passed = 0;
	}
	
	/**
	 * passed is not assigned here and keeps Java's default of 0, matching the no-arg constructor.
	 */
	public TurnCommand(int turn) {
		this.turn = turn;
	}

	public int getPassed() {
		return passed;
	}

	public int getTurn() {
		return turn;
	}
	
	public void increasePassed() {
		this.passed++;
	}
	
	public void setTurn(int turn) {
		this.turn = turn;
	}
}
