/*
 * Sets the progress bar of each active manual aimer on one side to the given ratio, which
 * ManualAimSystem computes each frame as the elapsed fraction of the aim delay.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ProgressBar;

class ManualAimProgressVisitor implements ManualAimSystem.ManualAimVisitor {
	
	final ManualAimSystem system;
	
	private final int side;
	private final float ratio;
	
	ManualAimProgressVisitor(ManualAimSystem system, int side, float ratio) {
		this.system = system;
		this.side = side;
		this.ratio = ratio;
	}

	@Override
	public void visit(ManualAim manualAim, Entity e) {
		if (manualAim.getSide() == side) {
			ProgressBar pb = system.progressBarMapper.getSafe(e);
			if (pb != null)
				pb.setRatio(ratio);
		}
	}

}
