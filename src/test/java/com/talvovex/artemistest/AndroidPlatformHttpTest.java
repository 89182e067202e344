/*
 * Exercises the Android platform's HTTP calls under Robolectric against a GameServer on loopback,
 * with a fresh server for each test. The static block fixes the server address before Global
 * loads. setUp starts GameServer on that address and a free kryonet port, then sets up the
 * activity, Helper and Config; tearDown stops the server. Tests post data through the platform and
 * read it back, inspect GameServer's log and the news, gifts and versions seeded on it, and check
 * that a dead port and a 503 reply both turn every call into its failure value.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.AlertDialog;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvovex.server.GameServer;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Helper;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.PlatformSpecific;

/** The Android platform's HTTP calls against the server stand-in, started here on loopback. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ShadowAndroidGraphics.class)
public class AndroidPlatformHttpTest {
	static {
		// Global reads the address once, when it loads: set it first, unless the build has.
		if (System.getProperty("aod.server") == null) {
			// The chosen port is free when picked but released at once, so GameServer can bind it
			// later in setUp.
			System.setProperty("aod.server", "http://127.0.0.1:" + freePort());
		}
	}

	private PlatformSpecific platform;
	/**
	 * The port handed to GameServer for kryonet; serverListIsReturned expects it back in the
	 * server list.
	 */
	private int kryonetPort;

	private static int freePort() {
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static int httpPort() {
		// Global.SERVER is fixed when Global loads, so null here means the property was set too
		// late; the HTTP port is read from that address.
		assertNotNull("aod.server was not set when Global loaded (the build sets it for all tests)", Global.SERVER);
		return URI.create(Global.SERVER).getPort();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// The condition is checked first, so a true one returns at once; otherwise the loop
		// asserts the 5 s deadline, idles the main looper so posted dialogs appear, and sleeps 10
		// ms.
		for (long end = System.currentTimeMillis() + 5000; !done.call(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Before
	public void setUp() throws Exception {
		kryonetPort = freePort();
		GameServer.start(httpPort(), kryonetPort);
		Robolectric.buildActivity(MainActivity.class).setup();
		Helper.init();
		Config.init();
		platform = Global.platformSpecific;
	}

	@After
	public void tearDown() {
		GameServer.stop();
	}

	private void postAs(int userId, String name, String mode, int score) {
		// A score is posted under whatever id and name Config holds, so each post sets both first.
		Config.setUserID(userId);
		Config.setUsername(name);
		assertTrue(platform.httpPostScore(mode, score));
	}

	@Test
	public void scoresAreStoredAndReturnedBestFirstPerKind() {
		postAs(1, "ann", "post_story", 100);
		postAs(2, "bob", "post_story", 300);
		postAs(1, "ann", "post_endless", 40);
		postAs(2, "bob", "update_level", 7);
		postAs(1, "ann", "update_level", 9);
		ArrayList<String> names = new ArrayList<String>();
		ArrayList<Integer> scores = new ArrayList<Integer>();
		// Each query refills the lists instead of appending, so the later queries that reuse them
		// see only their own kind. Names come back with a leading space and the best score first;
		// update_level posts are read back through get_onlinescore as 9 then 7.
		platform.httpGetHighscores("get_story", names, scores);
		assertEquals(Arrays.asList(" bob", " ann"), names);
		assertEquals(Arrays.asList(300, 100), scores);
		platform.httpGetHighscores("get_endless", names, scores);
		assertEquals(Arrays.asList(" ann"), names);
		assertEquals(Arrays.asList(40), scores);
		platform.httpGetHighscores("get_onlinescore", names, scores);
		assertEquals(Arrays.asList(" ann", " bob"), names);
		assertEquals(Arrays.asList(9, 7), scores);
	}

	@Test
	public void chatLinesArePostedAndReturned() {
		assertTrue(platform.httpPostMessageChat("ann", "hello"));
		assertTrue(platform.httpPostMessageChat("bob", "hi ann"));
		ArrayList<String> lines = new ArrayList<String>();
		platform.httpGetMessageChat(lines);
		// Chat lines come back in the order they were posted, each formatted as name, colon,
		// space, text.
		assertEquals(Arrays.asList("ann: hello", "bob: hi ann"), lines);
	}

	@Test
	public void newsAreReturned() {
		GameServer.addNews("Double gems this week");
		final Object[] got = new Object[2];
		platform.newInvent(new PlatformSpecific.newsInvent() {
			@Override
			public void ok(int type, String inventText) {
				got[0] = type;
				got[1] = inventText;
			}
		});
		assertEquals(1, got[0]);
		// The news type is 1 when news exists, against -1 when there is no answer, and the text is
		// today's date in MM/dd/yyyy with the US locale.
		assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()), got[1]);
	}

	@Test
	public void versionIsComparedAndANewerOneOffered() throws Exception {
		// No newer version is reported until setVersion raises the server's to 2; doUpdateVersion
		// then shows a dialog whose message contains the version name.
		assertFalse(platform.haveNewVersion());
		GameServer.setVersion(2, "2.0");
		assertTrue(platform.haveNewVersion());
		platform.doUpdateVersion(false, "Update to play online");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0"));
	}

	@Test
	public void giftCodeGivesItsGemsOnceAndAnUnknownOneNothing() {
		GameServer.addGift("SPRING", 25);
		Config.setUserID(3);
		// The first use returns the gift's 25 gems, a repeat returns 0, and so does an unknown
		// code; -1 is kept for no answer, as assertNoAnswer checks.
		assertEquals(25, platform.httpUseGift("SPRING"));
		assertEquals(0, platform.httpUseGift("SPRING"));
		assertEquals(0, platform.httpUseGift("WINTER"));
	}

	@Test
	public void logsAndGameDataReachTheServer() throws Exception {
		Config.setUserID(4);
		assertTrue(platform.httpSendGemsHistory(new ArrayList<String>(Arrays.asList("10,2024-01-02 10:00:00"))));
		platform.httpLogBuy(true, 10, Global.BUY_TYPE_GOOGLE_PLAY);
		platform.httpLogOnlineBattle(7);
		platform.httpRequestUnbanned("{\"gem\":1}");
		// These calls return nothing, so the test waits until the server has logged four lines,
		// the gem history included. The lines are sorted because their order of arrival is not
		// fixed.
		waitFor(() -> GameServer.log.size() == 4);
		List<String> funcs = new ArrayList<String>();
		// Each log line starts with the server function's name, which ends at the first space.
		for (String line : GameServer.log) funcs.add(line.substring(0, line.indexOf(' ')));
		funcs.sort(null);
		assertEquals(Arrays.asList("user_buy_click_sucessful", "user_gemhistory", "user_play_online", "user_requestunban"), funcs);

		// Game data is kept for a registered user only; the platform logs the server's answer.
		String reply = MainActivity.postForm(Global.keys_register, new String[] { "user_create", "ann", "pw", "", "", "",
				"android", "", "1", "", "", "", "aodonline" }, "https://talvovex.com/api/deche_online/user.php");
		// The second line of the register reply is the new user's id. submitUserGameData is then
		// expected to log success=true under the analytics tag.
		Config.setUserID(Integer.parseInt(reply.split("\n")[1]));
		platform.submitUserGameData("{\"gem\":1}", true);
		waitFor(() -> submitLog() != null);
		assertEquals("submit_game_data {success=true}", submitLog());
	}

	/**
	 * Returns the first analytics-tag log message that starts with submit_game_data, or null while
	 * none has been logged.
	 */
	private static String submitLog() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
			if (item.msg.startsWith("submit_game_data")) return item.msg;
		}
		return null;
	}

	@Test
	public void serverListIsReturned() {
		Online.PreOnlineInformation info = platform.getPreOnlineInformation();
		// Expects what GameServer serves: required code version 8 and one server, zone 0, on
		// loopback at kryonetPort.
		assertEquals(8, info.requiredOnlineCodeVersion);
		assertEquals(1, info.listServers.size());
		Online.OnlineServerAddress server = info.listServers.get(0);
		assertEquals("Stand-in server", server.getFriendlyName());
		assertEquals(0, server.getServerZone());
		assertEquals("127.0.0.1", server.getHost());
		assertEquals(kryonetPort, server.getPort());
	}

	@Test
	public void refusalsFromTheServerAreFailures() {
		// The server refuses an empty chat line and an unknown post mode, and the platform reports
		// each refusal as false.
		assertFalse(platform.httpPostMessageChat("ann", ""));
		assertFalse(platform.httpPostScore("post_nothing", 5));
	}

	/** No reply (nothing listens on the port) and a failure code answer the same: nothing. */
	private void assertNoAnswer() {
		// The lists start non-empty, so the check proves that a failed query still clears them.
		ArrayList<String> names = new ArrayList<String>(Arrays.asList("old"));
		ArrayList<Integer> scores = new ArrayList<Integer>(Arrays.asList(1));
		platform.httpGetHighscores("get_story", names, scores);
		assertTrue(names.isEmpty() && scores.isEmpty());
		assertFalse(platform.httpPostScore("post_story", 10));
		assertFalse(platform.httpPostMessageChat("ann", "hello"));
		// httpUseGift returns -1 when there is no answer, which keeps it apart from the 0 of a
		// refused code.
		assertEquals(-1, platform.httpUseGift("SPRING"));
		assertFalse(platform.haveNewVersion());
		assertFalse(platform.httpSendGemsHistory(new ArrayList<String>()));
		assertNull(platform.getPreOnlineInformation());
		// type starts at 0, so the assertion proves that newInvent called ok with -1 and did not
		// skip calling it.
		final int[] type = { 0 };
		platform.newInvent(new PlatformSpecific.newsInvent() {
			@Override
			public void ok(int t, String inventText) {
				type[0] = t;
			}
		});
		assertEquals(-1, type[0]);
	}

	@Test
	public void noReplyGivesFailures() {
		// Stopping the server leaves nothing listening on the HTTP port.
		GameServer.stop();
		assertNoAnswer();
	}

	@Test
	public void failureCodeGivesFailures() throws Exception {
		GameServer.stop();
		// A plain HttpServer takes the freed port and answers every path with 503 and no body
		// (length -1), so replies arrive but carry a failure code.
		HttpServer busy = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort()), 0);
		busy.createContext("/", ex -> {
			ex.sendResponseHeaders(503, -1);
			ex.close();
		});
		busy.start();
		try {
			assertNoAnswer();
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			busy.stop(0);
		}
	}
}
