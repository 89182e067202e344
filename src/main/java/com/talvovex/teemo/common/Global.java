package com.talvovex.teemo.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Constants and shared state of the game. The settings are Java system properties, read once
 * here: "aod.server" (the address every HTTP call goes to, e.g. http://127.0.0.1:8080; unset, the
 * hosts written in the code), "aod.devLevels" (true: the developer levels) and "aod.testScene"
 * (a non-zero number opens that developer scene at the start).
 */
public class Global {
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_RENDER = false;
	public static final boolean DEBUG_FULL_CAMERA_CONTROLLING = false;
	/**
	 * Both are read once, when Global loads. Boolean.getBoolean is true only for the text "true"
	 * in any case, and Integer.getInteger gives 0 when the property is unset or not a number.
	 */
	public static boolean DEV_LEVELS = Boolean.getBoolean("aod.devLevels");
	public static int TEST_SCENE = Integer.getInteger("aod.testScene", 0);
	/** Level 3 and the fifth online game wait for a purchase. */
	public static final boolean LOCK_LEVEL_TO_BUY = true;

	/**
	 * Null when unset. It is read while Global loads, so the property must be set before then.
	 */
	public static final String SERVER = System.getProperty("aod.server");

	/** The given URL, sent to the "aod.server" address in place of its own host when that is set. */
	public static String url(String url) {
		return SERVER == null ? url : SERVER + url.replaceFirst("^https?://[^/]+", "");
	}

	public static int BONUS_INVENT = 1;
	public static int NEED_VERIFY_SMS = 0;
	public static final String BUY_TYPE_GOOGLE_PLAY = "googleplay";
	public static final String IAP_KEY_ITEM_PACKAGE_ONE099 = "com.talvovex.aodonline.099";
	public static final String IAP_KEY_ITEM_PACKAGE_TWO299 = "com.talvovex.aodonline.299";
	public static final String IAP_KEY_ITEM_PACKAGE_THREE499 = "com.talvovex.aodonline.499";
	public static final String IAP_KEY_ITEM_PACKAGE_FOUR_999 = "com.talvovex.aodonline.999";
	public static final String STORE_VERSION = "1";
	/** The upgrade stars both sides get when a battle is played with the same full upgrades: 3 for each of the 36 upgrades. */
	public static final ArrayList<Integer> SAME_FULL_UPGRADES = new ArrayList<Integer>(Collections.nCopies(36, 3));
	/** The flag shop's prices in gems, one per flag of nameFlag. */
	public static final int[] moneys = { 0, 5, 10, 15, 20, 30, 50 };
	/**
	 * Index-matched with moneys: red is free and white costs 50.
	 */
	public static final String[] nameFlag = { "red", "blue", "green", "yellow", "purple", "black", "white" };
	/** Levels after which the account dialogs tell of the next unlocked level. */
	public static final int[] levleCheck = { 5, 10, 15, 20, 25 };
	public static final Color colorTip = new Color(1f, 0.9f, 0.5f, 1f);
	public static final Color colorWhyFree = new Color(0.5f, 1f, 0.5f, 1f);
	public static final Color colorYouJustWin = new Color(1f, 0.85f, 0f, 1f);

	/**
	 * Field names of the server's forms, sent in this order; the values passed with them must
	 * match by index.
	 */
	public static final String[] keys_login = { "func", "user_name", "password", "game_name" };
	public static final String[] keys_register = { "func", "user_name", "password", "email", "channel",
			"os_version", "platform", "build_date", "version", "device_id", "imsi", "android_id", "game_name" };
	public static final String[] keys_changepw = { "func", "user_name", "password", "user_id" };
	public static final String[] keys_move_acc = { "func", "user_name", "password", "game_name" };
	public static final String[] keys_postCode = { "func", "user_id", "user_name", "code", "level", "game_name" };
	public static final String[] keys_getsCode = { "func", "user_id", "user_name", "game_name" };
	public static final String[] keys_claimcode = { "func", "user_id", "user_name", "codes", "game_name" };

	/**
	 * Rewritten once here by url(). They are declared after SERVER, so SERVER is already set when
	 * these run.
	 */
	public static final String HTTP_PRE_ONLINE_ADDRESS = url("http://game-api.example/api/deche_online/serverlist.php?game_name=aodonline");
	public static final String HTTP_LINK_NEW_INVENT = url("http://game-api.example/api/deche_online/news.php?game_name=aodonline");
	public static final String HTTP_HELP_INVITE_FRIEND = url("http://game-api.example/api/deche_online/invitehelp.php?game_name=aodonline");

	public static boolean firstShowMenu = true;
	public static int tryAutoConnectOnline = 0;
	public static final Object onlineAssignLock = new Object();
	public static Online online;
	public static Multiplayer multiplayer;
	public static PlatformSpecific platformSpecific;
	public static Random rand;
	public static ShapeRenderer shapeRenderer;

	public enum BuildFor {
		GooglePlay("en", "googleplay", "https://play.google.com/store/apps/details?id=com.talvovex.aodonline", 0),
		Amazon("en", "amazon", "http://www.amazon.com/gp/mas/dl/android?p=com.talvovex.aodonline", 0),
		VietnamSMS("vi", "vietnamsms", "http://game-api.example/publicshare/apk/AoDonline-android-appota.apk", 1),
		VietnamGooglePlay("vi", "vietnamgoogleplay", "https://play.google.com/store/apps/details?id=com.talvovex.aodonline", 1);

		private final String language, storeVersionName, storeLink;
		private final int serverZone;

		BuildFor(String language, String storeVersionName, String storeLink, int serverZone) {
			this.language = language;
			this.storeVersionName = storeVersionName;
			this.storeLink = storeLink;
			this.serverZone = serverZone;
		}

		public String getLanguage() {
			return language;
		}

		public String getStoreVersionName() {
			return storeVersionName;
		}

		public String getStoreLink() {
			return storeLink;
		}

		public int getServerZone() {
			return serverZone;
		}
	}

	/**
	 * The build's language, store name, store link and server zone all come from this one choice.
	 */
	public static BuildFor buildFor = BuildFor.GooglePlay;
}
