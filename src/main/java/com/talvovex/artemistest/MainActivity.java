/*
 * Starts the Android build: onCreate installs AndroidPlatform as Global.platformSpecific, sets up
 * the account dialogs, billing, sign-in and the Tapjoy points query, reads the package version,
 * then starts TeemoGame with the banner laid over it. Other classes of the package read and write
 * its package-private fields, such as the login callbacks, the billing helper and the purchase
 * listener. Billing results return through onActivityResult, sign-in results through loginSuccess
 * and loginFail. The static postForm and uploadImage make blocking HTTP POSTs and return the reply
 * text or null.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.vending.billing.iap.IabHelper;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.easy.facebook.android.FBLoginManager;
import com.easy.facebook.android.Facebook;
import com.easy.facebook.android.LoginListener;
import com.talvovex.net.PurchaseVerifier;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;
import com.talvovex.teemo.common.TeemoGame;
import com.tapjoy.TapjoyConnect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

/**
 * The Android start: it creates the platform, the account dialogs, the banner, billing and the
 * sign-in, then the game. Its fields are the state the package's tasks share.
 */
public class MainActivity extends AndroidApplication implements LoginListener {
	/**
	 * True when the package com.facebook.katana is installed; getFacebookUrl then gives an app
	 * link instead of a web one.
	 */
	boolean facebookSigned;
	Runnable loginCallback;
	/**
	 * Posted to the update thread by loginFail; when null, a failed sign-in does nothing.
	 */
	Runnable loginFailAction;
	String pendingUrl;
	String pendingMessage;
	PlatformSpecific.InputResultPurchase pendingPurchaseResult;
	/**
	 * Created in onCreate and disposed in onDestroy; onActivityResult calls it, so it has to exist
	 * before any result arrives.
	 */
	IabHelper iabHelper;
	String iabPrice;
	boolean iabSupported;
	PurchaseVerifier.VerifyCallback purchaseListener;
	FBLoginManager facebookLoginManager;
	Facebook facebook;
	final AdManager adManager = new AdManager();
	final AdManager statsManager = adManager;
	int versionCode;
	String versionName;
	boolean freedomInstalled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initialize, since TeemoGame.create calls Global.platformSpecific.init().
		Global.platformSpecific = new AndroidPlatform(this, PlatformType.Android_Desktop);
		AccountDialogs.init(this, Global.buildFor.getStoreVersionName());
		facebookSigned = isInstalled("com.facebook.katana");
		freedomInstalled = isInstalled("cc.madkite.freedom");
		facebookLoginManager = new FBLoginManager(this, this);

		iabHelper = new IabHelper(this, "YOUR_PUBLIC_KEY");
		iabHelper.startSetup(new IabSetupListener(this));
		purchaseListener = new PurchaseVerifyListener(this);
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(new MainActivityTapjoyNotifier(this));

		// If the package is not found, the catch leaves versionCode at 0 and versionName at null.
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionCode = info.versionCode;
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// initialize sets the game's view as the content, so the layout added next with
		// addContentView lies over it.
		initialize(new TeemoGame(), new AndroidApplicationConfiguration());
		// The banner lies over the game in a RelativeLayout, where AdManager places it.
		RelativeLayout layout = new RelativeLayout(this);
		layout.addView(AdManager.createBannerView(this));
		addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The billing helper returns true for its own purchase requests; only the other results
		// reach super and the sign-in manager.
		if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
			facebookLoginManager.loginSuccess(data);
		}
	}

	@Override
	protected void onDestroy() {
		iabHelper.dispose();
		super.onDestroy();
	}

	@Override
	public void loginSuccess(Facebook facebook) {
		this.facebook = facebook;
		new FacebookShareTask(this).execute();
	}

	@Override
	public void loginFail() {
		if (loginFailAction != null) {
			// Runs the action on the game's update thread rather than on the calling thread.
			Director.postRunOnUpdateThread(loginFailAction);
		}
	}

	void showMessage(String message) {
		runOnUiThread(new ToastTask(this, message));
	}

	/** Sets the price key that the consume step reads, then checks and buys off the UI thread. */
	void purchaseProduct(String sku) {
		iabPrice = sku;
		// A new thread keeps the check off the UI thread.
		new Thread(new PurchaseCheckTask(this, sku)).start();
	}

	/** The page in the Facebook app when it is installed, else on the web. */
	String getFacebookUrl(String pageId, String pageName) {
		return facebookSigned ? "fb://page/" + pageId : "https://www.facebook.com/" + pageName;
	}

	private boolean isInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** A blocking form POST (keys[i]=values[i]) to Global.url(url): the reply body, or null on failure. */
	public static String postForm(String[] keys, String[] values, String url) {
		try {
			StringBuilder form = new StringBuilder();
			// Each key and value is URL-encoded as UTF-8, and the pairs are joined by &: keys
			// {"a","b"} with values {"x y","1"} give a=x+y&b=1. A shorter values array or a null
			// entry throws, and then postForm returns null.
			for (int i = 0; i < keys.length; i++) {
				form.append(i == 0 ? "" : "&").append(URLEncoder.encode(keys[i], "UTF-8")).append('=').append(URLEncoder.encode(values[i], "UTF-8"));
			}
			return post(url, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/** POSTs the PNG file's bytes to Global.url(url): the reply is the uploaded image's URL, or null on failure. */
	public static String uploadImage(String path, String url) {
		try {
			return post(url, "image/png", Files.readAllBytes(new File(path).toPath()));
		} catch (Exception e) {
			return null;
		}
	}

	private static String post(String url, String contentType, byte[] body) throws Exception {
		// Global.url swaps the host for the aod.server address when that property is set.
		HttpURLConnection connection = (HttpURLConnection) new URL(Global.url(url)).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// Any status other than 200 gives null without the body being read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
