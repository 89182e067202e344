/*
 * Opens a platform text-input dialog that asks for a gift code, with an empty default, and passes
 * the entered text to GiftCodeResultGetter.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.S;

class GiftCodeDialogRunnable implements Runnable {
	final LoadingScene owner;

	GiftCodeDialogRunnable(LoadingScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Global.platformSpecific.showInputDialog(
				S.please_enter_gift_code, "",
				new GiftCodeResultGetter(this));
	}
}
