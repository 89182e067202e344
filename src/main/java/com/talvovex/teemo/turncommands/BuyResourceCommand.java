package com.talvovex.teemo.turncommands;

/**
 * Holds a side, a resource kind and an amount, all fixed at construction and read through getters.
 */
public class BuyResourceCommand extends TurnCommand {
	private int side;
	private int kind;
	private int amount;
	
	BuyResourceCommand() {
		side = 0;
		amount = 0;
		kind = 0;
	}
	
	public BuyResourceCommand(int side, int kind, int amount) {
		this.side = side;
		this.kind = kind;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public int getKind() {
		return kind;
	}

	public int getSide() {
		return side;
	}
}
