/*
 * Cancels an aim without firing. For each active manual aimer of one side it re-enables steering
 * and weapon and hides the progress bar, restoring what the init visitor changed.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Weapon;

class ManualAimResetVisitor implements ManualAimSystem.ManualAimVisitor {
	
	final ManualAimSystem system;
	
	private final int side;

	ManualAimResetVisitor(ManualAimSystem system, int side) {
		this.system = system;
		this.side = side;
	}

	@Override
	public void visit(ManualAim manualAim, Entity e) {
		if (manualAim.getSide() == side) {
			Steering st = system.steeringMapper.getSafe(e);
			Weapon w = system.weaponMapper.getSafe(e);
			if (st != null)
				st.setEnabled(true);
			if (w != null)
				w.setEnabled(true);
			ProgressBar pb = system.progressBarMapper.getSafe(e);
			if (pb != null)
				pb.setVisible(false);
			// This return only ends the current visit; forEachManualAim still visits the remaining
			// aimers.
			return;
		}
	}

}
