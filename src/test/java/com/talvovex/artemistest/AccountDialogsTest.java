/*
 * Drives the game's account dialogs under Robolectric against a GameServer on loopback, checking
 * first each dialog's refusal warning and then its success callback. start brings up the server,
 * the activity and, the first time only, the headless game, then puts the game's libGDX backends
 * back into Gdx. register creates users over HTTP without a dialog, for tests that need existing
 * accounts. Each test fills and confirms a dialog through submit, then polls with waitFor, because
 * the replies come from other threads and are posted back to the UI looper. handle stores the
 * callback's id, name and password in result, which stays null until a dialog succeeds.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.talvovex.aodonline.R;
import com.talvovex.server.GameServer;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

/**
 * The account dialogs as the game opens them through Global.platformSpecific, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowAndroidGraphics.class)
public class AccountDialogsTest {
	/**
	 * Holds the headless game's backends in the order app, graphics, audio, files, input, net,
	 * taken the first time start runs; it is static so later tests in the same JVM reuse them
	 * instead of starting the game again.
	 */
	private static Object[] game;

	/** Starts the server stand-in where aod.server points (the build sets it for all tests), the activity and the game, as on a device. */
	public static MainActivity start() throws IOException {
		assertNotNull("aod.server was not set when Global loaded", Global.SERVER);
		int kryonet;
		// Binding port 0 makes the OS pick a free loopback port; the try closes the socket so
		// GameServer can bind the same port next.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			kryonet = s.getLocalPort();
		}
		// The HTTP port is the port in Global.SERVER, so the dialogs' requests reach this server;
		// the free port found above is passed as the kryonet port.
		GameServer.start(URI.create(Global.SERVER).getPort(), kryonet);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Only the first call starts the headless game, since game stays null until then.
		if (game == null) {
			HeadlessGame.start();
			game = new Object[] { Gdx.app, Gdx.graphics, Gdx.audio, Gdx.files, Gdx.input, Gdx.net };
		}
		// The game keeps its test host's backends (the activity's initialize set Android's).
		Gdx.app = (Application) game[0];
		Gdx.graphics = (Graphics) game[1];
		Gdx.audio = (Audio) game[2];
		Gdx.files = (Files) game[3];
		Gdx.input = (Input) game[4];
		Gdx.net = (Net) game[5];
		return activity;
	}

	/** Registers the user on the stand-in as the register dialog does: its id. */
	public static int register(String name, String password) {
		// The register form is posted with the register key, as the dialog would post it.
		String reply = MainActivity.postForm(Global.keys_register, new String[] { "user_create", name, password, "a@b.cd", "", "", "", "", "1", "", "", "",
				"aodonline" }, "https://talvovex.com/api/deche_online/user.php");
		// The reply is split on newlines and its second line parsed as the new id, so a reply with
		// no second line throws.
		return Integer.parseInt(reply.split("\n")[1]);
	}

	/** Runs the UI thread's tasks until the condition holds (the dialogs' HTTP runs on other threads), for at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 10000 ms from now. Each pass idles the main looper first so posted UI
		// updates run, then tests the condition, so a condition that already holds returns without
		// sleeping.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test once the deadline has passed with the condition still false;
			// otherwise it sleeps 10 ms and tries again.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Types the texts into the fields of the dialog shown last and taps its positive button. */
	public static AlertDialog submit(int[] fields, String... texts) {
		// Idling first lets a dialog posted to the UI thread be shown, so getLatestAlertDialog
		// returns it and not an older one.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// fields and texts pair by index, so passing fewer texts than fields throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < fields.length; i++) {
			((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialog;
	}

	private static TextView warning(AlertDialog dialog, int id) {
		return (TextView) dialog.findViewById(id);
	}

	/**
	 * Stays null until a dialog calls handle, so assertNull proves a refused submit never reached
	 * the callback; the AtomicReference makes a value set on another thread visible to waitFor's
	 * checks.
	 */
	private final AtomicReference<Object[]> result = new AtomicReference<Object[]>();

	private void handle(int id, String name, String password) {
		result.set(new Object[] { id, name, password });
	}

	@Before
	public void setUp() throws IOException {
		start();
	}

	@After
	public void tearDown() {
		GameServer.stop();
	}

	@Test
	public void loginOrRegisterRegistersAndRefusesAnEmptyName() throws Exception {
		// The first submit has an empty name. The test waits for the empty-name warning and checks
		// that handle was not called, then submits a valid name in the same dialog.
		Global.platformSpecific.loginOrRegister(this::handle);
		int[] fields = { R.id.dialog_edit_register_username, R.id.dialog_edit_register_mail, R.id.dialog_edit_regiser_pass };
		AlertDialog dialog = submit(fields, "", "a@b.cd", "pw");
		waitFor(() -> S.DIALOG_REGISTER_TEXT_NULL.equals(warning(dialog, R.id.dialog_registe_text_warning).getText().toString()));
		assertNull(result.get());

		submit(fields, "ann", "a@b.cd", "pw");
		waitFor(() -> result.get() != null);
		// Only the id's sign is checked, because the server assigns the id.
		assertTrue((Integer) result.get()[0] > 0);
		assertEquals("ann", result.get()[1]);
		assertEquals("pw", result.get()[2]);
	}

	@Test
	public void loginRefusesAWrongPasswordAndAcceptsTheRightOne() throws Exception {
		// Registering first gives the id that a correct login must return.
		int id = register("ann", "secret");
		AccountDialogs.showLoginDialog(this::handle);
		int[] fields = { R.id.dialog_edit_login_name, R.id.dialog_edit_login_pass };
		AlertDialog dialog = submit(fields, "ann", "wrong");
		waitFor(() -> S.DIALOG_LOGIN_WRONG.equals(warning(dialog, R.id.dialog_login_text_warning).getText().toString()));
		assertNull(result.get());

		submit(fields, "ann", "secret");
		waitFor(() -> result.get() != null);
		assertEquals(id, result.get()[0]);
		assertEquals("ann", result.get()[1]);
	}

	@Test
	public void changeUserNameRenamesAndRefusesATakenName() throws Exception {
		register("ann", "pw");
		int id = register("bob", "pw");
		// The rename dialog is opened after Config holds bob's id and password. Renaming to ann
		// must raise the taken-name warning, because ann is already registered.
		Config.setUserID(id);
		Config.setPassword("pw");
		Global.platformSpecific.changeUserName(this::handle);
		int[] fields = { R.id.dialog_edit_change_name };
		AlertDialog dialog = submit(fields, "ann");
		waitFor(() -> S.DIALOG_REGISTER_AVAILABLE.equals(warning(dialog, R.id.dialog_change_text_warning).getText().toString()));
		assertNull(result.get());

		submit(fields, "cid");
		waitFor(() -> result.get() != null);
		assertEquals(id, result.get()[0]);
		assertEquals("cid", result.get()[1]);
	}

	@Test
	public void theFreeGemDialogsEnterCodeRedeemsAFriendsCode() throws Exception {
		int friend = register("ann", "pw");
		// Fetches ann's friend code from the server directly, taking the second line of the reply.
		String code = MainActivity.postForm(Global.keys_getsCode, new String[] { "requestcode", "" + friend, "", "aodonline" },
				"http://studio.example/api/deche_online/userfriends.php").split("\n")[1];
		Config.setUserID(register("bob", "pw"));
		int gems = Config.getGem();
		// The free-gem dialog opens first; clicking its enter-code button opens the code dialog
		// that submit then fills.
		Global.platformSpecific.showFreeGem(this::handle, false);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_entercode).performClick();

		int[] fields = { R.id.dialog_edit_entercode };
		AlertDialog dialog = submit(fields, "");
		waitFor(() -> S.DIALOG_EMPTY_CODE.equals(warning(dialog, R.id.dialog_entercode_text_warning).getText().toString()));
		submit(fields, code);
		// Redeeming the friend's code must add exactly 5 to the gem count read before the dialog
		// opened.
		waitFor(() -> Config.getGem() == gems + 5);
	}

	@Test
	public void newNotificationInventOpensTheNewsPage() throws Exception {
		Global.platformSpecific.newNotificationInvent();
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The expected URL is the aod.server property, followed by the news path and the game
		// name.
		assertEquals(System.getProperty("aod.server") + "/api/deche_online/news.php?game_name=aodonline", shadowOf(page).getLastLoadedUrl());
	}
}
