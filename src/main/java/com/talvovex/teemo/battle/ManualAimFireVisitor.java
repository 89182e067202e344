/*
 * Fires one bullet from each active manual aimer on the chosen side at the selected target, then
 * undoes what the init visitor did: it re-enables steering and weapon and hides the progress bar.
 * ManualAimSystem applies it once the side's aim delay reaches zero.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Weapon;

class ManualAimFireVisitor implements ManualAimSystem.ManualAimVisitor {
	
	final ManualAimSystem system;
	
	private final int side;
	private final Entity target;
	private final Transform targetTransform;
	
	ManualAimFireVisitor(ManualAimSystem system, int side, Entity target, Transform targetTransform) {
		this.system = system;
		this.side = side;
		this.target = target;
		this.targetTransform = targetTransform;
	}

	@Override
	public void visit(ManualAim manualAim, Entity e) {
		// Aimers of other sides are skipped, so in PvP each side fires only with its own units.
		if (manualAim.getSide() == side) {
			// Fire
			Transform tgTrans = system.transformMapper.get(e);
			float startX = tgTrans.getX();
			// Both ends are raised by 30 on y. For example, a shooter at (100, 50) and a target at
			// (400, 80) give a bullet from (100, 80) to (400, 110).
			float startY = tgTrans.getY() + 30;
			float endX = targetTransform.getX();
			float endY = targetTransform.getY() + 30;
			
			Entity eBullet = system.entityFactory.createBullet(manualAim.getBulletDef(), e, startX, startY, target, endX, endY, manualAim.getDamage());
			eBullet.addToWorld();
			// The OutEffect makes OutEffectSystem spawn an explosion at the bullet's last position
			// when the bullet leaves the world.
			eBullet.addComponent(new OutEffect(system.explosionCreator));
			
			Steering st = system.steeringMapper.getSafe(e);
			Weapon w = system.weaponMapper.getSafe(e);
			if (st != null)
				st.setEnabled(true);
			if (w != null)
				w.setEnabled(true);
			
			ProgressBar pb = system.progressBarMapper.getSafe(e);
			if (pb != null)
				pb.setVisible(false);
			AudioManager.playSound(ResourceManager.sniperFireSound);
			if (Global.DEBUG)
				Gdx.app.log("ManualAimSystem", "Manual fire side " + side);
		}
	}

}
