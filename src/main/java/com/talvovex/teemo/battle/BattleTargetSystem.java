/*
 * Pairs the two sides' armed units as attack targets each frame and steers them toward those
 * targets or toward the enemy main house. Each frame the level supplies whether each side is
 * attacking and a four-slot flag array indexed by armor kind's attack-defend index, which decides
 * which units may join attacks. processEntities first cleans up stale targets and builds capped
 * queues of units that need a target. It then sends untargeted units at the enemy house, and
 * matches queued units against the opposing side's units in distance-sorted windows, waiting a
 * retry delay after a pass that assigned nothing. It also keeps one fog entity over the
 * non-preferred side's house and hides it on the frame after a preferred-side unit comes within
 * fogRange of that house.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Border;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Steering;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.ArrayList;

public class BattleTargetSystem extends EntitySystem {
    /**
     * Limit checked only when processEntities queues a unit; inserted adds to the queues without
     * checking it, and units past the limit wait for a later frame.
     */
    private final static int MAX_QUEUE_SIZE = 30;
    /**
     * Seconds to wait before calling assignTargets again for a side after a pass in which no pair
     * got a target.
     */
    private final static float RETRY_DELAY = 1.5f;

    @Mapper private ComponentMapper<Side> sideMapper;
    @Mapper private ComponentMapper<BattleData> battleDataMapper;
    @Mapper private ComponentMapper<Steering> steeringMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    @Mapper private ComponentMapper<Weapon> weaponMapper;
    @Mapper private ComponentMapper<Border> borderMapper;
    @Mapper private ComponentMapper<Visual> visualMapper;
    @Mapper private ComponentMapper<Armor> armorMapper;
    @Mapper private ComponentMapper<ManualAim> manualAimMapper;

    private final Vector2 tmpVector = new Vector2();
    private LevelShared level = null;

    float mapWidth = 0;
    float mapHeight = 0;

    /**
     * All units of each side, kept by inserted and removed; used as the full pool of opponents and
     * of house attackers.
     */
    private ArrayList<Entity> playerUnits = new ArrayList<Entity>();
    private ArrayList<Entity> secondUnits = new ArrayList<Entity>();

    /**
     * Per-frame queues of units that need a target; filled by inserted and processEntities, read
     * by assignTargets and cleared at the end of each processEntities call.
     */
    private ArrayList<Entity> playerAttackers = new ArrayList<Entity>();
    private ArrayList<Entity> secondAttackers = new ArrayList<Entity>();

    private boolean playerAttacking = false;
    private boolean secondAttacking = false;

    /**
     * This frame's copies of the level's per-armor-kind attacking flags, indexed by the
     * attack-defend index; a kind whose index is -1 has no slot, so these flags never let it
     * attack.
     */
    private boolean[] playerAttackingDetail = new boolean[4];
    private boolean[] secondAttackingDetail = new boolean[4];

    /**
     * Last frame's flags, compared with the current ones so a unit whose kind was just switched
     * off drops its target.
     */
    private boolean[] playerPrevAttackingDetail = new boolean[4];
    private boolean[] secondPrevAttackingDetail = new boolean[4];

    /**
     * Seconds until assignTargets runs again for each side; zero or less means it runs this frame.
     */
    private float playerRetryTimer = 0;
    private float secondRetryTimer = 0;

    /**
     * Angle in degrees, kept in [0, 360), used to spread successive house attackers around the
     * house border.
     */
    private float rotationAngle = 0;

    /**
     * fogVisual and fogTouchable belong to the single fog entity created on the first
     * processEntities call; fogVisual being null means it does not exist yet.
     */
    private float fogRange = 0f;
    private Visual fogVisual = null;
    private Touchable fogTouchable = null;

    /**
     * Matches only entities that have all five listed components; map size and fog range are read
     * once here, so later changes in the level are not seen.
     */
    @SuppressWarnings("unchecked")
    public BattleTargetSystem(LevelShared level) {
        super(Aspect.getAspectForAll(
                Side.class,
                BattleData.class,
                Steering.class,
                Transform.class,
                Weapon.class));
        this.level = level;
        this.mapWidth = this.level.getMapWidth();
        this.mapHeight = this.level.getMapHeight();
        this.fogRange = this.level.getFogRange();
    }

    /**
     * Each call moves the angle by 10 degrees, giving 36 distinct positions before repeating; e.g.
     * 350 becomes 360 and wraps to 0.
     */
    private float advanceRotation() {
        rotationAngle += 10f;
        while (rotationAngle >= 360f) {
            rotationAngle -= 360f;
        }
        return rotationAngle;
    }

    /**
     * Places the fog entity at the given house position and keeps its Visual and Touchable so
     * processEntities can toggle them every frame.
     */
    private void createFog(float x, float y) {
        Entity fog = world.createEntity();
        fog.addComponent(new Transform(false, x, y, 9900));
        fogVisual = new Visual(ResourceManager.fog);
        fog.addComponent(fogVisual);
        fogTouchable = new Touchable(fogRange);
        fog.addComponent(fogTouchable);
        fog.addToWorld();
        // Scale grows linearly with fogRange, e.g. a range of 250 gives scale 2.5.
        fogVisual.setScale(fogRange / 100f);
    }

    /**
     * Sends each unit in targets to mainHouse if it has no target and its armor kind's attacking
     * flag is on; side only selects which flag array applies. Any other side throws in debug
     * builds and is ignored otherwise.
     */
    private void attackMainHouse(int side, ArrayList<Entity> targets, Entity mainHouse,
            Transform transform, Border border) {
        boolean[] attackingDetail;
        if (side == U.PLAYER) {
            attackingDetail = playerAttackingDetail;
        } else if (side == U.PLAYER_SECOND) {
            attackingDetail = secondAttackingDetail;
        } else {
            if (Global.DEBUG) {
                throw new Error("Wrong attacking side when attack main house");
            } else {
                return;
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            Entity unit = targets.get(i);
            BattleData data = battleDataMapper.get(unit);

            Armor armor = armorMapper.get(unit);
            Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
            if (armor != null) {
                armorKind = armor.getKind();
            }

            // Units that already hold a target, including one set earlier in this frame, are left
            // alone; the house must still be active.
            if (mainHouse.isActive() && data.getTarget() == null &&
                    armorKind.getAttackDefendIndex() != -1 &&
                    attackingDetail[armorKind.getAttackDefendIndex()]) {
                data.setTarget(mainHouse);
                Steering steering = steeringMapper.get(unit);
                Weapon weapon = weaponMapper.get(unit);

                // The seek point is the house centre plus the border radius rotated by the next
                // angle; e.g. radius 50 at 90 degrees gives an offset of (0, 50), so attackers
                // head for different points on the border.
                tmpVector.set(border.getRadius(), 0).rotate(advanceRotation());
                tmpVector.add(transform.getX(), transform.getY());
                steering.seekTargetAtPosition(mainHouse, weapon.getRange(),
                        tmpVector.x, tmpVector.y);
            }
        }
    }

    /**
     * Hands the target to steering together with the unit's weapon range; the Weapon's own target
     * is set later by processEntities once steering reports it is seeking.
     */
    private void startSeek(Entity unit, Entity target) {
        Steering steering = steeringMapper.get(unit);
        Weapon weapon = weaponMapper.get(unit);
        steering.seekTarget(target, weapon.getRange());
    }

    // Greedily reorders units2 (from offset2) by squared distance to units1;
    // ARROW and GUN units count as 1000 closer.

    private void sortByAttackOrder(
            ArrayList<Entity> units1,
            ArrayList<Entity> units2, int offset2) {
        // Only units2.size() - offset2 slots of the window can be paired, so the outer loop stops
        // when the window runs out before units1 does.
        for (int i1 = 0; i1 < units1.size(); i1++) {
            if (i1 >= units2.size() - offset2)
                break;
            Entity refUnit2 = units2.get(offset2 + i1);
            Entity unit1 = units1.get(i1);

            Transform refUnit2Transform = transformMapper.get(refUnit2);
            Transform unit1Transform = transformMapper.get(unit1);

            // minDist is the cost of the current pair: squared distance from unit1 to the unit2 in
            // its slot, lowered by 1000 for each member that is ARROW or GUN.
            float minDist = tmpVector.set(refUnit2Transform.getX(),
                    refUnit2Transform.getY()).sub(unit1Transform.getX(),
                    unit1Transform.getY()).len2();

            Armor refUnit2Armor = armorMapper.get(refUnit2);
            Armor.ArmorKind refUnit2ArmorKind = refUnit2Armor.getKind();
            Armor unit1Armor = armorMapper.get(unit1);
            Armor.ArmorKind unit1ArmorKind = unit1Armor.getKind();
            if (refUnit2ArmorKind == Armor.ArmorKind.ARROW ||
                    refUnit2ArmorKind == Armor.ArmorKind.GUN) {
                minDist -= 1000.0f;
            }
            if (unit1ArmorKind == Armor.ArmorKind.ARROW ||
                    unit1ArmorKind == Armor.ArmorKind.GUN) {
                minDist -= 1000.0f;
            }

            // Each later slot i2 is tried as an exchange: pairing unit1 with anotherUnit2 and
            // units1[i2] with the reference gives the left side of the test below, keeping the
            // present pairs gives the right side. At i2 == i1 both sides are equal, so no swap
            // happens.
            for (int i2 = i1; i2 < units2.size() - offset2; i2++) {
                Entity anotherUnit2 = units2.get(offset2 + i2);
                Transform anotherUnit2Transform = transformMapper.get(anotherUnit2);

                float anotherUnit2ToUnit1BestMinDistCompare = 0;
                float unit1ToRefUnit2MinDistCompare = 0;
                Entity swapUnit2 = null;
                float swapUnit2ToBefore1MinDistCompare = 0;

                // When i2 has no units1 entry the swap terms stay 0, and the test reduces to
                // whether anotherUnit2 costs less for unit1 than the current reference.
                if (i2 < units1.size()) {
                    swapUnit2 = units1.get(i2);
                    Transform swapUnit2Transform = transformMapper.get(swapUnit2);
                    swapUnit2ToBefore1MinDistCompare =
                            tmpVector.set(anotherUnit2Transform.getX(), anotherUnit2Transform.getY())
                                    .sub(swapUnit2Transform.getX(),
                                            swapUnit2Transform.getY()).len2();
                    unit1ToRefUnit2MinDistCompare =
                        tmpVector.set(refUnit2Transform.getX(), refUnit2Transform.getY())
                                .sub(swapUnit2Transform.getX(), swapUnit2Transform.getY())
                                .len2();
                }
                anotherUnit2ToUnit1BestMinDistCompare =
                    tmpVector.set(anotherUnit2Transform.getX(), anotherUnit2Transform.getY())
                            .sub(unit1Transform.getX(), unit1Transform.getY()).len2();

                Armor anotherUnit2ArmorKind = armorMapper.get(anotherUnit2);
                Armor refOfSwapUnit2Armor = null;
                if (swapUnit2 != null) {
                    refOfSwapUnit2Armor = armorMapper.get(swapUnit2);
                }
                Armor refUnit1Armor = armorMapper.get(unit1);

                if (anotherUnit2ArmorKind.getKind() == Armor.ArmorKind.ARROW
                        || anotherUnit2ArmorKind.getKind() == Armor.ArmorKind.GUN
                ) {
                    swapUnit2ToBefore1MinDistCompare -= 1000.0f;
                    anotherUnit2ToUnit1BestMinDistCompare -= 1000.0f;
                }
                if (swapUnit2 != null &&
                        (refOfSwapUnit2Armor.getKind() == Armor.ArmorKind.ARROW
                        || refOfSwapUnit2Armor.getKind() == Armor.ArmorKind.GUN)
                ) {
                    swapUnit2ToBefore1MinDistCompare -= 1000.0f;
                    unit1ToRefUnit2MinDistCompare -= 1000.0f;
                }
                if (refUnit1Armor.getKind() == Armor.ArmorKind.ARROW
                        || refUnit1Armor.getKind() == Armor.ArmorKind.GUN
                ) {
                    anotherUnit2ToUnit1BestMinDistCompare -= 1000.0f;
                }

                // Example: unit1's reference at squared distance 100, anotherUnit2 at 49, no
                // units1 entry at i2 and no bonuses: 0 + 49 < 0 + 100, so the two trade slots and
                // 49 becomes the reference cost.
                if (unit1ToRefUnit2MinDistCompare + anotherUnit2ToUnit1BestMinDistCompare < swapUnit2ToBefore1MinDistCompare + minDist) {
                    Entity tmp = units2.get(offset2 + i2);
                    // Swaps with index offset2 + i1, keeping the swap inside the offset window.
                    units2.set(offset2 + i2, units2.get(offset2 + i1));
                    units2.set(offset2 + i1, tmp);
                    // Later candidates are compared with the new pair, so one pass of the inner
                    // loop can change slot i1 several times.
                    minDist = anotherUnit2ToUnit1BestMinDistCompare;
                    refUnit2Transform = anotherUnit2Transform;
                }
            }
        }
    }

    /**
     * Tries to make player and enemy target each other; each side's assignment is decided
     * separately, and true is returned if either one was set.
     */
    private boolean assignTargetPair(boolean good,
            Entity player, Entity enemy,
            Entity playerHouse, Entity secondHouse,
            Transform playerHouseTransform, Transform secondHouseTransform) {
        BattleData playerBattleData = battleDataMapper.get(player);
        BattleData secondBattleData = battleDataMapper.get(enemy);

        Transform playerTransform = transformMapper.get(player);
        Transform secondTransform = transformMapper.get(enemy);

        Armor playerArmor = armorMapper.getSafe(player);
        Armor secondArmor = armorMapper.getSafe(enemy);
        Armor.ArmorKind playerArmorKind = Armor.ArmorKind.NONE;
        Armor.ArmorKind secondArmorKind = Armor.ArmorKind.NONE;
        if (playerArmor != null) {
            playerArmorKind = playerArmor.getKind();
        }
        if (secondArmor != null) {
            secondArmorKind = secondArmor.getKind();
        }

        // With good set, a pair farther apart than 400 (squared 160000) is skipped unless the
        // player is within fogRange of the second house or the enemy within fogRange of the
        // player's house.
        if (good) {
            tmpVector.set(playerTransform.getX(),
                    playerTransform.getY()).sub(secondTransform.getX(),
                            secondTransform.getY());
            if (tmpVector.len2() > 400f * 400f &&
                !(tmpVector.set(secondHouseTransform.getX(),
                        secondHouseTransform.getY()).sub(playerTransform.getX(),
                                playerTransform.getY()).len() < fogRange) &&
                !(tmpVector.set(playerHouseTransform.getX(),
                        playerHouseTransform.getY()).sub(secondTransform.getX(),
                                secondTransform.getY()).len() < fogRange)) {
                return false;
            }
        }

        // A unit within fogRange of its own house may take a target even when its kind's attacking
        // flag is off.
        boolean nearPlayerHouse = tmpVector.set(playerHouseTransform.getX(),
                playerHouseTransform.getY()).sub(playerTransform.getX(),
                        playerTransform.getY()).len() < fogRange;
        boolean nearSecondHouse = tmpVector.set(secondHouseTransform.getX(),
                secondHouseTransform.getY()).sub(secondTransform.getX(),
                        secondTransform.getY()).len() < fogRange;

        boolean result = false;

        // The enemy is only given the player as target if it has no target or is aimed at the
        // player's house, so a unit already fighting another unit keeps that target.
        if (!(secondBattleData.getTarget() != null &&
                secondBattleData.getTarget() != playerHouse) &&
                (nearSecondHouse || (
                        secondArmorKind.getAttackDefendIndex() != -1 &&
                        secondAttackingDetail[
                            secondArmorKind.getAttackDefendIndex()]))
        ) {
            secondBattleData.setTarget(player);
            startSeek(enemy, player);
            result = true;
        }

        // The same rule for the player unit, aimed at the second house; both units can be assigned
        // in one call.
        if (!(playerBattleData.getTarget() != null &&
                playerBattleData.getTarget() != secondHouse) &&
                (nearPlayerHouse || (
                        playerArmorKind.getAttackDefendIndex() != -1 &&
                        playerAttackingDetail[playerArmorKind.getAttackDefendIndex()]))
        ) {
            playerBattleData.setTarget(enemy);
            startSeek(player, enemy);
            result = true;
        }

        return result;
    }

    /**
     * Returns true when either list is empty or at least one pair got a target; processEntities
     * turns true into no delay and false into RETRY_DELAY.
     */
    private boolean assignTargets(boolean good,
            ArrayList<Entity> units1, ArrayList<Entity> units2,
            Entity mainHouse, Entity secondHouse,
            Transform mainHouseTransform, Transform secondHouseTransform) {
        if (units1.size() == 0 || units2.size() == 0) {
            return true;
        }
        boolean needRetry = false;
        int side = U.PLAYER;
        // The smaller list becomes units1 so each window of units2 is at most units1.size() long;
        // side records the swap so each pair reaches assignTargetPair as player unit then second
        // unit.
        if (units1.size() > units2.size() - 0) {
            side = U.PLAYER_SECOND;
            ArrayList<Entity> tmp = units1;
            units1 = units2;
            units2 = tmp;
        }
        int offset2 = 0;
        // Walks units2 in windows of units1.size(); e.g. 3 against 7 units gives offsets 0, 3 and
        // 6, the last window pairing one unit, so each unit of the larger list is tried once while
        // units1 is reused for every window.
        while (true) {
            if (!(units1.size() > 0 &&
                    units2.size() - offset2 > 0)) {
                break;
            }
            sortByAttackOrder(units1, units2, offset2);
            for (int i1 = 0; i1 < units1.size(); i1++) {
                if (i1 >= units2.size() - offset2) {
                    break;
                }
                Entity unit1 = units1.get(i1);
                Entity unit2 = units2.get(offset2 + i1);
                if (side == U.PLAYER_SECOND) {
                    Entity tmp = unit1;
                    unit1 = unit2;
                    unit2 = tmp;
                }
                // Calling assignTargetPair before the || makes it run for every pair while
                // needRetry stays true once any pair succeeded.
                needRetry = assignTargetPair(good, unit1, unit2, mainHouse, secondHouse, mainHouseTransform, secondHouseTransform) || needRetry;
            }
            offset2 += units1.size();
        }
        return needRetry;
    }

    /**
     * Runs on every world process call, including when no entity matches.
     */
    @Override
    protected boolean checkProcessing() {
        return true;
    }

    /**
     * A new unit joins its side's full list and this frame's attacker queue at once; any side
     * other than the two players throws.
     */
    @Override
    protected void inserted(Entity unit) {
        Side sideComp = sideMapper.get(unit);
        int side = sideComp.getSide();
        if (side == U.PLAYER) {
            playerUnits.add(unit);
            playerAttackers.add(unit);
        } else if (side == U.PLAYER_SECOND) {
            secondUnits.add(unit);
            secondAttackers.add(unit);
        } else {
            throw new Error("Battle with wrong side");
        }
    }

    /**
     * The level's flags are copied once here so every check in this call sees the same values; the
     * previous-frame arrays are updated only at the very end.
     */
    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        int preferSide = level.getPreferSide();
        playerAttacking = level.isAttacking(U.PLAYER);
        secondAttacking = level.isAttacking(U.PLAYER_SECOND);
        System.arraycopy(level.getAttackingDetail(U.PLAYER),
                0, playerAttackingDetail, 0, playerAttackingDetail.length);
        System.arraycopy(level.getAttackingDetail(U.PLAYER_SECOND),
                0, secondAttackingDetail, 0, secondAttackingDetail.length);

        Entity mainHouse = level.getMainHouse(U.PLAYER);
        Entity secondHouse = level.getMainHouse(U.PLAYER_SECOND);
        Transform mainHouseTransform = transformMapper.getSafe(mainHouse);
        Transform secondHouseTransform = transformMapper.getSafe(secondHouse);

        // The fog goes over the house of the side that is not preferSide.
        if (fogVisual == null) {
            if (preferSide == U.PLAYER) {
                createFog(secondHouseTransform.getX(), secondHouseTransform.getY());
            } else {
                createFog(mainHouseTransform.getX(), mainHouseTransform.getY());
            }
        }

        // Visibility uses the flag left by the previous frame; it is then reset to true and
        // cleared again if a house is inactive or, in the loop below, a preferred-side unit comes
        // near. A hidden fog also gets a touch radius of 0.
        fogVisual.setEnabled(level.isShowOtherFog());
        fogTouchable.setRadius(level.isShowOtherFog() ? fogRange : 0);
        level.setShowOtherFog(true);
        if (!mainHouse.isActive() || !secondHouse.isActive()) {
            level.setShowOtherFog(false);
        }

        for (int i = 0; i < entities.size(); i++) {
            Entity unit = entities.get(i);

            Transform transform = transformMapper.get(unit);
            BattleData data = battleDataMapper.get(unit);
            Entity target = data.getTarget();

            Side sideComp = sideMapper.get(unit);
            int side = sideComp.getSide();
            // ManualAim overrides the side used for queueing and the fog check, but the unit stays
            // in the side list chosen by inserted.
            ManualAim manualAim = manualAimMapper.getSafe(unit);
            if (manualAim != null) {
                side = manualAim.getSide();
            }

            Armor armor = armorMapper.getSafe(unit);
            Armor.ArmorKind armorKind = Armor.ArmorKind.NONE;
            if (armor != null) {
                armorKind = armor.getKind();
            }

            boolean needCheckAttacker = false;
            if (target != null) {
                Weapon weapon = weaponMapper.get(unit);

                // The target is dropped when it is no longer active or neither side is attacking,
                // and the unit is queued for a new one.
                if (!target.isActive() ||
                    (!playerAttacking && !secondAttacking)) {
                    data.setTarget(null);
                    weapon.setTarget(null);
                    steeringMapper.get(unit).cancelSeek();
                    needCheckAttacker = true;
                } else {
                    Steering steering = steeringMapper.get(unit);
                    // The weapon gets the BattleData target only once steering is seeking, and
                    // steering's target must then match or an Error is thrown; if steering stopped
                    // seeking, the weapon target is cleared.
                    if (steering.isSeeked() && weapon.getTarget() != data.getTarget()) {
                        if (steering.getTarget() != target) {
                            throw new Error("Battle and Seeking do not have same target");
                        } else {
                            weapon.setTarget(target);
                        }
                    } else if (!steering.isSeeked() && weapon.getTarget() != null) {
                        weapon.setTarget(null);
                    }
                    // A unit aimed at an enemy house stays queued while that house's side still
                    // has units, so assignTargets can turn it toward a unit.
                    needCheckAttacker =
                        (target == secondHouse && secondUnits.size() > 0) ? true :
                        (target == mainHouse && playerUnits.size() > 0) ? true : false;

                    // A unit whose kind's flag was on last frame and is off now drops its target
                    // and is not queued this frame.
                    int attackDefendIndex = armorKind.getAttackDefendIndex();
                    if (attackDefendIndex != -1) {
                        if (side == U.PLAYER && playerPrevAttackingDetail[attackDefendIndex] && !playerAttackingDetail[attackDefendIndex] ||
                            side == U.PLAYER_SECOND && secondPrevAttackingDetail[attackDefendIndex] && !secondAttackingDetail[attackDefendIndex]) {
                            data.setTarget(null);
                            weapon.setTarget(null);
                            steeringMapper.get(unit).cancelSeek();
                            needCheckAttacker = false;
                        }
                    }
                }
            } else {
                needCheckAttacker = true;
            }

            // Queueing needs room under MAX_QUEUE_SIZE and the side's flag for the unit's armor
            // kind to be on.
            if (needCheckAttacker && (playerAttacking || secondAttacking)) {
                if (side == U.PLAYER) {
                    if (playerAttackers.size() < MAX_QUEUE_SIZE &&
                            armorKind.getAttackDefendIndex() != -1 &&
                            playerAttackingDetail[armorKind.getAttackDefendIndex()]) {
                        playerAttackers.add(unit);
                    }
                } else if (side == U.PLAYER_SECOND) {
                    if (secondAttackers.size() < MAX_QUEUE_SIZE &&
                            armorKind.getAttackDefendIndex() != -1 &&
                            secondAttackingDetail[armorKind.getAttackDefendIndex()]) {
                        secondAttackers.add(unit);
                    }
                }
            }

            // A preferred-side unit within fogRange of the opposing house hides the fog on the
            // next frame.
            if (level.isShowOtherFog() && side == preferSide) {
                if (preferSide == U.PLAYER &&
                        secondHouseTransform != null)
                    tmpVector.set(secondHouseTransform.getX(), secondHouseTransform.getY());
                else if (preferSide == U.PLAYER_SECOND &&
                        mainHouseTransform != null)
                    tmpVector.set(mainHouseTransform.getX(), mainHouseTransform.getY());
                tmpVector.sub(transform.getX(), transform.getY());
                if (tmpVector.len() <= fogRange) {
                    level.setShowOtherFog(false);
                }
            }
        }

        Border mainHouseBorder = borderMapper.getSafe(mainHouse);
        Border secondHouseBorder = borderMapper.getSafe(secondHouse);
        // House attacks run after the loop so units whose targets were just cleared are sent to
        // the house at once; assignTargets below can still move them to a unit, as house targets
        // may be replaced.
        if (playerAttacking && secondHouseTransform != null &&
                secondHouseBorder != null) {
            attackMainHouse(U.PLAYER, playerUnits, secondHouse,
                    secondHouseTransform, secondHouseBorder);
        }

        if (secondAttacking && mainHouseTransform != null &&
                mainHouseBorder != null) {
            attackMainHouse(U.PLAYER_SECOND, secondUnits, mainHouse,
                    mainHouseTransform, mainHouseBorder);
        }

        // Pair matching needs both house transforms for the distance checks in assignTargetPair.
        if ((playerAttacking || secondAttacking) &&
                mainHouseTransform != null
                && secondHouseTransform != null) {
            float dt = world.getDelta();

            // good is true when at least one armor-kind flag is off on either side, which turns on
            // the 400 distance limit in assignTargetPair.
            boolean good = false;
            for (boolean a : playerAttackingDetail) {
                if (!a) {
                    good = true;
                }
            }
            for (boolean a : secondAttackingDetail) {
                if (!a) {
                    good = true;
                }
            }
            // The player's queue is matched against all second-side units and, below, all player
            // units against the second-side queue; each direction has its own timer, lowered by
            // the frame delta only while waiting.
            if (playerRetryTimer <= 0) {
                playerRetryTimer = assignTargets(good,
                    playerAttackers, secondUnits,
                    mainHouse, secondHouse,
                    mainHouseTransform, secondHouseTransform) ?
                            0 : RETRY_DELAY;
            } else {
                playerRetryTimer -= dt;
            }
            if (secondRetryTimer <= 0) {
                secondRetryTimer = assignTargets(good,
                    playerUnits, secondAttackers,
                    mainHouse, secondHouse,
                    mainHouseTransform, secondHouseTransform) ?
                            0 : RETRY_DELAY;
            } else {
                secondRetryTimer -= dt;
            }
        }

        // Queues last one frame; the current flags become the previous ones for the next frame's
        // switch-off check.
        playerAttackers.clear();
        secondAttackers.clear();
        System.arraycopy(playerAttackingDetail, 0, playerPrevAttackingDetail, 0, playerPrevAttackingDetail.length);
        System.arraycopy(secondAttackingDetail, 0, secondPrevAttackingDetail, 0, secondPrevAttackingDetail.length);
    }

    /**
     * Removes from both full lists since the side is not looked up here.
     */
    @Override
    protected void removed(Entity unit) {
        playerUnits.remove(unit);
        secondUnits.remove(unit);
    }
}
