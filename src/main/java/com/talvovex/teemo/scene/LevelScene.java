/*
 * Runs one battle level. The constructor loads the map background, builds an Artemis world with
 * its systems, the shared level state, entity factory, UI and tutorial, and then wires the input
 * processors. Single player and PvP differ by whether a network connection is given. With a
 * connection, the scene stays inactive until a handshake callback upgrades both sides, spawns
 * produced units and sets it active. Each update advances the camera, tutorial, turn command
 * manager and effects, and checks win or lose only on frames the turn manager marks ready. An end
 * result is held as a pending scene, shown as a child scene after a countdown, and dispose
 * releases the connection and background textures.
 */
package com.talvovex.teemo.scene;

import com.artemis.DeferredDeleteWorld;
import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.ExtendedScene;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelEffectManager;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;
import com.talvovex.teemo.specific.TurnCommandManagerSinglePlayer;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;
import com.talvovex.teemo.battle.ExpireSystem;
import com.talvovex.teemo.battle.AttackSystem;
import com.talvovex.teemo.battle.BattleSystem;
import com.talvovex.teemo.battle.BattleTargetSystem;
import com.talvovex.teemo.battle.BorderSystem;
import com.talvovex.teemo.battle.BuildingSystem;
import com.talvovex.teemo.battle.BulletSystem;
import com.talvovex.teemo.battle.DebugRenderSystem;
import com.talvovex.teemo.battle.TouchSelectionSystem;
import com.talvovex.teemo.battle.GeneratingSystem;
import com.talvovex.teemo.battle.HealthBarSystem;
import com.talvovex.teemo.battle.HealthSystem;
import com.talvovex.teemo.battle.HudRenderSystem;
import com.talvovex.teemo.battle.KillToLevelUpSystem;
import com.talvovex.teemo.battle.CollectingSystem;
import com.talvovex.teemo.battle.ManualAimSystem;
import com.talvovex.teemo.battle.NoticerSystem;
import com.talvovex.teemo.battle.OutEffectSystem;
import com.talvovex.teemo.battle.ParkingSystem;
import com.talvovex.teemo.battle.ProgressBarSystem;
import com.talvovex.teemo.battle.RenderSystem;
import com.talvovex.teemo.battle.ResourceTickSystem;
import com.talvovex.teemo.battle.ScriptingSystem;
import com.talvovex.teemo.battle.SelectionSystem;
import com.talvovex.teemo.battle.SkeletonReviveSystem;
import com.talvovex.teemo.battle.SteeringSystem;
import com.talvovex.teemo.battle.TouchInputSystem;
import com.talvovex.teemo.battle.HouseChooseSystem;
import com.talvovex.teemo.battle.SuperWeaponSystem;
import com.talvovex.teemo.battle.VelocityMoveSystem;
import com.talvovex.teemo.battle.WaveSpawnSystem;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.EndPoint;
import com.esotericsoftware.kryonet.Listener;

import java.util.Random;

public class LevelScene extends ExtendedScene {

	/**
	 * Number of background pieces used when no single lvl image exists; they form a two by two
	 * grid, so the map is twice a piece's width and height.
	 */
	private static final int REGION_COUNT = 4;

	private OrthographicCamera camera = null;
	private LevelDef levelDef = null;
	
	/**
	 * Read from levelDef in the constructor; Error is only the value before that.
	 */
	private LevelDef.PlayingMode playingMode = LevelDef.PlayingMode.Error;
	
	// Required conditions to win
	private int requiredGold = -1;
	/**
	 * As with requiredGold, -1 means the level sets no such requirement; checkEndConditions skips
	 * it and counts only the others.
	 */
	private int requiredTree = -1;
	private int requiredSoldiers = -1;
	private int requiredArchers = -1;
	private int requiredKnights = -1;
	
	// Artemis world, shared data and manager
	private World world = null;
	private LevelShared levelShared = null;
	private LevelEffectManager effectManager = null;
	private EntityFactory entityFactory = null;
	LevelUI levelUi = null; // Package-private for access from PvpHandshakeRunnable
	TurnCommandManager turnCommandManager = null; // Package-private for access from PvpHandshakeRunnable
	private TutorialManager tutorialManager = null;

	// Systems
	private RenderSystem cameraSystem = null; // update camera
	/**
	 * Only created when Global.DEBUG_RENDER is set; render touches it only under the same flag.
	 */
	private DebugRenderSystem debugRenderSystem = null;
	private HudRenderSystem renderSystem = null;
	/**
	 * Only set in single player; checkEndConditions reads it only on the branch without a
	 * connection.
	 */
	private WaveSpawnSystem waveSystem = null;
	/**
	 * Registered as a passive system, so update calls its process directly each active frame, even
	 * while tutorial logic is skipped.
	 */
	private TouchInputSystem mapSystem = null;
	
	// Game map
	private TextureRegion[] backgroundRegions = null;
	private float mapWidth = 0; 
	private float mapHeight = 0;
	
	// Multiplayer
	private Connection connection = null;
	/**
	 * Kept so dispose can remove it from the connection.
	 */
	private Listener networkListener = null;
	/**
	 * False in PvP until the handshake callback sets it; while false, update only runs the turn
	 * command manager and render draws nothing.
	 */
	boolean active = true;
	
	// Poll for end condition (win/lose)
	private boolean endPending = false;
	/**
	 * Delay before a pending end scene is shown, counted down by the delta passed to
	 * checkEndConditions; it is not reset after reaching zero, so any later pending end is shown
	 * on the next checked frame.
	 */
	private float endCountdown = 1;
	/**
	 * Null while endPending is set means the countdown only leads to the checks being run again;
	 * see the lose path in checkEndConditions.
	 */
	private ExtendedScene pendingEndScene = null;
	/**
	 * Once true, checkEndConditions returns at once for the rest of the scene.
	 */
	private boolean endSceneShown = false;
	
	private boolean introShown = false;
	/**
	 * Set on the first show, so the ad chance is rolled at most once per scene.
	 */
	private boolean adsShown = false; 
	
	/**
	 * Single player
	 * @param levelDef
	 */
	public LevelScene(LevelDef levelDef) {
		// Passes no connection, side index 0 so the player takes U.PLAYER, -1 for both flags and
		// false for both options.
		this(levelDef, null, 0, -1, -1, false, false);
	}
	
	/**
	 * @param levelDef
	 * @param connection null for single player
	 * @param preferSideIndex 0 means PLAYER, otherwise PLAYER_SECOND
	 */
	public LevelScene(LevelDef levelDef, 
			Connection connection, int preferSideIndex, int flag0, int flag1, boolean notUseGems,
			boolean sameFullUpgrades) {
		// PlayingMode determine which systems should be created
		this.levelDef = levelDef;
		this.connection = connection;
		// Prepare level values
		playingMode = this.levelDef.getPlayMode();
		// Only PvP without a connection is refused; below, the connection, not the mode, decides
		// the single player or multiplayer setup.
		if (playingMode == LevelDef.PlayingMode.PvP && this.connection == null) 
			throw new Error("PvP require a connection");
		
		// Win requirements
		requiredGold = levelDef.getWinningRequireGold();
		requiredTree = levelDef.getWinningRequireTree();
		requiredSoldiers = levelDef.getWinningRequireNumSoldiers();
		requiredArchers = levelDef.getWinningRequireNumArchers();
		requiredKnights = levelDef.getWinningRequireNumKnights();
		
		// Prepare basic map info
		if (!Gdx.files.internal(String.format("data/lvl%d.jpg", levelDef.index)).exists()) {
			// Without a single lvl<index>.jpg, loads the four pieces lvl<index>_0 to _3; for
			// example 512 by 512 pieces give a 1024 by 1024 map.
			backgroundRegions = new TextureRegion[REGION_COUNT];
			for (int i = 0; i < backgroundRegions.length; i++) {
				backgroundRegions[i] = Helper.loadTextureRegion(String.format("data/lvl%d_%d.jpg", levelDef.index, i));
			}
			// We assume that all regions are the same size
			mapWidth = backgroundRegions[0].getRegionWidth() * 2;
			mapHeight = backgroundRegions[0].getRegionHeight() * 2;
		} else {
			// A single image gives the map exactly its own size.
			backgroundRegions = new TextureRegion[1];
			backgroundRegions[0] = Helper.loadTextureRegion(String.format("data/lvl%d.jpg", levelDef.index));
			mapWidth = backgroundRegions[0].getRegionWidth();
			mapHeight = backgroundRegions[0].getRegionHeight();
		}

		// Create game world camera
		camera = new OrthographicCamera(960, 640);
		// Centering at half the viewport makes the camera start over the rectangle from 0,0 to
		// 960,640, the map's bottom left corner.
		camera.position.set(480, 320, 0);

		// Artemis world
		world = new DeferredDeleteWorld();
		
		// Create Kingdom values
		LevelValues[] levelValue = new LevelValues[2];
		// Index 0 holds the values for U.PLAYER and index 1 for the second side; this same array
		// is passed to the factory, managers, UI and systems below, and to the handshake callback
		// in PvP.
		levelValue[0] = new LevelValues();
		if (this.connection != null) {
			levelValue[1] = new LevelValues();
		} else {
			// In single player, upgrade to stars
			levelValue[0].upgrade(Config.getStarsUpgrade());
			// In single player only index 0 gets the stars upgrade; the second side's values stay
			// unupgraded.
			levelValue[1] = new LevelValues();
		}
		
		// ///////////////////////////////////
		// Setup share data object
		// ///////////////////////////////////
		levelShared = new LevelShared();
		levelShared.setPlayingMode(this.playingMode);
		// Any index other than 0 selects the second side; for example 1 or 2 both give
		// U.PLAYER_SECOND.
		levelShared.setPreferSide(preferSideIndex == 0 ? U.PLAYER : U.PLAYER_SECOND);
		levelShared.setMapSize(mapWidth, mapHeight);
		levelShared.setSpawnPlaces(levelDef.spawnPlaces);
		levelShared.setGold(U.PLAYER, levelDef.getInitGold());
		levelShared.setTree(U.PLAYER, levelDef.getInitTree());
		// Starting resources, fog range, reinforce timeout and parking place for the second side
		// are set only when playing over a connection.
		if (this.connection != null) {
			levelShared.setGold(U.PLAYER_SECOND, levelDef.getInitGold());
			levelShared.setTree(U.PLAYER_SECOND, levelDef.getInitTree());
			levelShared.setFogRange(levelDef.getPvPFogRange());
		}
		levelShared.setCallReinforceTimeOut(U.PLAYER, levelValue[0].i(U.KF_CALL_REINFORCE_TIME_OUT));
		if (this.connection != null) {
			levelShared.setCallReinforceTimeOut(U.PLAYER_SECOND, levelValue[1].i(U.KF_CALL_REINFORCE_TIME_OUT));
		}
		levelShared.setReinforceParkingPlace(U.PLAYER, 0);
		if (this.connection != null) {
			// The sides reinforce from opposite ends of the parking list; with 4 places the player
			// uses 0 and the second side uses 3.
			levelShared.setReinforceParkingPlace(U.PLAYER_SECOND, levelDef.parkingPlaces.size() - 1);
		}
		levelShared.setManualAimDelay(U.PLAYER, levelValue[0].f(U.KF_SNIPER_MANUAL_AIM_DELAY));
		levelShared.setManualAimDelay(U.PLAYER_SECOND, levelValue[1].f(U.KF_SNIPER_MANUAL_AIM_DELAY));
		levelShared.setManualAimCoolDown(U.PLAYER, levelValue[0].f(U.KF_SNIPER_MANUAL_AIM_COOLDOWN));
		levelShared.setManualAimCoolDown(U.PLAYER_SECOND, levelValue[1].f(U.KF_SNIPER_MANUAL_AIM_COOLDOWN));
		levelShared.setShowHealth(Config.isEnableHealth());
		levelShared.addStaticObstacles(world, levelDef.staticObstacles);
		
		levelShared.setFlags(flag0, flag1);
		
		// Create entity factory
		effectManager = new LevelEffectManager(camera);
		entityFactory = new EntityFactory(this.levelDef.getThemeIndex(), world, levelShared, effectManager);
		entityFactory.setLevelValues(levelValue);
		
		// Create turnCommandManager, listener and hand shake
		if (this.connection != null) {
			// Multi player
			active = false;
			// The handshake callback gets this scene and the values array so it can later upgrade
			// both sides and activate the scene.
			TurnCommandManagerMultiplayer tcm = new TurnCommandManagerMultiplayer(preferSideIndex, sameFullUpgrades, this.connection, world, levelShared, levelValue, entityFactory, effectManager, new PvpHandshakeRunnable(this, levelValue));
			// The listener is also kept in networkListener so dispose can detach it.
			this.connection.addListener(networkListener = tcm.getNetworkListener());
			turnCommandManager = tcm;
		} else {
			// Single player
			turnCommandManager = new TurnCommandManagerSinglePlayer(world, levelShared, levelValue, entityFactory, effectManager);
		}

		// Create UI. Need to create AFTER turnCommandManager!
		levelUi = new LevelUI(levelDef.index, notUseGems, camera, levelShared, levelValue, turnCommandManager, this.connection);

		// Create tutorial manager
		tutorialManager = new TutorialManager(camera, levelDef.tutorialSteps, levelShared);
		
		// ///////////////////////////////////////
		// Setup systems
		// ///////////////////////////////////////
		// Common systems
		world.setSystem(new VelocityMoveSystem());
		// Artemis processes active systems in registration order, so this sequence is the order of
		// each world step.
		world.setSystem(new ExpireSystem());
		world.setSystem(new SelectionSystem(levelShared));
		world.setSystem(new BuildingSystem(levelShared, effectManager));
		world.setSystem(new CollectingSystem(levelShared, levelValue));
		world.setSystem(new GeneratingSystem(levelShared, entityFactory, effectManager));
		world.setSystem(new BorderSystem(levelShared));
		world.setSystem(new SteeringSystem(levelShared));
		// PvP uses BattleTargetSystem and single player uses BattleSystem; exactly one of them is
		// registered.
		if (this.connection != null) world.setSystem(new BattleTargetSystem(levelShared));
		else world.setSystem(new BattleSystem(levelShared));
		world.setSystem(new ParkingSystem(levelDef.parkingPlaces));
		if (this.connection == null) { // PvE
			// This is the only place waveSystem is set, which matches its single-player-only use
			// in checkEndConditions.
			world.setSystem(waveSystem = new WaveSpawnSystem(levelDef.spawnPlaces, Gdx.files.internal(String.format("waves/%d.wave", this.levelDef.index)), entityFactory, levelShared, camera, tutorialManager));
		}
		world.setSystem(new AttackSystem(levelValue, entityFactory));
		world.setSystem(new BulletSystem(levelValue));
		world.setSystem(new HealthSystem(levelShared, levelValue));
		world.setSystem(new NoticerSystem());
		world.setSystem(new HealthBarSystem(levelShared));
		world.setSystem(new HouseChooseSystem(levelShared, levelUi, turnCommandManager));
		world.setSystem(new SuperWeaponSystem(levelShared, entityFactory));
		world.setSystem(new OutEffectSystem());
		world.setSystem(new ProgressBarSystem());
		world.setSystem(new ResourceTickSystem(levelShared, levelValue, entityFactory));
		world.setSystem(new SkeletonReviveSystem(levelShared, levelValue, entityFactory));
		world.setSystem(new KillToLevelUpSystem(levelShared, effectManager));
		world.setSystem(new ManualAimSystem(levelShared, entityFactory));
		world.setSystem(new ScriptingSystem());
		// Kept in a local so it can be added as an input processor once all systems are set.
		TouchSelectionSystem inputSystem = new TouchSelectionSystem(camera, levelShared, turnCommandManager); 
		world.setSystem(inputSystem);
		// Special graphic systems
		cameraSystem = world.setSystem(new RenderSystem(camera)); // Update camera
		// Passing true registers a passive system that the world's own processing skips; render
		// calls process on it directly.
		if (Global.DEBUG_RENDER) 
			debugRenderSystem = world.setSystem(new DebugRenderSystem(camera), true); 
		// Also passive, so the HUD draws only when render calls it, not during logic updates.
		renderSystem = world.setSystem(new HudRenderSystem(camera), true);
		mapSystem = new TouchInputSystem(camera, mapWidth, mapHeight);
		// Passive as well; update processes it on every active frame, outside the tutorial skip.
		world.setSystem(mapSystem, true);
		
		// Must follow every setSystem call and come before the entities created below.
		world.initialize();

		// Create background entity
		Entity background = world.createEntity();
		// Centered on the map; for example 512,512 on a 1024 by 1024 map.
		background.addComponent(new Transform(false, mapWidth / 2, mapHeight / 2, -10000f));
		if (backgroundRegions.length == 1) {
			background.addComponent(new Visual(backgroundRegions[0]));
		} else if (backgroundRegions.length == REGION_COUNT) {
			// Offsets are half a region on each axis; with 512 wide pieces, region 0 gets
			// -256,-256 and region 3 gets 256,256. Integer division truncates toward zero, so a
			// width of 511 gives -255 and 255.
			int regionWidth = backgroundRegions[0].getRegionWidth();
			int regionHeight = backgroundRegions[0].getRegionHeight();
			
			Visual firstVisual = null;
			int[][] positions = new int[][] { 
					new int[] {-1, -1}, // Bottom left, 0
					new int[] {1, -1},  // Bottom right, 1
					new int[] {-1, 1},  // Top left, 2
					new int[] {1, 1}    // Top right, 3
			};
			for (int i = 0; i < backgroundRegions.length; i++) {
				Visual visual = new Visual();
				visual.setup(backgroundRegions[i], positions[i][0] * regionWidth / 2, positions[i][1] * regionHeight / 2);
				// Every further region is chained to the first visual
				if (firstVisual != null) firstVisual.addNextChain(visual);
				else firstVisual = visual;
			}
			// Only the first visual is attached to the entity; the other pieces reach it through
			// its chain.
			background.addComponent(firstVisual);
		}
		background.addComponent(new Scripting());
		background.addToWorld();
		levelShared.setGameBackground(background);
		
		// Spawn produced units
		if (this.connection == null) {
			// In PvP this is deferred to the handshake callback, after both sides' upgrades are
			// applied.
			spawnProducedUnits();
		}
		
		// ///////////////////////////////////////
		// Setup input processor AFTER all system registered
		// ///////////////////////////////////////
		getInputMultiplexer().removeProcessor(this);
		addInputProcessorFirst(inputSystem);
		addInputProcessorFirst(mapSystem.getInputProcessor());
		addInputProcessorFirst(this.levelUi.getStage());
		addInputProcessorFirst(this.levelUi);
		if (tutorialManager.isHaveTutorial()) {
			addInputProcessorFirst(tutorialManager);
		}
	}

	/**
	 * Called from update only on frames the turn manager marks ready. While nothing is pending, it
	 * tests the end rules and may set endPending together with a scene. While pending, it only
	 * counts down endCountdown and then shows the scene; if no scene was prepared, it clears
	 * endPending so the rules are tested again.
	 */
	private void checkEndConditions(float delta) {
		if (endSceneShown) return;
		
		if (endPending) {
			endCountdown -= delta;
			if (endCountdown <= 0) {
				endCountdown = 0;
				if (pendingEndScene != null) {
					// Do not cover the pause dialog with the empty waiting scene
					if (!(pendingEndScene instanceof EmptyScene) || !(getChildScene() instanceof PauseDialogScene)) {
						Director.setChildScene(pendingEndScene);
					}
					pendingEndScene = null;
					endSceneShown = true;
				} else {
					// Reached on the lose path when the countdown ran out before a lose scene was
					// built; because endCountdown is now 0, the next check builds it.
					endPending = false;
				}
			}
			return;
		} else {
			if (connection != null) {
				// Either main house going inactive ends a PvP match; the winner is judged from
				// this device's preferred side.
				if (!levelShared.getMainHouse(U.PLAYER).isActive()
						|| !levelShared.getMainHouse(U.PLAYER_SECOND).isActive()) {
					// Game end, add delay for end effect
					endPending = true;
					
					TurnCommandManagerMultiplayer tcmm = (TurnCommandManagerMultiplayer) turnCommandManager;
					String player1Name = tcmm.getPlayerName();
					String player2Name = tcmm.getOtherPlayerName();
					boolean isPlayerOneWin = levelShared.getMainHouse(levelShared.getPreferSide()).isActive();
					
					// Connections owned by the online service get a placeholder EmptyScene and
					// report the result with scores; direct matches show BattleCompleteScene and
					// send the plain completion message.
					if (Global.online != null && Global.online.isOnlineConnection(connection)) {
						pendingEndScene = new EmptyScene();
					
						int[] scores = LevelHelper.calculateLevelScore(levelShared, levelShared.getPreferSide());
						connection.sendTCP(new Online.EndBattle(isPlayerOneWin, Helper.convertLevelScoreToBattleScore(scores)));
					} else {
						pendingEndScene = new BattleCompleteScene(player1Name, player2Name, isPlayerOneWin);
						connection.sendTCP(Multiplayer.MESSAGE_BATTLE_COMPLETE);
					}
				}
			} else {
				// In single player, losing the preferred side's main house loses the level before
				// any wave or requirement check.
				if (!levelShared.getMainHouse(levelShared.getPreferSide()).isActive()) {
					// Failed condition
					endPending = true;
					// Level index 50 ends with EndlessEndScene and a score instead of a plain lose
					// scene.
					if (levelDef.index == 50) {
						int p = levelShared.getPreferSide();
						int wave = levelShared.getCurrentEnemyWaveIndex() + 1;
						int kill = levelShared.getTotalEnemiesKilled() * 10;
						// Adding 1 puts the multiplier between 1 and 2 while active time is at
						// most total time; for example 12 kills make kill 120, and 30 active of 60
						// total gives 1.5, so score is round(120 * 1.5) = 180.
						float percent = levelShared.getActiveTime(p) * 1.0f / levelShared.getTotalTime(p) + 1;
						int score = Math.round(kill * percent);
						pendingEndScene = new EndlessEndScene(wave, kill, percent, score);
					} else {
						pendingEndScene = new LevelLoseScene(levelDef.index, "You are defeated");
					}
					
				} else {
					int p = levelShared.getPreferSide();
					// With a finite wave set, requirements are checked only once all its enemies
					// are killed, for example 40 of 40 but not 39 of 40; with infinite waves they
					// are checked every time.
					if ((waveSystem.getTotalEnemies() != WaveSpawnSystem.INFINITE_WAVE_COUNT && levelShared.getTotalEnemiesKilled() >= waveSystem.getTotalEnemies())
							|| (waveSystem.getTotalEnemies() == WaveSpawnSystem.INFINITE_WAVE_COUNT)) {
						// Counts the requirements checked; because checking stops at the first
						// failure, it can be lower than the number of requirements set.
						int countConditions = 0;
						// Checking stops at the first requirement that is not reached
						boolean winConditionReached = true;
						if (requiredGold != -1) {
							countConditions++;
							if (levelShared.getGold(p) < requiredGold) winConditionReached = false;
						}
						if (winConditionReached && requiredTree != -1) {
							countConditions++;
							if (levelShared.getTree(p) < requiredTree) winConditionReached = false;
						}
						if (winConditionReached && requiredSoldiers != -1) {
							countConditions++;
							if (levelShared.getNumAliveSoldiers(p) < requiredSoldiers) winConditionReached = false;
						}
						if (winConditionReached && requiredArchers != -1) {
							countConditions++;
							if (levelShared.getNumAliveArchers(p) < requiredArchers) winConditionReached = false;
						}
						if (winConditionReached && requiredKnights != -1) {
							countConditions++;
							if (levelShared.getNumAliveKnights(p) < requiredKnights) winConditionReached = false;
						}
						// With infinite waves and no requirement, nothing ends the level here;
						// only the main house loss above does.
						if (countConditions != 0 || waveSystem.getTotalEnemies() != WaveSpawnSystem.INFINITE_WAVE_COUNT) {
							if (winConditionReached) {
								endPending = true;
								int levelIndex = levelDef.index;
								int[] scores = LevelHelper.calculateLevelScore(levelShared, p);
								// Level indexes below 3 replace the computed score with the fixed
								// tutorial score.
								if (levelIndex < 3) {
									scores = LevelHelper.calculateLevelScoreForTutorial();
								} 
								pendingEndScene = new WinGameScene(levelIndex, 
										scores[0], scores[1], scores[2], scores[3], 
										levelShared.getMainHouseLevel(p));
							} else if (waveSystem.getTotalEnemies() != WaveSpawnSystem.INFINITE_WAVE_COUNT) {
								// Do lose
								endPending = true;
								// On the first failure endCountdown is still above 0, so no scene
								// is built. The countdown then runs out and endPending is cleared,
								// and the next check, if still failing, builds the lose scene,
								// which shows on the following checked frame. Requirements met
								// during that delay lead to a win instead.
								if (endCountdown <= 0) {
									// Lists every unmet requirement, one per line, unlike the win
									// check that stops at the first; for example gold 80 of 100
									// and 2 of 5 archers give two lines.
									String loseText = S.lose_requriment_prefix;
									if (requiredGold != -1 && levelShared.getGold(p) < requiredGold) {
										loseText += requiredGold + " " + S.resource_gold + "\n"; 
									}
									if (requiredTree != -1 && levelShared.getTree(p) < requiredTree) {
										loseText += requiredTree + " " + S.resource_tree + "\n"; 
									}
									if (requiredSoldiers != -1 && levelShared.getNumAliveSoldiers(p) < requiredSoldiers) {
										loseText += requiredSoldiers + " " + S.unit_soldier + "\n"; 
									}
									if (requiredArchers != -1 && levelShared.getNumAliveArchers(p) < requiredArchers) {
										loseText += requiredArchers + " " + S.unit_archer + "\n"; 
									}
									if (requiredKnights != -1 && levelShared.getNumAliveKnights(p) < requiredKnights) {
										loseText += requiredKnights + " " + S.unit_knight + "\n"; 
									}
									pendingEndScene = new LevelLoseScene(levelDef.index, loseText);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds one entity per ProduceDef of the level; called from the constructor in single player
	 * and from the handshake callback in PvP.
	 */
	final void spawnProducedUnits() {
		for (ProduceDef p : levelDef.producesDef) {
			entityFactory.createByDef(p).addToWorld();
		}
	}
	
	public boolean isMultiplayer() {
		return connection != null;
	}
	
	@Override
	public boolean back() {
		// Holding left control while Global.DEV_LEVELS is set reloads the level instead of
		// pausing.
		if ((Global.DEV_LEVELS && Gdx.input.isKeyPressed(Keys.CONTROL_LEFT))) {
			LevelHelper.loadAndGotoLevel(levelDef.index, true);
		} else {
			// Opens the pause dialog only when no child scene is showing, so repeated back presses
			// do not stack dialogs.
			if (getChildScene() == null) {
				Director.setChildScene(new PauseDialogScene(this.connection, this.levelDef, this.connection != null));
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		if (connection != null) { 
			if (networkListener != null) connection.removeListener(networkListener);
			// Connections from the online service are not messaged or closed here; others get a
			// quit message, and only a Client endpoint is also closed and stopped.
			if (Global.online == null || !Global.online.isOnlineConnection(connection)) {
				// Current connection does not belong to the online service
				connection.sendTCP(Multiplayer.MESSAGE_QUIT);
				EndPoint ep = connection.getEndPoint();
				if (ep instanceof Client) {
					ep.close();
					ep.stop();
				}
			}
		}
		
		// Frees the texture of each background region loaded in the constructor.
		for (int i = 0; i < backgroundRegions.length; i++) {
			backgroundRegions[i].getTexture().dispose();
		}
		
		Director.showWaitingForOpponent = false;
	}

	@Override
	public boolean pause() {
		// Online-service battles send a pause message instead of opening the local pause dialog;
		// every other case goes through back.
		if (connection != null && Global.online != null && Global.online.isOnlineConnection(connection)) {
			connection.sendTCP(Online.OnlineMessage.PAUSE_BATTLE);
		} else {
			back();
		}
		return true;
	}

	@Override
	public void render() {
		// Nothing is drawn in PvP until the handshake callback sets active.
		if (!active) return;
		// Draw entities
		cameraSystem.render();
		// Draw game world
		if (Global.DEBUG_RENDER) {
			debugRenderSystem.process();
		}
		// Passive systems are processed here, so drawing happens once per render call, separate
		// from the logic steps.
		renderSystem.process(); 
		// Draw effect
		effectManager.render();
		// Draw UI
		levelUi.render();
		if (Global.DEBUG) {
			levelUi.getStage().setDebugAll(true);
		}
		tutorialManager.render();
	}

	@Override
	public boolean resume() {
		// Only online-service battles are told to resume; in every other case this just returns
		// true.
		if (connection != null 
				&& Global.online != null 
				&& Global.online.isOnlineConnection(connection)) {
			connection.sendTCP(Online.OnlineMessage.RESUME_BATTLE);
		}
		return true;
	}
	
	@Override
	public void show() {
		// Read again on every show, so a changed Config setting applies when the scene is shown
		// again.
		levelShared.setShowHealth(Config.isEnableHealth());
		// Intro dialogs for level indexes 0, 4 and 5 appear only on the first show.
		if (!introShown) {
			introShown = true;
			if (levelDef.index == 0) {
				Director.setChildScene(new HelpScene(0));
			} else if (levelDef.index == 4) {
				Director.setChildScene(new HelpScene(1));
			} else if (levelDef.index == 5) {
				Director.setChildScene(new LevelTargetTallDialog(S.first_level_chapter2_title, S.first_level_chapter2_content));
			}
		}
		// Over a connection, ads are marked as shown and skipped.
		if (connection != null) adsShown = true;
		if (!adsShown) { 
			if (levelDef.index >= 4 && connection == null) {
				// Platform popup ads are tried for level index 4 and above; if they report not
				// shown, the fallback below runs.
				adsShown = Global.platformSpecific.showPopupAds(10);
			}
			if (!adsShown) {
				if (Config.isAdsEnable()) {
					// nextInt(100) <= 10 accepts 0 through 10, an 11 in 100 chance of the ads
					// scene.
					if (new Random(System.currentTimeMillis()).nextInt(100) <= 10) Director.setChildScene(new AdsScene());
				}
				// Set even when the roll fails, so ads are tried only once per scene.
				adsShown = true;
			}
		}
		AudioManager.setMusic(ResourceManager.gameMusic[0]);
	}

	@Override
	public void update(float delta) {
		if (!active) {
			// While inactive, only the turn command manager is updated; camera, tutorial, effects,
			// map and UI wait.
			turnCommandManager.update(delta);
			return;
		}
		
		// Update game world camera
		camera.update();
		// Update tutorial
		boolean skipLogic = tutorialManager.updateTutorial(delta);
		// Game logic is skipped while the tutorial requests it
		if (!skipLogic) {
			// Update game world
			turnCommandManager.update(delta);
			// Win and lose checks, including the end countdown, advance only on these frames, so
			// the delay counts only their deltas.
			if (turnCommandManager.isReadyForCheckWinLose()) {
				// Check end conditions only if we are on correct logic frame
				checkEndConditions(delta);
			}
			// Update effect
			effectManager.update(delta);
		}
		// Update map
		mapSystem.process();
		// Update UI
		levelUi.update(delta);
		// Update audio
		AudioManager.update();
	}
}
