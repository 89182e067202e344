package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;
import com.talvovex.teemo.common.Global;

/**
 * Submit button: posts at once for a stored user, otherwise asks for login or registration first.
 */
class EndlessEndSubmitAction implements Runnable {
    final EndlessEndScene owner;

    EndlessEndSubmitAction(EndlessEndScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

    	// Posts the score once the user is logged in
    	Runnable onSubmitAfterLogin = new EndlessEndPostScoreAction(this);
		// A user ID of 0 is read as no account yet.
		if (Config.getUserID() != 0) {
			// User already logged-in or created an account before, we just post score
			onSubmitAfterLogin.run();
		} else {
	    	// User didn't logged-in or create an account before
	    	// We will show login or create a new user popup
	    	Global.platformSpecific.loginOrRegister(new EndlessEndLoginHandler(this, onSubmitAfterLogin));
		}
    }

}
