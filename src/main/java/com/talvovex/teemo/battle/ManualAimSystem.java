/*
 * Drives manual aiming for the player side, and also for the second side in PvP. When a side's
 * selected entity matches this system's aspect, a per-side delay counter held in LevelShared
 * counts down; then every manual aimer of that side fires at it and a cooldown starts. sideReady
 * records whether a side's aimers are currently locked, so that a reset runs only once after an
 * interrupted aim. The visitors reach into the package-private mappers, entity factory and
 * explosion creator.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.ComponentsByType;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.OutEffect;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class ManualAimSystem extends EntitySystem {

	@Mapper private ComponentMapper<ManualAim> manualAimMapper;
	@Mapper private ComponentMapper<ManualAimTarget> manualAimTargetMapper;
	@Mapper ComponentMapper<Weapon> weaponMapper;
	@Mapper ComponentMapper<Steering> steeringMapper;
	@Mapper private ComponentMapper<Health> healthMapper;
	@Mapper private ComponentMapper<Armor> armorMapper;
	@Mapper ComponentMapper<Visual> visualMapper;
	@Mapper ComponentMapper<Transform> transformMapper;
	@Mapper private ComponentMapper<Selection> selectionMapper;
	@Mapper ComponentMapper<ProgressBar> progressBarMapper;
	@Mapper private ComponentMapper<Noticer> noticerMapper;
	
	LevelShared level = null;
	EntityFactory entityFactory = null;
	/**
	 * Indexed by LevelHelper.getSideAsIndex. It is false from the init visitor until a fire or a
	 * reset, and true otherwise.
	 */
	private boolean[] sideReady = {true, true};
	OutEffect.OutEffectCreator explosionCreator = null;
	
	@SuppressWarnings("unchecked")
	public ManualAimSystem(LevelShared level, EntityFactory entityFactory) {
		// Only entities with all four components count as valid targets. getActives() is tested
		// against the current selection rather than iterated.
		super(Aspect.getAspectForAll(
				Selection.class,
				ManualAimTarget.class,
				Health.class,
				Transform.class
		));
		this.level = level;
		this.entityFactory = entityFactory;
		this.explosionCreator = new ExplosionEffectCreator(this);
	}

	private void updateSide(int side) {
		float delta = world.getDelta();
		Entity currentSelectedEntity = level.getCurrentSelectedEntity(side);
		int sideAsIndex = LevelHelper.getSideAsIndex(side);
		
		// While cooldown remains it is reduced by the frame delta and clamped at zero. For
		// example, 0.3 left with a delta of 0.5 gives -0.2, which becomes 0.
		if (level.getManualAimCoolDownCurrent(side) > 0) {
			level.setManualAimCoolDownCurrent(side, level.getManualAimCoolDownCurrent(side) - delta);
			if (level.getManualAimCoolDownCurrent(side) < 0) {
				level.setManualAimCoolDownCurrent(side, 0);
			} else if (currentSelectedEntity != null) {
				boolean b = getActives().contains(currentSelectedEntity);
				if (b) {
					level.setUselessSelection(side, true);
					if (level.getLastNoticedEntity(side) != currentSelectedEntity) {
						level.setLastNoticedEntity(side, currentSelectedEntity);
						Noticer noticer = noticerMapper.getSafe(currentSelectedEntity);
						if (noticer != null)
							noticer.add(S.cooldown, true, true);
					}
				}
			}
		} else {
			if (currentSelectedEntity != null) {
				boolean b = getActives().contains(currentSelectedEntity);
				if (b) {
					// The counter equals its full value only before the first frame of an aim, so
					// this starts each aim exactly once. Fire and the reset branches restore the
					// full value.
					if (level.getManualAimDelayCurrent(side) == level.getManualAimDelay(side)) {
						// Start aiming: lock this side's manual aimers
						forEachManualAim(new ManualAimInitVisitor(this, side));
						sideReady[sideAsIndex] = false;
					}
					level.setManualAimDelayCurrent(side, level.getManualAimDelayCurrent(side) - delta);
					// Elapsed fraction of the delay: with a delay of 2 and 0.5 left, 1 - 0.5/2
					// gives 0.75.
					float ratio =  1 - level.getManualAimDelayCurrent(side) / level.getManualAimDelay(side);
					forEachManualAim(new ManualAimProgressVisitor(this, side, ratio));
					if (level.getManualAimDelayCurrent(side) <= 0) {
						// Fire
						level.setManualAimDelayCurrent(side, level.getManualAimDelay(side));
						Transform targetTrans = transformMapper.get(currentSelectedEntity);
						forEachManualAim(new ManualAimFireVisitor(this, side, currentSelectedEntity, targetTrans));
						// Mark this side ready again
						sideReady[sideAsIndex] = true;
						// Remove selection
						selectionMapper.get(currentSelectedEntity).setSelected(false);
						if (Global.DEBUG)
							Gdx.app.log("ManualAimSystem", "Remove selection");
						// Update cool down
						level.setManualAimCoolDownCurrent(side, level.getManualAimCoolDown(side));
					}
				} else {
					// The selection no longer matches the aspect, so the countdown restarts and
					// any locked aimers are released once.
					level.setManualAimDelayCurrent(side, level.getManualAimDelay(side));
					if (!sideReady[sideAsIndex]) {
						sideReady[sideAsIndex] = true;
						forEachManualAim(new ManualAimResetVisitor(this, side));
					}
				}
			} else {
				// With no selection the countdown restarts and locked aimers are released once,
				// the same as for an invalid selection.
				level.setManualAimDelayCurrent(side, level.getManualAimDelay(side));
				if (!sideReady[sideAsIndex]) {
					sideReady[sideAsIndex] = true;
					forEachManualAim(new ManualAimResetVisitor(this, side));
				}
			}
		}
	}
	
	private void forEachManualAim(ManualAimVisitor visitor) {
		// The ManualAim bag is read as indexed by entity id, so slot i is paired with
		// world.getEntity(i). Null slots, missing entities and inactive entities are skipped.
		Bag<Component> bag = ComponentsByType.of(world, ManualAim.class);
		for (int i = 0; i < bag.getCapacity(); i++) {
			ManualAim manualAim = (ManualAim) bag.get(i);
			if (manualAim == null) {
				continue;
			} else {
				Entity e = world.getEntity(i);
				if (e == null || !e.isActive()) {
					continue;
				} else {
					visitor.visit(manualAim, e);
				}
			}
		}
	}
	
	interface ManualAimVisitor {
		public void visit(ManualAim manualAim, Entity e);
	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void inserted(Entity e) {
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		// The player side is always updated first, and the second side only in PvP mode.
		updateSide(U.PLAYER);
		if (level.getPlayingMode() == LevelDef.PlayingMode.PvP) {
			updateSide(U.PLAYER_SECOND);
		}
	}

	@Override
	protected void removed(Entity e) {
	}

}
