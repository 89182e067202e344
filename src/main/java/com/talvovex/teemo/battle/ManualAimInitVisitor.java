/*
 * Starts the aiming phase for each active manual aimer on one side. It plays the aiming animation,
 * disables steering and weapon, shows the progress bar and plays the aiming sound. ManualAimSystem
 * applies it once per aim, when the side's delay counter still holds its full value.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;

class ManualAimInitVisitor implements ManualAimSystem.ManualAimVisitor {
	
	final ManualAimSystem system;
	
	private final int side;
	
	ManualAimInitVisitor(ManualAimSystem system, int side) {
		this.system = system;
		this.side = side;
	}

	@Override
	public void visit(ManualAim manualAim, Entity e) {
		if (manualAim.getSide() == side) {
			Visual vs = system.visualMapper.getSafe(e);
			if (vs != null && vs.animator() != null) {
				// The animator gets the side's full aim delay, the same value ManualAimSystem
				// counts down before firing.
				vs.animator().helperManualAim(system.level.getManualAimDelay(side));
			}
			Steering st = system.steeringMapper.getSafe(e);
			Weapon w = system.weaponMapper.getSafe(e);
			if (st != null)
				st.setEnabled(false);
			if (w != null)
				w.setEnabled(false);
			ProgressBar pb = system.progressBarMapper.getSafe(e);
			if (pb != null)
				pb.setVisible(true);
			AudioManager.playSound(ResourceManager.sniperAimingSound);
			if (Global.DEBUG)
				Gdx.app.log("ManualAimSystem", "Init side " + side);
		}
	}

}
