package com.talvovex.teemo.turncommands;

import com.talvovex.teemo.components.Armor;

/**
 * Records a side together with a per-slot array of boolean flags. The factory copies the caller's
 * flags and toggles at most one slot, chosen by an armor kind.
 */
public class AttackDefendCommand extends TurnCommand {
	private int side;
	private boolean[] attackingDetail;
	
	AttackDefendCommand() {
		side = 0;
		attackingDetail = null;
	}
	
	public AttackDefendCommand(int side, boolean[] attackingDetail) {
		this.side = side;
		this.attackingDetail = attackingDetail;
	}

	public boolean[] getAttackingDetail() {
		return attackingDetail;
	}

	public int getSide() {
		return side;
	}
	
	public static AttackDefendCommand createAttackDefendCommand(int side,
			boolean[] attackingDetail, Armor.ArmorKind triggerArmorKind) {
		// The copy leaves the caller's array unchanged, and the new command holds its own.
		boolean[] newAtkDefDetail = new boolean[attackingDetail.length];
		for (int i = 0; i < newAtkDefDetail.length; i++) {
			newAtkDefDetail[i] = attackingDetail[i];
		}
		// -1 means the armor kind maps to no slot, so the copy is returned unchanged. Otherwise,
		// with index 2 and flags {true, false, false}, the result is {true, false, true}.
		if (triggerArmorKind.getAttackDefendIndex() != -1) {
			int triggerIndex = triggerArmorKind.getAttackDefendIndex();
			newAtkDefDetail[triggerIndex] = !attackingDetail[triggerIndex];
		}
		return new AttackDefendCommand(side, newAtkDefDetail);
	}
}
