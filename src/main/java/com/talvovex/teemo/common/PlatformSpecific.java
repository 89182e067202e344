/*
 * A base platform layer for shared game code: most public methods do nothing or return placeholder
 * results such as false, null, 0, -1, an empty string or "(none)". A few methods act directly:
 * keyboard toggling, local IPv4 lookup and packing key-value analytics. Dialog defaults run their
 * positive callback at once, so callers continue as if the user agreed. The PlatformType chosen at
 * construction supplies the sound file extension for that platform. Most nested interfaces are
 * callback types these methods take as parameters.
 */
package com.talvovex.teemo.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PlatformSpecific {

	public static enum PlatformType {
		/**
		 * ogg for Android and desktop, caf for iOS.
		 */
		Android_Desktop("ogg"), iOS("caf");
		private String soundFileExtension;

		private PlatformType(String soundFileExtension) {
			this.soundFileExtension = soundFileExtension;
		}

		public String getSoundFileExtension() {
			return soundFileExtension;
		}
	};

	public final PlatformType platformType;

	public PlatformSpecific(PlatformType platformType) {
		this.platformType = platformType;
	}

	public void init() {
		// Do nothing !
	}

	public void onExit() {
	}

	public void resume() {
	}

	/**
	 * The default never calls resultPurchase, so a caller waiting on it gets no result.
	 */
	public void purchase(String itemId, InputResultPurchase resultPurchase) {
	}

	protected boolean iapIsAvailable() {
		return true;
	}
	
	public void analyticsLog(String eventId) {
		// Do nothing ! Override me !
	}

	public void analyticsLog(String eventId, HashMap<String, String> params) {
		// Do nothing ! Override me !
	}
	
	/**
	 * Packs alternating key/value arguments into a map using toString and forwards it to the
	 * overridable two-argument form, e.g. ("level", 3, "win", true) becomes {level=3, win=true}.
	 * An odd count throws Error, a null element throws NullPointerException, and a repeated key
	 * keeps its last value.
	 */
	public final void analyticsLog(String eventId, Object... params) {
		if (params.length % 2 != 0)
			throw new Error("Wrong size for key-value pairs");
		
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i].toString(), params[i + 1].toString());
		}
		
		this.analyticsLog(eventId, map);
	}

	public void submitUserGameData(String userName, boolean isSelf) {

	}

	/**
	 * The default answers yes immediately and never calls no; parameters come message first, then
	 * title.
	 */
	public void showYesNoDialog(String message, String title,
			final Runnable yes, final Runnable no) {
		if (yes != null)
			yes.run();
	}

	public void showBackgroundMessage(String message) {

	}

	public void loginOrRegister(LoginOrRegisterHandler handler) {

	}

	public String getDeviceModel() {
		return "(none)";
	}

	public void openLinkBuyVietNam() {
	}

	public void checkCodeUserFistGame() {
	}

	public void httpGetHighscores(String level, ArrayList<String> out_names,
			ArrayList<Integer> out_scores) {
	}

	public boolean httpPostScore(String name, int score) {
		return false;
	}

	public boolean httpPostMessageChat(String deviceId, String message) {
		return false;
	}

	public void httpGetMessageChat(ArrayList<String> messages) {
	}

	public boolean httpSendGemsHistory(ArrayList<String> records) {
		return false;
	}

	public void httpLogOnlineBattle(int type) {
	}

	public void httpLogBuy(boolean success, int requestId, String itemId) {
	}

	public void changeUserName(LoginOrRegisterHandler handler) {

	}

	public void showInputDialog(final String hind, final String suggest, final InputDialogResultGetter handler) {

	}

	public void setKeyboardVisible(boolean isVisible) {
		Gdx.input.setOnscreenKeyboardVisible(isVisible);
	}

	public void showRequestMoveAccount(int requestType, String deviceId,
			String title, Runnable onOk) {

	}

	public void httpRequestUnbanned(String deviceId) {

	}

	public int getVersionGame() {
		return 0;
	}

	public void doUpdateVersion(boolean updateNow, String path) {
	}

	public final void doUpdateVersion(boolean updateNow) {
		// Passes a null path to the overridable two-argument version.
		doUpdateVersion(updateNow, null);
	}

	public Online.PreOnlineInformation getPreOnlineInformation() {
		return null;
	}

	public void gotoLikeFacebook() {
	}

	public void facebookPublish(String dempPrivateKey, FileHandle file, Runnable onComplete, Runnable onCancel) {
	}
	public void facebookPublish(String file, Runnable onCancel) {
	}

	public String getVersionName() {
		return "";
	}

	public void showMoveAccount(LoginOrRegisterHandler handler) {

	}

	public boolean isFacebookAppAvailable() {
		return false;
	}

	/**
	 * The first IPv4 address of a non-loopback interface: the address LAN discovery skips as this
	 * device's own and that others join.
	 */
	public String getDeviceIPAddress() {
		try {
			// Interfaces and addresses are checked in the order the system reports them, and the
			// first match wins, so on a device with several networks the result depends on that
			// order.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		// Returned both when listing interfaces throws SocketException and when no non-loopback
		// IPv4 address exists.
		return "ERROR";
	}

	public void showFreeGem(LoginOrRegisterHandler handler, boolean is) {}

	public void showGetFreeGemsDialog(GetFreeGemsHandler handler) {}
	
	public static interface LoginOrRegisterHandler {
		public void ok(int isRegister, String userName, String userPassword);
	}

	public static interface GetFreeGemsHandler {
		public void addGems(int amount);
	}

	public static interface InputDialogResultGetter {
		public void get(String result);
	}

	public static interface InputDialogResultGetter2 {
		public void get(String result, String addition);
	}

	/**
	 * The default shows nothing and runs onOk at once, if one is given.
	 */
	public void showMessageDialog(String string, String okLabel,Runnable onOk) {
		if(onOk !=null)
		{
			onOk.run();
		}
	}

	public static interface newsInvent {
		public void ok(int type, String inventText);
	}

	/**
	 * The default reports -1 for every code.
	 */
	public int httpUseGift(String code) {
		return -1;
	}

	public void newInvent(newsInvent handler) {
	}

	public void shareImage(FileHandle imageHandle) {
	}

	public void gotoVoteGame() {
	}

	public void gotoMoreGames() {
	}

	public void newNotificationInvent() {
	}

	public boolean showPopupAds(int adType) {
		return false;
	}

	public boolean showFloatingAds() {
		return false;
	}

	public void hideFloatingAds() {
	}

	public boolean haveNewVersion() {
		return false;
	}
	
	public static interface InputResultPurchase {
		public void purchase(int status);
	}

	public void showNoteToBuy() {
		
	}
}
