/*
 * Holds the player's saved progress and settings in one static Config object that every static
 * accessor reads or writes. init() loads the JSON save from local storage, falling back to an
 * external backup copy. It then pads and migrates the lists with checkUpgradeNewApp and reconciles
 * gems, wins and games played against the external copy. init must run before any other call.
 * save() writes the object to both the external backup path and the local path, while dispose()
 * writes only the separate gems history that setGem appends to. Level, upgrade and flag lists are
 * indexed from 0 and built by appending, so their lengths decide which indices the accessors may
 * touch.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Config {
    /**
     * Equals the literal 5 that checkUpgradeNewApp writes into configSelfVersion and tests
     * against; changing this constant does not change that code.
     */
    private static final int CONFIG_CURRENT_SELF_VERSION = 5;

    /**
     * Main save, resolved with Gdx.files.local by loadFile and saveFile.
     */
    private static final transient String CONFIG_SAVE_FILE_PATH = "configonline";

    /**
     * Gems history file, written only by dispose and read only by loadFile.
     */
    private static final transient String GEMS_HISTORY_FILE_PATH = "gems_history";

    /**
     * External backup path, written on each save when external storage is available and read by
     * loadFile as a fallback and by compareAndFixWithSafe. The store version name and the debug
     * suffix give each store build and each debug build its own file.
     */
    private static final transient String SAFE_CONFIG_SAVE_FILE_PATH = ".sysdoa/" + ".a001"
            + Global.buildFor.getStoreVersionName() + (Global.DEBUG ? "_DEBUG" : "");

    /**
     * Null until init runs; every accessor dereferences it, so any call before init throws a
     * NullPointerException.
     */
    private static transient Config instance = null;

    private static transient SimpleDateFormat gemsHistoryDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Entries have the form "gems,yyyy-MM-dd HH:mm:ss". setGem appends them, loadFile fills the
     * list from disk, and only clearGemsHistory empties it.
     */
    private static transient ArrayList<String> gemsHistory = new ArrayList<String>();

    /**
     * The public add- methods use set, so they replace an existing entry and need an index below
     * the list size. The private set- methods use add and insert instead.
     */
    public static void addAnimationNewLevel(int index, boolean animation) {
        instance.animationeffectLevel.set(index, (Boolean) (animation));
    }

    public static void addCodeFreeGem(String m) {
        instance.codeFreeGem.add(m);
    }

    /**
     * Writes only the encrypted score list; the plain levelScores list is left as it is.
     */
    public static void addLevelScore(int i, int score) {
    	instance.levelScoresEncrypted.get(i).set(score);
    }

    /**
     * Inserts at number and shifts every later flag up by one; setLockFlag replaces an existing
     * flag instead.
     */
    public static void addLockFlag(boolean lock, int number) {
        instance.buyFlag.add(number, (Boolean) (lock));
    }

    public static void addMainHouseLevel(int level, int upgrade) {
        instance.mainHouseLevel.set(level, (Integer) upgrade);
    }

    /**
     * Adds to the coin total, whereas setStart overwrites it.
     */
    public static void addStart(int sta) {
    	instance.save_coin.increase(sta);
    }

    public static void addStartLevel(int level, int upgrade) {
        instance.startLevel.set(level, (Integer) upgrade);
    }

    public static void addStartUpgrade(int level, int upgrade) {
        instance.startUpgrade.set(level, (Integer) upgrade);
    }

    public static void addUnlockedLevel(int level, boolean animation) {
        instance.unlockedLevels.set(level, (Boolean) (animation));
    }

    public static void addUnlockedUpgarade(int level, boolean animation) {
        instance.unlockedUpgrade.set(level, (Boolean) (animation));
    }

    /**
     * Brings a loaded or imported config to the current shape: 30 levels, 7 flags, 36 upgrades,
     * scores held in the encrypted list, and version 5. Each padding loop starts at the list's
     * current size, so add(i, …) appends, and a list that is already full length is left
     * untouched.
     */
    private static void checkUpgradeNewApp() {
        // Pad level lists saved by older versions: no stars, levels locked
        int max = instance.startLevel.size();

        // Padding is driven by startLevel's length, so the score, house-level, unlock and
        // animation lists are assumed to be as long as startLevel. Example: a save with 20 levels
        // whose level 19 has stars gets level 20 unlocked with its animation, and levels 21 to 29
        // locked.
        for (int i = max; i < 30; i++) {
            setStartLevel(i, 0);

            instance.levelScores.add(0);
            // An old save may have no encrypted list yet; it is built below from levelScores after
            // this padding, so it also ends up with 30 entries.
            if (instance.levelScoresEncrypted != null) {
                instance.levelScoresEncrypted.add(new EncryptInt(0));
            }

            setMainHouseLevel(i, 0);
            // Only unlock next map if last map completed
            if (i == max && getStartLevel(max - 1) > 0) {
                setUnlockedLevel(i, true);
                setAnimationNewLevel(i, true);
            }
            else {
                setUnlockedLevel(i, false);
                setAnimationNewLevel(i, false);
            }

        }

        // Missing flags are appended locked until there are 7.
        int maxFlag = instance.buyFlag.size();
        if (maxFlag < 7) {
            int j = maxFlag;
            while (j < 7) {
                addLockFlag(true, j);
                j++;
            }
        }
        // unlock more the upgrades in the game
        int maxUpgrade = instance.startUpgrade.size();
        for (int i = maxUpgrade; i < 36; i++) {
            setStartUpgrade(i, 0);
            // Every new upgrade is unlocked, not just the next one, when the last existing upgrade
            // has 3 or more stars. Example: 30 saved upgrades with upgrade 29 at 3 stars unlock
            // upgrades 30 to 35.
            if (getStartUpgrade(maxUpgrade - 1) >= 3) {
                setUnlockedUpgarade(i, true);
            }
            else {
                setUnlockedUpgarade(i, false);
            }
        }

        if (instance.levelScoresEncrypted == null) {
        	// Move plain scores into the encrypted list
        	instance.levelScoresEncrypted = new ArrayList<EncryptInt>();
        	// Each plain entry is zeroed after it is copied, so the score is kept only in the
        	// encrypted list from then on.
        	for (int i = 0; i < instance.levelScores.size(); i++) {
        		instance.levelScoresEncrypted.add(i, new EncryptInt(instance.levelScores.get(i)));
        		instance.levelScores.set(i, 0);
        	}
        }
        // A fresh config starts at -1, so it also takes this branch on its first init and is
        // stamped 5.
        if (instance.configSelfVersion < 5) {
        	if (instance.configSelfVersion < 5) {
        		// Clear the old player IDs
                instance.playerUniqueID = 0;
                instance.playerUniqueIDEndless = 0;
        	}
        	instance.configSelfVersion = 5;
        }
        // A save without this field loads it as null; an empty list keeps addCodeFreeGem and
        // removeCodeFreeGem from failing.
        if (instance.codeFreeGem == null) {
        	instance.codeFreeGem = new ArrayList<String>();
        }
    }

    public static void clearGemsHistory() {
        gemsHistory.clear();
    }

    /**
     * Checks values against the SAFE config: gems and wins are capped at the
     * safe values, games played is raised to the safe value.
     */
    private static void compareAndFixWithSafe() {
        // Find and load safe file
        FileHandle safeFileHandle = Gdx.files.external(SAFE_CONFIG_SAVE_FILE_PATH);
        {
            // If the file is missing, fails to load or is not a Config, nothing changes. If
            // loadFile itself fell back to this file, the values already match and nothing changes
            // either.
            if (safeFileHandle.exists()) {
                // now load Config from this safe file handle
                Object o = Helper.loadJsonObject(safeFileHandle, Config.class, true);
                Config safeConfig = null;
                if (o != null) {
                    try {
                        safeConfig = (Config) o;
                    }
                    catch (Exception e) {
                        if (Global.DEBUG)
                            e.printStackTrace();
                        safeConfig = null;
                    }
                }
                if (safeConfig != null) {
                    // Example: 500 gems in the main file and 200 in the backup leave 200. With 100
                    // in the main file and 200 in the backup, the 100 is kept.
                    int mainGem = instance.save_gem.get();
                    int safeGem = safeConfig.save_gem.get();
                    if (safeGem < mainGem)
                        instance.save_gem.set(safeConfig.save_gem.get());

                    int mainGamePlayed = instance.onlineNumPlayed.get();
                    int safeGamePlayed = safeConfig.onlineNumPlayed.get();
                    if (safeGamePlayed > mainGamePlayed)
                        instance.onlineNumPlayed.set(safeConfig.onlineNumPlayed.get());

                    int mainGameWin = instance.onlineNumWin.get();
                    int safeGameWin = safeConfig.onlineNumWin.get();
                    if (safeGameWin < mainGameWin)
                        instance.onlineNumWin.set(safeConfig.onlineNumWin.get());
                }
            }
        }
    }

	/**
	 * Clamped at zero: 30 exp minus 50 leaves 0.
	 */
	public static void decreaseOnlineExp(int i) {
		instance.onlineExp.decrease(i);
		if (instance.onlineExp.get() < 0) {
			instance.onlineExp.set(0);
		}
	}

    /**
     * Writes only the gems history; the config itself is written only through save().
     */
    public static void dispose() {
        // Also save gems history list if and only if this list not null
        if (gemsHistory != null) {
            Helper.saveJsonObjet(Gdx.files.local(GEMS_HISTORY_FILE_PATH), gemsHistory, true);
        }
    }

    /**
     * Must run on a new Config whose lists are empty, because add(i, …) throws when i is above the
     * list size. The first loop gives each of the star, score, encrypted score and house-level
     * lists 30 entries.
     */
    private static void firstInit() {
        /*
         * Fresh defaults: only the first level and upgrade are unlocked, all flags are locked
         */
    	instance.levelScoresEncrypted = new ArrayList<EncryptInt>();
        for (int i = 0; i < 30; i++) {
            setStartLevel(i, 0);
            instance.levelScores.add(0);
            instance.levelScoresEncrypted.add(new EncryptInt(0));
            setMainHouseLevel(i, 0);
        }
        for (int i = 0; i < 30; i++) {
            if (i == 0) {
                setUnlockedLevel(i, true);
                setAnimationNewLevel(i, true);
            }
            else {
                setUnlockedLevel(i, false);
                setAnimationNewLevel(i, false);
            }
        }
        for (int i = 0; i < 36; i++) {
            setStartUpgrade(i, 0);
            if (i == 0) {
                setUnlockedUpgarade(i, true);
            }
            else {
                setUnlockedUpgarade(i, false);
            }
        }
        // Seven flags, all locked (true).
        for (int i = 0; i < 7; i++) {
            addLockFlag(true, i);
        }
    }

    /**
     * Joins the codes through ArrayList.toString and strips the brackets: ["A","B"] gives "[A, B]"
     * and then "A, B". Returns null when there are no codes.
     */
    public static String getCodeFreeGems() {
        if (instance.codeFreeGem.isEmpty() || instance.codeFreeGem == null) {
            return null;
        }
        String temp = instance.codeFreeGem.toString();
        temp = temp.substring(1, temp.length() - 1);
        return temp;
    }

    /**
     * Serialises the whole instance, optionally in base64; replaceData takes such a string back
     * in.
     */
    public static String getData(boolean base64) {
        return Helper.getJsonStringFromObject(instance, base64);
    }

    /**
     * Divides by 86,400,000 ms per day with truncation, so 36 hours gives 1. The result is
     * negative if the given time is earlier than the stored one.
     */
    public static long getDaysFromLastDateCheckUpdateVersion(long currentTimeMillis) {
        long timeDiff = currentTimeMillis - instance.lastDateCheckUpdateVersion;
        return timeDiff / 86400000;
    }

    public static int getGem() {
        return instance.save_gem.get();
    }

    public static int getGemReset() {
        return instance.gem_reset.get();
    }

    /**
     * ArrayList.clone is a shallow copy, so adding or removing entries in the result does not
     * change the stored history.
     */
    public static ArrayList<String> getGemsHistoryClone() {
        @SuppressWarnings("unchecked")
        ArrayList<String> c = (ArrayList<String>) gemsHistory.clone();
        return c;
    }

    public static long getLastDateCheckUpdateVersion() {
        return instance.lastDateCheckUpdateVersion;
    }

    public static String getLastDayLuckyCone() {
        return instance.lastDayLuckyCone;
    }

    /**
     * @param level
     *            start at 0 for the first map
     */
    public static int getLevelScore(int level) {
    	// Reads only the encrypted list; the plain levelScores entries are zeroed by the migration
    	// and are not consulted.
    	return instance.levelScoresEncrypted.get(level).get();
    }

    public static boolean getLockFlag(int level) {
        return instance.buyFlag.get(level);
    }

    public static int getMainHouseLevel(int level) {
        return instance.mainHouseLevel.get(level);
    }

    public static int getNewNotification() {
        return instance.notidfication_now;
    }

    public static int getNumOpenGame() {
        return instance.numOpenGame;
    }

    public static int getOnlineExp() {
        return instance.onlineExp.get();
    }

    /**
     * The until-value is compared with now/60000, the current minute since the epoch. With the
     * field at 1,000,030 and t at 1,000,000 the result is 2.0; once t passes the field it is 1.0.
     */
    public static float getOnlineExpMultipler() {
        float result = 1.0f;
        long now = System.currentTimeMillis();

        // If the clock reads earlier than lastCheckedTime, the check is skipped and 1.0 is
        // returned. Otherwise each call moves lastCheckedTime forward to now.
        if (now >= instance.lastCheckedTime) {
            instance.lastCheckedTime = now;
            long t = now / 60000L;
            if (t <= instance.onlineExpMultiplerAvailableUntilHour) {
                result = 2.0f;
            }
        }

        return result;
    }

    public static long getOnlineExpMultiplerAvailableMinutes() {
        long result = 0;
        long now = System.currentTimeMillis();

        if (now >= instance.lastCheckedTime) {
            instance.lastCheckedTime = now;
            long t = now / 60000L;

            // Example: field 1,000,030 and t 1,000,000 give 30 minutes. A field that has already
            // passed clamps to 0, and so does a clock that reads behind lastCheckedTime.
            result = instance.onlineExpMultiplerAvailableUntilHour - t;
            if (result <= 0) {
                result = 0;
            }
        }

        return result;
    }

    public static int getOnlineNumPlayed() {
        return instance.onlineNumPlayed.get();
    }

    public static int getOnlineNumWin() {
        return instance.onlineNumWin.get();
    }

    public static long getOnlineValidTime() {
        return instance.onlineValidTime;
    }

    public static String getPassword() {
        return instance.password;
    }

    @Deprecated
    public static String getPlayerName() {
        return instance.playerName;
    }

    @Deprecated
    public static long getPlayerUniqueID() {
        return instance.playerUniqueID;
    }

    @Deprecated
    public static long getPlayerUniqueIDEndless() {
        return instance.playerUniqueIDEndless;
    }

    public static boolean getShouldShowVote() {
        return instance.shouldShowVote;
    }

    public static int getStar() {
        return instance.save_coin.get();
    }

    /**
     * Returns the live list, so a caller's changes go straight into the config and are saved with
     * it.
     */
    public static ArrayList<Integer> getStarsUpgrade() {
        return instance.startUpgrade;
    }

    public static int getStartLevel(int level) {
        return instance.startLevel.get(level);
    }

    public static int getStartUpgrade(int level) {
        return instance.startUpgrade.get(level);
    }

    public static int getTimesGemReset() {
        return instance.times_gem_reset.get();
    }

    public static int getTimesSharedFacebook() {
        return instance.timesSharedFacebook;
    }

    public static int getUseFlag() {
        return instance.useflagIndex;
    }

    public static int getUserID() {
        return instance.userID;
    }

    public static String getUsername() {
        return instance.username;
    }

    public static void increaseNumOpenGame() {
        instance.numOpenGame += 1;
    }

	/**
	 * Clamped at zero, so a negative argument can lower exp but never below 0.
	 */
	public static void increaseOnlineExp(int i) {
		instance.onlineExp.increase(i);
        if (instance.onlineExp.get() < 0) {
            instance.onlineExp.set(0);
        }
	}

    /**
     * Each unit of amount adds 60 minutes. An active bonus is extended from its current end; an
     * expired one restarts from now. Example: amount 2 after expiry sets the field to t + 120.
     * Nothing changes if the clock reads behind lastCheckedTime.
     */
    public static void increaseOnlineExpMultiplerAvailable(int amount) {
    	long now = System.currentTimeMillis();
        if (now >= instance.lastCheckedTime) {
            instance.lastCheckedTime = now;
            long t = now / 60000L;
            if (instance.onlineExpMultiplerAvailableUntilHour >= t) {
                instance.onlineExpMultiplerAvailableUntilHour += 60 * amount;
            }
            else {
                instance.onlineExpMultiplerAvailableUntilHour = t + 60 * amount;
            }
        }
    }

    public static void increaseOnlineNumPlayed() {
    	instance.onlineNumPlayed.increase(1);
    }

    public static void increaseOnlineNumWin() {
    	instance.onlineNumWin.increase(1);
    }

    public static void increaseTimesSharedFacebook() {
        instance.timesSharedFacebook++;
    }

    /**
     * loadFile must come first because the other steps dereference instance, and the comparison
     * runs after padding. init does not save, so its changes reach disk only on the next save().
     */
    public static void init() {

        loadFile();

        checkUpgradeNewApp();

        compareAndFixWithSafe();

        // Ads are switched back on at every init on non-iOS platforms, so setAdsEnable(false)
        // lasts there only until the next launch.
        if (Global.platformSpecific.platformType != PlatformSpecific.PlatformType.iOS) {
        	instance.adsEnable.set(1);
        }

    }

    public static boolean isAdsEnable() {
        return (instance.adsEnable.get() == 1);
    }

    public static boolean isAnimationNewLevel(int level) {
        return instance.animationeffectLevel.get(level);

    }

    /**
     * Returns true at the first flag that is false, meaning unlocked. It returns false if every
     * flag is locked or the list is empty.
     */
    public static boolean isBoughtAnyFlag() {
        boolean found = false;
        for (Boolean booleanflag : instance.buyFlag) {
            if (booleanflag == false) {
                found = true;
                break;
            }
            else
                found = false;
        }
        return found;
    }

    public static boolean isEnableHealth() {
        return instance.enableHealth;
    }

    public static boolean isEnableTutorialUpgrade() {
        return instance.tutorialUpagrade;
    }

    public static boolean isFirstPlay() {
        return instance.firstPlay;
    }

    @Deprecated
    public static boolean isFirstPlayMultiplayer() {
        return instance.firstPlayMultiplayer;
    }

    public static boolean isLikedFacebook() {
        return instance.isLikedFacebook;
    }

    public static boolean isLockToBuy() {
        return instance.lockToBuyToPlay;
    }

    public static boolean isMusicEnable() {
        return instance.musicEnable;
    }

    public static boolean isOpenHelpInviteFriend() {
        return instance.openHelpINviteFriend;
    }

    public static boolean isShowNoteFindMatch() {
        return instance.noteDontShowAgain;
    }

    public static boolean isSoundEnable() {
        return instance.soundEnable;
    }

    public static boolean isUnlockedLevel(int level) {
        return instance.unlockedLevels.get(level);
    }

    public static boolean isUnlockedUpgrade(int level) {
        return instance.unlockedUpgrade.get(level);

    }

    public static boolean isVotedGame() {
        return instance.isVotedGame;
    }

    /**
     * Tries the local file first and the external backup only when that load returns null. If
     * neither gives a Config, fresh defaults come from firstInit. A failed cast also shows the
     * config error dialog before falling back to the defaults.
     */
    private static void loadFile() {
        instance = null;

        Object o = Helper.loadJsonObject(Gdx.files.local(CONFIG_SAVE_FILE_PATH), Config.class, true);
        if (o == null) {
            o = Helper.loadJsonObject(Gdx.files.external(SAFE_CONFIG_SAVE_FILE_PATH), Config.class, true);
        }

        if (o != null) {
            try {
                instance = (Config) o;
            }
            catch (Exception e) {
                if (Global.DEBUG)
                    e.printStackTrace();
                instance = null;
                Global.platformSpecific.showMessageDialog("", S.STRING_CONFIG_FILE_ERROR, null);
            }
        }
        if (instance == null) {
            instance = new Config();
            firstInit();
        }

        Object historyObject = Helper.loadJsonObject(Gdx.files.local(GEMS_HISTORY_FILE_PATH), ArrayList.class, true);
        // History is only read when a config file was loaded
        if (o != null) {
            ArrayList<String> temp = null;
            try {
                temp = (ArrayList<String>) historyObject;
            }
            catch (Exception e) {
                if (Global.DEBUG)
                    e.printStackTrace();
                temp = null;
            }
            // Loaded entries are appended to whatever the in-memory list already holds rather than
            // replacing it.
            if (temp != null)
                gemsHistory.addAll(temp);
        }
    }

    public static void removeCodeFreeGem(String code) {
        instance.codeFreeGem.remove(code);
    }

    /**
     * On a parse failure this returns false and the current instance stays in place. On success
     * the data is written as received, then migrated and written again, so the import is on disk
     * even if the migration throws.
     */
    public static boolean replaceData(String data) {
        Config temp = null;
        try {
            temp = (Config) Helper.getObjectFromJsonString(data, Config.class, true);
        }
        catch (Exception e) {
            if (Global.DEBUG)
                e.printStackTrace();
            temp = null;
        }
        if (temp != null) {
            instance = null;
            instance = temp;
            save();
            checkUpgradeNewApp();
            save();
            return true;
        }
        return false;
    }

    /**
     * The account fields are read before the instance is replaced so that keepAccount can restore
     * them. The gems history is not touched. configSelfVersion stays -1 until the migration in the
     * next init.
     */
    public static void resetData(boolean keepAccount) {
        final int uid = instance.userID;
        final String username = instance.username;
        final String password = instance.password;
        instance = null;
        instance = new Config();
        firstInit();
        if (keepAccount) {
            instance.userID = uid;
            instance.username = username;
            instance.password = password;
        }
        save();
    }

    public static void resetOnlineExpMultiplerAvailable() {
        instance.onlineExpMultiplerAvailableUntilHour = 0;
    }

    public static boolean save() {
        return saveFile();
    }

    /**
     * The return value reflects only the local write. The external copy is skipped without notice
     * when external storage is unavailable.
     */
    private static boolean saveFile() {

        // Read every encrypted value before saving
        instance.save_gem.get();

        instance.save_coin.get();

        instance.gem_reset.get();

        instance.times_gem_reset.get();

        instance.adsEnable.get();
        if (instance.levelScoresEncrypted != null) {
            for (EncryptInt e : instance.levelScoresEncrypted) {
            	e.get(); // always call
            }
        }
        // Always save current data as safe file
        if (Gdx.files.isExternalStorageAvailable()) {
            FileHandle externalConfig = Gdx.files.external(SAFE_CONFIG_SAVE_FILE_PATH);
            Helper.saveJsonObjet(externalConfig, instance, true);
        }

        return Helper.saveJsonObjet(Gdx.files.local(CONFIG_SAVE_FILE_PATH), instance, true);
    }

    public static void setAdsEnable(boolean ads) {
        instance.adsEnable.set(ads ? 1 : 0);
    }

    /**
     * Private list builders insert with add and are used only while the lists are first filled or
     * padded.
     */
    private static void setAnimationNewLevel(int level, boolean animation) {
        instance.animationeffectLevel.add(level, (Boolean) (animation));
    }

    public static void setEnableHealth(boolean c) {
        instance.enableHealth = c;
    }

    public static void setFirstPlay(boolean firstPlay) {
        instance.firstPlay = firstPlay;
    }

    @Deprecated
    public static void setFirstPlayMultiplayer(boolean firstPlay) {
        instance.firstPlayMultiplayer = firstPlay;
    }

    /**
     * A history entry is added only when the value changes: going from 100 to 120 appends "120,"
     * plus the current date and time, and setting 120 again appends nothing.
     */
    public static void setGem(int gem) {
        int oldValue = instance.save_gem.get();
        instance.save_gem.set(gem);
        if (gem != oldValue) {
            gemsHistory.add("" + gem + "," + gemsHistoryDateFormat.format(new Date()));
        }
    }

    /**
     * Adds gem to the stored value instead of overwriting it.
     */
    public static void setGemReset(int gem) {
    	instance.gem_reset.increase(gem);
    }

    public static void setHelpINviteFriend(boolean ischeckok) {
        instance.openHelpINviteFriend = ischeckok;
    }

    public static void setLastDateCheckUpdateVersion(long d) {
        instance.lastDateCheckUpdateVersion = d;
    }

    public static void setLastDayLuckyCone(String date) {
        instance.lastDayLuckyCone = date;
    }

    public static void setLikedFacebook(boolean i) {
        instance.isLikedFacebook = i;
    }

    public static void setLockFlag(boolean lock, int number) {
        instance.buyFlag.set(number, (Boolean) (lock));
    }

    public static void setLockToBuy(boolean c) {
        instance.lockToBuyToPlay = c;
    }

    private static void setMainHouseLevel(int level, int upgrade) {
        instance.mainHouseLevel.add(level, (Integer) upgrade);
    }

    public static void setMusicEnable(boolean use) {
        instance.musicEnable = use;
        // Unlike setSoundEnable, this also switches the music playback through AudioManager at
        // once.
        AudioManager.toogleMusic(use);
    }

    public static void setNewNotification(int i) {
        instance.notidfication_now = i;
    }

	/**
	 * Clamped at zero, so a negative value is stored as 0.
	 */
	public static void setOnlineExp(int i) {
		instance.onlineExp.set(i);
        if (instance.onlineExp.get() < 0) {
            instance.onlineExp.set(0);
        }
	}

    public static void setOnlineValidTime(long onlineValidTime) {
        instance.onlineValidTime = onlineValidTime;
    }

    public static void setPassword(String password) {
        instance.password = password;
    }

    @Deprecated
    public static void setPlayerName(String playerName) {
        instance.playerName = playerName;
    }

    @Deprecated
    public static void setPlayerUniqueID(long playerUniqueID) {
        instance.playerUniqueID = playerUniqueID;
    }

    @Deprecated
    public static void setPlayerUniqueIDEndless(long playerUniqueIDEndless) {
        instance.playerUniqueIDEndless = playerUniqueIDEndless;
    }

    public static void setShouldShowVote(boolean shouldShow) {
        instance.shouldShowVote = shouldShow;
    }

    public static void setShowNoteFindMatch(boolean i) {
        instance.noteDontShowAgain = i;
    }

    public static void setSoundEnable(boolean use) {
        instance.soundEnable = use;
    }

    public static void setStart(int sta) {
        instance.save_coin.set(sta);
    }

    private static void setStartLevel(int level, int upgrade) {
        instance.startLevel.add(level, (Integer) upgrade);
    }

    private static void setStartUpgrade(int level, int upgrade) {
        instance.startUpgrade.add(level, (Integer) upgrade);
    }

    /**
     * Lowers the count by one on each call, with no lower bound here.
     */
    public static void setTimesGemReset() {
    	instance.times_gem_reset.decrease(1);
    }

    public static void setTutorialUpgrade(boolean c) {
        instance.tutorialUpagrade = c;
    }

    private static void setUnlockedLevel(int level, boolean animation) {
        instance.unlockedLevels.add(level, (Boolean) (animation));
    }

    public static void setUnlockedUpgarade(int level, boolean animation) {
        instance.unlockedUpgrade.add(level, (Boolean) (animation));
    }

    public static void setUseFlag(int i) {
        instance.useflagIndex = i;
    }

    public static void setUserID(int userID) {
        instance.userID = userID;
    }

    public static void setUsername(String username) {
        instance.username = username;
    }

    public static void setVotedGame(boolean isVotedGame) {
        instance.isVotedGame = isVotedGame;
    }
    private String lastDayLuckyCone = "";

    @Deprecated
    private String playerName = "";
    private boolean soundEnable = true;
    private boolean musicEnable = true;
	private boolean firstPlay = true;
    private boolean openHelpINviteFriend = true;
    private boolean lockToBuyToPlay = true;
    @Deprecated
    private boolean firstPlayMultiplayer = true;

    private boolean noteDontShowAgain = false;

    private boolean tutorialUpagrade = true;

    private EncryptInt save_coin = new EncryptInt(0);

    private EncryptInt save_gem = new EncryptInt(0);

    private EncryptInt gem_reset = new EncryptInt(5);

    private EncryptInt times_gem_reset = new EncryptInt(1);

    private EncryptInt adsEnable = new EncryptInt(1);

    private int timesSharedFacebook = 0;

    private int notidfication_now = -1;

    @Deprecated
    private long playerUniqueID = 0;
    @Deprecated
    private long playerUniqueIDEndless = 0;

    /**
     * Defaults to the creation time, so a fresh config reports 0 days since the last update check.
     */
    private long lastDateCheckUpdateVersion = System.currentTimeMillis();
    

    private int userID = 0;
    private String username = "";
    private String password = "";

    private long onlineValidTime = 0;

    private EncryptInt onlineNumWin = new EncryptInt(0);
    private EncryptInt onlineNumPlayed = new EncryptInt(0);

    private EncryptInt onlineExp = new EncryptInt(500);

    /**
     * Holds an epoch minute; -1 has always passed, so a fresh config gives no bonus.
     */
    private long onlineExpMultiplerAvailableUntilHour = -1;

    /**
     * Latest clock reading seen by the bonus methods; they act only while the clock has not gone
     * back before it.
     */
    private long lastCheckedTime = 0;

    private int numOpenGame = 0;

    private boolean shouldShowVote = true;

    private boolean isVotedGame = false;

    private boolean isLikedFacebook = false;

    /**
     * -1 on a new config; checkUpgradeNewApp raises anything below 5 to 5.
     */
    private int configSelfVersion = -1;

    private ArrayList<Boolean> unlockedLevels = new ArrayList<Boolean>();
    private ArrayList<Boolean> animationeffectLevel = new ArrayList<Boolean>();
    /**
     * true means locked; isBoughtAnyFlag looks for a false entry.
     */
    private ArrayList<Boolean> buyFlag = new ArrayList<Boolean>();
    private ArrayList<Integer> startLevel = new ArrayList<Integer>();
    /**
     * @deprecated use levelScoresEncrypted instead
     */
    @Deprecated
    private ArrayList<Integer> levelScores = new ArrayList<Integer>();

    /**
     * Null marks a save made before encrypted scores existed; checkUpgradeNewApp builds the list
     * from levelScores.
     */
    private ArrayList<EncryptInt> levelScoresEncrypted = null;

    private ArrayList<Integer> mainHouseLevel = new ArrayList<Integer>();

    private ArrayList<Boolean> unlockedUpgrade = new ArrayList<Boolean>();

    private ArrayList<Integer> startUpgrade = new ArrayList<Integer>();

    private ArrayList<String> codeFreeGem = new ArrayList<String>();

    private boolean enableHealth = false;

    private int useflagIndex = -1;

}
