package com.talvovex.teemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryonet.Client;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.FrameworkMessage;
import com.esotericsoftware.kryonet.Listener;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.scene.LevelScene;
import com.talvovex.teemo.scene.MainMenuScene;
import com.talvovex.teemo.scene.MainMenuScene2;
import com.talvovex.teemo.scene.MapSelectScene;
import com.talvovex.teemo.scene.MenuScene;
import com.talvovex.teemo.specific.TurnCommandManagerMultiplayer;

/**
 * LAN play on loopback: the host is the started game's Global.multiplayer (TCP 52051, UDP
 * 52052), the joiner a second Multiplayer that joins by address. Discovery broadcasts beyond
 * loopback, so where a scene discovers, Global.multiplayer is a Multiplayer whose discovery
 * reports the given hosts.
 */
public class MultiplayerTest {
	/**
	 * A second Multiplayer for the test, disposed after it so its connection to the host does not
	 * carry over.
	 */
	private Multiplayer joiner;

	@After
	public void leave() throws InterruptedException {
		if (joiner != null) {
			joiner.dispose();
		}
		// Later tests need the host free, so this waits until the joiner's leaving has taken it
		// out of multiplaying.
		until("the host out of the battle", () -> !Global.multiplayer.inMultiplaying);
		HeadlessGame.frames(2);
	}

	@Test
	public void aJoinerTheHostAcceptsPicksAMapBothSidesKeep() throws Exception {
		HeadlessGame.start();
		HeadlessGame.show(new MainMenuScene());
		Multiplayer host = Global.multiplayer;
		joiner = new Multiplayer();
		// Joins this game's own host over loopback.
		joiner.makeBattle("127.0.0.1");
		// REQUEST_CHOOSE_MAP resets the count: a mark that the joiner entered map select
		joiner.tmpCountReady = -1;
		assertTrue(answerInvite(true).contains("Have battle with"));
		until("the joiner in map select", () -> joiner.tmpCountReady == 0);
		assertTrue(host.inMultiplaying);
		// a device discovering hosts meanwhile finds this one busy, and its leaving frees nothing
		assertEquals(Multiplayer.REQUEST_DEVICE_MID_CANCELLED, askName());
		// Gives the probe's disconnect time to reach the host before checking that the host is
		// still in the battle.
		Thread.sleep(200);
		assertTrue(host.inMultiplaying);
		HeadlessGame.frames(60);
		assertTrue(Director.getTopMostScene() instanceof MapSelectScene);
		for (Actor actor : actors(Director.getTopMostScene())) {
			// Only the choice with index 2, the third map, is clicked.
			if (actor instanceof MapSelectScene.MapChoiceButton && ((MapSelectScene.MapChoiceButton) actor).index == 2) {
				HeadlessGame.click(actor);
			}
		}
		until("map 2 on both sides", () -> host.tmpMapIndex == 2 && joiner.tmpMapIndex == 2);
	}

	@Test
	public void aDeclinedInviteSendsTheJoinerBackToTheHostList() throws InterruptedException {
		HeadlessGame.start();
		HeadlessGame.show(new MainMenuScene());
		Multiplayer host = Global.multiplayer;
		joiner = new Multiplayer();
		joiner.makeBattle("127.0.0.1");
		try {
			// Swapped for the listing stub before declining, since the joiner's return to the host
			// list starts discovery.
			Global.multiplayer = listing();
			answerInvite(false);
			assertFalse(host.inMultiplaying);
			until("the joiner back at the host list", () -> Director.getTopMostScene() instanceof MainMenuScene2);
			assertFalse(joiner.inMultiplaying);
			HeadlessGame.show(new MainMenuScene());
		} finally {
			// The real host is restored whatever happened, for later tests.
			Global.multiplayer = host;
		}
	}

	@Test
	public void aBusyHostAnswersTheNameRequestWithCancelled() throws Exception {
		HeadlessGame.start();
		// Marks the host busy without any joiner, so only the answer to the name request is
		// checked.
		Global.multiplayer.inMultiplaying = true;
		try {
			assertEquals(Multiplayer.REQUEST_DEVICE_MID_CANCELLED, askName());
		} finally {
			Global.multiplayer.inMultiplaying = false;
		}
		// Once free again, the host answers with its DeviceMID, carrying this build's code
		// version, 21.
		assertEquals(21, ((Multiplayer.DeviceMID) askName()).multiplayerCodeVersion);
	}

	@Test
	public void joiningAHostThatIsGoneLeavesThisDeviceFree() {
		HeadlessGame.start();
		// With the host's ports released, nothing answers at 127.0.0.1.
		Global.multiplayer.dispose();
		try {
			joiner = new Multiplayer();
			joiner.makeBattle("127.0.0.1");
			assertFalse(joiner.inMultiplaying);
		} finally {
			// Rebinds the ports so later tests find a host.
			Global.multiplayer.bindServer();
		}
	}

	@Test
	public void aHostOfAnotherProtocolVersionIsListedWithoutJoin() throws InterruptedException {
		HeadlessGame.start();
		Multiplayer host = Global.multiplayer;
		try {
			// Pairs of name and version: 21 matches this build, 20 does not.
			Global.multiplayer = listing("Same", 21, "Older", 20);
			HeadlessGame.show(new MainMenuScene2());
			List<String> rows = new ArrayList<String>();
			for (Actor actor : actors(Director.getTopMostScene())) {
				// A label with siblings is a host row. Its last child is a Join button only when
				// the versions match.
				if (actor instanceof Label && actor.getParent().getChildren().size > 1) {
					boolean join = actor.getParent().getChildren().peek() instanceof TextButton;
					rows.add(((Label) actor).getText() + (join ? " [Join]" : ""));
				}
			}
			assertTrue(rows.toString(), rows.contains("Same [Join]"));
			assertTrue(rows.toString(), rows.contains("Older - different version with yours"));
			HeadlessGame.show(new MainMenuScene());
		} finally {
			Global.multiplayer = host;
		}
	}

	/**
	 * The developer MenuScene (aod.testScene=1): Single Play opens the main menu, whose game then
	 * hosts LAN play. In two games of their own, Server on one, and the other joins it as Client
	 * does once discovery found it: both play level 25.
	 */
	@Test
	public void theDeveloperMenuHostsAndJoinsABattleAndSinglePlayHostsLanPlay() throws Exception {
		HeadlessGame.start();
		// Single Play binds the LAN ports that this game holds
		Global.multiplayer.dispose();
		// Two more games, each in a class loader of its own, so their statics stay apart from this
		// game's and from each other's.
		Function<String, String> host = devMenu(), guest = devMenu();
		try {
			tap(HeadlessGame.show(new MenuScene()), "Single Play");
			HeadlessGame.frames(60);
			assertTrue(Director.getTopMostScene() instanceof MainMenuScene);
			assertEquals(21, ((Multiplayer.DeviceMID) askName()).multiplayerCodeVersion);
			// The two developer games need them too
			Global.multiplayer.dispose();
			assertEquals("MenuScene", host.apply("start"));
			host.apply("Server");
			assertEquals("MenuScene", guest.apply("start"));
			guest.apply("join");
			// One 10 s budget is shared by both waits below.
			long end = System.currentTimeMillis() + 10000;
			// The battle scene comes on the application's own thread: no frames until it has
			while (!host.apply("scene").endsWith("changing") || !guest.apply("scene").endsWith("changing")) {
				assertTrue("waited for both battles", System.currentTimeMillis() < end);
				Thread.sleep(1);
			}
			// and until the thread is through with the change
			CountDownLatch changed = new CountDownLatch(1);
			// Runnables run in posting order on the application's thread, so once this one counts
			// down, the change posted before it has run.
			Gdx.app.postRunnable(changed::countDown);
			assertTrue(changed.await(10, TimeUnit.SECONDS));
			while (!host.apply("scene").contains("active") || !guest.apply("scene").contains("active")) {
				assertTrue("waited for the handshake", System.currentTimeMillis() < end);
				host.apply("frame");
				guest.apply("frame");
				Thread.sleep(1);
			}
			// 90 more frames (3 s) on each game before the scenes are compared.
			for (int i = 0; i < 90; i++) {
				host.apply("frame");
				guest.apply("frame");
			}
			// The guest's opponent name must be the host's player name.
			assertEquals("LevelScene active against " + host.apply("name"), guest.apply("scene"));
		} finally {
			host.apply("stop");
			guest.apply("stop");
			// The shared game's ports are released whatever happened, then bound again for later
			// tests.
			Global.multiplayer.dispose();
			Global.multiplayer.bindServer();
		}
	}

	/** A game that the steps of DevMenu drive, in a class loader of its own. */
	@SuppressWarnings("unchecked")
	private static Function<String, String> devMenu() throws ReflectiveOperationException {
		// Loaded through OwnLoader, so the game's classes and statics are separate. Only Function
		// crosses the loaders.
		return (Function<String, String>) new OnlineTest.OwnLoader().loadClass(DevMenu.class.getName()).getConstructor().newInstance();
	}

	/** Starts as -Daod.testScene=1 starts; taps Server; joins; runs a frame; stops; tells the scene and its change. */
	public static class DevMenu implements Function<String, String> {
		public String apply(String step) {
			ExtendedScene top = Director.getTopMostScene();
			try {
				if (step.equals("start")) {
					// Set before start, so the game opens the developer menu as -Daod.testScene=1
					// does.
					Global.TEST_SCENE = 1;
					HeadlessGame.start();
					HeadlessGame.frames(60);
					top = Director.getTopMostScene();
				} else if (step.equals("Server")) {
					tap(top, step);
				} else if (step.equals("join")) {
					final Client client = new Client();
					((MenuScene) top).setupConnection(client, () -> {
						client.start();
						try {
							client.connect(5000, "127.0.0.1", 52051, 52052);
						} catch (IOException e) {
							throw new AssertionError(e);
						}
					}, 1);
				} else if (step.equals("frame")) {
					HeadlessGame.frames(1);
				} else if (step.equals("name")) {
					return Global.multiplayer.getPlayerName();
				} else if (step.equals("stop") && top instanceof LevelScene) {
					((Connection) field(top, "connection")).getEndPoint().stop();
				}
				// The reply is the scene's simple name, plus " active against <name>" once a
				// LevelScene is active, plus " changing" during a transition.
				String scene = top == null ? "" : top.getClass().getSimpleName();
				if (top instanceof LevelScene && (Boolean) field(top, "active")) {
					scene += " active against " + ((TurnCommandManagerMultiplayer) field(top, "turnCommandManager")).getOtherPlayerName();
				}
				return Director.isInTransition ? scene + " changing" : scene;
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}

		private static Object field(Object owner, String name) throws ReflectiveOperationException {
			// Always looks among LevelScene's declared fields, so the owner must be a LevelScene.
			Field f = LevelScene.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
	}

	/** Taps the host's invite notice, then OK or Cancel in its dialog; returns the dialog's message. */
	private static String answerInvite(boolean accept) throws InterruptedException {
		Notification notification = Director.getNotification();
		// No frames while the host's network thread adds the notice
		long end = System.currentTimeMillis() + 10000;
		while (notification.notice == null) {
			assertTrue("waited for the host's invite", System.currentTimeMillis() < end);
			Thread.sleep(1);
		}
		HeadlessGame.click(notification.notice);
		Group dialog = (Group) notification.getActors().peek();
		// Child 2 of the dialog is its message, child 3 is OK and child 4 is Cancel. A change to
		// the dialog's layout moves these indexes.
		String message = ((Label) dialog.getChildren().get(2)).getText().toString();
		HeadlessGame.click(dialog.getChildren().get(accept ? 3 : 4));
		return message;
	}

	/** Asks the host for its name as a discovering device does, and returns the answer. */
	private static Object askName() throws Exception {
		final Object[] answer = new Object[1];
		Client probe = new Client();
		// Registers the same classes as the host, so that Kryo on the probe can read the answer.
		Multiplayer.registerAllWithKryo(probe.getKryo());
		probe.addListener(new Listener() {
			public void received(Connection connection, Object object) {
				// Kryonet's own framework messages, such as keep-alives, are skipped. The first
				// other object is the answer.
				if (!(object instanceof FrameworkMessage)) {
					answer[0] = object;
				}
			}
		});
		probe.start();
		try {
			probe.connect(5000, "127.0.0.1", 52051, 52052);
			probe.sendTCP(Multiplayer.REQUEST_DEVICE_MID);
			until("the host's answer", () -> answer[0] != null);
		} finally {
			// Stopped in every case, so the probe's thread and socket do not outlive the call.
			probe.stop();
		}
		return answer[0];
	}

	/** A Multiplayer whose discovery reports the given hosts (name, version, ...) at 127.0.0.1. */
	private static Multiplayer listing(final Object... hosts) {
		return new Multiplayer() {
			@Override
			public void discoverHosts(DeviceMIDReceiver receiver) {
				for (int i = 0; i < hosts.length; i += 2) {
					// Every listed host is reported at loopback, so a Join reaches this game's
					// host.
					receiver.receive((String) hosts[i], "127.0.0.1", (Integer) hosts[i + 1]);
				}
			}
		};
	}

	/** Runs frames until the condition holds (10 s at most). */
	private static void until(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Frames run between checks because these conditions change on update. The 1 ms sleep lets
		// network threads run.
		while (!condition.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			HeadlessGame.frames(1);
			Thread.sleep(1);
		}
	}

	/** Taps the scene's text buttons that read the given text. */
	private static void tap(ExtendedScene scene, String text) {
		for (Actor actor : actors(scene)) {
			// Every matching button is clicked, not only the first.
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
				HeadlessGame.click(actor);
			}
		}
	}

	/** The actors of the scene's stages (its input processors). */
	private static List<Actor> actors(ExtendedScene scene) {
		List<Actor> all = new ArrayList<Actor>();
		try {
			// The multiplexer keeps its processors private, so the stages are read through
			// reflection.
			Field f = ExtendedInputMultiplexer.class.getDeclaredField("processors");
			f.setAccessible(true);
			for (Object p : ((Array<?>) f.get(scene.getInputMultiplexer()))) {
				if (p instanceof Stage) {
					add(((Stage) p).getRoot(), all);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		return all;
	}

	/**
	 * Depth-first, each parent before its children.
	 */
	private static void add(Actor actor, List<Actor> all) {
		all.add(actor);
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				add(child, all);
			}
		}
	}
}
