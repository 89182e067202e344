/*
 * Checks the platform calls the game makes through Global.platformSpecific under Robolectric:
 * toasts, dialogs, the banner ad, a purchase, publishing, device info and analytics. Dialog
 * callbacks take two steps. A button click runs on the UI looper, which idle drains, and the
 * game's action is then posted to Director, which gameFrame runs by hand because no game frames
 * run here. That is why the dialog tests idle, click, then call gameFrame before checking their
 * flags.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.ads.AdView;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

/** The platform calls of the game on Android, each through Global.platformSpecific as the game makes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class AndroidPlatformTest {
	/**
	 * Builds a fresh activity for each test; the tests then reach the platform through
	 * Global.platformSpecific.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The UI thread runs what was posted to it. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's next frame: runs what was posted to Director (the game's frames do not run under Robolectric). */
	@SuppressWarnings("unchecked")
	private static void gameFrame() throws Exception {
		// The pending list is private, so it is read by reflection, and the field name must match
		// Director's.
		Field field = Director.class.getDeclaredField("tobeRunOnUpdateThreadPending");
		field.setAccessible(true);
		List<Runnable> pending = (List<Runnable>) field.get(null);
		List<Runnable> posted;
		// Copies and clears the list under its lock, then runs the copy outside the lock, so a
		// runnable that posts again waits for the next gameFrame instead of changing the list
		// being iterated.
		synchronized (pending) {
			posted = new ArrayList<Runnable>(pending);
			pending.clear();
		}
		for (Runnable r : posted) {
			r.run();
		}
	}

	private static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling after the click lets the click handler, and anything it posts to the UI thread,
		// run.
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void backgroundMessageShowsAToast() {
		start();
		Global.platformSpecific.showBackgroundMessage("Saved");
		idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageDialogShowsAndItsOkRunsTheAction() throws Exception {
		start();
		boolean[] ran = { false };
		// The action runs only after the OK click and a game frame, because the dialog hands it to
		// Director.
		Global.platformSpecific.showMessageDialog("Title", "Message", () -> ran[0] = true);
		idle();
		assertEquals("Message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		gameFrame();
		assertTrue(ran[0]);
	}

	@Test
	public void yesNoDialogRunsOnlyTheChosenButtonsAction() throws Exception {
		start();
		boolean[] yes = { false }, no = { false };
		Global.platformSpecific.showYesNoDialog("Title", "Sure?", () -> yes[0] = true, () -> no[0] = true);
		idle();
		assertEquals("Sure?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Only the negative button is clicked, so only the no action may run.
		click(AlertDialog.BUTTON_NEGATIVE);
		gameFrame();
		assertTrue(no[0]);
		assertFalse(yes[0]);
	}

	@Test
	public void inputDialogReturnsWhatWasTyped() throws Exception {
		start();
		String[] result = { null };
		Global.platformSpecific.showInputDialog("Name", "old", text -> result[0] = text);
		idle();
		// The dialog's view is the EditText itself, prefilled with the default text.
		EditText input = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("old", input.getText().toString());
		input.setText("typed");
		click(AlertDialog.BUTTON_POSITIVE);
		gameFrame();
		assertEquals("typed", result[0]);
	}

	@Test
	public void floatingAdsShowAndHideTheBanner() {
		MainActivity activity = start();
		com.talvovex.teemo.common.Config.init();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The banner is the first child of the last view added to the content frame, and it starts
		// hidden; after Config.init, showFloatingAds returns true, but the visibility changes only
		// once the UI thread idles.
		AdView banner = (AdView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
		assertEquals(View.GONE, banner.getVisibility());
		assertTrue(Global.platformSpecific.showFloatingAds());
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		Global.platformSpecific.hideFloatingAds();
		idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void purchaseOfAPackIsRefusedByTheStoreWithItsMessage() throws Exception {
		start();
		boolean[] paid = { false };
		Global.platformSpecific.purchase(Global.IAP_KEY_ITEM_PACKAGE_ONE099, status -> paid[0] = true);
		// The store's answer arrives asynchronously, so this polls up to 500 times, 10 ms apart,
		// for a toast. The refusal must show S.IAP_PURCHASE_FAILT, and the callback must not run
		// even after a game frame.
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(S.IAP_PURCHASE_FAILT, ShadowToast.getTextOfLatestToast());
		gameFrame();
		assertFalse(paid[0]);
	}

	@Test
	public void facebookPublishSignsInThroughTheAppAndFailsWithoutASession() throws Exception {
		// Installing the app's package makes isFacebookAppAvailable true. With no signed-in
		// session, the publish must run the failure action and not the success one.
		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
		start();
		assertTrue(Global.platformSpecific.isFacebookAppAvailable());
		boolean[] failed = { false }, published = { false };
		Global.platformSpecific.facebookPublish("Playing", null, () -> published[0] = true, () -> failed[0] = true);
		idle();
		gameFrame();
		assertTrue(failed[0]);
		assertFalse(published[0]);
	}

	@Test
	public void facebookPublishWithoutTheAppSaysSoAndFails() throws Exception {
		start();
		boolean[] failed = { false };
		Global.platformSpecific.facebookPublish("Playing", null, null, () -> failed[0] = true);
		idle();
		gameFrame();
		// Without the package installed, a toast explains the problem and the failure action runs.
		assertEquals("Facebook app cannot be found, please install and try again", ShadowToast.getTextOfLatestToast());
		assertTrue(failed[0]);
	}

	@Test
	public void likeFacebookGivesGemsOnceAndOpensThePage() {
		MainActivity activity = start();
		com.talvovex.teemo.common.Config.init();
		// The liked flag is reset first, so the first call grants 3 gems and the second adds none;
		// the page opens through an ACTION_VIEW intent.
		com.talvovex.teemo.common.Config.setLikedFacebook(false);
		int gems = com.talvovex.teemo.common.Config.getGem();
		Global.platformSpecific.gotoLikeFacebook();
		Global.platformSpecific.gotoLikeFacebook();
		assertEquals(gems + 3, com.talvovex.teemo.common.Config.getGem());
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.facebook.com/examplestudio", page.getDataString());
	}

	@Test
	public void deviceModelAndVersionNameAnswer() {
		start();
		// The expected model is Robolectric's manufacturer and model strings, both robolectric,
		// joined by a space.
		assertEquals("robolectric robolectric", Global.platformSpecific.getDeviceModel());
		assertEquals("1.0", Global.platformSpecific.getVersionName());
	}

	@Test
	public void analyticsLogReachesTheAnalytics() {
		start();
		Global.platformSpecific.analyticsLog("level_won");
		// The event name must appear unchanged as a log message under the analytics tag.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(item -> item.msg.equals("level_won")));
	}
}
