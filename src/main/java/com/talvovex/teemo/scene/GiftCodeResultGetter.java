/*
 * Handles the gift code typed into the dialog. A code is redeemed over HTTP, and the returned
 * number picks the outcome: positive credits that many gems, zero shows the wrong-code message,
 * and negative shows the busy-server message.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.PlatformSpecific;
import com.talvovex.teemo.common.S;

class GiftCodeResultGetter implements PlatformSpecific.InputDialogResultGetter {
	final GiftCodeDialogRunnable dialog;

	GiftCodeResultGetter(GiftCodeDialogRunnable dialog) {
		this.dialog = dialog;
	}

	@Override
	public void get(String code) {
		int result = 0;
		// Null, empty, or over-50-character codes skip the request and keep result at 0, so they
		// get the wrong-code message.
		if (code != null && code.length() != 0 && code.length() <= 50) {
			result = Global.platformSpecific.httpUseGift(code);
		}

		if (result > 0) {
			// Plus gem
			Config.setGem(Config.getGem() + result);

			// Reshows the owning loading scene after the gems are added.
			dialog.owner.show();
			Global.platformSpecific
					.showBackgroundMessage(S.received_gift);

			// Log gift code event
            Global.platformSpecific.analyticsLog("used_gift",
					"gift_code", code, "gems_received", result);
		} else if (result == 0) {
			Global.platformSpecific
					.showBackgroundMessage(S.gift_code_wrong);
		} else {
			Global.platformSpecific
					.showBackgroundMessage(S.server_busy);
		}
	}
}
