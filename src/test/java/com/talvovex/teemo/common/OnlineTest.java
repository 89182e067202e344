package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Array;
import com.talvovex.server.GameServer;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.scene.OnlineWaitingScene;

/**
 * Online play: two devices against the server stand-in. Device a is the test host's game; device b
 * is the same game in a class loader of its own, so that each has its own static state (Director,
 * Config, Global.online) as two phones would.
 */
public class OnlineTest {
	/** What the test does on one device and sees there. */
	public interface Device {
		/** Connects as OnlineWaitingScene does (aod.testScene=6) with the given player. */
		void connect(String hostPort, String name, int userID);

		void frames(int count);

		/** The simple class name of the top-most scene. */
		String scene();

		/** Every actor of the scenes' stages, then of the notification's. */
		List<Actor> actors();

		/** The notification's actors (its notice, or the invite popup). */
		List<Actor> notification();

		/** The app goes to the background. */
		void pause();

		/** The connection drops, as the debug key Ctrl+D drops it. */
		void drop();

		void dispose();
	}

	public static class Game implements Device {
		public void connect(String hostPort, String name, int userID) {
			HeadlessGame.start();
			dispose();
			Config.setUserID(userID);
			Config.setUsername(name);
			HeadlessGame.show(new OnlineWaitingScene(new Online.OnlineServerAddress(hostPort)));
		}

		public void frames(int count) {
			HeadlessGame.start();
			HeadlessGame.frames(count);
		}

		public String scene() {
			return Director.getTopMostScene().getClass().getSimpleName();
		}

		@SuppressWarnings("unchecked")
		public List<Actor> actors() {
			List<Actor> all = new ArrayList<Actor>();
			for (ExtendedScene s = Director.getBottomMostScene(); s != null; s = s.getChildScene()) {
				// A scene's stages are among its input processors (the multiplexer shows them to no one).
				try {
					Field f = ExtendedInputMultiplexer.class.getDeclaredField("processors");
					f.setAccessible(true);
					for (InputProcessor p : ((Array<InputProcessor>) f.get(s.getInputMultiplexer())).toArray(InputProcessor.class)) {
						if (p instanceof Stage) add(((Stage) p).getRoot(), all);
					}
				} catch (ReflectiveOperationException e) {
					throw new AssertionError(e);
				}
			}
			add(Director.getNotification().getRoot(), all);
			return all;
		}

		private static void add(Actor actor, List<Actor> all) {
			all.add(actor);
			if (actor instanceof Group) {
				for (Actor child : ((Group) actor).getChildren()) add(child, all);
			}
		}

		public List<Actor> notification() {
			List<Actor> all = new ArrayList<Actor>();
			for (Actor actor : Director.getNotification().getActors()) all.add(actor);
			return all;
		}

		public void pause() {
			Director.pause();
		}

		public void drop() {
			Global.online.getConnection().close();
		}

		public void dispose() {
			if (Global.online != null) Global.online.dispose();
		}
	}

	/** Loads the game's own classes and Artemis (whose component types are counted in statics) again, not Device. */
	static class OwnLoader extends URLClassLoader {
		OwnLoader() {
			super(new URL[] { Online.class.getProtectionDomain().getCodeSource().getLocation(),
					OnlineTest.class.getProtectionDomain().getCodeSource().getLocation(),
					com.artemis.World.class.getProtectionDomain().getCodeSource().getLocation() },
					OnlineTest.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				if (!(name.startsWith("com.talvovex.") || name.startsWith("com.artemis.")) || name.equals(Device.class.getName())) {
					return super.loadClass(name, resolve);
				}
				Class<?> c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}
		}
	}

	private static final Device a = new Game();
	private static Device b;
	private String hostPort;

	@Before
	public void startServerAndConnectBoth() throws Exception {
		if (b == null) {
			b = (Device) new OwnLoader().loadClass(Game.class.getName()).getConstructor().newInstance();
		}
		int http = freePort();
		GameServer.start(http, freePort());
		// The server list, as the platform asks for it (A1): the version, then a name and "host:port".
		String url = Global.HTTP_PRE_ONLINE_ADDRESS.replaceFirst("^https?://[^/]+", "http://127.0.0.1:" + http);
		String[] lines = post(url).trim().split("\n");
		assertEquals("8", lines[0]);
		hostPort = lines[2];
	}

	@After
	public void disconnect() {
		a.dispose();
		b.dispose();
		GameServer.stop();
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private static String post(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs frames on both devices until the condition holds (10 s at most). */
	private static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			a.frames(1);
			b.frames(1);
			Thread.sleep(1);
		}
	}

	private static void connectBoth(String hostPort) throws InterruptedException {
		a.connect(hostPort, "Alice", 101);
		until("a's lobby", () -> a.scene().equals("OnlineLobbyScene"));
		b.connect(hostPort, "Bob", 102);
		until("b's lobby", () -> b.scene().equals("OnlineLobbyScene"));
	}

	/** The shown actor of the type whose text holds the given text, or null. */
	private static <T extends Actor> T find(Device d, Class<T> type, String text) {
		for (Actor actor : d.actors()) {
			if (type.isInstance(actor) && actor.isVisible() && actor.ascendantsVisible()) {
				CharSequence t = actor instanceof Label ? ((Label) actor).getText()
						: actor instanceof TextButton ? ((TextButton) actor).getText()
								: ((TextField) actor).getMessageText();
				if (t.toString().contains(text)) return type.cast(actor);
			}
		}
		return null;
	}

	/** The first actor with a listener of the given class name. */
	private static Actor withListener(Device d, String listener) {
		for (Actor actor : d.actors()) {
			for (EventListener l : actor.getListeners()) {
				if (l.getClass().getSimpleName().equals(listener)) return actor;
			}
		}
		return null;
	}

	/** Types the text and presses Enter. */
	private static void enter(TextField field, String text) {
		field.setText(text);
		InputEvent event = new InputEvent();
		event.setType(InputEvent.Type.keyTyped);
		event.setCharacter('\n');
		event.setStage(field.getStage());
		field.fire(event);
	}

	/** The invitee taps the invite notice, then OK or Cancel (the popup's last two buttons). */
	private static void answerInvite(boolean accept) throws InterruptedException {
		until("the invite notice", () -> b.notification().size() == 1);
		HeadlessGame.click(b.notification().get(0));
		until("the invite popup", () -> find(b, Label.class, S.online_battle_invite_question) != null);
		Group popup = find(b, Label.class, S.online_battle_invite_question).getParent();
		HeadlessGame.click(popup.getChildren().get(popup.getChildren().size - (accept ? 2 : 1)));
	}

	/** A was on the board before B came: it refreshes its board until B shows (a refresh while loading is dropped). */
	private static boolean refreshedUntil(String text) {
		if (find(a, Label.class, text) != null) return true;
		HeadlessGame.click(find(a, TextButton.class, S.online_refresh));
		return false;
	}

	private static void invite() throws InterruptedException {
		until("b on a's board", () -> refreshedUntil("Bob\n"));
		HeadlessGame.click(find(a, TextButton.class, S.invite_button));
		until("a waits for the answer", () -> find(a, Label.class, S.wait_for_invite_answer) != null);
	}

	@Test
	public void bothSeeEachOtherOnTheLobbyBoardAndInItsChat() throws Exception {
		connectBoth(hostPort);
		until("alice on b's board", () -> find(b, Label.class, "Alice\n") != null);
		until("bob on a's board", () -> refreshedUntil("Bob\n"));

		enter(find(a, TextField.class, S.message_chatbox_begin), "hello");
		until("a's line on b's chat", () -> find(b, Label.class, "Alice: hello") != null);
		until("a's line on its own chat", () -> find(a, Label.class, "Alice: hello") != null);
	}

	@Test
	public void anAcceptedInviteOpensTheBettingSceneWhoseDealAndChatPass() throws Exception {
		connectBoth(hostPort);
		invite();
		answerInvite(true);
		until("both betting", () -> a.scene().equals("BettingScene") && b.scene().equals("BettingScene"));

		// B picks the third map: A's card is highlighted.
		clickMap(b, 2);
		until("the deal on a", () -> highlightedMap(a) == 2);

		// A bets 10 gems: A's box shows it at once, and B's once the deal passes.
		HeadlessGame.click(betBoxes(a).get(2));
		assertEquals(2, selectedBet(a));
		until("the bet on b", () -> selectedBet(b) == 2);

		HeadlessGame.click(withListener(a, "OpenChildSceneListener"));
		until("a's chat", () -> a.scene().equals("ChatScene"));
		enter(find(a, TextField.class, S.message_chatbox_begin), "good luck");
		until("a's line on b's betting scene", () -> find(b, Label.class, "Alice : good luck") != null);
	}

	private static List<TextButton> mapCards(Device d) {
		List<TextButton> cards = new ArrayList<TextButton>();
		for (Actor actor : d.actors()) {
			if (actor.getClass().getSimpleName().equals("MapCard")) cards.add((TextButton) actor);
		}
		return cards;
	}

	private static void clickMap(Device d, int index) {
		HeadlessGame.click(mapCards(d).get(index));
	}

	/** The bet boxes, in the order of their amounts (0, 5, 10, 20, 50). */
	private static List<Actor> betBoxes(Device d) {
		List<Actor> boxes = new ArrayList<Actor>();
		for (Actor actor : d.actors()) {
			if (actor.getClass().getSimpleName().equals("BetButton") && boxes.size() < 5) boxes.add(actor);
		}
		return boxes;
	}

	/** The bet box that shows selected, or -1 when none does. */
	private static int selectedBet(Device d) {
		List<Actor> boxes = betBoxes(d);
		for (int i = 0; i < boxes.size(); i++) {
			try {
				if ((Boolean) boxes.get(i).getClass().getMethod("isSelected").invoke(boxes.get(i))) return i;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
		return -1;
	}

	/** The card whose highlight shows, or -1. */
	private static int highlightedMap(Device d) {
		List<TextButton> cards = mapCards(d);
		for (int i = 0; i < cards.size(); i++) {
			if (cards.get(i).getChildren().peek().isVisible()) return i;
		}
		return -1;
	}

	/** The betting scene's ready button: the right-most button of its bottom row. */
	private static TextButton readyButton(Device d) {
		TextButton ready = null;
		for (Actor actor : d.actors()) {
			if (actor instanceof TextButton && actor.getY() == 5 && (ready == null || actor.getX() > ready.getX())) {
				ready = (TextButton) actor;
			}
		}
		return ready;
	}

	@Test
	public void turnCommandsPassInBattleAndItsEndBringsBothToTheResult() throws Exception {
		connectBoth(hostPort);
		invite();
		answerInvite(true);
		until("both betting", () -> a.scene().equals("BettingScene") && b.scene().equals("BettingScene"));
		HeadlessGame.click(readyButton(a));
		HeadlessGame.click(readyButton(b));
		until("both in battle", () -> a.scene().equals("LevelScene") && b.scene().equals("LevelScene"));
		// The hand shake (a turn command each way) shows each side the other's name.
		until("the hand shake", () -> find(a, Label.class, "Bob") != null && find(b, Label.class, "Alice") != null);

		// A's app goes to the background; B waits out the pause (60 s), wins, and A loses.
		a.pause();
		until("b's pause", () -> b.scene().equals("PauseScene"));
		until("both results", () -> a.scene().equals("OnlineResultScene") && b.scene().equals("OnlineResultScene"));
	}

	@Test
	public void aRefusedInviteBringsTheInviterBackToTheBoard() throws Exception {
		connectBoth(hostPort);
		invite();
		answerInvite(false);
		until("a's board again", () -> find(a, Label.class, S.wait_for_invite_answer) == null
				&& find(a, TextButton.class, S.invite_button) != null);
		assertEquals("OnlineLobbyScene", b.scene());
	}

	@Test
	public void aDroppedConnectionInBettingSendsItsOwnerToTheMenuAndTheOpponentToTheLobby() throws Exception {
		connectBoth(hostPort);
		invite();
		answerInvite(true);
		until("both betting", () -> a.scene().equals("BettingScene") && b.scene().equals("BettingScene"));
		b.drop();
		until("b in the menu, a in the lobby", () -> b.scene().equals("MainMenuScene") && a.scene().equals("OnlineLobbyScene"));
	}

	@Test
	public void aBannedClientCanNeitherInviteNorBeInvited() throws Exception {
		GameServer.banned.add(102);
		connectBoth(hostPort);
		until("b's unban button", () -> find(b, TextButton.class, S.server_request_unbanned) != null);
		until("alice on b's board", () -> find(b, Label.class, "Alice\n") != null);
		until("bob banned on a's board", () -> refreshedUntil("Bob\n"));
		assertNotNull(find(a, Label.class, S.banned_postfix));
		assertNull(find(a, TextButton.class, S.invite_button));
		assertNull(find(b, TextButton.class, S.invite_button));
	}
}
