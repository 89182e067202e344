package com.talvovex.teemo.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.talvovex.teemo.HeadlessGame;
import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;

public class LobbyScene2Test {
	/** A platform whose chat keeps the lines posted after a red one and returns them, oldest first. */
	static class ChatPlatform extends PlatformSpecific {
		/**
		 * The chat starts with one red line, so the colour check in shownLines has something to
		 * find.
		 */
		final List<String> posted = new ArrayList<String>(Arrays.asList(LobbyScene2.RED_TAG + "admin: welcome"));

		ChatPlatform() {
			super(PlatformType.Android_Desktop);
		}

		@Override
		public synchronized boolean httpPostMessageChat(String name, String message) {
			posted.add(name + ": " + message);
			return true;
		}

		@Override
		public synchronized void httpGetMessageChat(ArrayList<String> messages) {
			messages.clear();
			messages.addAll(posted);
		}
	}

	/** The chat's lines, top first, once it shows the given number ("red " before a red one). */
	private static List<String> shownLines(LobbyScene2 chat, int count) throws InterruptedException {
		// Runs a frame every 10 ms for up to 5 s until count labels show. On timeout it returns
		// what is shown, so the assertion reports the actual lines.
		for (long end = System.currentTimeMillis() + 5000; chat.contentTable.getChildren().size != count
				&& System.currentTimeMillis() < end; Thread.sleep(10)) {
			HeadlessGame.frames(1);
		}
		List<String> lines = new ArrayList<String>();
		for (int i = 0; i < chat.contentTable.getChildren().size; i++) {
			Label label = (Label) chat.contentTable.getChildren().get(i);
			lines.add((label.getColor().equals(Color.RED) ? "red " : "") + label.getText());
		}
		return lines;
	}

	@Test
	public void theMenuOpensTheChatWhichSendsShowsAndCloses() throws Exception {
		HeadlessGame.start();
		PlatformSpecific desktop = Global.platformSpecific;
		ChatPlatform platform = new ChatPlatform();
		// Swapped for the test and restored in finally, so later tests get the desktop platform
		// even when this one fails.
		Global.platformSpecific = platform;
		int userID = Config.getUserID();
		try {
			MainMenuScene menu = HeadlessGame.show(new MainMenuScene());
			// The chat button's action; an account is stored, as the desktop cannot log in.
			Config.setUserID(7);
			Config.setUsername("ann");
			new EnsureLoginThenRunRunnable(menu).run();
			HeadlessGame.frames(30);
			LobbyScene2 chat = (LobbyScene2) Director.getTopMostScene();
			assertEquals(Arrays.asList("red admin: welcome"), shownLines(chat, 1));
			assertEquals(false, Director.showLoadingIcon);

			char[] longText = new char[120];
			Arrays.fill(longText, 'x');
			// The text is 3 + 120 = 123 characters. The posted line is "ann: " (5) plus the first
			// 99, so 104.
			chat.messageField.setText("hi " + new String(longText));
			chat.sendAction.run();
			assertEquals("", chat.messageField.getText());
			// Cut to 99 characters; an empty text is not sent.
			assertEquals(("ann: hi " + new String(longText)).substring(0, 5 + 99), platform.posted.get(1));
			// The field was cleared by the first send, so this send posts nothing and posted keeps
			// 2 lines.
			chat.sendAction.run();
			assertEquals(2, platform.posted.size());
			// The newest line on top.
			assertEquals(Arrays.asList(platform.posted.get(1), "red admin: welcome"), shownLines(chat, 2));

			new BackChatTask(chat).run();
			HeadlessGame.frames(30);
			assertSame(menu, Director.getTopMostScene());
		} finally {
			Global.platformSpecific = desktop;
			Config.setUserID(userID);
		}
	}
}
