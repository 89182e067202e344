/*
 * Starts endless mode from the main menu: it logs the analytics event endless_begin and then loads
 * level 50 through LevelHelper.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.specific.LevelHelper;

class EndlessModeRunnable implements Runnable{
	final MainMenuScene owner;

	EndlessModeRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		Global.platformSpecific
			.analyticsLog("endless_begin");
		LevelHelper.loadAndGotoLevel(50, false);
	}
}
