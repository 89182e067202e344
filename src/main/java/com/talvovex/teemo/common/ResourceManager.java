/*
 * Loads the game's atlases, fonts, particle effects, sounds and music through one libGDX
 * AssetManager and exposes the results as public static fields that the rest of the game reads
 * directly. The calls must come in a fixed order. load() creates the manager and queues every
 * file. loading() is then called repeatedly to advance the work, while getProgress() reports how
 * far it has got. Once everything is in, loaded() fetches each asset by the same key it was queued
 * under, cuts sprite sheets into frame arrays and fills the fields. Sound and music keys carry a
 * platform-chosen extension that load() and loaded() compute the same way. dispose() releases
 * everything the manager holds.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.talvovex.teemo.components.Weapon;

/**
 * All state is static, so one set of assets is shared by the whole process. Nearly every field
 * below stays null, or holds arrays of nulls, until loaded() has run.
 */
public class ResourceManager {
	
	/**
	 * Null until load() runs, so dispose(), getProgress(), loading() and loaded() all need load()
	 * to have been called first. load() replaces this reference each time it is called.
	 */
	private static AssetManager assetManager;
	
	/**
	 * Builds a texture straight from an internal file, without going through the asset manager.
	 * dispose() therefore never frees it, and the caller owns it and must dispose it. A linear
	 * filter for both minification and magnification smooths the texture when it is drawn scaled.
	 */
	public static Texture createTextureSmoth(String name){
		Texture t = new Texture(Gdx.files.internal(name));
		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return t;
	}
	
	/**
	 * Releases every asset the manager loaded: atlases, fonts, effects, sounds and music. The
	 * static regions, fonts and sounds still point at those released resources, so they must not
	 * be drawn or played again until load() and loaded() have run again.
	 */
	public static void dispose(){
		assetManager.dispose();
	}
	
	/**
	 * Returns the loaded fraction of the queued assets, from 0 to 1. The value only grows as
	 * loading() is called, because the manager does its work inside update().
	 */
	public static float getProgress(){
		return assetManager.getProgress();
	}
	
    /**
     * Atlas paths serve as both the queue key in load() and the lookup key in loaded(), so each
     * asset is fetched with exactly the string it was queued under.
     */
    private static final String    PACK                = "data/teemo.atlas";
    private static final String    PACK_MINI_GAME      = "data/minigame.atlas";
    private static final String    PACK_BUTTON         = "data/button.atlas";
    private static final String    PACK_UPGRADE        = "data/upgrade.atlas";
    private static final String    RANGE_PACK_FILE     = "data/range/range.atlas";
    private static final String    FLAG_PACK_FILE     = "data/flag.atlas";
    
    /**
     * Bitmap font descriptors. Their page textures get a linear filter in loaded().
     */
    private static final String    FONT_32_STROKE      = "data/font_32_stroke.fnt";
    private static final String    FONT_32_NO_STROKE   = "data/font_32_no_stroke.fnt";
    private static final String    FONT_20_NO_STROKE   = "data/font_20_no_stroke.fnt";

    /**
     * Particle effect paths are queued with no extension and handed, as they stand, to the
     * ParticleEffect loader registered in load().
     */
    private static final String    EFFECT_LEVEL_UP     = "data/effect/levelup";
    private static final String    EFFECT_DUST         = "data/effect/dust";
    private static final String    EFFECT_THUNDER      = "data/effect/thunder";
    private static final String    EFFECT_UNIT_LEVEL_UP = "data/effect/unit_levelup";
    private static final String    EFFECT_ONLINE_LEVEL_UP = "data/effect/online_levelup";
    
    /**
     * Format strings take the file index, and the platform extension is appended before
     * formatting. For example, "data/weapon%d" + ".ogg" with i = 2 gives "data/weapon2.ogg".
     */
    private static final String    SOUND_WEAPON_FORMAT = "data/weapon%d";
    private static final String    SOUND_DIE_FORMAT    = "data/die%d";
    /**
     * Single sound base names. load() and loaded() both add the same extension to each one.
     */
    private static final String    SOUND_BUILDING      = "data/building";
    private static final String    SOUND_BUILD_DONE    = "data/build_done";
    private static final String    SOUND_SELECT        = "data/select";
    private static final String    SOUND_COLLECTING_GOLD = "data/collecting_gold";
    private static final String    SOUND_COLLECTING_TREE = "data/collecting_tree";
    private static final String    SOUND_SELECTION_NOT_WORKING = "data/selection_not_working";
    private static final String    SOUND_TRAIN_DONE_FORMAT = "data/train_done%d";
    private static final String    SOUND_CATAPULT      = "data/catapult";
    private static final String    SOUND_HEALER        = "data/healer";
    private static final String    SOUND_WIN           = "data/win";
    private static final String    SOUND_LOSE          = "data/lose";
    private static final String    SOUND_REINFORCE     = "data/reinforce";
    private static final String    SOUND_THUNDER       = "data/thunder";
    private static final String    SOUND_UNIT_LEVEL_UP = "data/unit_levelup";
    private static final String    SOUND_SNIPER_AIMING = "data/sniper_aiming";
    private static final String    SOUND_SNIPER_FIRE   = "data/sniper_fire";
    private static final String    SOUND_UNLOCK        = "data/unlock";
    private static final String    SOUND_UPGRADE       = "data/upgrade";
    private static final String    SOUND_NOTIFICATION = "data/notification";
    
    /**
     * MUSIC_GAME_FORMAT is expanded once per gameMusic slot. With gameMusic holding one entry,
     * only index 0 is queued.
     */
    private static final String    MUSIC_MENU          = "data/music_menu";
    private static final String    MUSIC_GAME_FORMAT   = "data/music_game%d";
    
    /**
     * The main atlases are kept so that their textures can be smoothed and regions can be looked
     * up in loaded(). Every region taken from them draws from these atlases' textures.
     */
    private static TextureAtlas           atlas;
    private static TextureAtlas           atlas_range;
    private static TextureAtlas           atlas_flag;
    
    /**
     * Index [0] is filled from names with the plain prefix, such as "main_house", and index [1]
     * from the "_e" prefix. The second index is the frame number 0..3 appended to that prefix.
     */
    public static TextureRegion[][] mainHouse     = new TextureRegion[2][4];
    public static TextureRegion[][] soldierHouse  = new TextureRegion[2][4];
	public static TextureRegion[][] archerHouse   = new TextureRegion[2][4];
    public static TextureRegion[][] knightHouse   = new TextureRegion[2][4];
    /**
     * Filled by atlas.findRegion, which returns null when the atlas has no region of that name. A
     * misspelt name leaves the field null with no error at load time.
     */
    public static TextureRegion     buildingPlace;
    
    public static TextureRegion     goldMine;
    public static TextureRegion     goldMineOut;
    public static TextureRegion     goldMineBig;
    public static TextureRegion     goldMineBigOut;
    
    /**
     * Six frames each, filled by sequence() from names such as "tree0" to "tree5".
     */
    public static TextureRegion[]        tree              = new TextureRegion[6];
    public static TextureRegion[]        treeOut           = new TextureRegion[6];
    public static TextureRegion[]        treeBig           = new TextureRegion[6];
    public static TextureRegion[]        treeBigOut        = new TextureRegion[6];
    
    /**
     * The innermost frame arrays start as null and are created by splitA in loaded(). Soldier and
     * knight sheets give 9 frames, sniper sheets give 10, and archer sheets give 10 or 8 depending
     * on the sheet.
     */
    public static TextureRegion[][][]   soldier            = new TextureRegion[2][4][];
    public static TextureRegion[][][]   archer             = new TextureRegion[2][4][];
    public static TextureRegion[][][]   knight             = new TextureRegion[2][4][];
    public static TextureRegion[][][]   sniper             = new TextureRegion[2][4][];
    /**
     * One frame array for each sheet "enemy0" to "enemy15". The length 16 must not exceed the
     * number of rows in the grid table used in loaded().
     */
    public static TextureRegion[][]     enemies            = new TextureRegion[16][];
    
    /**
     * Filled from "bullet0" to "bullet8".
     */
    public static TextureRegion[]       bullet             = new TextureRegion[9];
    public static TextureRegion         superWeaponRange;
    public static TextureRegion         superWeaponAoe;
    public static TextureRegion         catapultBullet;
    public static TextureRegion         healerBullet;
    
    public static TextureRegion         black;
    public static TextureRegion         fog;
    public static TextureRegion         bar;
    public static TextureRegion         barTop;
    public static TextureRegion         bloodEffect0;
    public static TextureRegion         playerDeadEffect;
    /**
     * Each entry becomes a one-element array holding the whole "selection_circle" region, cut by
     * splitA as a 1x1 grid.
     */
    public static TextureRegion[][]     selectionCircle    = new TextureRegion[2][];
    
    /**
     * These stay null until loaded(). Their lengths come from the frame counts passed to splitA: 3
     * for the gold, tree and building icons, and 2 for the training and aiming icons.
     */
    public static TextureRegion[]       goldIcon;
    public static TextureRegion[]       treeIcon;
    public static TextureRegion[]       buildingIcon;
    public static TextureRegion[]       trainingIcon;
    public static TextureRegion[]       aimingIcon;
    public static TextureRegion         sniperAvatar;
    /**
     * rangeImages takes "range0" to "range6" from the range atlas. Each two-element button array
     * takes "<prefix>0" and "<prefix>1" from that same atlas.
     */
    public static TextureRegion[]       rangeImages        = new TextureRegion[7];
    public static TextureRegion[]       battleButton       = new TextureRegion[2];
    public static TextureRegion[]       soldierButton      = new TextureRegion[2];
    public static TextureRegion[]       archerButton       = new TextureRegion[2];
    public static TextureRegion[]       knightButton       = new TextureRegion[2];
    public static TextureRegion[]       sniperButton       = new TextureRegion[2];
    public static TextureRegion         priceBoard;
    public static TextureRegion         tutorialMessageBase;
    public static TextureRegion         rangeBorder;
    public static TextureRegion         rangeBanned;
    public static TextureRegion         iconAddGems;
    public static TextureRegion         iconBoostExp;
    
    public static TextureRegion         waitingForOpponent;
    public static TextureRegion         loading;
    public static TextureRegion         bodding_;
    
    /**
     * Built by splitA: hand has 2 frames, handZoom has 3 and explosion has 5.
     */
    public static TextureRegion[]       hand;
    public static TextureRegion[]       handZoom;
    public static TextureRegion[]       explosion;
    
    public static TextureRegion         goldBar;
    public static TextureRegion         treeBar;
    public static TextureRegion         levelTargetDialog;
    
    /**
     * Two frames cut from the "button" region as 2 rows by 1 column, that is, its top half and
     * then its bottom half.
     */
    public static TextureRegion[]        button;
    
    /**
     * Every button region below is filled from the button atlas in loaded(). The atlas key often
     * differs from the field name, so check loaded() for the exact string before renaming anything
     * in the atlas.
     */
    public static TextureRegion    button_music_up;
    public static TextureRegion    button_music_down;
    public static TextureRegion    button_setting_up;
    public static TextureRegion    button_setting_down;
    public static TextureRegion    button_about_up;
    public static TextureRegion    button_about_down;
    public static TextureRegion    button_sound_up;
    public static TextureRegion    button_new_notification_up;
    public static TextureRegion    button_new_notification_down;
    public static TextureRegion    button_sound_down;
    public static TextureRegion    button_share_up;
    public static TextureRegion    button_share_down;
    public static TextureRegion    button_share_fb_up;
    public static TextureRegion    button_share_fb_down;
    public static TextureRegion    button_thunder_up;
    public static TextureRegion    button_thunder_down;
    public static TextureRegion    button_play_up;
    public static TextureRegion    button_play_down;
    public static TextureRegion    button_rate_up;
    public static TextureRegion    button_rate_down;
    public static TextureRegion    button_title_list;
    public static TextureRegion    button_more_games_up;
    public static TextureRegion    button_more_games_down;
    public static TextureRegion    button_upgrade_up;
    public static TextureRegion    button_upgrade_down;
    public static TextureRegion    button_upgrade_new_up;
    public static TextureRegion    button_upgrade_new_down;
    public static TextureRegion    button_join_up;
    public static TextureRegion    button_join_down;
    public static TextureRegion    button_checkbox_down;
    public static TextureRegion    button_checkbox_up;
    public static TextureRegion    button_next_level_up;
    public static TextureRegion    button_next_level_down;
    public static TextureRegion    button_upgrade_skill;
    public static TextureRegion    button_map_up;
    public static TextureRegion    button_map_down;
    public static TextureRegion    button_replay_up;
    public static TextureRegion    button_replay_down;
    public static TextureRegion    button_hearth_up;
    public static TextureRegion    button_hearth_down;
    public static TextureRegion    button_shop_up;
    public static TextureRegion    button_shop_down;
    public static TextureRegion    buttonBack_up;
    public static TextureRegion    buttonBack_down;
    public static TextureRegion    icon_money;
    public static TextureRegion    button_ok_up;
    public static TextureRegion    button_ok_down;
    public static TextureRegion    button_cancel_up;
    public static TextureRegion    button_cancel_down;
    public static TextureRegion    button_try_again_up;
    public static TextureRegion    button_try_again_down;
    public static TextureRegion    button_resetgame_down;
    public static TextureRegion    button_resetgame_up;
    public static TextureRegion    button_buy_down;
    public static TextureRegion    button_buy_up;
    public static TextureRegion    saleoff;
    public static TextureRegion    button_highscode_online_up;
    public static TextureRegion    button_highscode_online_down;
    public static TextureRegion    Button_resume_up;
    public static TextureRegion    Button_resume_down;
    public static TextureRegion    Button_restart_up;
    public static TextureRegion    Button_restart_down;
    public static TextureRegion    Button_pause_up;
    public static TextureRegion    Button_pause_down;
    public static TextureRegion    Button_levelSelect_up;
    public static TextureRegion    Button_levelSelect_down;
    public static TextureRegion    pauseBase;
    public static TextureRegion    buildBase;
    public static TextureRegion    BarWeaponHub;
    public static TextureRegion    button_check_down;
    public static TextureRegion    button_check_up;
    public static TextureRegion    button_cancel_d_down;
    public static TextureRegion    button_cancel_d_up;
    public static TextureRegion    button_hub_solide_up;
    public static TextureRegion    button_hub_weapon_up;
    public static TextureRegion    button_hub_hearth_up;
    public static TextureRegion    button_menu_shop_up;
    public static TextureRegion    button_menu_shop_down;
    public static TextureRegion    button_menu_upgrade_down;
    public static TextureRegion    button_menu_upgrade_up;
    public static TextureRegion    button_skip_down;
    public static TextureRegion    button_skip_up;
    public static TextureRegion    button_quit_down;
    public static TextureRegion    button_quit_up;
    public static TextureRegion    button_notication_down;
    public static TextureRegion    button_notication_up;
    public static TextureRegion    button_note_ok_down;
    public static TextureRegion    button_note_ok_up;
    public static TextureRegion    button_note_dont_down;
    public static TextureRegion    button_note_dont_up;
    public static TextureRegion    button_invite_down;
    public static TextureRegion    button_invite_up;
    public static TextureRegion    button_refresh_down;
    public static TextureRegion    button_refresh_up;
    public static TextureRegion    button_ready_down;
    public static TextureRegion    button_ready_up;
    public static TextureRegion    button_send_down;
    public static TextureRegion    button_send_up;
    public static TextureRegion    button_attack_down;
    public static TextureRegion    button_attack_up;
    public static TextureRegion    button_defense_down;
    public static TextureRegion    button_defense_up;
    public static TextureRegion    button_name_palyer_down;
    public static TextureRegion    button_name_palyer_up;
    public static TextureRegion    button_highscore_down;
    public static TextureRegion    button_highscore_up;
    public static TextureRegion    button_play_multi_down;
    public static TextureRegion    button_play_multi_up;
    public static TextureRegion    button_play_enless_down;
    public static TextureRegion    button_play_enless_up;
    public static TextureRegion    button_findmatch_down;
    public static TextureRegion    button_findmatch_up;
    public static TextureRegion    button_help_down;
    public static TextureRegion    button_help_up;
    public static TextureRegion    button_waitopponent_down;
    public static TextureRegion    button_waitopponent_up;
    public static TextureRegion    button_main_down;
    public static TextureRegion    button_main_up;
    public static TextureRegion    button_submit_up;
    public static TextureRegion    button_submit_down;
    public static TextureRegion    button_preview_up;
    public static TextureRegion    button_preview_down;
    public static TextureRegion    button_next_down;
    public static TextureRegion    button_next_up;
    public static TextureRegion    button_gift_down;
    public static TextureRegion    button_gift_up;
    public static TextureRegion    button_endless_highscore_up;
    public static TextureRegion    button_endless_highscore_down;
    public static TextureRegion    button_mul_highscore_down;
    public static TextureRegion    button_mul_highscore_up;
    public static TextureRegion    button_hub_solider;
    public static TextureRegion    button_hub_knight;
    public static TextureRegion    button_hub_archer;
    public static TextureRegion    button_note_cancel_down;
    public static TextureRegion    button_note_cancel_up;
    public static TextureRegion    button_thunder_weapon;
    public static TextureRegion    point_selectLevel;
    public static TextureRegion    button_co_up;
    public static TextureRegion    button_co_down;
    public static TextureRegion    button_khong_down;
    public static TextureRegion    button_khong_up;
    public static TextureRegion    button_chatbox_up;
    public static TextureRegion    button_chatbox_down;
    public static TextureRegion    button_sms_up;
    public static TextureRegion    button_sms_down;
    public static TextureRegion    button_card_up;
    public static TextureRegion    button_card_down;
    public static TextureRegion    button_board_online_up;
    public static TextureRegion    button_board_online_down;
    public static TextureRegion    button_home_up;
    public static TextureRegion    button_home_down;
    public static TextureRegion    button_online_up;
    public static TextureRegion    button_online_down;
    public static TextureRegion    button_share_minigame_up;
    public static TextureRegion    button_share_minigame_down;
    public static TextureRegion    button_freegem_up;
    public static TextureRegion    button_freegem_down;
    public static TextureRegion    button_online_chat_up;
    public static TextureRegion    button_online_chat_down;
    public static TextureRegion    button_buy_flag_up;
    public static TextureRegion    button_buy_flag_down;
    public static TextureRegion    button_buy_exp_up;
    public static TextureRegion    button_buy_exp_down;
    public static TextureRegion    gameHudBase;
    public static TextureRegion    button_sound_menu_up;
    public static TextureRegion    button_sound_menu_down;
    public static TextureRegion    button_music_menu_up;
    public static TextureRegion    button_music_menu_down;
    public static TextureRegion    bar_mFrameSelected;
    public static TextureRegion    bar_ware_frame;
    public static TextureRegion    bar_ware_fill;
    public static TextureRegion    bar_house_frame;
    public static TextureRegion    bar_house_fill;
    public static TextureRegion    bar_fog_frame;
    public static TextureRegion    bar_fog_fill;
    
    /**
     * Sized and filled in loaded() with 3, 20, 6 and 7 regions. Together they cover the upgrade
     * atlas regions named "0" to "35".
     */
    public static TextureRegion[]       upgrade_begin;
    public static TextureRegion[]       upgrade_in;
    public static TextureRegion[]       upgrade_out;
    public static TextureRegion[]       upgrade_end;
    
    public static TextureRegion         upgrade_lock_left;
    public static TextureRegion         upgrade_lock_right;
    public static TextureRegion         upgrade_note;
    public static TextureRegion         uigameover;
    public static TextureRegion         uiwingame;
    
    public static TextureRegion         upgrade_title;
    public static TextureRegion         upgrade_star;

    /**
     * Fonts are fetched from the manager in loaded(), and the texture behind each font's region is
     * switched to linear filtering there.
     */
    public static BitmapFont       font32Stroke;
    public static BitmapFont       font32NoStroke;
    public static BitmapFont       font20NoStroke;
    
    /**
     * Each field holds the effect instance the manager loaded. Every part of the game that uses
     * one of these fields gets that same object.
     */
    public static ParticleEffect   levelUpEffect;
    public static ParticleEffect   dustEffect;
    public static ParticleEffect   thunderEffect;
    public static ParticleEffect   unitLevelupEffect;
    public static ParticleEffect   onlineLevelupEffect;
    
    /**
     * The length is fixed when the class initializes, from Weapon.WeaponSound.availableSize().
     * That count decides how many "data/weaponN" files load() queues and loaded() fetches.
     */
    public static Sound[]          weaponsSound       = new Sound[Weapon.WeaponSound.availableSize()];
    /**
     * Two death sounds ("die0", "die1") and four training sounds ("train_done0" to "train_done3"),
     * each with the platform extension.
     */
    public static Sound[]          dieSound           = new Sound[2];
    public static Sound[]          trainDoneSounds    = new Sound[4];
    
    public static Sound            buildingSound;
    public static Sound            buildDoneSound;
    public static Sound            selectSound;
    public static Sound            collectingGoldSound;
    public static Sound            collectingTreeSound;
    public static Sound            selectionNotWorkingSound;  
    public static Sound            catapultSound;
    public static Sound            healerSound;
    public static Sound            winSound;
    public static Sound            loseSound;
    public static Sound            reinforceSound;
    public static Sound            thunderSound;
    public static Sound            unitLevelupSound;
    public static Sound            sniperAimingSound;
    public static Sound            sniperFireSound;
    public static Sound            unlockSound;
    public static Sound            upgradeSound;
    public static Sound            notificationSound;
    
    /**
     * The button atlas. It is fetched after the main atlas in loaded(), but only needs to be in
     * place before its own regions are looked up.
     */
    private static TextureAtlas atlas_button;
	public static TextureRegion start_level_select_1;
	public static TextureRegion start_level_select_2;
	/**
	 * The upgrade atlas. Its regions are named mostly by plain numbers.
	 */
	private static TextureAtlas atlas_icon_upgrade;
	
	// flag
	public static TextureRegion mTextureButtressFlags; // tru co
	/**
	 * Indexed [flag][level]. It is allocated in loaded() with the length of Global.nameFlag by 3
	 * levels.
	 */
	public static TextureRegion[][] mTextureFlags;  // co
	public static TextureRegion[] mTextureIconFlags; // icon co
	
	public static Music            menuMusic;
    /**
     * One game track slot, so load() queues only "data/music_game0" plus the extension.
     */
    public static Music[]          gameMusic          = new Music[1];
    
    
    /**
     * Only queues work: nothing is read from disk until loading() calls update(). Each call builds
     * a new manager and queues every asset again.
     */
    public static void load(){
		// The same resolver is given to both the manager and the particle loader, so effect files
		// and every other asset resolve as internal files.
		InternalFileHandleResolver resolver = new InternalFileHandleResolver();
		
		assetManager = new AssetManager(resolver);
		// Replaces the manager's loader for ParticleEffect with ParticleEffectLoader, built on the
		// shared resolver. The five EFFECT_ paths below are loaded through it.
		assetManager.setLoader(ParticleEffect.class, new ParticleEffectLoader(resolver)); 
		
    	// All six atlases are queued here. loaded() fetches the main, range, flag, button and
    	// upgrade atlases from the manager.
    	assetManager.load(PACK, TextureAtlas.class);
    	assetManager.load(PACK_MINI_GAME, TextureAtlas.class);
    	assetManager.load(PACK_BUTTON, TextureAtlas.class);
    	assetManager.load(PACK_UPGRADE, TextureAtlas.class);
    	assetManager.load(RANGE_PACK_FILE, TextureAtlas.class);
    	assetManager.load(FLAG_PACK_FILE, TextureAtlas.class);
    	
    	assetManager.load(FONT_32_STROKE, BitmapFont.class);
    	assetManager.load(FONT_32_NO_STROKE, BitmapFont.class);
    	assetManager.load(FONT_20_NO_STROKE, BitmapFont.class);
    	
    	assetManager.load(EFFECT_LEVEL_UP, ParticleEffect.class);
    	assetManager.load(EFFECT_DUST, ParticleEffect.class);
    	assetManager.load(EFFECT_THUNDER, ParticleEffect.class);
    	assetManager.load(EFFECT_UNIT_LEVEL_UP, ParticleEffect.class);
    	assetManager.load(EFFECT_ONLINE_LEVEL_UP, ParticleEffect.class);
    	
    	// iOS builds get ".mp3" files and every other platform gets ".ogg". loaded() repeats this
    	// exact test, so both methods build identical keys for every sound and music file.
    	String suffix = (Global.platformSpecific.platformType == PlatformSpecific.PlatformType.iOS) ? ".mp3" : ".ogg";
    	
    	// Queues one file per weapon sound slot. For example, with three slots on a non-iOS
    	// platform this queues weapon0.ogg, weapon1.ogg and weapon2.ogg.
    	for (int i = 0; i < weaponsSound.length; i++) {
    		assetManager.load(String.format(SOUND_WEAPON_FORMAT + suffix, i), Sound.class);
    	}
    	
    	// Queues die0 and die1, since dieSound has a length of 2.
    	for (int i = 0; i < dieSound.length; i++) {
    		assetManager.load(String.format(SOUND_DIE_FORMAT + suffix, i), Sound.class);
    	}

    	assetManager.load(SOUND_BUILDING + suffix, Sound.class);
    	    	    	
    	assetManager.load(SOUND_BUILD_DONE + suffix, Sound.class);
    	assetManager.load(SOUND_SELECT + suffix, Sound.class);
    	assetManager.load(SOUND_COLLECTING_GOLD + suffix, Sound.class);
    	assetManager.load(SOUND_COLLECTING_TREE + suffix, Sound.class);
    	assetManager.load(SOUND_SELECTION_NOT_WORKING + suffix, Sound.class);
    	
    	// Queues train_done0 to train_done3, matching the four slots of trainDoneSounds.
    	for (int i = 0; i < trainDoneSounds.length; i++) {
    		assetManager.load(String.format(SOUND_TRAIN_DONE_FORMAT + suffix, i), Sound.class);
    	}
    	
    	assetManager.load(SOUND_CATAPULT + suffix, Sound.class);
    	assetManager.load(SOUND_HEALER + suffix, Sound.class);
    	assetManager.load(SOUND_WIN + suffix, Sound.class);
    	assetManager.load(SOUND_LOSE + suffix, Sound.class);
    	assetManager.load(SOUND_REINFORCE + suffix, Sound.class);
    	assetManager.load(SOUND_THUNDER + suffix, Sound.class);
    	assetManager.load(SOUND_UNIT_LEVEL_UP + suffix, Sound.class);
    	assetManager.load(SOUND_SNIPER_AIMING + suffix, Sound.class);
    	assetManager.load(SOUND_SNIPER_FIRE + suffix, Sound.class);
    	assetManager.load(SOUND_UNLOCK + suffix, Sound.class);
    	assetManager.load(SOUND_UPGRADE + suffix, Sound.class);
    	assetManager.load(SOUND_NOTIFICATION + suffix, Sound.class);
    	
    	// Menu and game tracks are queued as Music rather than Sound, so loaded() must fetch them
    	// into Music fields.
    	assetManager.load(MUSIC_MENU + suffix, Music.class);
    	
    	// Loops over gameMusic.length, so adding a slot to that array is enough to queue another
    	// "music_gameN" file.
    	for (int i = 0; i < gameMusic.length; i++) {
    		assetManager.load(String.format(MUSIC_GAME_FORMAT + suffix, i), Music.class);
    	}
    }
    
    
    /**
     * Runs one step of the manager's loading per call. The boolean that update() returns to signal
     * completion is dropped here, so callers must keep calling this method and watch getProgress()
     * reach 1 before they call loaded().
     */
    public static void loading() {
    	assetManager.update();
    }
    
    
    /**
     * Precondition: every queued asset has finished loading, because AssetManager.get throws for
     * an asset that is not loaded yet. Each atlas is fetched and smoothed before any region is
     * looked up in it. Frame sheets are cut into arrays with splitA, and the sound and music keys
     * are rebuilt exactly as load() built them.
     */
    public static void loaded(){

    	atlas = assetManager.get(PACK);
    	// The filter is set on the atlas textures once, here, so every region later taken from
    	// this atlas draws with linear filtering.
    	makeAtlasTexturesSmooth(atlas);
    	
    	atlas_range = assetManager.get(RANGE_PACK_FILE);
    	makeAtlasTexturesSmooth(atlas_range);
    	
    	atlas_flag = assetManager.get(FLAG_PACK_FILE);
    	makeAtlasTexturesSmooth(atlas_flag);
    	
    	
    	black                 = atlas.findRegion("black");    	
    	loading               = atlas.findRegion("loading");
    	// Picks between two region names according to S.EN: "waiting_for_opponent" when it is true
    	// and "waiting_for_opponent_vn" otherwise.
    	waitingForOpponent    = atlas.findRegion(S.EN ? "waiting_for_opponent" : "waiting_for_opponent_vn");
    	  	
    	fog                   = atlas.findRegion("fog");
    	
    	// mainHouse[0] has four slots, so this reads "main_house0" to "main_house3". The next line
    	// does the same for the "_e" names.
    	sequence(atlas, mainHouse   [0], "main_house");
    	sequence(atlas, mainHouse   [1], "main_house_e");
    	
    	sequence(atlas, soldierHouse[0], "soldier_house");
    	sequence(atlas, soldierHouse[1], "soldier_house_e");
    	
    	sequence(atlas, archerHouse [0], "archer_house");
    	sequence(atlas, archerHouse [1], "archer_house_e");
    	
    	sequence(atlas, knightHouse [0], "knight_house");
    	sequence(atlas, knightHouse [1], "knight_house_e");
    	
    	buildingPlace         = atlas.findRegion("building_place");
    	
    	goldMine              = atlas.findRegion("gold_mine");
    	goldMineOut           = atlas.findRegion("gold_mine_out");
    	goldMineBig           = atlas.findRegion("gold_mine_big");
    	goldMineBigOut        = atlas.findRegion("gold_mine_big_out");

    	// Each tree array has six slots, so these read "tree0" to "tree5", "tree_out0" to
    	// "tree_out5", and so on for the other two.
    	sequence(atlas, tree   , "tree");
    	sequence(atlas, treeOut, "tree_out");
    	sequence(atlas, treeBig, "tree_big");
    	sequence(atlas, treeBigOut, "tree_big_out");
    	

    	// Reads "soldier0" to "soldier3" and cuts each into a 3 row by 3 column grid, keeping all
    	// 9 cells as frames.
    	sequenceSplit(atlas, soldier[0], "soldier", 3, 3, 9);
    	sequenceSplit(atlas, soldier[1], "soldier_e", 3, 3, 9);
    	
    	// archer.length is 2: i = 0 reads the plain "archer" sheets and i = 1 reads the "archer_e"
    	// sheets. The sheets need different grids, so they are cut one by one rather than through
    	// sequenceSplit.
    	for (int i = 0; i < archer.length; i++) {
    		String name = (i == 0) ? "archer" : "archer_e";
    		
    		// Sheets 0 and 1 are 3 rows by 4 columns. splitA stops after 10 of the 12 cells, when
    		// the index reaches 10 at row 2, column 1, so the last two cells of the bottom row are
    		// skipped.
    		archer[i][0] = splitA(atlas.findRegion(name + 0), 3, 4, 10);
    		archer[i][1] = splitA(atlas.findRegion(name + 1), 3, 4, 10);
    		
    		// Sheets 2 and 3 are 3 by 3 grids with 8 of their 9 cells kept, so the final cell is
    		// left out.
    		archer[i][2] = splitA(atlas.findRegion(name + 2), 3, 3, 8);
    		archer[i][3] = splitA(atlas.findRegion(name + 3), 3, 3, 8);
    	}

    	// Knight sheets use the same 3x3 grid with 9 frames as the soldier sheets.
    	sequenceSplit(atlas, knight[0], "knight",   3, 3, 9);
    	sequenceSplit(atlas, knight[1], "knight_e", 3, 3, 9);
    	
    	// Sniper sheets are 2 rows by 5 columns, and all 10 cells are kept.
    	sequenceSplit(atlas, sniper[0], "sniper",   2, 5, 10);
    	sequenceSplit(atlas, sniper[1], "sniper_e", 2, 5, 10);

    	// rows, columns and frame count of each enemy sheet
    	int[][] e = { {2, 3, 6}, {3, 3, 9}, {3, 3, 9}, {2, 3, 6}, 
    			      {3, 3, 9}, {3, 3, 9}, {3, 3, 9}, {3, 3, 9}, 
    			      {3, 3, 9}, {3, 3, 9}, {3, 3, 9}, {3, 3, 9}, 
    			      {2, 3, 6}, {2, 3, 6}, {2, 3, 6}, {2, 3, 6} };
    	
    	// Enemy i takes row i of the table as (rows, columns, frames). For example, "enemy0" with
    	// {2, 3, 6} is cut into 6 tiles and all 6 are kept. The table must have at least as many
    	// rows as enemies has slots, or e[i] overruns.
    	for (int i = 0; i < enemies.length; i++) {
    		enemies[i]    = splitA(atlas.findRegion("enemy" + i), e[i][0], e[i][1], e[i][2]);
    	}
    	
    	bar                   = atlas.findRegion("bar");
    	barTop                = atlas.findRegion("bar_top");
    	
    	bloodEffect0          = atlas.findRegion("blood_effect0");
    	playerDeadEffect      = atlas.findRegion("player_dead_effect");
    	
    	// Reads "bullet0" to "bullet8" into the nine bullet slots.
    	sequence(atlas, bullet, "bullet");
    	superWeaponRange      = atlas.findRegion("super_weapon_range");
    	superWeaponAoe        = atlas.findRegion("super_weapon_aoe");
    	catapultBullet        = atlas.findRegion("catapult_bullet");
    	healerBullet          = atlas.findRegion("healer_bullet");
    	
    	for (int i = 0; i < selectionCircle.length; i++){
    		// A 1x1 grid with one frame makes splitA return the whole region wrapped in a
    		// one-element array, so both circles share the array shape of the animated frames.
    		selectionCircle[i]=splitA(atlas.findRegion("selection_circle" + i), 1, 1, 1);
    	}
    	
    	// These icons are 2x2 grids with 3 of the 4 cells kept, so the bottom-right cell is
    	// dropped.
    	goldIcon              = splitA(atlas.findRegion("gold_icon"), 2, 2, 3);
    	treeIcon              = splitA(atlas.findRegion("tree_icon"), 2, 2, 3);
    	buildingIcon          = splitA(atlas.findRegion("building_icon"), 2, 2, 3);
    	// The training and aiming icons are 1 row by 2 columns, and both cells are kept.
    	trainingIcon          = splitA(atlas.findRegion("training_icon"), 1, 2, 2);
    	aimingIcon            = splitA(atlas.findRegion("aiming_icon"), 1, 2, 2);
    	sniperAvatar          = atlas.findRegion("sniper_avatar");
    	priceBoard            = atlas.findRegion("board_price");
    	tutorialMessageBase   = atlas.findRegion("base_tutorial_message");
    	
    	// hand is a 1x2 strip with 2 frames, handZoom a 2x2 grid with 3 frames, and explosion a
    	// 1x5 strip with 5 frames.
    	hand                  = splitA(atlas.findRegion("hand"), 1, 2, 2);
    	handZoom              = splitA(atlas.findRegion("hand_zoom"), 2, 2, 3);
    	explosion             = splitA(atlas.findRegion("explosion"), 1, 5, 5);
    	
    	goldBar               = atlas.findRegion("bar_gold");
    	treeBar               = atlas.findRegion("bar_tree");
    	levelTargetDialog     = atlas.findRegion("dialog_level_target");
    	
    	// 2 rows by 1 column: frame 0 is the top half of the region and frame 1 the bottom half.
    	button                = splitA(atlas.findRegion("button"), 2, 1, 2);
    	
    	// get returns the font the manager loaded. Its region texture is then given a linear
    	// filter so that scaled text is smoothed, the same as the atlases.
    	font32Stroke          = assetManager.get(FONT_32_STROKE);
    	font32Stroke.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	
    	font32NoStroke        = assetManager.get(FONT_32_NO_STROKE);
    	font32NoStroke.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	
    	font20NoStroke        = assetManager.get(FONT_20_NO_STROKE);
    	font20NoStroke.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	
    	// The get result is cast to ParticleEffect, the type these keys were queued as.
    	levelUpEffect         = (ParticleEffect) assetManager.get(EFFECT_LEVEL_UP);
    	dustEffect            = (ParticleEffect) assetManager.get(EFFECT_DUST);
    	thunderEffect         = (ParticleEffect) assetManager.get(EFFECT_THUNDER);
    	unitLevelupEffect     = (ParticleEffect) assetManager.get(EFFECT_UNIT_LEVEL_UP);
    	onlineLevelupEffect     = (ParticleEffect) assetManager.get(EFFECT_ONLINE_LEVEL_UP);
    	
    	// This must equal the suffix computed in load(), or every sound and music key below would
    	// name an asset that was never queued, and get would throw.
    	String suffix = (Global.platformSpecific.platformType == PlatformSpecific.PlatformType.iOS) ? ".mp3" : ".ogg";
    	
    	// Uses the same format string, suffix and index as load(), so each key matches its queued
    	// entry exactly.
    	for (int i = 0; i < weaponsSound.length; i++) {
    		weaponsSound[i] = assetManager.get(String.format(SOUND_WEAPON_FORMAT + suffix, i));
    	}
    	
    	for (int i = 0; i < dieSound.length; i++) {
    		dieSound[i] = assetManager.get(String.format(SOUND_DIE_FORMAT + suffix, i));
    	}
    	
    	buildingSound           = assetManager.get(SOUND_BUILDING + suffix);
    	buildDoneSound          = assetManager.get(SOUND_BUILD_DONE + suffix);
    	selectSound             = assetManager.get(SOUND_SELECT + suffix);
    	collectingGoldSound     = assetManager.get(SOUND_COLLECTING_GOLD + suffix);
    	collectingTreeSound     = assetManager.get(SOUND_COLLECTING_TREE + suffix);
    	selectionNotWorkingSound= assetManager.get(SOUND_SELECTION_NOT_WORKING + suffix);
    	
    	// Fills the four training slots from "train_done0" to "train_done3" plus the extension.
    	for (int i = 0; i < trainDoneSounds.length; i++) {
    		trainDoneSounds[i] = assetManager.get(String.format(SOUND_TRAIN_DONE_FORMAT + suffix, i));
    	}
    	
    	catapultSound           = assetManager.get(SOUND_CATAPULT + suffix);
    	healerSound             = assetManager.get(SOUND_HEALER + suffix);
    	winSound                = assetManager.get(SOUND_WIN + suffix);
    	loseSound               = assetManager.get(SOUND_LOSE + suffix);
    	reinforceSound          = assetManager.get(SOUND_REINFORCE + suffix);
    	thunderSound            = assetManager.get(SOUND_THUNDER + suffix);
    	unitLevelupSound        = assetManager.get(SOUND_UNIT_LEVEL_UP + suffix);
    	sniperAimingSound       = assetManager.get(SOUND_SNIPER_AIMING + suffix);
    	sniperFireSound         = assetManager.get(SOUND_SNIPER_FIRE + suffix);
    	unlockSound             = assetManager.get(SOUND_UNLOCK + suffix);
    	upgradeSound            = assetManager.get(SOUND_UPGRADE + suffix);
    	notificationSound       = assetManager.get(SOUND_NOTIFICATION + suffix);
    	
    	// The menu track and the game tracks are fetched as Music, matching how they were queued.
    	menuMusic               = assetManager.get(MUSIC_MENU + suffix);
    	
    	for (int i = 0; i < gameMusic.length; i++) {
    		gameMusic[i] = assetManager.get(String.format(MUSIC_GAME_FORMAT + suffix, i));
    	}
    	
    	// The button atlas is smoothed as soon as it is fetched, before the many findRegion calls
    	// that follow.
    	atlas_button = assetManager.get(PACK_BUTTON);
    	makeAtlasTexturesSmooth(atlas_button);
    	
    	// From here on the atlas key often differs from the field name, for example
    	// button_setting_up comes from "botton_setting_up" and button_map_up from
    	// "button_backmenu_up". findRegion matches the whole string exactly, so a key must be
    	// changed here and in the atlas together.
    	start_level_select_1 = atlas_button.findRegion("start_lock");
    	start_level_select_2 = atlas_button.findRegion("start_yellow");
    	button_about_up = atlas_button.findRegion("button_about_up");
    	button_about_down =atlas_button.findRegion("button_about_down");
    	button_setting_up= atlas_button.findRegion("botton_setting_up");
    	button_setting_down =atlas_button.findRegion("botton_setting_down");
    	button_music_up= atlas_button.findRegion("button_music_up");
    	button_music_down = atlas_button.findRegion("button_music_down");
    	button_sound_down= atlas_button.findRegion("button_sound_down");
    	button_sound_up =atlas_button.findRegion("button_sound_up");
    	button_share_up= atlas_button.findRegion("button_share_up");
    	button_share_down =atlas_button.findRegion("button_share_down");
    	button_share_fb_up= atlas_button.findRegion("button_share_fb_up");
    	button_share_fb_down =atlas_button.findRegion("button_share_fb_down");
    	button_play_up= atlas_button.findRegion("button_play_up");
    	button_play_down =atlas_button.findRegion("button_play_down");
    	button_rate_up= atlas_button.findRegion("button_rate_up");
    	button_rate_down =atlas_button.findRegion("button_rate_down");
    	button_more_games_up= atlas_button.findRegion("button_moregame_up");
    	button_more_games_down =atlas_button.findRegion("button_moregame_down");
    	button_upgrade_up= atlas_button.findRegion("button_upgrade_up");
    	button_upgrade_down =atlas_button.findRegion("button_upgrade_down");
    	button_next_level_up= atlas_button.findRegion("button_nextlevel_up");
    	button_next_level_down =atlas_button.findRegion("button_nextlevel_down");
    	
    	// Read from "button_upgrade", which has no up or down suffix. It is a separate region from
    	// button_upgrade_up and button_upgrade_down.
    	button_upgrade_skill    = atlas_button.findRegion("button_upgrade");
    	button_map_up            =  atlas_button.findRegion("button_backmenu_up");
    	button_map_down            =  atlas_button.findRegion("button_backmenu_down");
    	button_replay_up          =  atlas_button.findRegion("button_replay_up");
    	button_replay_down        = atlas_button.findRegion("button_replay_down");
    	buttonBack_up          =  atlas_button.findRegion("button_back_up");
    	buttonBack_down        = atlas_button.findRegion("button_back_down");

    	icon_money             =atlas_button.findRegion("icon_money");
    	button_ok_up             =atlas_button.findRegion("button_ok_up");
    	button_ok_down             =atlas_button.findRegion("button_ok_down");
    	button_cancel_up             =atlas_button.findRegion("button_cancel_up");
    	button_cancel_down             =atlas_button.findRegion("button_cancel_down");
    	button_try_again_up             =atlas_button.findRegion("button_try_agane_up");
    	button_try_again_down             =atlas_button.findRegion("button_try_agane_down");
    	
    	button_resetgame_down			=atlas_button.findRegion("button_resetGem_down");
    	button_resetgame_up				=atlas_button.findRegion("button_resetGem_up");
    	
    	button_buy_down               =atlas_button.findRegion("button_buy_down");
    	button_buy_up                 =atlas_button.findRegion("button_buy_up");
    	
    	Button_resume_up			=atlas_button.findRegion("button_resume_up");
    	Button_resume_down			=atlas_button.findRegion("button_resume_down");
    	Button_restart_up           =atlas_button.findRegion("button_restart_up");
    	Button_restart_down         =atlas_button.findRegion("button_restart_down");
    	Button_levelSelect_up       =atlas_button.findRegion("button_select_level_up");
    	Button_levelSelect_down     =atlas_button.findRegion("button_select_level_down");
    	
    	button_hearth_up             =atlas_button.findRegion("button_hearth_up");
    	button_hearth_down             =atlas_button.findRegion("button_hearth_down");
    	button_shop_up             =atlas_button.findRegion("button_shop_up");
    	button_shop_down             =atlas_button.findRegion("button_shop_down");
    	
    	pauseBase              =atlas_button.findRegion("board_pause");
    	buildBase              =atlas_button.findRegion("hub_building_select");
    	BarWeaponHub           =atlas_button.findRegion("bar_weapon_hud");
    	Button_pause_up		   =atlas_button.findRegion("button_pause_up");
    	Button_pause_down	   =atlas_button.findRegion("button_pause_down");
    	
    	button_check_down      = 	atlas_button.findRegion("button_check_down");
    	button_check_up	       =	atlas_button.findRegion("button_check_up");	
    	button_cancel_d_down   =    atlas_button.findRegion("button_cancel_d_down");
    	button_cancel_d_up	   =	atlas_button.findRegion("button_cancel_d_up");
    	button_hub_hearth_up   = 	atlas_button.findRegion("button_hearth_hub_up");
    	
    	button_hub_solide_up   =    atlas_button.findRegion("button_call_soilider_up");
    	button_hub_weapon_up   =	atlas_button.findRegion("button_weapon_hub_up");
    	
    	button_menu_shop_down  = atlas_button.findRegion("button_menu_shop_down");
    	button_menu_shop_up	   =	atlas_button.findRegion("button_menu_shop_up");
    	button_menu_upgrade_down=atlas_button.findRegion("button_menu_upgrade_down");   
    	button_menu_upgrade_up =atlas_button.findRegion("button_menu_upgrade_up");
    	
    	button_skip_up	   	   =	atlas_button.findRegion("button_skip_up");
    	button_skip_down	   =	atlas_button.findRegion("button_skip_down");
    	
    	button_quit_down   	   =	atlas_button.findRegion("button_quit_down");
    	button_quit_up	   	   =	atlas_button.findRegion("button_quit_up");
    	
    	button_notication_up  =atlas_button.findRegion("button_notification_up");
    	button_notication_down=			atlas_button.findRegion("button_notification_down");    	
    	button_note_ok_down    =        atlas_button.findRegion("button_ok_note_down");
    	button_note_ok_up	   = 		atlas_button.findRegion("button_ok_note_up");
    	// findRegion compares the full name, so the spaces and the apostrophe in this key are part
    	// of the name it looks up.
    	button_note_dont_down  =        atlas_button.findRegion("button_don't it again_down");
    	button_note_dont_up	   =		atlas_button.findRegion("button_don't it again_up");
    	
    	button_invite_down     =        atlas_button.findRegion("button_invite_down");
    	button_invite_up	   =		atlas_button.findRegion("button_invite_up");
    	
    	button_refresh_down     =        atlas_button.findRegion("button_refresh_down");
    	button_refresh_up	    =		 atlas_button.findRegion("button_refresh_up");
    	
    	button_ready_down       =        atlas_button.findRegion("button_ready_down");
    	button_ready_up	        =		 atlas_button.findRegion("button_ready_up");
    	
    	button_send_down        =        atlas_button.findRegion("button_send_down");
    	button_send_up	        =		 atlas_button.findRegion("button_send_up");
    	
    	button_attack_up         =        atlas_button.findRegion("button_attack_down");
    	button_attack_down	     =		  atlas_button.findRegion("button_attack_up");
    	
    	button_defense_down      =         atlas_button.findRegion("button_defense_down");
    	button_defense_up	     =		  atlas_button.findRegion("button_defense_up");
    	
    	button_name_palyer_up    =        atlas_button.findRegion("button_avatar_up");
    	button_name_palyer_down	 =		  atlas_button.findRegion("button_avatar_down");
    	
    	button_highscore_up      =         atlas_button.findRegion("button_highscore_up");
    	button_highscore_down	 =		  atlas_button.findRegion("button_highscore_down");
    	
    	button_play_multi_down  =         atlas_button.findRegion("button_multiplayer_down");
    	button_play_multi_up	=		  atlas_button.findRegion("button_multiplayer_up");
    	
    	button_play_enless_down  =         atlas_button.findRegion("button_enless_down");
    	button_play_enless_up	=		  atlas_button.findRegion("button_enless_up");
    	
    	button_findmatch_down    =         atlas_button.findRegion("button_find_a_match_down");
    	button_findmatch_up	    =		  atlas_button.findRegion("button_find_a_match_up");
    	
    	button_waitopponent_down =         atlas_button.findRegion("button_wait_for_apponent_down");
    	button_waitopponent_up	 =		  atlas_button.findRegion("button_wait_for_apponent_up");   
    	
    	button_help_down		=		  atlas_button.findRegion("button_help_down");
    	button_help_up			=		  atlas_button.findRegion("button_help_up");
    	
    	button_main_up			=			atlas_button.findRegion("button_main_menu_up");
    	button_main_down		=			atlas_button.findRegion("button_main_menu_down");
    	
    	button_submit_down		=			atlas_button.findRegion("button_summit_down");
    	button_submit_up		=			atlas_button.findRegion("button_summit_up");
    	  	
    	button_preview_up		=			atlas_button.findRegion("button_preview_up");
    	button_preview_down		=			atlas_button.findRegion("button_preview_down");
    	
    	button_next_down		=			atlas_button.findRegion("button_next_down");
    	button_next_up			=			atlas_button.findRegion("button_next_up");
    	
    	button_gift_down		=			atlas_button.findRegion("button_gift_down");
    	button_gift_up			=			atlas_button.findRegion("button_gift_up");
    	
    	button_endless_highscore_up		=			atlas_button.findRegion("button_endlass_highscore_up");
    	button_endless_highscore_down	=			atlas_button.findRegion("button_endlass_highscore_down");    	
    	
    	button_mul_highscore_down		=			atlas_button.findRegion("button_multi_highscore_down");
    	button_mul_highscore_up			=			atlas_button.findRegion("button_multi_highscore_up");
    	
    	// These hub regions are read from names beginning "hub_", not "button_".
    	button_hub_solider      		=			atlas_button.findRegion("hub_soldier_house");
    	button_hub_knight  				=			atlas_button.findRegion("hub_knight");
    	button_hub_archer      		    =			atlas_button.findRegion("hub_archer");
    	
    	button_thunder_up      		    =			atlas_button.findRegion("button_thunder_up");
    	button_thunder_down  			=			atlas_button.findRegion("button_thunder_down");                                                      
    	
    	button_note_cancel_down         =        atlas_button.findRegion("button_note_cancel_down");  
    	button_note_cancel_up	        = 		 atlas_button.findRegion("button_note_cancel_up");
    	
    	button_thunder_weapon		    =        atlas_button.findRegion("thunder_weapon");
    	
    	button_co_up             	     =        atlas_button.findRegion("button_co_up");
    	button_co_down              	=        atlas_button.findRegion("button_co_down");
    	
    	button_khong_down             	 =        atlas_button.findRegion("button_khong_down");
    	button_khong_up              	=        atlas_button.findRegion("button_khong_up");
    	
    	button_chatbox_up                 =        atlas_button.findRegion("button_chat_up");
    	button_chatbox_down               =        atlas_button.findRegion("button_chat_down");
    	
    	button_sms_down                   =       atlas_button.findRegion("button_tinnhan_down");
    	button_sms_up                     =       atlas_button.findRegion("button_tinnhan_up");
    	
    	button_card_down                  =        atlas_button.findRegion("button_thecao_down");
    	button_card_up                    =        atlas_button.findRegion("button_thecao_up");
    	
    	button_join_up  =atlas_button.findRegion("button_join_up");
    	button_join_down=atlas_button.findRegion("button_join_down");
    	// The checkbox states are read from the short keys "check_down" and "check_up".
    	button_checkbox_down  		=		atlas_button.findRegion("check_down");
    	button_checkbox_up        	=		atlas_button.findRegion("check_up");
    	
    	button_board_online_down    =		atlas_button.findRegion("button_board_online_down");
    	button_board_online_up      =		atlas_button.findRegion("button_board_online_up");
    	
    	button_title_list 			=		atlas_button.findRegion("button_title_list");
    	
    	button_home_up        	    =		atlas_button.findRegion("button_home_up");
    	button_home_down      	    =		atlas_button.findRegion("button_home_down");
    	
    	button_upgrade_new_down    =			atlas_button.findRegion("button_upgrade_down_new");
    	button_upgrade_new_up      =			atlas_button.findRegion("button_upgrade_up_new");
    	
    	button_online_up		=atlas_button.findRegion("button_online_up");
    	button_online_down 		=atlas_button.findRegion("button_online_down");
    	
    	button_share_minigame_down    =		atlas_button.findRegion("button_share_minigame_down");
    	button_share_minigame_up      =		atlas_button.findRegion("button_share_minigame_up");
    	
    	button_freegem_up             =        atlas_button.findRegion("button_freegem up");
    	button_freegem_down           =        atlas_button.findRegion("button_freegem_down");
    	
    	button_new_notification_down  =         atlas_button.findRegion("button_newnotification_down");
    	button_new_notification_up    =         atlas_button.findRegion("button_newnotification_up");
    	
    	button_online_chat_up      =         atlas_button.findRegion("button_chatOnlineGame_up");
    	button_online_chat_down    =         atlas_button.findRegion("button_chatOnlineGame_down");
    	
    	button_buy_flag_up      =         atlas_button.findRegion("button_buy_flag_up");
    	button_buy_flag_down    =         atlas_button.findRegion("button_buy_flag_down");
    	
    	button_buy_exp_down      =         atlas_button.findRegion("button_buy_exp_down");
    	button_buy_exp_up  =         atlas_button.findRegion("button_buy_exp_up");
    	
    	
    	button_highscode_online_up							=atlas_button.findRegion("button_highscore_online_up");
    	button_highscode_online_down						=atlas_button.findRegion("button_highscore_online_down");
    	
    	saleoff= atlas_button.findRegion("sale");
    	
    	button_sound_menu_down                             =atlas_button.findRegion("button_sound_menu_down");
    	button_sound_menu_up                               =atlas_button.findRegion("button_sound_menu_up");
    	
    	button_music_menu_down                             =atlas_button.findRegion("button_music_menu_down");
    	button_music_menu_up                               =atlas_button.findRegion("button_music_menu_up");
    	
    	
    	// Frame and fill pairs for the house, ware and fog bars. The atlas keys do not follow a
    	// single naming pattern.
    	bar_house_fill              =atlas_button.findRegion("housefill");
    	bar_house_frame             =atlas_button.findRegion("houseframe");
    	bar_ware_frame              =atlas_button.findRegion("ware_frame");
    	bar_ware_fill               =atlas_button.findRegion("warefill");
    	
    	bar_fog_fill                =atlas_button.findRegion("button_fill_fog");
    	bar_fog_frame               =atlas_button.findRegion("button_frame_fog");
    	bar_mFrameSelected          =atlas_button.findRegion("bar_frame_selected"); 	
    	point_selectLevel           =atlas_button.findRegion("point_line");
    	
    	//---base game
    	gameHudBase                   =atlas_button.findRegion("base_game_hud");
    	
    	
    	//------------------------------------------------- UPGRADE
    	atlas_icon_upgrade = assetManager.get(PACK_UPGRADE);
    	// Smoothed before its numbered regions are looked up, the same as the other atlases.
    	makeAtlasTexturesSmooth(atlas_icon_upgrade);
    	
    	// Regions in this atlas are named by plain numbers. The four arrays take consecutive
    	// ranges: begin takes "0" to "2", in takes "3" to "22", out takes "23" to "28" and end
    	// takes "29" to "35".
    	upgrade_begin = new TextureRegion[3];
    	for (int i = 0; i < upgrade_begin.length; i++) {
    		upgrade_begin[i] = (atlas_icon_upgrade.findRegion(String.valueOf(i)));
    	}
    	
    	upgrade_in = new TextureRegion[20];
    	for (int i = 0; i < upgrade_in.length; i++) {
    		// The offset 3 equals upgrade_begin.length, so upgrade_in[0] is region "3" and
    		// upgrade_in[19] is region "22".
    		upgrade_in[i] = (atlas_icon_upgrade.findRegion(String.valueOf(i + 3)));
    	}
    	
    	upgrade_out = new TextureRegion[6];
    	for (int i = 0; i < upgrade_out.length; i++) {
    		// The offset 23 equals 3 + 20, so upgrade_out[0] is region "23" and upgrade_out[5] is
    		// region "28".
    		upgrade_out[i] = (atlas_icon_upgrade.findRegion(String.valueOf(i + 23)));
    	}
    	
    	upgrade_end = new TextureRegion[7];
    	for (int i = 0; i < upgrade_end.length; i++) {
    		// The offset 29 equals 23 + 6, so upgrade_end[6] is region "35". Changing any array
    		// length above means shifting the offsets after it.
    		upgrade_end[i] = (atlas_icon_upgrade.findRegion(String.valueOf(i + 29)));
    	}
    	
    	upgrade_lock_left        =atlas_icon_upgrade.findRegion("lock_left");
    	upgrade_lock_right       =atlas_icon_upgrade.findRegion("lock_right");
    	upgrade_note					=atlas_icon_upgrade.findRegion("note");
    	uigameover						=atlas_icon_upgrade.findRegion("gameover");
    	uiwingame					=atlas_icon_upgrade.findRegion("wingame");
    	
    	upgrade_title				=atlas_icon_upgrade.findRegion("title_upgrade");
    	upgrade_star					=atlas_icon_upgrade.findRegion("star_win");
    	
    	// This field is read from the upgrade atlas region "bar_select".
    	bodding_             	=atlas_icon_upgrade.findRegion("bar_select");   
    	
    	// --------------------- range & buttons --------------------------------------------------
    	    //range
		rangeBorder          = atlas_range.findRegion("range_border");
		// Reads "range0" to "range6" from the range atlas, one for each of the seven slots.
		for (int i = 0; i < rangeImages.length; i++){
			rangeImages[i] = atlas_range.findRegion("range" + i);
		}
		rangeBanned          = atlas_range.findRegion("range_banned");
		iconAddGems          = atlas_range.findRegion("add");
		iconBoostExp         = atlas_range.findRegion("boost_xp");
    	
    	
    	// Each button array has two slots, so this reads "button_battle0" and "button_battle1".
    	// The same applies to the other four prefixes.
    	sequence(atlas_range, battleButton, "button_battle");
    	sequence(atlas_range, soldierButton, "button_soldier");
    	sequence(atlas_range, archerButton, "button_archer");
    	sequence(atlas_range, knightButton, "button_knight");
    	sequence(atlas_range, sniperButton, "button_sniper");
    	
    	
    	// --------------------- atlas flag pack-------------------------------------------------------------
    	mTextureButtressFlags = atlas_flag.findRegion("buttress_flag");
    	
    	// Sized from Global.nameFlag.length by 3 levels. The key for flag i at level lv is "flag_"
    	// + Global.nameFlag[i] + lv, so for a name N at level 2 it is "flag_" + N + "2".
    	mTextureFlags = new TextureRegion[Global.nameFlag.length][3];
    	for (int lv = 0; lv < 3; lv++) {
    		for (int i = 0; i < Global.nameFlag.length; i++) {
    			mTextureFlags[i][lv] = atlas_flag.findRegion("flag_" + Global.nameFlag[i] + lv);    			
    		}
    	}
    	
    	// Each flag icon is read from the atlas under the bare name from Global.nameFlag, with no
    	// prefix or level.
    	mTextureIconFlags = new TextureRegion[Global.nameFlag.length];
    	for (int i = 0; i < Global.nameFlag.length; i++) {
    		mTextureIconFlags[i] = atlas_flag.findRegion(Global.nameFlag[i]);
    	}
    }
    
    
    /**
     * Sets linear minification and magnification filters on every page texture of the atlas. This
     * affects all regions drawn from those textures, including regions fetched before this call.
     */
    public static void makeAtlasTexturesSmooth(TextureAtlas atlas) {
    	for (Texture t : atlas.getTextures()) {
    		t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    	}
    }
    
    
    /**
     * The number of regions read comes from regions.length: slot i receives prefix + i. The array
     * is overwritten in place, and a name missing from the atlas leaves null in that slot without
     * any error.
     */
    public static void sequence(TextureAtlas atlas, TextureRegion[] regions, String prefix) {
    	
    	for (int i = 0; i < regions.length; i++) {
    		regions[i] = atlas.findRegion(prefix + i);
    	}
    	
    }
    
    
    /**
     * Cuts each sheet prefix + i into the same row by column grid, keeping the given number of
     * frames. If a name is missing, findRegion returns null and the width call inside splitA
     * throws a NullPointerException.
     */
    public static void sequenceSplit(TextureAtlas atlas, TextureRegion[][] regions, String prefix, int row, int col, int slot) {
    	
    	for (int i = 0; i < regions.length; i++) {
    		regions[i] = splitA(atlas.findRegion(prefix + i), row, col, slot);
    	}
    	
    }
    
    /**
     * xunit is the number of rows and yunit the number of columns: the width is divided by yunit
     * and the height by xunit. All cells are returned row by row, so a 300x200 region with xunit 2
     * and yunit 3 gives 100x100 tiles and 6 regions.
     */
    public static Array<TextureRegion> split(TextureRegion imageSprites, int xunit, int yunit) {
        // Integer division drops any remainder pixels at the right and bottom edges. The region
        // must be at least yunit pixels wide and xunit pixels high, or the tile size becomes 0.
        int width = imageSprites.getRegionWidth() / yunit;
        int height = imageSprites.getRegionHeight() / xunit;
        // TextureRegion.split returns cells indexed [row][column], so despite its name xLen counts
        // rows and yLen counts columns.
        TextureRegion[][] splitArray = imageSprites.split(width, height);
        int xLen = splitArray.length;
        int yLen = splitArray[0].length;
        Array<TextureRegion> regionArray = new Array<TextureRegion>();
        for (int x = 0; x < xLen; x++) {
            for (int y = 0; y < yLen; y++) {
                regionArray.add(splitArray[x][y]);
            }
        }
        return regionArray;
    }
    
    
    /**
     * Uses the same grid as split(), but copies only the first noSprites cells in row order into
     * an array of exactly that length. This lets a sheet with empty trailing cells, such as a 3x4
     * grid holding 10 frames, be cut without picking up the blanks. noSprites must be at least 1,
     * since the first cell is stored before the count is checked.
     */
    public static TextureRegion[] splitA(TextureRegion imageSprites, int xunit, int yunit, int noSprites) {
        // As in split(), the width is divided by the column count and the height by the row count.
        // Any remainder pixels are ignored.
        int width = imageSprites.getRegionWidth() / yunit;
        int height = imageSprites.getRegionHeight() / xunit;
        TextureRegion[][] splitArray = imageSprites.split(width, height);
        int xLen = splitArray.length;
        int yLen = splitArray[0].length;
        TextureRegion[] regionArray = new TextureRegion[noSprites];
        int index = 0;
        for (int x = 0; x < xLen; x++) {
            for (int y = 0; y < yLen; y++) {
                regionArray[index] = splitArray[x][y];
                index++;
                // Returns as soon as the frame count is reached. For a 2x2 grid with noSprites 3,
                // this happens after row 1, column 0, so the last cell is never copied.
                if (index == noSprites)
                    return regionArray;
            }
        }
        // Reached only when the grid has no more cells than noSprites. If it has fewer, the
        // remaining slots of the returned array are null.
        return regionArray;
    }
	
}
