/*
 * Buy-button callback for a flag cell that calls purchase() only while Config still reports the
 * flag locked.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;

class BuyFlagAction implements Runnable {
	final FlagShopScreen.FlagCell cell;

	BuyFlagAction(FlagShopScreen.FlagCell cell) {
		this.cell = cell;
	}

	@Override
	public void run() {
		if (Config.getLockFlag(cell.flagIndex))
			cell.purchase();
	}
}
