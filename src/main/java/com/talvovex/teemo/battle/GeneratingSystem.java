/*
 * Produces units from the structure each player currently has selected. Every frame,
 * processEntities calls produceForSide for player one and, in PvP, for player two. Each call finds
 * the selected entity through LevelShared and acts only if it is among this system's actives.
 * While the entity's timer runs, the timer is counted down. Once it has finished, the system
 * checks the optional checker and the cost, charges gold and tree, spawns a unit on a circle
 * around the producer and may level the producer up. When it cannot produce, it posts one notice
 * per newly noticed entity. inserted attaches a price overlay to the preferred side's producers.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.ComponentCreator;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.GeneratingLevelUp;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.U;

public class GeneratingSystem extends EntitySystem {
	
	/**
	 * While the producer is selected, draws the price board at x-40 with the gold cost at y+40 and
	 * the tree cost at y+5, both left-aligned at x-15.
	 */
	private static class SelectionDrawer implements Visual.VisualCustomDraw {
		private Selection selection = null;
		private Generating generating = null;
		
		public SelectionDrawer(Selection selection, Generating generating) {
			this.selection = selection;
			this.generating = generating;
		}

		@Override
		public void draw(Visual visual, SpriteBatch batch, float x, float y) {
			if (selection.isSelected()) {
				Helper.drawR(batch, ResourceManager.priceBoard, x - 40, y);
				Helper.drawTextR(batch, ResourceManager.font32Stroke,
								String.valueOf(generating.getGold()),
								Helper.SimpleAlign.LEFT,
								Color.WHITE, x - 15, 40 + y,
								1f, 1f);
				Helper.drawTextR(batch, ResourceManager.font32Stroke,
						String.valueOf(generating.getTree()),
						Helper.SimpleAlign.LEFT,
						Color.WHITE, x - 15, 5 + y,
						1f, 1f);
			}
		}
	}
	
	@Mapper
	private ComponentMapper<Side> sideMapper;
	
	@Mapper
	private ComponentMapper<Selection> selectionMapper;
	
	@Mapper
	private ComponentMapper<Generating> generatingMapper;

	@Mapper
	private ComponentMapper<Transform> transformMapper;
	
	@Mapper
	private ComponentMapper<GeneratingLevelUp> levelUpMapper;
	
	@Mapper
	private ComponentMapper<Noticer> noticerMapper;
	
	@Mapper
	private ComponentMapper<Visual> visualMapper;
	
	@Mapper
	private ComponentMapper<BattleData> battleDataMapper;
	
	private final Vector2 tmpVector = new Vector2();

	private LevelShared levelShared = null;
	private EntityFactory entityFactory = null;
	private LevelEffectManager effectManager = null;
	
	public GeneratingSystem(
			LevelShared levelShared,
			EntityFactory entityFactory,
			LevelEffectManager effectManager
			) {
		super(Aspect.getAspectForAll(
				Selection.class,
				Generating.class,
				Transform.class
				));
		this.levelShared = levelShared;
		this.entityFactory = entityFactory;
		this.effectManager = effectManager;
	}
	
	private void produceForSide(int playerSide) {
		Entity e = levelShared.getCurrentSelectedEntity(playerSide);
		// The selected entity may lack one of the required components, so it is only used if this
		// system tracks it.
		if (e != null && getActives().contains(e)) {
			float deltaTime = world.getDelta();
			Generating generating = generatingMapper.get(e);
			if (generating.isFinish()) {
				
				// Check if it can generate
				boolean ok = true;
				Generating.GeneratingChecker checker = generating.getChecker();
				// A null checker adds no condition; otherwise the checker can block production.
				if (checker != null && !checker.canGenerating()) {
					ok = false;
				}
				
				// Generate if can
				if (ok && 
					levelShared.getGold(generating.getSide()) >= generating.getGold() &&
					levelShared.getTree(generating.getSide()) >= generating.getTree()) {
				
					generating.next();
				
					// The gold and tree charged are the values read after next() has been called.
					levelShared.consumeGold(generating.getSide(), generating.getGold());
					levelShared.consumeTree(generating.getSide(), generating.getTree());
					
					Transform transform = transformMapper.get(e);
	
					// Create entity
					ProduceDef def = generating.getDef();
					
					// The spawn point is the producer's position plus a vector of length
					// aroundRadius rotated by nextGenerateAngle degrees. A radius of 60 at 90
					// degrees from (100,200) gives (100,260).
					tmpVector.set(generating.getAroundRadius(), 0);
					tmpVector.rotate(generating.nextGenerateAngle());
					tmpVector.add(transform.getX(), transform.getY());
	
					// The def from getDef is changed in place, so its position is overwritten on
					// every spawn.
					def.x = tmpVector.x;
					def.y = tmpVector.y;
	
					Entity newEntity = entityFactory.createByDef(def);
					// Post add components
					for (ComponentCreator creator : generating.getComponentCreators()) {
						newEntity.addComponent(creator.create());
					}
					newEntity.addToWorld();
	
					// Only units that carry BattleData inherit the producer's parking place index.
					BattleData battleData = battleDataMapper.getSafe(newEntity);
					if (battleData != null) {
						battleData.setParkingPlaceIndex(generating.getParkingPlaceIndex());
					}
					
					// Sounds play only for the preferred side: index 0 by default, 1 for Archer, 2
					// for Knight and 3 for Sniper.
					if (playerSide == levelShared.getPreferSide()) {
						int soundIndex = 0;
						if (def.type == ProduceDef.ProductType.Archer)
							soundIndex = 1;
						else if (def.type == ProduceDef.ProductType.Knight)
							soundIndex = 2;
						else if (def.type == ProduceDef.ProductType.Sniper)
							soundIndex = 3;
						AudioManager.playSound(ResourceManager.trainDoneSounds[soundIndex]);
					}
					
					// Check level up
					GeneratingLevelUp levelUp = levelUpMapper.getSafe(e);
					// Level-up depends on the total generated. setup replaces the timeout, both
					// costs and the def used for later spawns.
					if (levelUp != null && levelUp.isNextLevelAvailable(generating.getTotalGenerated())) {
						// Level up
						GeneratingLevelUp.GeneratingLevelUpDef levelUpDef = levelUp.nextLevel();
						
						generating.setup(
								levelUpDef.getTimeOut(),
								levelUpDef.getGold(),
								levelUpDef.getTree(),
								levelUpDef.getDef());
						
						Visual visual = visualMapper.getSafe(e);
						if (visual != null && levelUpDef.getVisualCommand() != null) {
							levelUpDef.getVisualCommand().execute(visual);
						}
						if (playerSide == levelShared.getPreferSide()) {
							effectManager.playLevelUp(transform.getX(), transform.getY());
							AudioManager.playSound(ResourceManager.buildDoneSound);
						}
					}
				} else {
					if (!ok) {
						// Remembering the last noticed entity keeps the notice from repeating
						// every frame while the same blocked entity stays selected.
						if (levelShared.getLastNoticedEntity(playerSide) != e) {
							levelShared.setLastNoticedEntity(playerSide, e);
							Noticer noticer = noticerMapper.getSafe(e);
							// The checker is non-null here, because ok only becomes false when a
							// checker exists.
							if (noticer != null && checker.why() != null) {
								noticer.add(checker.why(), true, true);
							}
						}
					} else {
						levelShared.setUselessSelection(playerSide, true);
					
						if (levelShared.getLastNoticedEntity(playerSide) != e) {
							levelShared.setLastNoticedEntity(playerSide, e);
							Noticer noticer = noticerMapper.getSafe(e);
							if (noticer != null) {
								// Gold is checked first, so when both resources are short only the
								// gold message appears.
								if (levelShared.getGold(generating.getSide()) < generating.getGold())
									noticer.add(String.format(S.need_gold, generating.getGold()), true, true);
								else
									noticer.add(String.format(S.need_tree, generating.getTree()), true, true);
							}
						}
					}
				}
			} else {
				generating.decreaseCurrentTimeOut(deltaTime);
			}
		}
	}
	
	@Override
	protected boolean checkProcessing() {
		// Always true, so processEntities runs every frame, even when no entity matches.
		return true;
	}
	
	@Override
	protected void inserted(Entity e) {
		// The overlay is chained onto the entity's existing Visual, and only for the preferred
		// side.
		if (sideMapper.get(e).getSide() == levelShared.getPreferSide()) {
			Visual visual = visualMapper.get(e);
			visual.addNextChain(
					new Visual()
					.setCustomDraw(new SelectionDrawer(selectionMapper.get(e), 
							generatingMapper.get(e)))
			);
		}
	}
	
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		produceForSide(U.PLAYER);
		if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP)
			produceForSide(U.PLAYER_SECOND);
	}

}
