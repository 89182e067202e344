/*
 * Sets the shared platform object before the application is created, since TeemoGame.create calls
 * Global.platformSpecific.init(); then opens a 960 by 640 window titled Teemo that runs TeemoGame.
 */
package com.talvovex.teemo;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.PlatformSpecific.PlatformType;
import com.talvovex.teemo.common.TeemoGame;

/** Starts the game in a desktop window. */
public class DesktopLauncher {
	public static void main(String[] args) {
		Global.platformSpecific = new PlatformSpecific(PlatformType.Android_Desktop);
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Teemo");
		config.setWindowedMode(960, 640);
		new Lwjgl3Application(new TeemoGame(), config);
	}
}
