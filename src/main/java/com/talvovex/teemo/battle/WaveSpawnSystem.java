/*
 * Drives a level's enemy waves and scripted events from a text file read once at construction.
 * Events keep file order, and processSystem fires at most one per frame. A wave block waits until
 * the elapsed time reaches its time, while marker events, whose times are negative, fire as soon
 * as they are next. Wave blocks spawn enemies at random points near spawn circles, either at once
 * or as queued pending spawns with staggered times. Marker events run tutorials, show dialogs or
 * scenes, grant resources, or call reinforcements. Progress toward the next wave is reported to
 * LevelShared each frame, and in infinite mode the list restarts once it and the queue are done.
 */
package com.talvovex.teemo.battle;

import com.artemis.systems.VoidEntitySystem;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.scene.LevelObjectiveScene;
import com.talvovex.teemo.scene.LevelTargetDialog;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.CircleData;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.ProduceDef.ProductType;
import com.talvovex.teemo.specific.TutorialManager;
import com.talvovex.teemo.specific.U;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Scanner;

@SuppressWarnings("unused")
public class WaveSpawnSystem extends VoidEntitySystem {

    /**
     * Reported as both the wave count and the enemy total for an infinite level.
     */
    public static int INFINITE_WAVE_COUNT = -1;

    private static final Vector2 spawnPosition = new Vector2();

    // tutorial
    private static final int MARK_TUTORIAL = -1;

    // new reward
    private static final int MARK_RESOURCE = -2;
    /**
     * The markers are the negative values that may stand as the first token of a file line in
     * place of a wave time; each selects one kind of non-wave event in loadWaves and
     * processSystem.
     */
    private static final int MARK_DIALOG = -5;
    private static final int MARK_SCENE = -6;

    // reinforce
    private static final int MARK_REINFORCE = -3;

    /**
     * Spawn areas, indexed by a group's circleIndex from the file.
     */
    private ArrayList<CircleData> circles = null;
    private EntityFactory entityFactory = null;
    private LevelShared level = null;
    private TutorialManager tutorialManager = null;

    private float elapsedTime = 0;
    private ArrayList<WaveEvent> events = new ArrayList<WaveEvent>();
    /**
     * Index of the next event to fire; advanced by one for each fired event.
     */
    private int nextEventIndex = 0;

    private boolean infinite = false;
    private int infiniteRestartTime = 0;
    /**
     * Read from the line after "infinity": the event index to resume at and the elapsed time to
     * reset to.
     */
    private int infiniteRestartIndex = 0;

    /**
     * totalEnemyCount sums every group's count, while waveCount counts only blocks with at least
     * one group.
     */
    private int totalEnemyCount = 0;
    private int waveCount = 0;
    private int currentWaveIndex = 0;
    /**
     * Time of the latest non-empty wave block fired, used as the base of the progress ratio.
     */
    private float lastWaveStartTime = 0;

    private float timeRatio = 0;

    /**
     * Enemies from groups with a positive interval, waiting for their absolute spawn time.
     */
    private LinkedList<PendingSpawn> pendingSpawns = new LinkedList<PendingSpawn>();

    public WaveSpawnSystem(ArrayList<CircleData> circles, FileHandle levelFile,
            EntityFactory entityFactory, LevelShared level, OrthographicCamera camera,
            TutorialManager tutorialManager) {
        this.circles = circles;
        this.entityFactory = entityFactory;
        this.level = level;
        this.tutorialManager = tutorialManager;
        // loadWaves sets events to null on any read or parse failure, and this check turns that
        // into an Error.
        loadWaves(levelFile);
        if (events == null || events.size() == 0) {
            throw new Error(
                    "Waves file may be incorrect or have no data about waves");
        }

        nextEventIndex = 0;

        // In infinite mode the counted wave total is replaced by -1 before being handed to the
        // level.
        if (infinite) {
            waveCount = INFINITE_WAVE_COUNT;
        }
        level.setTotalEnemyWaves(waveCount);
    }

    /**
     * Parses the file line by line. A line reading "infinity" takes the next line as the restart
     * index and restart time. Otherwise the first token is a time. A positive time starts a wave
     * block whose remaining tokens come in fours: circle index, 1-based enemy type, count and
     * interval. For example, "30 0 2 5 10" spawns 5 enemies of type 2 at circle 0, spread over 10,
     * at time 30. Marker times read numbers from the same line, then text from the lines after it.
     * Any exception discards all events.
     */
    private void loadWaves(FileHandle handle) {
        try {
            InputStream inStream = handle.read();
            BufferedReader inReader = new BufferedReader(new InputStreamReader(
                    inStream, "UTF-8"));
            Scanner scanner = new Scanner(inReader);
            scanner.useLocale(Locale.US);

            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();

                Scanner lineScanner = new Scanner(line);
                if (line.equalsIgnoreCase("infinity")) {
                    lineScanner.close();
                    // The restart line is pulled from the outer scanner, so the loop does not
                    // parse it again as an event.
                    lineScanner = new Scanner(scanner.nextLine());
                    infinite = true;
                    infiniteRestartIndex = parseInt(lineScanner.next());
                    infiniteRestartTime = parseInt(lineScanner.next());
                } else {
                    float time = parseFloat(lineScanner.next());
                    WaveEvent event = null;
                    if (time > 0) {
                        WaveBlock block = new WaveBlock();
                        event = block;
                        block.time = time;

                        while (lineScanner.hasNext()) {
                            SpawnGroup group = new SpawnGroup();

                            group.circleIndex = parseInt(lineScanner.next());
                            group.enemyType = parseInt(lineScanner.next());
                            group.count = parseInt(lineScanner.next());
                            group.interval = parseFloat(lineScanner.next());
                            block.groups.add(group);
                            totalEnemyCount += group.count;
                        }

                        if (block.groups.size() > 0) {
                            waveCount += 1;
                        }
                    } else if (time == MARK_TUTORIAL) {
                        TutorialEvent e = new TutorialEvent();
                        event = e;
                        e.time = MARK_TUTORIAL;
                        e.tutorialStep = parseFloat(lineScanner.next());
                        // Text lines read here are consumed from the outer scanner, so they are
                        // never parsed as event lines.
                        e.tutorialName = scanner.nextLine();
                    } else if (time == MARK_RESOURCE) {
                        ResourceEvent e = new ResourceEvent();
                        event = e;
                        e.time = MARK_RESOURCE;
                        e.gold = parseInt(lineScanner.next());
                        e.tree = parseInt(lineScanner.next());
                        e.title = scanner.nextLine();
                        e.body = scanner.nextLine();
                    } else if (time == MARK_REINFORCE) {
                        ReinforceEvent e = new ReinforceEvent();
                        event = e;
                        e.time = MARK_REINFORCE;
                        e.unitType = parseInt(lineScanner.next());
                        e.count = parseInt(lineScanner.next());
                        e.spacing = parseInt(lineScanner.next());
                        e.startDelay = parseInt(lineScanner.next());
                        e.title = scanner.nextLine();
                        e.body = scanner.nextLine();
                    } else if (time == MARK_DIALOG) {
                        TextEvent e = new TextEvent();
                        event = e;
                        e.time = MARK_DIALOG;
                        e.title = scanner.nextLine();
                        e.body = scanner.nextLine();
                    } else if (time == MARK_SCENE) {
                        ScriptedSceneEvent e = new ScriptedSceneEvent();
                        event = e;
                        e.time = MARK_SCENE;
                        e.title = scanner.nextLine();
                        e.body = scanner.nextLine();
                        e.arg = scanner.nextLine();
                    }

                    events.add(event);
                }
                lineScanner.close();
            }

            scanner.close();
            inReader.close();
            inStream.close();
        } catch (Exception e) {
            if (Global.DEBUG) {
                e.printStackTrace();
            }
            events = null;
        }
    }

    /**
     * Returns -1 for an infinite level; otherwise it returns the sum of all group counts.
     */
    public int getTotalEnemies() {
        return (infinite ? INFINITE_WAVE_COUNT : totalEnemyCount);
    }

    public int parseInt(String value) {
        return Integer.parseInt(value);
    }

    public float parseFloat(String value) {
        return Float.parseFloat(value);
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void processSystem() {
        final float delta = world.getDelta();

        elapsedTime += delta;

        // Looks ahead from nextEventIndex to the next non-empty wave block, skipping markers,
        // without moving nextEventIndex itself.
        int nextEventIndexBak = nextEventIndex;
        while (nextEventIndexBak < events.size()) {
            if ((events.get(nextEventIndexBak) instanceof WaveBlock)
                    && ((WaveBlock) events.get(nextEventIndexBak)).groups
                            .size() > 0)
                break;
            nextEventIndexBak += 1;
        }

        if (nextEventIndexBak < events.size()) {
            float nextTime = events.get(nextEventIndexBak).time;
            float nextT = nextTime - lastWaveStartTime;

            // Example: the last wave at 30, the next block at 60 and elapsed 45 give (45 - 30) /
            // (60 - 30) = 0.5; the ratio is 0 when no block remains.
            timeRatio = (elapsedTime - lastWaveStartTime) / nextT;
        } else {
            timeRatio = 0;
        }

        level.setTimeRatioToNextEnemyWave(timeRatio);

        if (nextEventIndex < events.size()) {
            float nextTime = events.get(nextEventIndex).time;
            // Marker times are negative while elapsedTime has just been advanced from 0 upward, so
            // a marker passes this test as soon as it is next.
            if (elapsedTime >= nextTime) {
                WaveEvent event = events.get(nextEventIndex);

                if (nextTime > 0) {
                    WaveBlock block = (WaveBlock) event;
                    for (SpawnGroup group : block.groups) {
                        CircleData circle = circles.get(group.circleIndex);
                        // A positive interval spreads the group over that span through the pending
                        // queue; zero or less spawns the whole group on this frame.
                        boolean randomInterval = group.interval > 0;

                        // Example: interval 10 and count 5 give 2, so spawns are queued at elapsed
                        // +0, +2, +4, +6 and +8.
                        float individualTimeOffset = group.interval
                                / group.count;

                        for (int i = 0; i < group.count; i += 1) {
                            // x and y each vary by up to the radius from the circle centre, so
                            // points fall within the square around the circle.
                            spawnPosition.set(
                                    circle.ox + 2
                                            * (Global.rand.nextFloat() - 0.5f)
                                            * circle.radius,
                                    circle.oy + 2
                                            * (Global.rand.nextFloat() - 0.5f)
                                            * circle.radius);

                            if (!randomInterval) {
                                entityFactory
                                        .createByDef(new ProduceDef(
                                                ProductType.Enemy, U.ENEMY,
                                                group.enemyType - 1,
                                                spawnPosition.x,
                                                spawnPosition.y))
                                        .addToWorld();
                            } else {
                                pendingSpawns.add(
                                        new PendingSpawn(group.enemyType,
                                                spawnPosition.x,
                                                spawnPosition.y, elapsedTime
                                                        + i
                                                                * individualTimeOffset));
                            }
                        }
                    }

                    // Only non-empty blocks advance the wave index, matching how waveCount was
                    // counted while loading.
                    if (block.groups.size() > 0) {
                        currentWaveIndex += 1;
                        lastWaveStartTime = event.time;
                        level.setCurrentEnemyWaveIndex(currentWaveIndex);
                    }
                } else if (nextTime == MARK_TUTORIAL) {
                    TutorialEvent tutorialEvent = (TutorialEvent) event;
                    // When the tutorial manager declines, time and index are wound back. The same
                    // event is checked again next frame, with the clock held still.
                    if (!tutorialManager.nextTutorial(
                            tutorialEvent.tutorialStep,
                            tutorialEvent.tutorialName)) {
                        // retry check it
                        elapsedTime -= delta;
                        nextEventIndex -= 1;
                    }
                } else if (nextTime == MARK_RESOURCE) {
                    ResourceEvent resourceEvent = (ResourceEvent) event;
                    // Adds the gold and tree amounts to the player, then shows the event's dialog.
                    level.addResource(U.PLAYER, U.GOLD, resourceEvent.gold);
                    level.addResource(U.PLAYER, U.TREE, resourceEvent.tree);
                    Director.setChildScene(new LevelTargetDialog(
                            resourceEvent.title, resourceEvent.body));
                } else if (nextTime == MARK_REINFORCE) {
                    ReinforceEvent reinforceEvent = (ReinforceEvent) event;
                    LevelHelper.callReinforce(U.PLAYER, level, entityFactory,
                            level.getReinforceParkingPlaceIndex(U.PLAYER),
                            reinforceEvent.unitType, reinforceEvent.count,
                            reinforceEvent.spacing, reinforceEvent.startDelay);
                    Director.setChildScene(new LevelTargetDialog(
                            reinforceEvent.title, reinforceEvent.body));
                } else if (nextTime == MARK_DIALOG) {
                    TextEvent dialogEvent = (TextEvent) event;
                    Director.setChildScene(new LevelTargetDialog(
                            dialogEvent.title, dialogEvent.body));
                } else if (nextTime == MARK_SCENE) {
                    ScriptedSceneEvent sceneEvent = (ScriptedSceneEvent) event;
                    Director.setChildScene(new LevelObjectiveScene(
                            sceneEvent.title, sceneEvent.body, sceneEvent.arg));
                }

                nextEventIndex += 1;
            }
        } else if (infinite && pendingSpawns.isEmpty()) {
            elapsedTime = infiniteRestartTime;
            nextEventIndex = infiniteRestartIndex;
            lastWaveStartTime = infiniteRestartTime;
        }

        Iterator<PendingSpawn> it = pendingSpawns.iterator();
        while (it.hasNext()) {
            PendingSpawn event = it.next();
            // The test is strict, so a spawn queued for the current time appears on a later frame
            // at the earliest.
            if (event.time < elapsedTime) {
                entityFactory.createByDef(new ProduceDef(ProductType.Enemy,
                        U.ENEMY, event.type - 1, event.x, event.y))
                        .addToWorld();
                it.remove();
            }
        }
    }

    /**
     * type keeps the file's 1-based enemy type, and time is an absolute value of elapsedTime.
     */
    private static class PendingSpawn {
        private int type = 0;
        private float x = 0;
        private float y = 0;
        private float time = 0;

        private PendingSpawn(int type, float x, float y, float time) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.time = time;
        }
    }

    private static class SpawnGroup {
        private int circleIndex = 0;
        private int enemyType = 0;
        private int count = 0;
        private float interval = 0;
    }

    private static class WaveEvent {
        /**
         * Either a wave block's start on the elapsedTime scale or one of the MARK values.
         */
        public float time = 0;
    }

    private static class WaveBlock extends WaveEvent {
        public ArrayList<SpawnGroup> groups = new ArrayList<WaveSpawnSystem.SpawnGroup>();
    }

    private static class TutorialEvent extends WaveEvent {
        public float tutorialStep = 0;
        public String tutorialName = "";
    }

    /**
     * Resource, reinforce and scene events extend TextEvent to carry the title and body shown in
     * their dialog or scene.
     */
    private static class ResourceEvent extends TextEvent {
        public int gold = 0;
        public int tree = 0;
    }

    private static class ReinforceEvent extends TextEvent {
        public int unitType = 0;
        public int count = 0;
        public int spacing = 0;
        public int startDelay = 0;
    }

    private static class TextEvent extends WaveEvent {
        public String title = "";
        public String body = "";
    }

    private static class ScriptedSceneEvent extends TextEvent {
        public String arg = "";
    }
}
