/*
 * Describes one level as a string-keyed property map plus lists of obstacles, parking places,
 * spawn places, produce definitions and tutorial steps. PROPERTIES pairs each known key with its
 * default text. The public constructor fills every default, and fixProperties adds defaults only
 * for keys a loaded definition lacks. The typed getters read entries through Any, so each key must
 * exist before a getter runs.
 */
package com.talvovex.teemo.specific;

import com.talvovex.teemo.common.Any;

import java.util.ArrayList;
import java.util.HashMap;

public class LevelDef {

	/**
	 * Each mode carries a lowercase name, used when it is stored as a property, and a numeric id;
	 * Error (-1) is what both lookups return when nothing matches.
	 */
	public enum PlayingMode {
		Error("error", -1) //
		, PvE("pve", 0) //
		, PvP("pvp", 1) //
		;

		private PlayingMode(String name, int id) {
			this.name = name;
			this.id = id;
		}

		private String name = null;
		private int id = -1;

		public static PlayingMode fromID(int id) {
			for (PlayingMode mode : PlayingMode.values()) {
				if (mode.id == id)
					return mode;
			}
			return Error;
		}

		/**
		 * The match ignores case, so "PVP" also gives PvP; a null name matches nothing and gives
		 * Error.
		 */
		public static PlayingMode fromName(String name) {
			for (PlayingMode mode : PlayingMode.values()) {
				if (mode.name.equalsIgnoreCase(name))
					return mode;
			}
			return Error;
		}

		public int getID() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * Varargs helper that returns its arguments as an array, so each PROPERTIES row reads as a
	 * key/default pair.
	 */
	private static String[] _key(String... args) {
		return args;
	}

	private final static transient String NAME = "name";
	private final static transient String INIT_GOLD = "init_gold";
	private final static transient String INIT_TREE = "init_tree";
	private final static transient String THEME_INDEX = "theme_index";
	private final static transient String PLAYING_MODE = "playing_mode";

	private final static transient String PVP_FOG_RANGE = "pvp_fog_range";

	private final static transient String WINNING_REQUIRE_GOLD = "winning_require_gold";
	private final static transient String WINNING_REQUIRE_TREE = "winning_require_tree";
	private final static transient String WINNING_REQUIRE_NUM_SOLDIERS = "winning_require_num_soldiers";
	private final static transient String WINNING_REQUIRE_NUM_ARCHERS = "winning_require_num_archers";
	private final static transient String WINNING_REQUIRE_NUM_KNIGHTS = "winning_require_num_knights";

	public final static transient int WINNING_NO_REQUIRE = -1;

	/**
	 * Row layout is {key, default}, with defaults kept as strings and wrapped in Any on insert.
	 * All five winning requirements default to WINNING_NO_REQUIRE (-1), the playing mode to "pve"
	 * and the fog range to "500".
	 */
	public final static transient String[][] PROPERTIES = {
			_key(NAME, ""), //
			_key(INIT_GOLD, "0"), //
			_key(INIT_TREE, "0"), //
			_key(THEME_INDEX, "0"), //
			_key(PLAYING_MODE, PlayingMode.PvE.getName()), //
			_key(PVP_FOG_RANGE, "500"), //
			_key(WINNING_REQUIRE_GOLD, String.valueOf(WINNING_NO_REQUIRE)), //
			_key(WINNING_REQUIRE_TREE, String.valueOf(WINNING_NO_REQUIRE)), //
			_key(WINNING_REQUIRE_NUM_SOLDIERS, String.valueOf(WINNING_NO_REQUIRE)), //
			_key(WINNING_REQUIRE_NUM_ARCHERS, String.valueOf(WINNING_NO_REQUIRE)), //
			_key(WINNING_REQUIRE_NUM_KNIGHTS, String.valueOf(WINNING_NO_REQUIRE)), //
	};

	/**
	 * Leaves properties empty, so a definition built this way needs fixProperties before any
	 * getter is used.
	 */
	private LevelDef() {
	}

	/**
	 * Not one of the stored properties; LevelHelper.loadAndGotoLevel sets it from the level number
	 * after loading.
	 */
	public transient int index = 0;

	public HashMap<String, Any> properties = new HashMap<String, Any>();

	public ArrayList<CircleData> staticObstacles = new ArrayList<CircleData>();

	public ArrayList<CircleData> parkingPlaces = new ArrayList<CircleData>();

	public ArrayList<CircleData> spawnPlaces = new ArrayList<CircleData>();

	public ArrayList<ProduceDef> producesDef = new ArrayList<ProduceDef>();

	public ArrayList<TutorialManager.TutorialStep> tutorialSteps = new ArrayList<TutorialManager.TutorialStep>();

	public LevelDef(int levelIndex) {
		this.index = levelIndex;
		for (int i = 0; i < PROPERTIES.length; i++) {
			String key = PROPERTIES[i][0];
			String value = PROPERTIES[i][1];
			properties.put(key, new Any(value));
		}
	}

	/**
	 * Make sure all properties is there
	 */
	public static LevelDef fixProperties(LevelDef def) {
		// Existing values are kept and only missing keys get their default. The same def is
		// returned, so the call can wrap the loader directly.
		for (int i = 0; i < PROPERTIES.length; i++) {
			String key = PROPERTIES[i][0];
			String value = PROPERTIES[i][1];
			if (!def.properties.containsKey(key))
				def.properties.put(key, new Any(value));
		}
		return def;
	}

	public int getInitGold() {
		return properties.get(INIT_GOLD).getInt();
	}

	public int getInitTree() {
		return properties.get(INIT_TREE).getInt();
	}

	public String getName() {
		return properties.get(NAME).getString();
	}

	/**
	 * Tries the stored value as a mode name first, then as a numeric id through fromID, so both
	 * "pvp" and an id of 1 resolve to PvP; anything else yields Error.
	 */
	public PlayingMode getPlayMode() {
		PlayingMode result = PlayingMode.fromName(properties.get(PLAYING_MODE)
				.getString());
		if (result == PlayingMode.Error)
			result = PlayingMode.fromID(properties.get(PLAYING_MODE).getInt());
		return result;
	}

	public float getPvPFogRange() {
		return properties.get(PVP_FOG_RANGE).getFloat();
	}

	public int getThemeIndex() {
		return properties.get(THEME_INDEX).getInt();
	}

	public int getWinningRequireGold() {
		return properties.get(WINNING_REQUIRE_GOLD).getInt();
	}

	public int getWinningRequireNumArchers() {
		return properties.get(WINNING_REQUIRE_NUM_ARCHERS).getInt();
	}

	public int getWinningRequireNumKnights() {
		return properties.get(WINNING_REQUIRE_NUM_KNIGHTS).getInt();
	}

	public int getWinningRequireNumSoldiers() {
		return properties.get(WINNING_REQUIRE_NUM_SOLDIERS).getInt();
	}

	public int getWinningRequireTree() {
		return properties.get(WINNING_REQUIRE_TREE).getInt();
	}

}
