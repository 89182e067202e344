/*
 * Drives the main menu's move-account and gift-code jobs on Robolectric against the local game
 * server. Each test answers the Android dialogs as a user would, then runs headless frames until
 * Config shows the server's reply. setUp starts the account dialogs harness and tearDown stops the
 * server, so each test talks to a fresh server.
 */
package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.talvovex.aodonline.R;
import com.talvovex.artemistest.AccountDialogsTest;
import com.talvovex.artemistest.ShadowAndroidGraphics;
import com.talvovex.server.GameServer;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;

/** The menus' account jobs on Android, through the account dialogs, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowAndroidGraphics.class)
public class AccountMenuTest {
	@Before
	public void setUp() throws Exception {
		AccountDialogsTest.start();
	}

	@After
	public void tearDown() {
		GameServer.stop();
	}

	/**
	 * Idles the main looper first so that a dialog posted to it is showing, then idles again so
	 * that work the click posts has run before the caller checks anything.
	 */
	private static void tapYes() {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aMovedAccountsGameDataReachesThisDeviceAndTheMenuReloads() throws Exception {
		// The old device asks to move its game data, and starts afresh.
		String name = "ann";
		// Registers the name on the server and keeps the returned id in Config, so the move
		// request carries a real account.
		Config.setUserID(AccountDialogsTest.register(name, "pw"));
		Config.setUsername(name);
		Config.setGem(77);
		MainMenuScene menu = HeadlessGame.show(new MainMenuScene());
		new MoveAccountRunnable(menu).run();
		tapYes();
		HeadlessGame.frames(60);
		// Accepting the move leaves this device with no user id and no gems, as a fresh install
		// would have.
		assertEquals(0, Config.getUserID());
		assertEquals(0, Config.getGem());

		// This device moves the account here.
		menu = (MainMenuScene) Director.getTopMostScene();
		new MoveAccountRunnable(menu).run();
		AccountDialogsTest.submit(new int[] { R.id.move_acount_edit_name, R.id.move_acount_edit_pass }, name, "pw");
		// The server reply arrives asynchronously; each poll advances one frame so the game can
		// apply it, and polling ends once the 77 gems set in the first half are back.
		AccountDialogsTest.waitFor(() -> {
			HeadlessGame.frames(1);
			return Config.getGem() == 77;
		});
		HeadlessGame.frames(60);
		assertEquals(name, Config.getUsername());
		assertTrue(Director.getTopMostScene() instanceof MainMenuScene);
		// A different MainMenuScene instance on top shows the menu was reloaded after the move,
		// not merely left in place.
		assertNotSame(menu, Director.getTopMostScene());
	}

	@Test
	public void aGiftCodeAddsItsGems() throws Exception {
		// Registers the code GIFT10, worth 10 gems, on the test server.
		GameServer.addGift("GIFT10", 10);
		// Gems are read before the dialog opens so the check is relative to whatever earlier state
		// Config holds.
		int gems = Config.getGem();
		new GiftCodeDialogRunnable(HeadlessGame.show(new LoadingScene())).run();
		// Idling lets the gift dialog appear; its view is the text field the code is typed into.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("GIFT10");
		tapYes();
		AccountDialogsTest.waitFor(() -> {
			HeadlessGame.frames(1);
			return Config.getGem() == gems + 10;
		});
	}
}
