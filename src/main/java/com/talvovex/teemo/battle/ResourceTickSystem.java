/*
 * Advances each side's economy and timers once per frame: time counters, reinforcement delay, a
 * single emergency reinforcement when the main house drops to a health fraction, and a trade
 * income of gold and tree about once per second. The first player ticks every frame; the second
 * only in PvP mode.
 */
package com.talvovex.teemo.battle;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.VoidEntitySystem;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class ResourceTickSystem extends VoidEntitySystem {
    @Mapper private ComponentMapper<Border> borderMapper;
    @Mapper private ComponentMapper<Health> healthMapper;

    private LevelShared level = null;
    private LevelValues[] levelValues = null;
    private EntityFactory entityFactory = null;

    /**
     * Per side index; set when the emergency reinforcement fires so it is called at most once.
     */
    private boolean[] reinforceCalled = new boolean[2];
    /**
     * Seconds until the next trade payout per side; starting at 0 pays on the first tick.
     */
    private float[] tradeTimer = new float[]{0, 0};

    public ResourceTickSystem(LevelShared level, LevelValues[] levelValues,
            EntityFactory entityFactory) {
        this.level = level;
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
    }

    /**
     * choice is the side constant; getSideAsIndex turns it into the index for levelValues and the
     * per-side arrays.
     */
    private void tickSide(int choice, float dt) {
        int side = LevelHelper.getSideAsIndex(choice);
        LevelValues vals = levelValues[side];
        level.increaseTotalTime(choice, dt);
        // Total time always grows; active time only when the selection is not useless.
        if (!level.isUselessSelection(choice)) {
            level.increaseActiveTime(choice, dt);
        }
        level.decreaseCallReinforceDelay(choice, dt);
        int cacheReinforceWhenDangerUnits = vals.getCacheReinforceWhenDangerUnits();
        // A positive count enables the emergency reinforcement; it is split with integer division,
        // so 5 gives 2 and 2.
        if (cacheReinforceWhenDangerUnits > 0) {
            Entity mainHouse = level.getMainHouse(choice);
            Health hp = healthMapper.get(mainHouse);
            if (!reinforceCalled[side]) {
                float health = hp.getCurrentHealth();
                float midH = vals.getCacheMainHouseDangerHealthPercent();
                // Example: max health 1000 and fraction 0.3 trigger at health 300 or less.
                if (health <= hp.getMaxHealth() * midH) {
                    reinforceCalled[side] = true;
                    LevelHelper.callReinforce(choice,
                            level, entityFactory,
                            level.getReinforceParkingPlaceIndex(choice),
                            vals.i(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS),
                            cacheReinforceWhenDangerUnits / 2,
                            cacheReinforceWhenDangerUnits / 2,
                            0);
                }
            }
        }

        // Adding 1 instead of setting 1 keeps the overshoot; with dt 0.4 the timer goes 0 (pay,
        // then 1), 0.6, 0.2, -0.2, then pays and becomes 0.8.
        if (tradeTimer[side] <= 0) {
            tradeTimer[side] += 1;
            level.addResource(choice, U.GOLD,
                    vals.getCacheTradeGoldPerSecond());
            level.addResource(choice, U.TREE,
                    vals.getCacheTradeTreePerSecond());
        } else {
            tradeTimer[side] -= dt;
        }
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processSystem() {
        float dt = world.getDelta();
        tickSide(U.PLAYER, dt);
        if (level.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            tickSide(U.PLAYER_SECOND, dt);
        }
    }
}
