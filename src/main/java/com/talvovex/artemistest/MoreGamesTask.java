/*
 * Opens the address in S.DIALOG_HTTP_TALVOVEX with an ACTION_VIEW intent, started from the owner
 * platform's activity, so the system picks the handler.
 */
package com.talvovex.artemistest;

import android.content.Intent;
import android.net.Uri;

import com.talvovex.teemo.common.S;

class MoreGamesTask implements Runnable {
    final AndroidPlatform owner;

    MoreGamesTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(S.DIALOG_HTTP_TALVOVEX)));
    }

}
