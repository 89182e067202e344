package com.talvovex.teemo.scene;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.esotericsoftware.kryonet.Client;
import com.talvovex.teemo.HeadlessGame;

/** The developer lobby (aod.testScene=5): its host shows what each joined client sends. */
public class LobbySceneTest {
	@Test
	public void theHostShowsTheMessagesOfEveryClientThatJoins() throws Exception {
		HeadlessGame.start();
		LobbyScene lobby = HeadlessGame.show(new LobbyScene());
		HeadlessGame.click(lobby.hostButton);
		List<Client> clients = new ArrayList<Client>();
		try {
			for (String text : new String[] { "first", "second" }) {
				Client client = new Client();
				clients.add(client);
				// Kryonet needs the same classes registered on both ends, so each client registers
				// the lobby's message class before it connects.
				client.getKryo().register(LobbyScene.PointMessage.class);
				client.start();
				client.connect(5000, "127.0.0.1", 52001);
				client.sendTCP(text);
				// Each string gets its own five-second deadline, and the assertion fails with the
				// awaited text once that deadline passes.
				long end = System.currentTimeMillis() + 5000;
				while (!lobby.messages.contains(text)) {
					assertTrue("waited for " + text, System.currentTimeMillis() < end);
					Thread.sleep(5);
				}
			}
		} finally {
			for (Client client : clients) {
				client.stop();
			}
			lobby.back();
			HeadlessGame.show(new MainMenuScene());
		}
	}
}
