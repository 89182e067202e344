/*
 * Advances construction of the entity each player side has selected, if it is one of this system's
 * entities. The first pass over a selection charges its gold and tree cost once, or flags the
 * selection as useless and posts one notice. Later ticks count the delay down and play a build
 * sound at intervals. When finished, the building's commands and script are applied and the
 * Building component is swapped for its follow-up components. Only selections are processed, and
 * the second side runs only in PvP mode.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef.PlayingMode;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

public class BuildingSystem extends EntitySystem {

	@Mapper
	private ComponentMapper<Transform> transformMapper;

	@Mapper
	private ComponentMapper<Selection> selectionMapper;

	@Mapper
	private ComponentMapper<Side> sideMapper;

	@Mapper
	private ComponentMapper<Building> buildingMapper;

	@Mapper
	private ComponentMapper<Visual> visualMapper;

	@Mapper
	private ComponentMapper<Noticer> noticerMapper;
	
	@Mapper
	private ComponentMapper<Generating> generatingMapper;
	
	private LevelShared level = null;
	private LevelEffectManager effectManager = null;

	/**
	 * Per side index: the entity last heard building and its percentage at that moment, used to
	 * space out the building sound.
	 */
	private Entity[] buildingEntities = new Entity[2];
	private int[] buildingPercentages = new int[2];

	public BuildingSystem(LevelShared level, LevelEffectManager effectManager) {
		super(Aspect.getAspectForAll(Transform.class, Side.class,
				Selection.class, Building.class, Visual.class));
		this.level = level;
		this.effectManager = effectManager;
	}

	private void updateSelectedBuilding(int pSide) {
		// Each player has its own gold and wood.
		int idx = LevelHelper.getSideAsIndex(pSide);
		Entity entity = level.getCurrentSelectedEntity(pSide);
		// Selections that lack any aspect component, or that were removed, are not among the
		// actives and are skipped.
		if (entity == null || !getActives().contains(entity)) {
			// The selection is not with Building component.
			// Or it is deleted.
			return;
		}
		float elapsed = world.getDelta();
		Building building = buildingMapper.get(entity);
		int eSide = sideMapper.get(entity).getSide();

		// Consume resources if needed
		if (!building.isConsumedResources()) {
			// Cost is checked and paid from the building's own side, while the useless flag and
			// notices belong to the selecting side.
			if (level.getGold(eSide) >= building.getGold()
					&& level.getTree(eSide) >= building.getTree()) {
				level.consumeGold(eSide, building.getGold());
				level.consumeTree(eSide, building.getTree());
				building.setConsumedResources(true);
			} else {
				level.setUselessSelection(pSide, true);
				// The last noticed entity stops the same message from being posted every frame
				// while funds stay short.
				if (level.getLastNoticedEntity(pSide) != entity) {
					// Not print to Message panel for each frame.
					level.setLastNoticedEntity(pSide, entity);
					Noticer state = noticerMapper.getSafe(entity);
					if (state != null) {
						// A gold shortage is reported first; the tree message appears only when
						// gold suffices.
						if (level.getGold(eSide) < building.getGold()) {
							state.add(String.format(S.need_gold,
									building.getGold()), true, true);
						} else {
							state.add(String.format(S.need_tree,
									building.getTree()), true, true);
						}
					}
				}
			}
			// Returns even after paying, so the delay starts counting down on the next tick.
			return;
		}

		// Decrease delay
		if (building.isFinish()) {
			if (building.getVisualCommand() != null) {
				building
						.getVisualCommand()
						.execute(
								visualMapper.get(entity));
			}
			if (building.getSelectionCommand() != null) {
				building.getSelectionCommand().execute(
						selectionMapper.get(entity));
			}
			if (building.getScriptCodeToAdd() != null) {
				Scripting scripting = entity.getComponent(Scripting.class);
				if (scripting != null) {
					scripting.add(building.getScriptCodeToAdd());
				}
			}
			Transform t = transformMapper.get(entity);
			if (pSide == level.getPreferSide()) {
				effectManager.playBuildingDone(t.getX(), t.getY());
				AudioManager.playSound(ResourceManager.buildDoneSound);
			}
			// Removing Building and calling changedInWorld makes Artemis re-evaluate the entity,
			// so it leaves this system and joins systems that match its new components.
			entity.removeComponent(building);
			for (Component comp : building.getNextComponents()) {
				entity.addComponent(comp);
			}
			entity.changedInWorld();
			
			Generating generating = generatingMapper.getSafe(entity);
			// The building's parking index is copied only into a Generating whose index is still
			// -1.
			if (generating != null && generating.getParkingPlaceIndex() == -1) {
				generating.setParkingPlaceIndex(building.getParkingPlaceIndex());
			}
			
			buildingEntities[idx] = null;
			buildingPercentages[idx] = 0;
		} else {
			building.decreaseDelay(elapsed);
			// The sound plays when the side switches entity or progress has grown by more than 10
			// points; e.g. with a stored 20, a value of 31 plays and stores 31, while 30 does not.
			if (buildingEntities[idx] != entity
					|| building.getPercentage() - buildingPercentages[idx] > 10) {
				buildingEntities[idx] = entity;
				buildingPercentages[idx] = building.getPercentage();
				if (pSide == level.getPreferSide()) {
					AudioManager.playSound(ResourceManager.buildingSound);
				}
			}
		}

	}

	@Override
	protected boolean checkProcessing() {
		return true;
	}

	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		updateSelectedBuilding(U.PLAYER);
		if (level.getPlayingMode() == PlayingMode.PvP) {
			updateSelectedBuilding(U.PLAYER_SECOND);
		}
	}

}
