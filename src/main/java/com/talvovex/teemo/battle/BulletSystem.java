/*
 * Moves bullets in a straight line toward a fixed target point and resolves their hit on arrival.
 * inserted sets the velocity once from the bullet's speed. process spins the bullet if asked. When
 * the point is within one tick's travel, process picks level values from the shooter's side, calls
 * AttackSystem.applyDamage at the bullet's position, and deletes the bullet.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Bullet;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Velocity;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class BulletSystem extends EntityProcessingSystem {

	@Mapper
	private ComponentMapper<Side> sideMapper;

	@Mapper
	private ComponentMapper<Bullet> bulletMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<Velocity> velocityMapper;

	@Mapper
	private ComponentMapper<Health> healthMapper;

	@Mapper
	private ComponentMapper<Weapon> weaponMapper;

	@Mapper
	private ComponentMapper<Armor> armorMapper;

	@Mapper
	private ComponentMapper<CriticalChance> criticalChanceMapper;

	@Mapper
	private ComponentMapper<ManualAim> manualAimMapper;

	private final Vector2 scratchVector = new Vector2();

	private LevelValues[] levelValues = null;

	public BulletSystem(LevelValues[] levelValues) {
		super(Aspect.getAspectForAll(Bullet.class, Transform.class,
				Velocity.class));
		this.levelValues = levelValues;
	}

	@Override
	protected void inserted(Entity e) {
		Bullet bullet = bulletMapper.get(e);
		Transform transform = transformMapper.get(e);
		Velocity velocity = velocityMapper.get(e);

		// The direction to the target point is normalised and scaled to the bullet speed; the
		// Transform is not moved here.
		scratchVector.set(bullet.getTargetX(), bullet.getTargetY())
				.sub(transform.getX(), transform.getY()).nor()
				.scl(bullet.getSpeed());
		velocity.set(scratchVector.x, scratchVector.y);
	}

	@Override
	protected void process(Entity e) {
		float elapsed = world.getDelta();
		Bullet bullet = bulletMapper.get(e);
		Entity target = bullet.getTarget();
		Transform transform = transformMapper.get(e);
		if (bullet.isNeedSpin()) {
			// Adds elapsed × 6.2832 × speed / 100 to the angle; e.g. speed 200 over 0.5 s adds
			// 6.2832.
			transform.setAngle(transform.getAngle()
					+ elapsed * (6.2832f * (bullet.getSpeed() / 100f)));
		}
		scratchVector.set(bullet.getTargetX(), bullet.getTargetY()).sub(
				transform.getX(), transform.getY());
		// Arrival test: the remaining distance is shorter than this tick's travel at bullet speed.
		if (scratchVector.len() < bullet.getSpeed() * world.getDelta()) {
			Entity shooter = bullet.getShooter();
			// An inactive shooter deals no damage, but the bullet is still deleted below.
			if (shooter.isActive()) {
				Side sideCmp = sideMapper.getSafe(shooter);
				ManualAim manualAimCmp = manualAimMapper.getSafe(shooter);
				int side = -1;
				LevelValues lv = null;
				if (sideCmp != null) {
					side = sideCmp.getSide();
				}
				if (manualAimCmp != null) {
					// Always get the new side
					side = manualAimCmp.getSide();
				}
				// ENEMY always uses the first entry; other sides map through getSideAsIndex, and
				// -1 (no Side and no ManualAim) leaves no level values.
				if (side == U.ENEMY) {
					lv = levelValues[0];
				} else if (side != -1) {
					lv = levelValues[LevelHelper.getSideAsIndex(side)];
				}
				if (lv != null) {
					AttackSystem.applyDamage(lv, world, shooter, weaponMapper
							.getSafe(shooter), bullet.getDamage(), bullet
							.isAoe(), bullet.getAoeRadius(), target, transform
							.getX(), transform.getY(), sideMapper,
							criticalChanceMapper, manualAimMapper);
				} else {
					// A shooter without a usable side deals no damage and only logs when
					// Global.DEBUG is set.
					if (Global.DEBUG) {
						Gdx.app.log("BulletSystem", "Wrong shooter side");
					}
				}
			}
			e.deleteFromWorld();
		}
	}

}
