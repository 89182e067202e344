/*
 * Receives each host reported by Multiplayer discovery and appends one row for it to the scene's
 * hostTable.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.talvovex.teemo.common.Multiplayer;
import com.talvovex.teemo.specific.UiFactory;

class HostListReceiver implements Multiplayer.DeviceMIDReceiver {
	final MainMenuScene2 scene;

	HostListReceiver(MainMenuScene2 scene) {
		this.scene = scene;
	}

	@Override
	public void receive(String name, String mid, int level) {
		// The item factory gets level == 21 as a boolean flag, and the join task gets the mid, not
		// the displayed name.
		Group hostItem = UiFactory.infomationServerFindMatch(level == 21,
				scene.itemRegion, name, new HostJoinTask(this, mid));
		scene.hostTable.row();
		// Each host starts a new row, spaced 10 units below the previous one and stretched to the
		// table width.
		scene.hostTable.add(hostItem).spaceBottom(10).fill().expandX().center();
	}
}
