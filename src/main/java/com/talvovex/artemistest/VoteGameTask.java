/*
 * Opens the current build's store page, taken from Global.buildFor, with an ACTION_VIEW intent
 * started from the owner platform's activity.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.teemo.common.Global;

class VoteGameTask implements Runnable {
    final AndroidPlatform owner;

    VoteGameTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Global.buildFor.getStoreLink())));
    }

}
