/*
 * Fires each side's super weapons and draws range and area previews for the preferred side.
 * inserted registers every weapon entity in LevelShared under its side and index. Each tick walks
 * the player's slots, plus the second player's in PvP. A weapon that is still cooling down has its
 * timer reduced. A weapon that is ready and flagged to fire spawns a bullet toward its target,
 * with a SuperWeaponScript timed to the flight.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class SuperWeaponSystem extends EntitySystem {

	private static class SuperWeaponRangeDraw implements Visual.VisualCustomDraw {

		/**
		 * Divisors that turn range and aoe radius into draw scales: a range of 408 draws the range
		 * sprite at scale 2.
		 */
		private static final int RANGE_SIZE_UNIT = 204;
		private static final int AOE_SIZE_UNIT = 54;

		private SuperWeapon superWeapon = null;

		public SuperWeaponRangeDraw(SuperWeapon superWeapon) {
			this.superWeapon = superWeapon;
		}

		@Override
		public void draw(Visual visual, SpriteBatch batch, float x, float y) {
			// The weapon's own sprite is drawn first, at angle 0, so the overlays appear on top of
			// it.
			visual.drawNoCustom(
					batch,
					x,
					y,
					0);

			if (superWeapon.isNeedShowRange()) {
				// Draw range
				Helper.drawR(batch,
						ResourceManager.superWeaponRange,
						x,
						y,
						superWeapon.getRange() / RANGE_SIZE_UNIT,
						superWeapon.getRange() / RANGE_SIZE_UNIT,
						0);
				// Draw aoe
				final float aoeRadius = superWeapon.getBulletDef().getAoeRadius();
				if (aoeRadius > 0) {
					// The aoe circle is centred on the preview target, not on the weapon.
					Helper.drawR(batch,
							ResourceManager.superWeaponAoe,
							superWeapon.getPreviewTargetX(),
							superWeapon.getPreviewTargetY(),
							aoeRadius / AOE_SIZE_UNIT,
							aoeRadius / AOE_SIZE_UNIT,
							0);
				}
			}
		}
	}

	@Mapper private ComponentMapper<Side> sideMapper;
	@Mapper private ComponentMapper<Transform> transformMapper;

	@Mapper private ComponentMapper<SuperWeapon> superWeaponMapper;

	/**
	 * Package-private, like level below, so SuperWeaponScript can scale bullets and reset the
	 * health display.
	 */
	@Mapper ComponentMapper<Visual> visualMapper;

	private final Vector2 aimVector = new Vector2();

	LevelShared level = null;
	private EntityFactory entityFactory = null;

	@SuppressWarnings("unchecked")
	public SuperWeaponSystem(LevelShared level, EntityFactory entityFactory) {
		super(Aspect.getAspectForAll(
				Side.class,
				Transform.class,
				SuperWeapon.class,
				Visual.class));
		this.level = level;
		this.entityFactory = entityFactory;
	}

	private void fireSuperWeapons(int side) {
		final float dt = world.getDelta();
		for (int i = 0; i < SuperWeapon.SIZE; ++i) {
			Entity superWeapon = level.getSuperWeapon(side, i);
			if (superWeapon != null) {
				Transform t = transformMapper.get(superWeapon);
				SuperWeapon sw = superWeaponMapper.get(superWeapon);
				// A weapon that isn't ready counts its timeout down by the frame delta; a ready
				// weapon waits until isNeedFire.
				if (sw.canFire()) {
					if (sw.isNeedFire()) {
						BulletDef bulletDef = sw.getBulletDef();
						Entity bullet = entityFactory.createBullet(
								bulletDef,
								superWeapon,
								t.getX(),
								t.getY(),
								null,
								sw.getTargetX(),
								sw.getTargetY(),
								sw.getDamage(),
								false);
						Transform bulletTransform = transformMapper.get(bullet);
						// Fixing z at 10000 with z-follow-y off makes the bullet sort after
						// entities of lower depth in RenderSystem, so it draws over them.
						bulletTransform.setZFollowY(false);
						bulletTransform.setZ(10000);
						aimVector.set(sw.getTargetX(), sw.getTargetY()).sub(
								t.getX(),
								t.getY());
						// Flight time is distance divided by bullet speed: a target 300 away at
						// speed 600 gives 0.5, the script's duration.
						float duration = aimVector.len()
								/ bulletDef.getSpeed();
						bullet.addComponent(new Scripting().add(new SuperWeaponScript(this, duration, i)));
						if (sw.getBulletOutEffectCreator() != null) {
							bullet.addComponent(new OutEffect(sw.getBulletOutEffectCreator()));
						}
						bullet.addToWorld();
						sw.doneFire();
					}
				}
				else {
					sw.decreaseCurrentTimeOut(dt);
				}
			}
		}
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void inserted(Entity e) {
		int side = sideMapper.get(e).getSide();
		SuperWeapon superWeapon = superWeaponMapper.get(e);
		level.setSuperWeapon(side, superWeapon.getSuperWeaponIndex(), e, superWeapon);
		// Only the preferred side gets the range and aoe overlay.
		if (side == level.getPreferSide()) {
			visualMapper.get(e).setCustomDraw(new SuperWeaponRangeDraw(superWeapon));
		}
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		fireSuperWeapons(U.PLAYER);
		if (level.getPlayingMode() == LevelDef.PlayingMode.PvP) {
			fireSuperWeapons(U.PLAYER_SECOND);
		}
	}
}
