/*
 * Holds a table of game balance numbers keyed by integer ids and adjusts them for the player's
 * purchased upgrades. The constructor fills an instance map from a bundled JSON asset, or from a
 * static copy kept after the first load unless development levels are on. It then snapshots a few
 * frequently read entries into cache fields. upgrade walks a list whose position selects an
 * upgrade kind and whose element is its level, rewrites the affected entries by percentages, fixed
 * amounts or replacements, and refreshes the snapshots. A private routine can instead fill the map
 * cell by cell from a spreadsheet with sheets named Building, Army and Upgrade; callers read
 * results through f, i and the getCache accessors.
 */
package com.talvovex.teemo.specific;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.EncryptInt;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;

/**
 * Typical use is to construct, optionally call upgrade with the player's levels, then read; reads
 * made before upgrade return the unmodified table.
 */
public class LevelValues {
	/**
	 * Spreadsheet asset opened by readFromExcelFile through the Gdx internal file lookup.
	 */
	private final static String EXCEL_FILE = "level_values.xls";
	/**
	 * JSON asset the constructor loads; its object keys are integer ids written as strings, and
	 * its values become the floats stored in values.
	 */
	private final static String JSON_FILE = "level_values";

	/**
	 * Static copy of the map as first loaded, shared by later instances so the JSON is parsed
	 * once. Instances copy it rather than use it, so upgrades applied to one instance never alter
	 * it. It stays null while Global.DEV_LEVELS is true, so each construction rereads the file.
	 */
	private static HashMap<Integer, Float> cacheStatic_values = null;

	/**********************************************************************
	 * Below are fast functions for read value in excel file
	 **********************************************************************/

	private float fast(Sheet sheet, String ref) {
		// Reads a numeric cell by its A1-style reference such as "J31" and narrows the double to
		// float; a cell that is not a NumberCell fails the cast with a ClassCastException.
		return (float) ((NumberCell) sheet.getCell(ref)).getValue();
	}

	private float fast(Sheet sheet, String ref, int n) {
		// Builds the reference by appending the row number to the column letters, so ("D", 2 + i)
		// with i = 1 reads D3.
		return fast(sheet, ref + n);
	}

	private float fastPercent(Sheet sheet, String ref) {
		// Turns a sheet percentage into a fraction, e.g. a cell holding 25 yields 0.25, the form
		// the percent helpers below expect.
		return fast(sheet, ref) / 100.0f;
	}

	private float fastPercent(Sheet sheet, String ref, int n) {
		return fast(sheet, ref, n) / 100.0f;
	}

	/********************************************************************** 
	 * substract or add a value(s) in value array by a given percent in 
	 * interval [0,1]
	 **********************************************************************/

	private void increaseArrayByPercent(int[] ref, float percent,
			boolean intTruncation) {
		// Multiplies each listed entry by (1 + percent); with truncation 200 and 0.25 give 250,
		// and 99 and 0.1 give 108.9 cut to 108. Every id must already be in values, because
		// unboxing a missing entry throws a NullPointerException.
		for (int i = 0; i < ref.length; i++) {
			float v = values.get(ref[i]) * (1.0f + percent);
			if (intTruncation)
				v = (int) v;
			values.put(ref[i], v);
		}
	}

	private void increaseArrayByValue(int[] ref, float value,
			boolean intTruncation) {
		// Adds a fixed amount instead of scaling; with truncation the sum is cut toward zero, e.g.
		// 150.0 plus 9.0 stays 159.
		for (int i = 0; i < ref.length; i++) {
			float v = values.get(ref[i]) + value;
			if (intTruncation)
				v = (int) v;
			values.put(ref[i], v);
		}
	}

	private void increaseByPercent(int ref, float percent,
			boolean intTruncation) {
		// Single-id form of increaseArrayByPercent, e.g. 10 with 0.15 gives 11.5, truncated to 11.
		float v = values.get(ref) * (1.0f + percent);
		if (intTruncation)
			v = (int) v;
		values.put(ref, v);
	}

	/********************************************************************** 
	 * Read value levels from excel file
	 **********************************************************************/
	private void readFromExcelFile() {
		// Writes spreadsheet cells straight into values, overwriting entries with the same ids. If
		// opening fails the workbook stays null and the Error below is thrown; the stack trace is
		// printed only in debug builds.
		Workbook workbook = null;

		/**********************************************************************
		 * read excel file and load workbook to memory
		 * 
		 **********************************************************************/
		try {
			// Gdx.files.internal resolves the name among the application's bundled files, and
			// read() opens the stream that jxl parses.
			workbook = Workbook.getWorkbook(Gdx.files.internal(EXCEL_FILE)
					.read());
		} catch (Exception e) {
			if (Global.DEBUG) {
				e.printStackTrace();
			}
		}
		if (workbook == null)
			throw new Error("Cannot read excel file about level values");

		/**********************************************************************
		 * declare shortcut for sheet containing exp value
		 *********************************************************************/
		final Sheet sb = workbook.getSheet("Building"); // shortcut
		final Sheet sa = workbook.getSheet("Army"); // shortcut
		final Sheet su = workbook.getSheet("Upgrade"); // shortcut

		/**********************************************************************
		 * building game rules data
		 **********************************************************************/

		/**********************************************************************
		 * fast collect data
		 **********************************************************************/
		values.put(U.KF_COLLECT_GOLD_TIME_OUT, fast(sb, "H6"));
		// Gold and tree share cells here: H6 feeds both time-outs and F6 both per-collect amounts,
		// including the big variants, so the two resources start identical and only upgrades 18
		// and 19 make them differ.
		values.put(U.KF_COLLECT_TREE_TIME_OUT, fast(sb, "H6"));
		values.put(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT,
				fast(sb, "F6"));
		values.put(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT,
				fast(sb, "F6"));
		values.put(U.KF_COLLECT_GOLD_BIG_TIME_OUT, fast(sb, "J7"));
		values.put(U.KF_COLLECT_TREE_BIG_TIME_OUT, fast(sb, "J7"));
		values.put(U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT,
				fast(sb, "F6"));
		values.put(U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT,
				fast(sb, "F6"));
		// Small and big variants also share cells: J8 for both gold mine totals and J9 for both
		// tree totals.
		values.put(U.KI_GOLD_MINE_TOTAL_AMOUNT, fast(sb, "J8"));
		values.put(U.KI_GOLD_MINE_BIG_TOTAL_AMOUNT, fast(sb, "J8"));
		values.put(U.KI_TREE_TOTAL_AMOUNT, fast(sb, "J9"));
		values.put(U.KI_TREE_BIG_TOTAL_AMOUNT, fast(sb, "J9"));
		values.put(
				U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL,
				fast(sb, "J6"));

		// Stored as fractions via fastPercent; the danger value is also snapshotted by writeCaches
		// for getCacheMainHouseDangerHealthPercent.
		values.put(U.KF_MAIN_HOUSE_LEVEL_UP_HEALTH_PERCENT,
				fastPercent(sb, "J2"));
		values.put(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT,
				fastPercent(sb, "J3"));

		/**********************************************************************
		 * Soldier house data
		 **********************************************************************/
		values.put(U.KF_SOLDIER_HOUSE_TIME_OUT, fast(sb, "J18"));
		values.put(U.KI_SOLDIER_HOUSE_GOLD, fast(sb, "J16"));
		values.put(U.KI_SOLDIER_HOUSE_TREE, fast(sb, "J17"));

		/**********************************************************************
		 * Archer house data
		 **********************************************************************/
		values.put(U.KF_ARCHER_HOUSE_TIME_OUT, fast(sb, "J22"));
		values.put(U.KI_ARCHER_HOUSE_GOLD, fast(sb, "J20"));
		values.put(U.KI_ARCHER_HOUSE_TREE, fast(sb, "J21"));

		/**********************************************************************
		 * Knight house data
		 **********************************************************************/
		values.put(U.KF_KNIGHT_HOUSE_TIME_OUT, fast(sb, "J26"));
		values.put(U.KI_KNIGHT_HOUSE_GOLD, fast(sb, "J24"));
		values.put(U.KI_KNIGHT_HOUSE_TREE, fast(sb, "J25"));

		/**********************************************************************
		 * Army upgrade data
		 **********************************************************************/
		values.put(U.KF_ARCHER_CRITICAL_X, 3.0f);
		// The archer critical multiplier set just above is a constant 3.0, not a cell, and reaches
		// callers through getCacheArcherCrititcalX.
		values.put(U.KI_SNIPER_MANUAL_AIM_DAMAGE, fast(sa, "F18"));
		values.put(U.KF_SNIPER_MANUAL_AIM_DELAY, fast(sa, "F19"));
		values.put(U.KF_SNIPER_MANUAL_AIM_COOLDOWN, fast(sa, "F20"));
		values.put(U.KI_SNIPER_UNLOCKED_LEVEL, fast(sa, "M18"));
		values.put(U.KI_SNIPER_MAX_ALIVE, fast(sa, "M19"));

		// These features start at zero and become nonzero only when upgrade replaces them with an
		// entry from the matching upgrade table.
		values.put(U.KI_REINFORCE_IN_DANGER_UNITS, 0.0f); // 0 mean not
																	// allow
		values.put(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD, 0.0f); // 0
																				// mean
																				// not
																				// allow
		values.put(U.KI_ARCHER_MULTI_SHOTS, 0.0f); // 0 mean not allow
		values.put(U.KF_ARCHER_CRITICAL_CHANCE, 0.0f); // not allow
		values.put(U.KF_KNIGHT_AOE_RADIUS, 0.0f); // not allow
		values.put(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT, 0.0f); // not
																			// allow
		values.put(U.KI_TRADE_GOLD_PER_SECOND, 0.0f); // not allow
		values.put(U.KI_TRADE_TREE_PER_SECOND, 0.0f); // not allow
		values.put(U.KI_HEALER_REVIVE_UNITS, 0.0f); // not allow
		values.put(U.KI_CATAPULT_KILL_GET_GOLD, 0.0f); // not allow
		values.put(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT,
				0.0f); // not allow
		values.put(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT,
				0.0f); // not allow

		/**********************************************************************
		 * Reinforcement data
		 **********************************************************************/
		values.put(U.KF_CALL_REINFORCE_TIME_OUT, fast(sa, "D25"));
		values.put(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS,
				fast(sa, "D26") - 1); // level of unit start from 0
		values.put(U.KI_CALL_REINFORCE_NUM_SOLDIERS, fast(sa, "D27"));
		values.put(U.KI_CALL_REINFORCE_NUM_ARCHER, fast(sa, "D28"));
		values.put(U.KI_CALL_REINFORCE_NUM_KNIGHT, fast(sa, "D29"));

		/**********************************************************************
		 * BUILDING STATISTICS
		 **********************************************************************/
		for (int i = 0; i < 4; i++) {
			// Four building levels; every array id is indexed by level i, e.g. i = 2 reads main
			// house health from J33 and its time-out from H4.
			values.put(U.KI_MAIN_HOUSE_HEATH[i], fast(sb, "J", 31
					+ i));
			values.put(U.KF_MAINHOUSE_TIMEOUT[i], fast(sb, "H",
					2 + i));
			values.put(U.KI_MAINHOUSE_GOLD[i], fast(sb, "D", 2 + i));
			values.put(U.KI_MAINHOUSE_TREE[i], fast(sb, "E", 2 + i));

			// Level 0 has no catapult or healer, so their stats are zero. For i >= 1 the catapult
			// reads row 13 + i - 1 and the healer row 10 + i - 1, e.g. i = 1 reads rows 13 and 10,
			// and i = 3 reads rows 15 and 12.
			if (i == 0) {
				values.put(U.KF_CATAPULT_TIME_OUT[i], 0f);
				values.put(U.KF_CATAPULT_RANGE[i], 0f);
				values.put(U.KI_CATAPULT_DAMAGE[i], 0f);
				values.put(U.KF_CATAPULT_AOE_RADIUS[i], 0f);
				values.put(U.KF_HEALER_TIME_OUT[i], 0f);
				values.put(U.KF_HEALER_RANGE[i], 0f);
				values.put(U.KI_HEALER_HEALTH[i], 0f);
				values.put(U.KF_HEALER_AOE_RADIUS[i], 0f);
			} else {
				values.put(U.KF_CATAPULT_TIME_OUT[i], fast(sb, "H",
						13 + i - 1));
				values.put(U.KF_CATAPULT_RANGE[i], fast(sb, "J",
						13 + i - 1));
				values.put(U.KI_CATAPULT_DAMAGE[i], fast(sb, "F",
						13 + i - 1));
				values.put(U.KF_CATAPULT_AOE_RADIUS[i], fast(sb,
						"G", 13 + i - 1));

				values.put(U.KF_HEALER_TIME_OUT[i], fast(sb, "H",
						10 + i - 1));
				values.put(U.KF_HEALER_RANGE[i], fast(sb, "J", 10
						+ i - 1));
				values.put(U.KI_HEALER_HEALTH[i], fast(sb, "F", 10
						+ i - 1));
				values.put(U.KF_HEALER_AOE_RADIUS[i], fast(sb, "G",
						10 + i - 1));
			}

			// Generate amounts for the three unit houses come from column D of row blocks starting
			// at 16, 20 and 24; soldier time-outs come from column H of the first block.
			values.put(
					U.KI_SOLDIER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
					fast(sb, "D", 16 + i));
			values.put(
					U.KI_ARCHER_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
					fast(sb, "D", 20 + i));
			values.put(
					U.KI_KNIGHT_HOUSE_LEVEL_NEED_GENERATE_AMOUNT[i],
					fast(sb, "D", 24 + i));

			values.put(U.KF_SOLDIER_TIME_OUT[i], fast(sb, "H",
					16 + i));
		}

		/**********************************************************************
		 * ARMY STATISTICS
		 **********************************************************************/

		for (int i = 0; i < 4; i++) {
			/**********************************************************************
			 * Statistics of PLAYER SOLDIER AT DIFFERENT LEVEL
			 **********************************************************************/
			values.put(U.KI_SOLDIER_GOLD[i], fast(sa, "K", 2 + i));
			// Army rows come in blocks of four: soldier rows 2 to 5, archer 6 to 9, knight 10 to
			// 13 and sniper 14 to 17 of the Army sheet, while unit time-outs are read from the
			// Building sheet.
			values.put(U.KI_SOLDIER_TREE[i], fast(sa, "L", 2 + i));
			values.put(U.KI_SOLDIER_HEALTH[i], fast(sa, "G", 2 + i));
			values.put(U.KI_SOLDIER_WEAPON_DAMAGE[i], fast(sa, "F",
					2 + i));
			values.put(U.KF_SOLDIER_WEAPON_RANGE[i], fast(sa, "J",
					2 + i));
			values.put(
					U.KF_SOLDIER_WEAPON_DELTA_TIME[i],
					fast(sa, "H", 2 + i)
							/ (fastPercent(sa, "I", 2 + i) + 1.0f));
			values.put(U.KF_SOLDIER_MAX_SPEED[i], fast(sa, "N",
					2 + i));
			// Armor is fixed at 1.0 per level; upgrade kind 5 scales it by percent, e.g. 0.1 makes
			// it 1.1.
			values.put(U.KF_SOLDIER_ARMOR_VALUE[i], 1.0f);

			/**********************************************************************
			 * Statistics of PLAYER ARCHER AT DIFFERENT LEVEL
			 **********************************************************************/
			values.put(U.KF_ARCHER_TIME_OUT[i], fast(sb, "H", 20
					+ i));
			values.put(U.KI_ARCHER_GOLD[i], fast(sa, "K", 6 + i));
			values.put(U.KI_ARCHER_TREE[i], fast(sa, "L", 6 + i));
			values.put(U.KI_ARCHER_HEALTH[i], fast(sa, "G", 6 + i));
			values.put(U.KI_ARCHER_WEAPON_DAMAGE[i], fast(sa, "F",
					6 + i));
			values.put(U.KF_ARCHER_WEAPON_RANGE[i], fast(sa, "J",
					6 + i));
			values.put(U.KF_ARCHER_WEAPON_DELTA_TIME[i],
					fast(sa, "H", 6 + i)
							/ (fastPercent(sa, "I", 6 + i) + 1.0f));
			values.put(U.KF_ARCHER_MAX_SPEED[i], fast(sa, "N", 6
					+ i));
			values.put(U.KF_ARCHER_ARMOR_VALUE[i], 1.0f);

			/**********************************************************************
			 * Statistics of PLAYER KNIGHT AT DIFFERENT LEVEL
			 **********************************************************************/
			values.put(U.KF_KNIGHT_TIME_OUT[i], fast(sb, "H", 24
					+ i));
			values.put(U.KI_KNIGHT_GOLD[i], fast(sa, "K", 10 + i));
			values.put(U.KI_KNIGHT_TREE[i], fast(sa, "L", 10 + i));
			values.put(U.KI_KNIGHT_HEALTH[i], fast(sa, "G", 10 + i));
			values.put(U.KI_KNIGHT_WEAPON_DAMAGE[i], fast(sa, "F",
					10 + i));
			values.put(U.KF_KNIGHT_WEAPON_RANGE[i], fast(sa, "J",
					10 + i));
			values.put(U.KF_KNIGHT_WEAPON_DELTA_TIME[i], fast(sa,
					"H", 10 + i) / (fastPercent(sa, "I", 10 + i) + 1.0f));
			values.put(U.KF_KNIGHT_MAX_SPEED[i], fast(sa, "N",
					10 + i));
			values.put(U.KF_KNIGHT_ARMOR_VALUE[i], 1.0f);

			/**********************************************************************
			 * Statistics of PLAYER SNIPER AT DIFFERENT LEVEL
			 **********************************************************************/
			values.put(U.KF_SNIPER_TIME_OUT[i], fast(sb, "J", 4));
			// The sniper time-out just above reads the single cell J4 for all four levels, unlike
			// the other units, whose time-outs step through rows.
			values.put(U.KI_SNIPER_GOLD[i], fast(sa, "K", 14 + i));
			values.put(U.KI_SNIPER_TREE[i], fast(sa, "L", 14 + i));
			values
					.put(U.KI_SNIPER_HEALTH[i], fast(sa, "G", 14
							+ i));
			values.put(U.KI_SNIPER_WEAPON_DAMAGE[i], fast(sa, "F",
					14 + i));
			values.put(U.KF_SNIPER_WEAPON_RANGE[i], fast(sa, "J",
					14 + i));
			values.put(U.KF_SNIPER_WEAPON_DELTA_TIME[i], fast(sa,
					"H", 14 + i) / (fastPercent(sa, "I", 14 + i) + 1.0f));
			values.put(U.KF_SNIPER_MAX_SPEED[i], fast(sa, "N",
					14 + i));
			values.put(U.KF_SNIPER_ARMOR_VALUE[i], 1.0f);

			/**********************************************************************
			 * more data
			 **********************************************************************/
			values.put(U.KI_SNIPER_KILL_TO_LEVEL_UP_VALUE[i],
					fast(sa, "O", 14 + i));

			// Monster level-up kills sit in column AC of rows 14 to 17, while spread radius and
			// life steal come from X and Z of rows 18 to 21.
			values.put(U.KI_MONSTER_KILL_TO_LEVEL_UP_VALUE[i],
					fast(sa, "AC", 14 + i));
			values.put(U.KF_MONSTER_SPREAD_DAMAGE_RADIUS[i],
					fast(sa, "X", 18 + i));
			values.put(U.KF_MONSTER_LIFE_STEAL[i], fast(sa, "Z", 18
					+ i));
		}

		/*
		 * monsters
		 */
		for (int i = 0; i < 16; i++) {
			/**********************************************************************
			 * Statistics of MONSTER AT DIFFERENT LEVEL
			 **********************************************************************/
			values.put(U.KI_ENEMY_HEALTH[i], fast(sa, "U", 2 + i));
			// Sixteen monster levels occupy rows 2 to 17 of the Army sheet in columns T to AB,
			// separate from the player columns.
			values.put(U.KI_ENEMY_WEAPON_DAMAGE[i], fast(sa, "T", 2
					+ i));
			values.put(U.KF_ENEMY_WEAPON_RANGE[i], fast(sa, "X", 2
					+ i));
			// Same interval formula as the player units, with the base in V and the bonus
			// percentage in W.
			values.put(U.KF_ENEMY_WEAPON_DELTA_TIME[i], fast(sa,
					"V", 2 + i) / (fastPercent(sa, "W", 2 + i) + 1.0f));
			values.put(U.KF_ENEMY_MAX_SPEED[i], fast(sa, "AB", 2
					+ i));
			values.put(U.KF_ENEMY_ARMOR_VALUE[i], 1.0f);
		}

		/**********************************************************************
		 * UPGRADE DATA SET
		 **********************************************************************/
		for (int i = 0; i < 3; i++) {
			// Each upgrade kind has three levels on consecutive rows of column H, with kinds
			// spaced three rows apart from row 2; upgrade indexes these entries with the player's
			// level minus one.
			values.put(U.KF_UP_BUILDING_FASTER[i], fastPercent(su,
					"H", 2 + i));
			values.put(U.KF_UP_BUILDING_CHEAPER[i], fastPercent(su,
					"H", 5 + i));
			values.put(U.KI_UP_REINFORCE_WHEN_DANGER_UNITS[i],
					fast(su, "H", 8 + i));

			values.put(U.KF_UP_SOLDIER_CHEAPER[i], fastPercent(su,
					"H", 11 + i));
			values.put(U.KF_UP_SOLDIER_STRONGER[i], fastPercent(su,
					"H", 14 + i));
			values.put(U.KF_UP_SOLDIER_SHIELD[i], fastPercent(su,
					"H", 17 + i));
			values.put(U.KI_UP_SOLDIER_KILL_GET_GOLD[i], fast(su,
					"H", 20 + i));
			values.put(U.KF_UP_SOLDIER_FASTER_GENERATE[i],
					fastPercent(su, "H", 23 + i));

			values.put(U.KF_UP_ARCHER_CHEAPER[i], fastPercent(su,
					"H", 26 + i));
			values.put(U.KI_UP_ARCHER_MULTIPLE_SHOTS[i], fast(su,
					"H", 29 + i));
			values.put(U.KF_UP_ARCHER_STRONGER[i],
					fastPercent(su, "H", 32 + i));
			values.put(U.KF_UP_ARCHER_FASTER_FIRE[i],
					fastPercent(su, "H", 35 + i));
			values.put(U.KF_UP_ARCHER_CRITICAL_CHANCE[i],
					fastPercent(su, "H", 38 + i));

			values.put(U.KF_UP_KNIGHT_CHEAPER[i], fastPercent(su,
					"H", 41 + i));
			values.put(U.KF_UP_KNIGHT_FASTER_MOVEMENT[i],
					fastPercent(su, "H", 44 + i));
			values.put(U.KF_UP_KNIGHT_FASTER_ATTACK[i],
					fastPercent(su, "H", 47 + i));
			values.put(U.KF_UP_KNIGHT_STRONGER[i], fastPercent(su,
					"H", 50 + i));
			values.put(U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT[i],
					fastPercent(su, "H", 53 + i));

			values.put(U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT[i],
					fastPercent(su, "H", 56 + i));
			values.put(U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT[i],
					fastPercent(su, "H", 59 + i));
			values.put(U.KI_UP_COLLECTING_RECYCLING_TREE[i], fast(
					su, "H", 62 + i));
			values.put(U.KI_UP_COLLECTING_RECYCLING_GOLD[i], fast(
					su, "H", 65 + i));
			values.put(U.KI_UP_TRADING_GOLD_PER_SECOND[i], fast(su,
					"H", 68 + i));
			values.put(U.KI_UP_TRADING_TREE_PER_SECOND[i], fast(su,
					"I", 68 + i));
			values.put(U.KF_UP_HEALER_INCREASE_RANGE_PERCENT[i],
					fastPercent(su, "H", 71 + i));
			values.put(U.KI_UP_HEALER_REVIVE_UNITS[i], fast(su,
					"H", 74 + i));
			values.put(U.KF_UP_HEALER_MORE_HEALTH_PERCENT[i],
					fastPercent(su, "H", 77 + i));

			values.put(U.KF_UP_CATAPULT_INCREASE_RANGE_PERCENT[i],
					fastPercent(su, "H", 80 + i));
			values.put(U.KI_UP_CATAPULT_KILL_GET_GOLD[i], fast(su,
					"H", 83 + i));
			values.put(U.KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT[i],
					fastPercent(su, "H", 86 + i));

			// Rows 89 to 97 are not read inside the loop; the single values after it come from
			// H89, H92 and H95.
			values.put(U.KI_UP_SNIPER_UNLOCKED_LEVEL[i], fast(su,
					"H", 98 + i));
			values.put(U.KF_UP_SNIPER_INCREASE_RANGE_PERCENT[i],
					fastPercent(su, "H", 101 + i));
			values.put(U.KI_UP_SNIPER_MANUAL_AIM_DAMAGE[i], fast(
					su, "H", 104 + i));
			values.put(U.KF_UP_SNIPER_MANUAL_AIM_COOLDOWN[i], fast(
					su, "H", 107 + i));
		}
		// Read once, not per level. Upgrade kinds 29 to 31 compute their health and damage
		// additions from a formula on the level rather than from these entries.
		values.put(
				U.KF_UP_SUPER_WEAPON_INCREASE_DAMAGE_AMOUNT,
				fast(su, "H89"));
		values.put(U.KF_UP_UNIT_INCREASE_HEALTH_AMOUNT,
				fast(su, "H92"));
		values.put(
				U.KF_UP_MAIN_HOUSE_INCREASE_HEALTH_AMOUNT,
				fast(su, "H95"));
		workbook.close();
	}

	/**
	 * Instance working map from integer id to value; readers go through f, so an absent id raises
	 * an Error rather than yielding a default.
	 */
	private HashMap<Integer, Float> values = new HashMap<Integer, Float>();

	/**
	 * Fills values by parsing the JSON asset or by copying the static cache, then refreshes the
	 * snapshot fields so the getters agree with the map.
	 */
	public LevelValues() {
		if (cacheStatic_values == null) {
			// is first time to create
			HashMap<?, ?> rawMap = (HashMap<?, ?>) Helper.loadJsonObject(
					Gdx.files.internal(JSON_FILE), HashMap.class, true);
			// JSON object keys are strings, so each is parsed back to an int; a non-numeric key
			// throws a NumberFormatException.
			for (Object o : rawMap.entrySet()) {
				@SuppressWarnings("unchecked")
				Map.Entry<String, Float> entry = (Map.Entry<String, Float>) o;
				values.put(Integer.parseInt(entry.getKey()), entry.getValue());
			}
			// The cache gets its own copy of values, so later upgrades on this instance do not
			// reach it.
			if (Global.DEV_LEVELS == false)
				cacheStatic_values = new HashMap<Integer, Float>(values);
		} else {
			// Copying keeps instances independent: upgrade puts new Float values into this copy
			// only.
			values = new HashMap<Integer, Float>(cacheStatic_values);
		}

		// Must run after the map is filled, otherwise the cache fields would keep their zero
		// defaults.
		writeCaches();
	}

	/**************************************************************
	 * auto reduce by a percent in interval [0,1]
	 ************************************************************** 
	 */
	private void reduceArrayByPercent(int[] ref, float percent,
			boolean intTruncation) {
		// Multiplies each listed entry by (1 - percent), e.g. a cost of 120 with a 0.15 discount
		// gives 102, and with truncation 99 gives 84.15 cut to 84. A percent above 1 makes the
		// value negative.
		for (int i = 0; i < ref.length; i++) {
			float v = values.get(ref[i]) * (1.0f - percent);
			if (intTruncation)
				v = (int) v;

			values.put(ref[i], v);
		}
	}

	private void reduceByPercent(int ref, float percent, boolean intTruncation) {
		// Single-id form, e.g. a 30.0 time-out with 0.1 becomes 27.0.
		float v = values.get(ref) * (1.0f - percent);
		if (intTruncation)
			v = (int) v;

		values.put(ref, v);
	}

	private void replace(int ref, float value) {
		// Overwrites an entry outright; unlock-style upgrades use this to turn a zero placeholder
		// into the table value.
		values.put(ref, value);
	}

	/**
	 * Snapshot fields copied from values by writeCaches; they do not follow later map changes
	 * until writeCaches runs again. Integer snapshots are held in EncryptInt and read back with
	 * get.
	 */
	private float cache_mainHouseDangerHealthPercent;
	private EncryptInt cache_reinforceWhenDangerUnits = new EncryptInt(0);
	private EncryptInt cache_additionAmoutPerCollectPerMainHouseLevel = new EncryptInt(
			0);
	private EncryptInt cache_archerMultiShoots = new EncryptInt(0);
	private float cache_archerCriticalChance = 0;
	private float cache_archerCrititcalX = 0;
	private EncryptInt cache_tradeGoldPerSecond = new EncryptInt(0);
	private EncryptInt cache_tradeTreePerSecond = new EncryptInt(0);
	private EncryptInt cache_healerReviveUnits = new EncryptInt(0);
	private EncryptInt cache_collectingRecyclingTreeAmount = new EncryptInt(0);
	private EncryptInt cache_collectingRecyclingGoldAmount = new EncryptInt(0);

	private void writeCaches() {
		// Every key read here must exist, because f throws an Error for a missing id; both the
		// constructor and upgrade end by calling this.
		this.cache_mainHouseDangerHealthPercent = this
				.f(U.KF_MAIN_HOUSE_DANGER_HEALTH_PERCENT);
		this.cache_reinforceWhenDangerUnits
				.set((i(U.KI_REINFORCE_IN_DANGER_UNITS)));
		this.cache_additionAmoutPerCollectPerMainHouseLevel
				.set((i(U.KI_ADDITION_AMOUNT_PER_COLLECT_PER_MAIN_HOUSE_LEVEL)));
		this.cache_archerMultiShoots
				.set(i(U.KI_ARCHER_MULTI_SHOTS));
		this.cache_archerCriticalChance = (f(U.KF_ARCHER_CRITICAL_CHANCE));
		this.cache_archerCrititcalX = (f(U.KF_ARCHER_CRITICAL_X));
		this.cache_tradeGoldPerSecond
				.set(i(U.KI_TRADE_GOLD_PER_SECOND));
		this.cache_tradeTreePerSecond
				.set(i(U.KI_TRADE_TREE_PER_SECOND));
		this.cache_healerReviveUnits
				.set(i(U.KI_HEALER_REVIVE_UNITS));
		this.cache_collectingRecyclingTreeAmount
				.set(i(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT));
		this.cache_collectingRecyclingGoldAmount
				.set(i(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT));
	}

	public float f(int ref) {
		// The containsKey check makes a missing id fail with an Error naming the problem, instead
		// of a NullPointerException from unboxing.
		if (values.containsKey(ref) == false)
			throw new Error("The need key does not available");
		return values.get(ref);
	}

	/**
	 * These getters return the last snapshot written by writeCaches, not a fresh map lookup.
	 */
	public int getCacheAditionalAmoutPerCollectPerMainHouseLevel() {
		return cache_additionAmoutPerCollectPerMainHouseLevel.get();
	}

	public float getCacheArcherCriticalChance() {
		return cache_archerCriticalChance;
	}

	public float getCacheArcherCrititcalX() {
		return cache_archerCrititcalX;
	}

	public int getCacheArcherMultiShoots() {
		return cache_archerMultiShoots.get();
	}

	public int getCacheCollectingRecyclingGoldAmount() {
		return cache_collectingRecyclingGoldAmount.get();
	}

	public int getCacheCollectingRecyclingTreeAmount() {
		return cache_collectingRecyclingTreeAmount.get();
	}

	public int getCacheHealerReviveUnits() {
		return cache_healerReviveUnits.get();
	}

	public float getCacheMainHouseDangerHealthPercent() {
		return cache_mainHouseDangerHealthPercent;
	}

	public int getCacheReinforceWhenDangerUnits() {
		return cache_reinforceWhenDangerUnits.get();
	}

	public int getCacheTradeGoldPerSecond() {
		return cache_tradeGoldPerSecond.get();
	}

	public int getCacheTradeTreePerSecond() {
		return cache_tradeTreePerSecond.get();
	}

	public int i(int ref) {
		// Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
		return (int) f(ref);
	}

	/**
	 * The list position selects the upgrade kind in the switch, and the element is its purchased
	 * level. Changes apply to the current map, so a second call on the same instance compounds
	 * them.
	 */
	public void upgrade(ArrayList<Integer> upgradeLevels) {
		for (int i = 0; i < upgradeLevels.size(); i++) {
			int level = upgradeLevels.get(i);
			// Levels are 1-based: 0 or negative means not bought and is skipped, otherwise level
			// becomes the table index, e.g. level 3 reads entry [2].
			if (level > 0)
				level = level - 1;
			else
				continue;

			switch (i) {
			case 0:
				// Building speed shortens every main house time-out and the three unit house
				// time-outs by the same fraction, without truncation because these are times.
				float f = f(U.KF_UP_BUILDING_FASTER[level]);
				reduceArrayByPercent(U.KF_MAINHOUSE_TIMEOUT, f,
						false);
				reduceByPercent(U.KF_SOLDIER_HOUSE_TIME_OUT, f,
						false);
				reduceByPercent(U.KF_ARCHER_HOUSE_TIME_OUT, f,
						false);
				reduceByPercent(U.KF_KNIGHT_HOUSE_TIME_OUT, f,
						false);
				break;
			case 1:
				// Costs are truncated after the discount, e.g. 250 gold with 0.1 becomes 225, and
				// 99 becomes 89.
				float f2 = f(U.KF_UP_BUILDING_CHEAPER[level]);
				reduceArrayByPercent(U.KI_MAINHOUSE_GOLD, f2, true);
				reduceArrayByPercent(U.KI_MAINHOUSE_TREE, f2, true);
				reduceByPercent(U.KI_SOLDIER_HOUSE_GOLD, f2, true);
				reduceByPercent(U.KI_SOLDIER_HOUSE_TREE, f2, true);
				reduceByPercent(U.KI_ARCHER_HOUSE_GOLD, f2, true);
				reduceByPercent(U.KI_ARCHER_HOUSE_TREE, f2, true);
				reduceByPercent(U.KI_KNIGHT_HOUSE_GOLD, f2, true);
				reduceByPercent(U.KI_KNIGHT_HOUSE_TREE, f2, true);
				break;
			case 2:
				// Replacement upgrades like this one store a whole number, because i truncates the
				// table value before it is written.
				int level2 = i(U.KI_UP_REINFORCE_WHEN_DANGER_UNITS[level]);
				replace(U.KI_REINFORCE_IN_DANGER_UNITS, level2);
				break;
			case 3:
				float f4 = f(U.KF_UP_SOLDIER_CHEAPER[level]);
				reduceArrayByPercent(U.KI_SOLDIER_GOLD, f4, true);
				reduceArrayByPercent(U.KI_SOLDIER_TREE, f4, true);
				break;
			case 4:
				float f5 = f(U.KF_UP_SOLDIER_STRONGER[level]);
				increaseArrayByPercent(U.KI_SOLDIER_HEALTH, f5,
						true);
				break;
			case 5:
				float f6 = f(U.KF_UP_SOLDIER_SHIELD[level]);
				increaseArrayByPercent(U.KF_SOLDIER_ARMOR_VALUE,
						f6, false);
				break;
			case 6:
				int level7 = i(U.KI_UP_SOLDIER_KILL_GET_GOLD[level]);
				replace(U.KI_SOLDIER_KILL_UNIT_GET_AMOUNT_OF_GOLD,
						level7);
				break;
			case 7:
				float f8 = f(U.KF_UP_SOLDIER_FASTER_GENERATE[level]);
				reduceArrayByPercent(U.KF_SOLDIER_TIME_OUT, f8,
						false);
				break;
			case 8:
				// The archer discount also lowers sniper gold and tree costs.
				float f9 = f(U.KF_UP_ARCHER_CHEAPER[level]);
				reduceArrayByPercent(U.KI_ARCHER_GOLD, f9, true);
				reduceArrayByPercent(U.KI_ARCHER_TREE, f9, true);
				reduceArrayByPercent(U.KI_SNIPER_GOLD, f9, true);
				reduceArrayByPercent(U.KI_SNIPER_TREE, f9, true);
				break;
			case 9:
				int level10 = i(U.KI_UP_ARCHER_MULTIPLE_SHOTS[level]);
				replace(U.KI_ARCHER_MULTI_SHOTS, level10);
				break;
			case 10:
				// Scales archer and sniper weapon range by the percent.
				float f11 = f(U.KF_UP_ARCHER_STRONGER[level]);
				increaseArrayByPercent(U.KF_ARCHER_WEAPON_RANGE,
						f11, false);
				increaseArrayByPercent(U.KF_SNIPER_WEAPON_RANGE,
						f11, false);
				break;
			case 11:
				// A shorter attack interval means faster firing; archer and sniper intervals both
				// shrink, e.g. 1.6 with 0.25 becomes 1.2.
				float f12 = f(U.KF_UP_ARCHER_FASTER_FIRE[level]);
				reduceArrayByPercent(
						U.KF_ARCHER_WEAPON_DELTA_TIME, f12, false);
				reduceArrayByPercent(U.KF_SNIPER_WEAPON_DELTA_TIME,
						f12, false);
				break;
			case 12:
				float f13 = f(U.KF_UP_ARCHER_CRITICAL_CHANCE[level]);
				replace(U.KF_ARCHER_CRITICAL_CHANCE, f13);
				break;
			case 13:
				float f14 = f(U.KF_UP_KNIGHT_CHEAPER[level]);
				reduceArrayByPercent(U.KI_KNIGHT_GOLD, f14, true);
				reduceArrayByPercent(U.KI_KNIGHT_TREE, f14, true);
				break;
			case 14:
				float f15 = f(U.KF_UP_KNIGHT_FASTER_MOVEMENT[level]);
				increaseArrayByPercent(U.KF_KNIGHT_MAX_SPEED, f15,
						false);
				break;
			case 15:
				float f16 = f(U.KF_UP_KNIGHT_FASTER_ATTACK[level]);
				reduceArrayByPercent(
						U.KF_KNIGHT_WEAPON_DELTA_TIME, f16, false);
				break;
			case 16:
				float f17 = f(U.KF_UP_KNIGHT_STRONGER[level]);
				increaseArrayByPercent(U.KI_KNIGHT_WEAPON_DAMAGE,
						f17, true);
				break;
			case 17:
				float f18 = f(U.KF_UP_KNIGHT_DAMGE_TO_HEALTH_PERCENT[level]);
				replace(U.KF_KNIGHT_DAMAGE_TO_HEALTH_PERCENT, f18);
				break;
			case 18:
				// Both the normal and big per-collect tree amounts grow and are truncated, e.g. 10
				// with 0.2 gives 12.
				float f19 = f(U.KF_UP_COLLECTING_MORE_TREE_PER_COLLECT[level]);
				increaseByPercent(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT,
						f19, true);
				increaseByPercent(
						U.KI_COLLECT_TREE_BIG_AMOUNT_PER_COLLECT,
						f19, true);
				break;
			case 19:
				float f20 = f(U.KF_UP_COLLECTING_MORE_GOLD_PER_COLLECT[level]);
				increaseByPercent(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT,
						f20, true);
				increaseByPercent(
						U.KI_COLLECT_GOLD_BIG_AMOUNT_PER_COLLECT,
						f20, true);
				break;
			case 20:
				int level21 = i(U.KI_UP_COLLECTING_RECYCLING_TREE[level]);
				replace(U.KI_COLLECTING_RECYCLING_TREE_AMOUNT,
						level21);
				break;
			case 21:
				int level22 = i(U.KI_UP_COLLECTING_RECYCLING_GOLD[level]);
				replace(U.KI_COLLECTING_RECYCLING_GOLD_AMOUNT,
						level22);
				break;
			case 22:
				// Trade gold and tree rates are set together from the paired entries of one table
				// row.
				int gold = i(U.KI_UP_TRADING_GOLD_PER_SECOND[level]);
				int tree = i(U.KI_UP_TRADING_TREE_PER_SECOND[level]);
				replace(U.KI_TRADE_GOLD_PER_SECOND, gold);
				replace(U.KI_TRADE_TREE_PER_SECOND, tree);
				break;
			case 23:
				float f25 = f(U.KF_UP_HEALER_INCREASE_RANGE_PERCENT[level]);
				increaseArrayByPercent(U.KF_HEALER_RANGE, f25,
						false);
				break;
			case 24:
				int level26 = i(U.KI_UP_HEALER_REVIVE_UNITS[level]);
				replace(U.KI_HEALER_REVIVE_UNITS, level26);
				break;
			case 25:
				float f27 = f(U.KF_UP_HEALER_MORE_HEALTH_PERCENT[level]);
				increaseArrayByPercent(U.KI_HEALER_HEALTH, f27,
						true);
				break;
			case 26:
				float f28 = f(U.KF_UP_CATAPULT_INCREASE_RANGE_PERCENT[level]);
				increaseArrayByPercent(U.KF_CATAPULT_RANGE, f28,
						false);
				break;
			case 27:
				int level29 = i(U.KI_UP_CATAPULT_KILL_GET_GOLD[level]);
				replace(U.KI_CATAPULT_KILL_GET_GOLD, level29);
				break;
			case 28:
				float f30 = f(U.KF_UP_CATAPULT_INCREASE_DAMAGE_PERCENT[level]);
				increaseArrayByPercent(U.KI_CATAPULT_DAMAGE,
						f30, true);
				break;
			case 29:
				// The flat addition depends only on L = level + 1: 0.0009 L / (0.3 + 0.003 L),
				// scaled by 1000 and rounded, gives 3, 6 and 9 for levels 1 to 3. It is added to
				// every catapult damage and healer health entry, including the entry for level 0.
				float cal = (0.0009f * (level + 1) / (0.3f + 0.003f * (level + 1)));
				cal = Math.round(cal * 1000);
				increaseArrayByValue(U.KI_CATAPULT_DAMAGE, cal, true);
				increaseArrayByValue(U.KI_HEALER_HEALTH, cal, true);
				break;
			case 30:
				// Same shape with 0.015 L / (1.5 + 0.01 L): levels 1 to 3 add 10, 20 and 29 health
				// to every soldier, archer, knight and sniper level.
				float cal2 = (0.015f * (level + 1) / (1.5f + 0.01f * (level + 1)));
				cal2 = Math.round(cal2 * 1000);
				increaseArrayByValue(U.KI_SOLDIER_HEALTH, cal2, true);
				increaseArrayByValue(U.KI_ARCHER_HEALTH, cal2, true);
				increaseArrayByValue(U.KI_KNIGHT_HEALTH, cal2, true);
				increaseArrayByValue(U.KI_SNIPER_HEALTH, cal2, true);
				break;
			case 31:
				// 0.18 L / (6 + 0.03 L), scaled by 1000 and rounded, gives 30, 59 and 89 for
				// levels 1 to 3, added to each main house health level.
				float cal3 = (0.18f * (level + 1) / (6.0f + 0.03f * (level + 1)));
				cal3 = Math.round(cal3 * 1000);
				increaseArrayByValue(U.KI_MAIN_HOUSE_HEATH, cal3, true);
				break;
			case 32:
				int level33 = i(U.KI_UP_SNIPER_UNLOCKED_LEVEL[level]);
				replace(U.KI_SNIPER_UNLOCKED_LEVEL, level33);
				break;
			case 33:
				float f34 = f(U.KF_UP_SNIPER_INCREASE_RANGE_PERCENT[level]);
				increaseArrayByPercent(U.KF_SNIPER_WEAPON_RANGE,
						f34, false);
				break;
			case 34:
				int level35 = i(U.KI_UP_SNIPER_MANUAL_AIM_DAMAGE[level]);
				replace(U.KI_SNIPER_MANUAL_AIM_DAMAGE, level35);
				break;
			case 35:
				// Both the table value and the current cooldown pass through i, so the result is
				// whole, e.g. a cooldown of 12.5 and a table value of 3.7 give 12 - 3 = 9.
				float f36 = i(U.KF_UP_SNIPER_MANUAL_AIM_COOLDOWN[level]);
				replace(U.KF_SNIPER_MANUAL_AIM_COOLDOWN,
						(i(U.KF_SNIPER_MANUAL_AIM_COOLDOWN) - f36));
				break;
			default:
				// List positions past 35 change nothing and are only logged in debug builds.
				if (Global.DEBUG) {
					Gdx.app.log("Upgrade", "Wrong id of upgrade");
				}
				break;
			}
		}
		// Refreshes the snapshots so the getters reflect the upgraded values.
		writeCaches();
	}
}
