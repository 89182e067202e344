/*
 * Implements the game's platform layer on Android. Each request goes to the host activity, to the
 * Flurry or Tapjoy SDK, or to a plain HTTP form post through MainActivity.postForm. UI work such
 * as dialogs, toasts, banners and login flows is wrapped in small Runnable classes and queued with
 * runOnUiThread. Logging and data-submit calls run on new background threads, while the other HTTP
 * methods call postForm directly on the calling thread. Server replies are line-oriented text read
 * with Scanner, and most parse failures become a null, false, zero or negative result instead of
 * an exception. Persistent values such as user id, gems and reward flags are read and written
 * through Config.
 */
package com.talvovex.artemistest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyConnect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;

class AndroidPlatform extends PlatformSpecific {
	/**
	 * Host activity. It supplies the context, version info, Facebook and purchase state, and the
	 * UI thread that every dialog task is queued on.
	 */
	final MainActivity activity;
	
	AndroidPlatform(MainActivity activity, PlatformType type) {
		super(type);
		this.activity = activity;
	}
	
	@Override
	public void analyticsLog(String eventname) {
		FlurryAgent.logEvent(eventname);
	}
	
	@Override
	public void analyticsLog(String eventname, HashMap<String,String> map) {
		FlurryAgent.logEvent(eventname, map);
	}
	
	@Override
	public void changeUserName(LoginOrRegisterHandler loginOrRegisterHandler) {
		// The actions will be run on UI Thread
		activity.runOnUiThread(new SignUpHandlerTask(this, loginOrRegisterHandler));
	}
	
	@Override
	public void checkCodeUserFistGame() {
		AccountDialogs.refreshDialogState();
		AccountDialogs.submitPendingFreeGemCode();
	}
	
	@Override
	public void doUpdateVersion(boolean isCheckFromServer, String message) {
		// Logging happens only for server-initiated checks in debug builds.
		if (isCheckFromServer && Global.DEBUG) Gdx.app.log("Update", "Days from last check: " + Config.getDaysFromLastDateCheckUpdateVersion(System.currentTimeMillis()));
		
		// Server-initiated checks are throttled. If fewer than 6 days have passed since the last
		// recorded check, the method returns: 5 days returns early and 6 proceeds. A call with
		// isCheckFromServer false always proceeds.
		if (isCheckFromServer &&
			Config.getDaysFromLastDateCheckUpdateVersion(System.currentTimeMillis()) < 6) return;
		
		// The timestamp is stored before the network request starts, so a failed check still
		// starts a new 6-day window.
		Config.setLastDateCheckUpdateVersion(System.currentTimeMillis());
		
		// Run in a new Thread
		new Thread(new UpdateChecker(this, message)).start();
	}

	@Override
	public void facebookPublish(String messageText, FileHandle imageFile, Runnable successAction, Runnable failAction) {
		// Without the Facebook app, the user gets a toast and only failAction is posted to the
		// game update thread. successAction is dropped.
		if (activity.facebookSigned) {
			// Callbacks and text go into shared activity fields, so a second publish made before
			// the first one finishes overwrites them.
			activity.loginCallback = successAction;
			activity.loginFailAction = failAction;
			activity.pendingUrl = messageText;
			FacebookLoginTask fbLoginTask = new FacebookLoginTask(this);
			// With an image, the login task is handed to GameUploadStarter together with the
			// file's absolute path. Without an image, pendingMessage is cleared first so no value
			// from an earlier call remains.
			if (imageFile != null) {
				String imagePath = imageFile.file().getAbsolutePath();
				activity.runOnUiThread(new GameUploadStarter(this, imagePath, fbLoginTask));
			} else {
				activity.pendingMessage = null;
				activity.runOnUiThread(fbLoginTask);
			}
		} else {
			showBackgroundMessage("Facebook app cannot be found, please install and try again");
			if (failAction != null)
				Director.postRunOnUpdateThread(failAction);
		}
	}
	
	@Override
	public void facebookPublish(String messageText, Runnable successAction) {
		// Text-only overload: no image and no failure callback.
		facebookPublish(messageText, null, successAction, null);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public String getDeviceIPAddress() {
		WifiManager wifiManager =  (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();

		return String.format("%d.%d.%d.%d",
				(ipAddress & 0xff),
				(ipAddress >> 8 & 0xff),
				(ipAddress >> 16 & 0xff),
				(ipAddress >> 24 & 0xff));
	}
	
	@Override
	public String getDeviceModel() {
		return Build.BRAND + " " + Build.MODEL;
	}

	@Override
	public Online.PreOnlineInformation getPreOnlineInformation() {
		// Identifiers start empty. If a lookup throws, the ones already read are kept and the rest
		// stay empty. Concatenating with "" turns a null return into the text null.
		String imei = "";
		String sim_serial = "";
		String android_id = "";
		try {
			TelephonyManager tlManager = (TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			imei = ""+tlManager.getDeviceId();
			sim_serial = ""+tlManager.getSimSerialNumber();
			android_id = ""+android.provider.Settings.Secure.getString(activity.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch (Exception e) {}
		
		// Sum of all star upgrade values, sent as the star parameter.
		int totalStars = 0;
		for (Integer v : Config.getStarsUpgrade()) {
			totalStars += v;
		}

		Online.PreOnlineInformation result = null;
		try {
			// All values travel in the URL query string, and the form field arrays are empty.
			String serverResult = MainActivity.postForm(
					new String[]{},
					new String[]{},
					Global.HTTP_PRE_ONLINE_ADDRESS + "&userid=" + Config.getUserID() + "&device_id=" + imei + "&sim_serial=" + sim_serial + "&android_id=" + android_id + "&gem=" + Config.getGem() + "&star=" + totalStars
					);
			if (serverResult != null) {
				result = new Online.PreOnlineInformation();
				Scanner s = new Scanner(serverResult);
				// The first line is the required online code version. Each following record is an
				// optional zone number and a friendly name on one line, then the server address on
				// the next line, and zone stays 0 if no integer leads the record. For example,
				// "3\n2 Asia\naddr" gives version 3 and one server named Asia in zone 2.
				result.requiredOnlineCodeVersion = Integer.parseInt(s.nextLine());
				
				result.listServers = new ArrayList<Online.OnlineServerAddress>();
				while (s.hasNext()) {
					int server_zone = 0;
					if (s.hasNextInt()) {
						server_zone = s.nextInt();
					}
					String friendlyName = s.nextLine().trim();
					String serverAddress = s.nextLine();
					
					Online.OnlineServerAddress curr = new Online.OnlineServerAddress(serverAddress);
					curr.setFriendlyName(friendlyName);
					curr.setServerZone(server_zone);
					
					result.listServers.add(curr);
				}
				
				s.close();
			}
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
			result = null;
		}
		
		return result;
	}
	
	@Override
	public int getVersionGame() {
		return activity.versionCode;
	}
	
	@Override
	public String getVersionName() {
		return activity.versionName;
	}
	
	@Override
	public void gotoLikeFacebook() {
		// The 3-gem reward is granted only once, guarded by the liked flag, and before the page is
		// opened.
		if (!Config.isLikedFacebook()) {
			Config.setLikedFacebook(true);
			Config.setGem(Config.getGem() + 3);
		}
		
		String facebookId = "YOUR_FACEBOOK_PAGE_ID";
		String clubName = "examplestudio";
		
		String facebookUrl = activity.getFacebookUrl(facebookId, clubName);
		// An empty URL from the activity means no page is opened.
		if (facebookUrl.length() != 0) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
			activity.startActivity(browserIntent);
		}
	}
	
	@Override
	public void gotoMoreGames() {
		activity.runOnUiThread(new MoreGamesTask(this));
	}
	
	@Override
	public void gotoVoteGame() {
		// Same one-time 3-gem reward as the Facebook like, guarded by the voted flag.
		if (!Config.isVotedGame()) {
			Config.setVotedGame(true);
			Config.setGem(Config.getGem() + 3);
		}

		// The actions will be run on UI Thread
		activity.runOnUiThread(new VoteGameTask(this));
	}

	@Override
	public boolean haveNewVersion() {
		// Only the first reply line, a version code, is read. The result is true only when that
		// code is greater than the installed versionCode, and any failure counts as no update.
		try {
			String serverResult = MainActivity.postForm(
					new String[]{"gamename", "store_version"},
					new String[]{"aodonline", Global.STORE_VERSION},
					"http://game-api.example/api/deche/versionunicode.php"
					);
			if (serverResult != null) {
				Scanner s = new Scanner(serverResult);
				int versionCode = Integer.parseInt(s.nextLine());
				s.close();
				if (versionCode > activity.versionCode) {
					return true;
				}
			}
		} catch (Exception e) {
			if (Global.DEBUG) e.printStackTrace();
		}
		
		return false;
	}
	
	@Override
	public void hideFloatingAds() {
		activity.runOnUiThread(new HideBannerTask(this)); // Will be run on UI Thread
	}
	
	
	@Override
	public void httpGetHighscores(String mode, ArrayList<String> names, ArrayList<Integer> scores) {
		// Both lists are cleared first, so a failed request leaves the caller with empty lists.
		names.clear();
		scores.clear();
		
		String serverResult = MainActivity.postForm(
				new String[]{"func", "count"},
				new String[]{mode, "100"},
				"http://game-api.example/api/deche_online/aod_score.php"
				);
		
		if (serverResult != null) {
			try {
				Scanner s = new Scanner(serverResult);
				// Skip the two header lines
				s.nextLine();
				s.nextLine();
				while (s.hasNextLine()) {
					// Each row is a score token followed by the rest of the line as the name, and
					// the name keeps its leading space. For example, "1500 Player1" adds 1500 and
					// " Player1". A bad row stops parsing, but rows already added stay.
					Scanner ss = new Scanner(s.nextLine());
					scores.add(Integer.parseInt(ss.next()));
					names.add(ss.nextLine());
					ss.close();
				}
				s.close();
			} catch (Exception e) {
				if (Global.DEBUG) e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public void httpGetMessageChat(ArrayList<String> messages) {
		// Cleared first. Every line after the status line becomes one message, kept as sent.
		messages.clear();
		
		String serverResult = MainActivity.postForm(
				new String[]{"func", "lang", "game_name", "count"},
				new String[]{"getchat", Global.buildFor.getLanguage(), "aodonline", "100"},
				"http://game-api.example/api/deche_online/chat.php"
				);
		
		if (serverResult != null) {
			try {
				Scanner s = new Scanner(serverResult);
				
				// Skip the status line
				s.nextLine();
				
				while (s.hasNextLine()) {
					String message = s.nextLine();
					messages.add(message);
				}
				s.close();
			} catch (Exception e) {
				if (Global.DEBUG) e.printStackTrace();
			}
		}
	}
	

	@Override
	public void httpLogBuy(boolean isSuccess, int gems, String type) {
		// Minute-precision timestamp in the US locale, so the digits and pattern stay the same
		// whatever the device locale is.
		String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		String keyFields[] = new String[]{
				"func",
				"user_id",
				"post_time",
				"game_version_code",
				"game_version_name",
				"storename",
				"game_name",
				"type",
				"amount",
				"total_gems_after_buy",
		};
		// Values match keyFields by index. func tells a completed buy apart from a bare click.
		String fieldValues[] = new String[]{
				isSuccess ? "user_buy_click_sucessful" : "user_buy_click",
				"" + Config.getUserID(),
				strTime,
				"" + activity.versionCode,
				activity.versionName,
				Global.buildFor.getStoreVersionName(),
				"aodonline",
				type,
				"" + gems,
				"" + Config.getGem(),
		};
		// Runs on a new thread so the caller is not blocked, and nothing is returned to the
		// caller.
		new Thread(new UserApiCallTaskA(this, keyFields, fieldValues)).start();
	}

	@Override
	public void httpLogOnlineBattle(int opponentUserId) {
		String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		String keyFields[] = new String[]{
				"func",
				"user_id",
				"post_time",
				"game_version_code",
				"game_version_name",
				"game_name",
				"total_gems",
				"opponent_user_id",
		};
		String fieldValues[] = new String[]{
				"user_play_online",
				"" + Config.getUserID(),
				strTime,
				"" + activity.versionCode,
				activity.versionName,
				"aodonline",
				"" + Config.getGem(),
				"" + opponentUserId,
		};
		// Same fire-and-forget pattern as httpLogBuy.
		new Thread(new UserApiCallTaskC(this, keyFields, fieldValues)).start();		
	}
	
	@Override
	public boolean httpPostMessageChat(String name, String message) {
		String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		String serverResult = MainActivity.postForm(
				new String[]{"func", "user_id", "user_name", "message", "post_time", "game_version_code", "game_version_name", "game_name", "lang"},
				new String[]{"postchat", "" + Config.getUserID(), name, message, strTime, "" + activity.versionCode, activity.versionName, "aodonline", Global.buildFor.getLanguage()},
				"http://game-api.example/api/deche_online/chat.php"
				);
		boolean result;
		if (serverResult != null) {
			try {
				// The reply must be a bare integer id. A negative id, or any text that does not
				// parse, including surrounding whitespace, means failure.
				long id = Long.parseLong(serverResult);
				if (id < 0) {
					result = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
				if (Global.DEBUG) e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
	
	@Override
	public boolean httpPostScore(String mode, int score) {
		String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Calendar.getInstance().getTime());
		// Maps mode to the form field that carries the score. An unknown mode leaves the field
		// name empty.
		String scoreField = "";
		if (mode.equalsIgnoreCase("post_story")) {
			scoreField = "story_score";
		} else if (mode.equalsIgnoreCase("post_endless")) {
			scoreField = "endless_score";
		} else if (mode.equalsIgnoreCase("update_level")) {
			scoreField = "online_level";
		}
		
		String serverResult = MainActivity.postForm(
				new String[]{"func", "user_id", "user_name", scoreField, "post_time", "game_version_code", "game_version_name"},
				new String[]{mode, "" + Config.getUserID(), Config.getUsername(), "" + score, strTime, "" + activity.versionCode, activity.versionName},
				"http://game-api.example/api/deche_online/aod_score.php"
				);
		boolean result;
		if (serverResult != null) {
			try {
				Scanner s = new Scanner(serverResult);
				// Unlike the chat post, Scanner reads only the first token here, so leading
				// whitespace or trailing text is tolerated.
				long id = s.nextLong();
				s.close();
				if (id < 0) {
					result = false;
				} else {
					result = true;
				}
			} catch (Exception e) {
				if (Global.DEBUG) e.printStackTrace();
				result = false;
			}
		} else {
			result = false;
		}
		
		return result;
	}
	
	@Override
	public void httpRequestUnbanned(String message) {
		String keyFields[] = new String[]{
				"func",
				"user_id",
				"game_name",
				"game_info",
		};
		String fieldValues[] = new String[]{
				"user_requestunban",
				"" + Config.getUserID(),
			    "aodonline",
				message,
		};
		// Fire-and-forget on its own thread.
		new Thread(new UserApiCallTaskB(this, keyFields, fieldValues)).start();
	}

	@Override
	public boolean httpSendGemsHistory(ArrayList<String> gemChanges) {
		// Each entry is followed by ';'. For example, [a, b] becomes "a;b;", and an empty list
		// sends an empty string.
		StringBuilder gemStr = new StringBuilder();
		for (String e : gemChanges) {
			gemStr.append(e);
			gemStr.append(";");
		}
		
		String gemToStr = gemStr.toString();
		String serverResult = MainActivity.postForm(
				new String[]{"func", "user_id", "gem", "game_name"},
				new String[]{"user_gemhistory", "" + Config.getUserID(), gemToStr, "aodonline"},
				"http://game-api.example/api/deche_online/user.php"
				);
		int status;
		if (serverResult != null) {
			try {
				// The reply is trimmed before parsing. Non-numeric text becomes -1 and therefore
				// false.
				status = Integer.parseInt(serverResult.trim());
			} catch (Exception e) {
				status = -1;
				if (Global.DEBUG) e.printStackTrace();
			}
			if (status >= 0) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public int httpUseGift(String code) {
		// The return value is the server's integer as sent, -1 when there is no reply, and 0 when
		// the reply is not a number.
		int result = 0;
		
		String serverResult = MainActivity.postForm(
				new String[]{"func", "code", "userid", "game_name"},
				new String[]{"gift", code, "" + Config.getUserID(), "aodonline"},
				"http://game-api.example/api/deche/gift.php"
				);
		
		if (serverResult != null) {
			try {
				result = Integer.parseInt(serverResult);
			} catch (Exception e) {
				if (Global.DEBUG) e.printStackTrace();
			}
		} else {
			result = -1;
		}
		return result;
	}

	@Override
	public boolean isFacebookAppAvailable() {
		return activity.facebookSigned;
	}
	
	@Override
	public void loginOrRegister(LoginOrRegisterHandler loginOrRegisterHandler) {
		// The actions will be run on UI Thread
		activity.runOnUiThread(new LoginHandlerTask(this, loginOrRegisterHandler));
	}

	@Override
	public void newInvent(newsInvent newsInvent) {
		// Tapjoy is used only if its instance exists, and a user id is attached only once a
		// positive one has been assigned.
		if ((TapjoyConnect.getTapjoyConnectInstance()) != null) {
			if (Config.getUserID() > 0) {
				TapjoyConnect.getTapjoyConnectInstance().setUserID("" + Config.getUserID());
			}
			TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new TapjoyPointsNotifier(this));
		}
		
		if (Config.getUserID() > 0) {
			FlurryAgent.setUserId("" + Config.getUserID());
		}

		String serverResult = MainActivity.postForm(
				new String[]{"game_name"},
				new String[]{"aodonline"},
				"http://game-api.example/api/deche_online/newsv3.php?userid=" + Config.getUserID()
				);
		
		// Defaults: id -1 and a null image link when the request fails, bonus 1, and SMS
		// verification off.
		int id = -1;
		String linkImages = null;
		int bonusInvent=1;
		int isSmsVerify = 0;
		if (serverResult != null) {
			try {
				Scanner s = new Scanner(serverResult);

				// Four lines are expected: id, image link, bonus and SMS flag. On a parse error
				// the bonus and flag are reset to their defaults, while id and link keep whatever
				// was already read.
				id = Integer.parseInt(s.nextLine());
				linkImages = s.nextLine();
				bonusInvent = Integer.parseInt(s.nextLine());
				isSmsVerify = Integer.parseInt(s.nextLine());
				
				s.close();
			} catch (Exception e) {
				bonusInvent = 1;
				isSmsVerify = 0;
			}
		} else {
			id = -1;
		}
		// These globals are overwritten on every call, even after a failed request.
		Global.BONUS_INVENT=bonusInvent;
		Global.NEED_VERIFY_SMS=isSmsVerify;
		newsInvent.ok(id, linkImages);
	}

	@Override
	public void newNotificationInvent() {
		AccountDialogs.showNotice(Global.HTTP_LINK_NEW_INVENT);
	}

	
	@Override
	public void onExit() {
		activity.runOnUiThread(new ViewRefreshTask(this));
	}

	@Override
	public void openLinkBuyVietNam() {
		AccountDialogs.showStatusMessage("http://game-api.example/publicshare/apk/AoDonline-android-appota.apk");
	}
	
	@Override
	public void purchase(String productId, InputResultPurchase inputResultPurchase) {
		// When this flag is set, the purchase is refused with a toast and the result handler is
		// not stored.
		if (activity.freedomInstalled) {
			showBackgroundMessage("Cannot process purchase!");
		} else {
			// The result handler is stored on the activity before the purchase starts, so only one
			// pending purchase result is held at a time.
			activity.pendingPurchaseResult = inputResultPurchase;
			activity.purchaseProduct(productId);
		}
	}

	@Override
	public void shareImage(FileHandle imageFile) {
		File file = imageFile.file();
		
		// 1) inform media scanner to update itself to include the screen shot
		Intent intentRefeshSdcard = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intentRefeshSdcard.setData(Uri.fromFile(file));
		
		activity.sendBroadcast(intentRefeshSdcard);
		
		// 2) Share the screen shot
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/png");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		
		activity.startActivity(Intent.createChooser(shareIntent, "Share a game image"));
	}

	@Override
	public void showBackgroundMessage(String message) {
		// The actions will be run on UI Thread
		activity.runOnUiThread(new ToastMessage(this, message));
	}

	@Override
	public boolean showFloatingAds() {
		// When ads are disabled, nothing is queued and the method returns false.
		if (!Config.isAdsEnable()) return false;
		activity.runOnUiThread(new ShowBannerTask(this)); // Will be run on UI Thread
		return true;
	}
	
	@Override
	public void showFreeGem(LoginOrRegisterHandler loginOrRegisterHandler, boolean forAdmin) {
		// The actions will be run on UI Thread
		activity.runOnUiThread(new LoginOrRegisterTask(this, forAdmin, loginOrRegisterHandler));
	}
	
	@Override
	public void showInputDialog(String title, String text, InputDialogResultGetter inputDialogResultGetter) {
		activity.runOnUiThread(new InputDialog(this, title, text, inputDialogResultGetter)); // The actions will be run on UI Thread
	}
	
	@Override
	public void showMessageDialog(String title, String message, Runnable onOkAction) {
		activity.runOnUiThread(new MessageDialog(this, title, message, onOkAction)); // The actions will be run on UI Thread
	}

	@Override
	public void showMoveAccount(LoginOrRegisterHandler loginOrRegisterHandler) {
		// The actions will be run on UI Thread
		activity.runOnUiThread(new OtherLoginHandlerTask(this, loginOrRegisterHandler));
	}

	@Override
	public void showNoteToBuy() {
		activity.runOnUiThread(new PlatformRetryTask(this));
	}

	@Override
	public boolean showPopupAds(int rate) {
		if (!Config.isAdsEnable()) return false;
		
		// nextInt(100) gives 0 to 99 and the test is inclusive. So rate 30 fires for 31 of 100
		// values, rate 0 fires for 1, and rate 99 or more always fires.
		Random rnd = new Random(System.currentTimeMillis());
		if (rnd.nextInt(100) <= rate) {
			activity.runOnUiThread(new WidgetRefreshTask(this));
			return true;
		}
		
		return false;
	}

	@Override
	public void showRequestMoveAccount(int oldUserId, String oldUserName, String gameInfo, Runnable successAction) {
		// An id of 0 means there is no old account. Otherwise a yes/no dialog is shown: yes runs
		// the move request and no does nothing.
		if (oldUserId != 0) {
			showYesNoDialog(
					S.request_move_title, 
					String.format(S.request_move_message, oldUserName),
					new RequestMoveTask(this, oldUserId, gameInfo, successAction), 
					null);
		} else {
			showBackgroundMessage(S.no_account_to_request_move);
		}
	}
	
	@Override
	public void showYesNoDialog(String title, String message, Runnable yesAction, Runnable noAction) {
		activity.runOnUiThread(new YesNoDialog(this, title, message, yesAction, noAction)); // The actions will be run on UI Thread
	}

	@Override
	public void submitUserGameData(String gameData, boolean isDelay) {
		// Runs on its own thread, and isDelay is passed through to the task.
		new Thread(new GameDataSubmitTask(this, gameData, isDelay)).start();
	}
	
	
}
