/*
 * Hands out distinct integer keys to a long list of named entries by drawing them from the private
 * counter next, in declaration order, while the class initializes. Each scalar field takes one
 * key. Each array written as {next++, ...} takes one consecutive key per element, three or four
 * per array. The static block hands out the enemy keys in an interleaved pattern. Every key
 * depends on how many keys were drawn before it, so inserting, removing or reordering any
 * declaration shifts all the keys that follow it.
 */
package com.talvovex.teemo.specific;

/**
 * Holds only static fields, and no instance is ever needed. The JVM runs the static initializer
 * once, so the keys are fixed and identical on every run once U is first used.
 */
public class U {
    // Source of unique sequential keys for the constants below
    private static int next = 1;

    /**
     * These four are compile-time constants, so javac inlines them and they work as switch case
     * labels. They do not come from the counter, and values 1 to 3 also appear among the counter
     * keys: A_WALK and LEVEL_SHARED are both 1. A value alone does not tell which set it came
     * from.
     */
    public static final int A_IDLE = 0;
    public static final int A_WALK = 1;
    public static final int A_ATTACK = 2;
    public static final int A_MANUAL_AIM = 3;

    /**
     * Postfix next++ yields the old value and then increments, and next starts at 1, so
     * LEVEL_SHARED is 1 and GOLD is 2. These keys are not constant expressions, so other classes
     * read them at run time and cannot use them as case labels.
     */
    public static final int LEVEL_SHARED = next++;
    public static final int GOLD = next++;
    public static final int TREE = next++;
    public static final int EDITING_MOVING = next++;
    public static final int EDITING_PRODUCE_DEF = next++;

    /**
     * The count runs on without gaps, so PLAYER is 6, BOTH_PLAYERS is 9 and STATE_NONE is 12.
     */
    public static final int PLAYER = next++;
    public static final int ENEMY = next++;
    public static final int PLAYER_SECOND = next++;
    public static final int BOTH_PLAYERS= next++;

    public static final int OBSTACLE_BORDER = next++;
    public static final int UNIT_BORDER = next++;

    public static final int STATE_NONE = next++;

    /**
     * The three ARMOR_ keys are 13, 14 and 15.
     */
    public static final int ARMOR_SOLDIER = next++;
    public static final int ARMOR_ARCHERY = next++;
    public static final int ARMOR_ENEMY_0 = next++;

    /**
     * One key per line continues here, so KF_COLLECT_GOLD_TIME_OUT is 16 and
     * KI_TREE_BIG_TOTAL_AMOUNT on the lines below is 27.
     */
    public static final int KF_COLLECT_GOLD_TIME_OUT = next++;
    public static final int KI_COLLECT_GOLD_AMOUNT_PER_COLLECT = next++;        // in amount of gold
    public static final int KF_COLLECT_GOLD_BIG_TIME_OUT = next++;
    public static final int KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT = next++;    // in amount of gold

    public static final int KF_COLLECT_TREE_TIME_OUT = next++;
    public static final int KI_COLLECT_TREE_AMOUNT_PER_COLLECT = next++;        // in amount of tree
    public static final int KF_COLLECT_TREE_BIG_TIME_OUT = next++;
    public static final int KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT = next++;    // in amount of tree

    public static final int KI_GOLD_MINE_TOTAL_AMOUNT = next++;                  // in amount of gold
    public static final int KI_GOLD_MINE_BIG_TOTAL_AMOUNT = next++;              // in amount of gold
    public static final int KI_TREE_TOTAL_AMOUNT = next++;                  // in amount of tree
    public static final int KI_TREE_BIG_TOTAL_AMOUNT = next++;              // in amount of tree
    
    /**
     * This takes 28, the last scalar before the first arrays.
     */
    public static final int KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL = next++;

    /**
     * Array initializer elements are evaluated left to right, so each array gets four consecutive
     * keys at indices 0 to 3. KI_MAIN_HOUSE_HEATH is {29, 30, 31, 32} and KF_MAINHOUSE_TIMEOUT
     * starts at 33. Any index outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public static final int KI_MAIN_HOUSE_HEATH[] = {next++, next++, next++, next++};
    public static final int KF_MAINHOUSE_TIMEOUT[] = {next++, next++, next++, next++};
    public static final int KI_MAINHOUSE_GOLD[] = {next++, next++, next++, next++};
    public static final int KI_MAINHOUSE_TREE[] = {next++, next++, next++, next++};
    /**
     * The scalars after the four main house arrays resume the count at 45 and 46.
     */
    public static final int KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT = next++;
    public static final int KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT = next++;


    /**
     * The catapult arrays fill 47 to 62, and the healer arrays below fill 63 to 78.
     */
    public static final int KF_CATAPULT_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KF_CATAPULT_RANGE[] = {next++, next++, next++, next++};
    public static final int KI_CATAPULT_DAMAGE[] = {next++, next++, next++, next++};
    public static final int KF_CATAPULT_AOE_RADIUS[] = {next++, next++, next++, next++};

    public static final int KF_HEALER_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KF_HEALER_RANGE[] = {next++, next++, next++, next++};
    public static final int KI_HEALER_HEALTH[] = {next++, next++, next++, next++};
    public static final int KF_HEALER_AOE_RADIUS[] = {next++, next++, next++, next++};

    /**
     * Each house gets three scalar keys followed by one four-key array, so the soldier house takes
     * 79 to 85, the archer house 86 to 92, and the knight house 93 to 99.
     */
    public static final int KF_SOLDIER_HOUSE_TIME_OUT = next++;
    public static final int KI_SOLDIER_HOUSE_GOLD = next++;
    public static final int KI_SOLDIER_HOUSE_TREE = next++;
    public static final int KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[] = {
            next++, next++, next++, next++};

    public static final int KF_ARCHER_HOUSE_TIME_OUT = next++;
    public static final int KI_ARCHER_HOUSE_GOLD = next++;
    public static final int KI_ARCHER_HOUSE_TREE = next++;
    public static final int KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[] = {
            next++, next++, next++, next++};

    public static final int KF_KNIGHT_HOUSE_TIME_OUT = next++;
    public static final int KI_KNIGHT_HOUSE_GOLD = next++;
    public static final int KI_KNIGHT_HOUSE_TREE = next++;
    public static final int KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[] = {
            next++, next++, next++, next++};

    /**
     * Each unit set here has nine four-element arrays, which take a block of 36 keys. The soldier
     * set spans 100 to 135, the archer set starts at 136 and the knight set at 172.
     */
    public static final int KF_SOLDIER_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KI_SOLDIER_GOLD[] = {next++, next++, next++, next++};
    public static final int KI_SOLDIER_TREE[] = {next++, next++, next++, next++};
    public static final int KI_SOLDIER_HEALTH[] = {next++, next++, next++, next++};
    public static final int KI_SOLDIER_WEAPON_DAMAGE[] = {
            next++, next++, next++, next++};
    public static final int KF_SOLDIER_WEAPON_RANGE[] = {
            next++, next++, next++, next++};
    public static final int KF_SOLDIER_WEAPON_DELTA_TIME[] = {
            next++, next++, next++, next++};
    public static final int KF_SOLDIER_MAX_SPEED[] = {
            next++, next++, next++, next++};
    public static final int KF_SOLDIER_ARMOR_VALUE[] = {
            next++, next++, next++, next++};

    public static final int KF_ARCHER_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KI_ARCHER_GOLD[] = {next++, next++, next++, next++};
    public static final int KI_ARCHER_TREE[] = {next++, next++, next++, next++};
    public static final int KI_ARCHER_HEALTH[] = {next++, next++, next++, next++};
    public static final int KI_ARCHER_WEAPON_DAMAGE[] = {
            next++, next++, next++, next++};
    public static final int KF_ARCHER_WEAPON_RANGE[] = {
            next++, next++, next++, next++};
    public static final int KF_ARCHER_WEAPON_DELTA_TIME[] = {
            next++, next++, next++, next++};
    public static final int KF_ARCHER_MAX_SPEED[] = {
            next++, next++, next++, next++};
    public static final int KF_ARCHER_ARMOR_VALUE[] = {
            next++, next++, next++, next++};

    public static final int KF_KNIGHT_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KI_KNIGHT_GOLD[] = {next++, next++, next++, next++};
    public static final int KI_KNIGHT_TREE[] = {next++, next++, next++, next++};
    public static final int KI_KNIGHT_HEALTH[] = {next++, next++, next++, next++};
    public static final int KI_KNIGHT_WEAPON_DAMAGE[] = {
            next++, next++, next++, next++};
    public static final int KF_KNIGHT_WEAPON_RANGE[] = {
            next++, next++, next++, next++};
    public static final int KF_KNIGHT_WEAPON_DELTA_TIME[] = {
            next++, next++, next++, next++};
    public static final int KF_KNIGHT_MAX_SPEED[] = {
            next++, next++, next++, next++};
    public static final int KF_KNIGHT_ARMOR_VALUE[] = {
            next++, next++, next++, next++};

    /**
     * The sniper set has a tenth array, so it spans 40 keys, 208 to 247. The five scalars that
     * follow take 248 to 252.
     */
    public static final int KF_SNIPER_TIME_OUT[] = {next++, next++, next++, next++};
    public static final int KI_SNIPER_GOLD[] = {next++, next++, next++, next++};
    public static final int KI_SNIPER_TREE[] = {next++, next++, next++, next++};
    public static final int KI_SNIPER_HEALTH[] = {next++, next++, next++, next++};
    public static final int KI_SNIPER_WEAPON_DAMAGE[] = {
            next++, next++, next++, next++};
    public static final int KF_SNIPER_WEAPON_RANGE[] = {
            next++, next++, next++, next++};
    public static final int KF_SNIPER_WEAPON_DELTA_TIME[] = {
            next++, next++, next++, next++};
    public static final int KF_SNIPER_MAX_SPEED[] = {
            next++, next++, next++, next++};
    public static final int KF_SNIPER_ARMOR_VALUE[] = {
            next++, next++, next++, next++};
    /**
     * Like every other four-element array, this one must be indexed 0 to 3.
     */
    public static final int KI_SNIPER_KILL_TO_LEVEL_UP_VALUE[] = {
            next++, next++, next++, next++};
    public static final int KI_SNIPER_MANUAL_AIM_DAMAGE = next++;
    public static final int KF_SNIPER_MANUAL_AIM_DELAY = next++;
    public static final int KF_SNIPER_MANUAL_AIM_COOLDOWN = next++;
    public static final int KI_SNIPER_UNLOCKED_LEVEL = next++;
    public static final int KI_SNIPER_MAX_ALIVE = next++;

    /**
     * These eighteen scalars take one key each, 253 to 270, in declaration order.
     */
    public static final int KF_ARCHER_CRITICAL_X = next++;
    public static final int KI_REINFORCE_IN_DANGER_UNITS = next++;
    public static final int KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD = next++;
    public static final int KI_ARCHER_MULTI_SHOTS = next++;
    public static final int KF_ARCHER_CRITICAL_CHANCE = next++;
    public static final int KF_KNIGHT_AOE_RADIUS = next++;
    public static final int KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT = next++;
    public static final int KI_TRADE_GOLD_PER_SECOND = next++;
    public static final int KI_TRADE_TREE_PER_SECOND = next++;
    public static final int KI_HEALER_REVIVE_UNITS = next++;
    public static final int KI_CATAPULT_KILL_GET_GOLD = next++;
    public static final int KI_COLLECTING_RECYCLING_TREE_AMOUNT = next++;
    public static final int KI_COLLECTING_RECYCLING_GOLD_AMOUNT = next++;
    public static final int KF_CALL_REINFORCE_TIME_OUT = next++;
    public static final int KI_CALL_REINFORCE_LEVEL_OF_UNITS = next++;
    public static final int KI_CALL_REINFORCE_NUM_SOLDIERS = next++;
    public static final int KI_CALL_REINFORCE_NUM_ARCHER = next++;
    public static final int KI_CALL_REINFORCE_NUM_KNIGHT = next++;

    /**
     * Unlike the arrays above, these three are not final, so the array references themselves can
     * be replaced after initialization. Their elements are still drawn in order and cover 271 to
     * 282.
     */
    public static int KI_MONSTER_KILL_TO_LEVEL_UP_VALUE[] = {
            next++, next++, next++, next++};
    public static int KF_MONSTER_SPREAD_DAMAGE_RADIUS[] = {
            next++, next++, next++, next++};
    public static int KF_MONSTER_LIFE_STEAL[] = {
            next++, next++, next++, next++};

    /**
     * Each of the six arrays starts as sixteen zeros and gets its keys only in the static block
     * below. The size 16 must match that loop bound: a larger bound throws, and a smaller one
     * leaves trailing zeros.
     */
    public static int KI_ENEMY_HEALTH[] = new int[16];
    public static int KI_ENEMY_WEAPON_DAMAGE[] = new int[16];
    public static int KF_ENEMY_WEAPON_RANGE[] = new int[16];
    public static int KF_ENEMY_WEAPON_DELTA_TIME[] = new int[16];
    public static int KF_ENEMY_MAX_SPEED[] = new int[16];
    public static int KF_ENEMY_ARMOR_VALUE[] = new int[16];

    static {
        // The loop interleaves the six arrays, so the six keys for one index are consecutive and
        // each array steps by 6. With next at 283 on entry, KI_ENEMY_HEALTH is {283, 289, ...} and
        // KF_ENEMY_ARMOR_VALUE[15] is 378. The block runs in textual order: after these array
        // fields exist and before the booster fields draw, so moving it renumbers both groups.
        for (int i = 0; i < 16; i++) {
            // The draw order inside the body fixes each array's offset within a group of six:
            // health at +0 through armor at +5.
            KI_ENEMY_HEALTH[i] = next++;
            KI_ENEMY_WEAPON_DAMAGE[i] = next++;
            KF_ENEMY_WEAPON_RANGE[i] = next++;
            KF_ENEMY_WEAPON_DELTA_TIME[i] = next++;
            KF_ENEMY_MAX_SPEED[i] = next++;
            KF_ENEMY_ARMOR_VALUE[i] = next++;
        }
    }
    
    // Boosters
    public static final int KF_UP_BUILDING_FASTER[] = {next++, next++, next++};
    /**
     * The booster arrays, from the one above onward, take three keys each at indices 0 to 2. They
     * continue from 379, where the enemy loop stopped.
     */
    public static final int KF_UP_BUILDING_CHEAPER[] = {next++, next++, next++};
    public static final int KI_UP_REINFORCE_WHEN_DANGER_UNITS[] = {next++, next++, next++};
    public static final int KF_UP_SOLDIER_CHEAPER[] = {next++, next++, next++};
    public static final int KF_UP_SOLDIER_STRONGER[] = {next++, next++, next++};
    public static final int KF_UP_SOLDIER_SHIELD[] = {next++, next++, next++};
    public static final int KI_UP_SOLDIER_KILL_GET_GOLD[] = {next++, next++, next++};
    public static final int KF_UP_SOLDIER_FASTER_GENERATE[] = {next++, next++, next++};
    
    public static final int KF_UP_ARCHER_CHEAPER[] = {next++, next++, next++};
    public static final int KI_UP_ARCHER_MULTIPLE_SHOTS[] = {next++, next++, next++};
    public static final int KF_UP_ARCHER_STRONGER[] = {next++, next++, next++};
    public static final int KF_UP_ARCHER_FASTER_FIRE[] = {next++, next++, next++};
    public static final int KF_UP_ARCHER_CRITICAL_CHANCE[] = {next++, next++, next++};
    
    public static final int KF_UP_KNIGHT_CHEAPER[] = {next++, next++, next++};
    public static final int KF_UP_KNIGHT_FASTER_MOVEMENT[] = {next++, next++, next++};
    public static final int KF_UP_KNIGHT_FASTER_ATTACK[] = {next++, next++, next++};
    public static final int KF_UP_KNIGHT_STRONGER[] = {next++, next++, next++};
    public static final int KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT[] = {next++, next++, next++};
    
    /**
     * The six collecting and trading arrays sit in the middle of the three-key run, so their keys
     * depend on every booster declared above them.
     */
    public static final int KF_UP_COLLECTING_MORE_TREE_PER_COLLECT[] = {next++, next++, next++};
    public static final int KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT[] = {next++, next++, next++};
    public static final int KI_UP_COLLECTING_RECYCLING_TREE[] = {next++, next++, next++};
    public static final int KI_UP_COLLECTING_RECYCLING_GOLD[] = {next++, next++, next++};
    public static final int KI_UP_TRADING_GOLD_PER_SECOND[] = {next++, next++, next++};
    public static final int KI_UP_TRADING_TREE_PER_SECOND[] = {next++, next++, next++};
    
    public static final int KF_UP_HEALER_INCREASE_RANGE_PERCENT[] = {next++, next++, next++};
    public static final int KI_UP_HEALER_REVIVE_UNITS[] = {next++, next++, next++};
    public static final int KF_UP_HEALER_MORE_HEALTH_PERCENT[] = {next++, next++, next++};
    
    public static final int KF_UP_CATAPULT_INCREASE_RANGE_PERCENT[] = {next++, next++, next++};
    public static final int KI_UP_CATAPULT_KILL_GET_GOLD[] = {next++, next++, next++};
    public static final int KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT[] = {next++, next++, next++};
    
    /**
     * The 34 booster arrays end here, and the last of them finishes at 480, which leaves next at
     * 481.
     */
    public static final int KI_UP_SNIPER_UNLOCKED_LEVEL[] = {next++, next++, next++};
    public static final int KF_UP_SNIPER_INCREASE_RANGE_PERCENT[] = {next++, next++, next++};
    public static final int KI_UP_SNIPER_MANUAL_AIM_DAMAGE[] = {next++, next++, next++};
    public static final int KF_UP_SNIPER_MANUAL_AIM_COOLDOWN[] = {next++, next++, next++};
    
    
    /**
     * Prefix ++next increments first and returns the new value, so this field gets 482, not 481,
     * and 481 is never handed out. The next two fields get 483 and 484, so the keys stay distinct
     * and increasing.
     */
    public static final int KF_UP_SUPER_WEAPON_INCREASE_DAMAGE_AMOUNT = ++next;
    public static final int KF_UP_UNIT_INCREASE_HEALTH_AMOUNT = ++next;
    public static final int KF_UP_MAIN_HOUSE_INCREASE_HEALTH_AMOUNT = ++next;
}
