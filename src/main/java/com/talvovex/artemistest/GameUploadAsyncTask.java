/*
 * Uploads the payload image to the user endpoint on a background thread. The returned text is
 * stored in the activity's pendingMessage, where FacebookShareTask reads it. Back on the UI
 * thread, a non-null result runs onSuccess; a null result posts loginFailAction to the game update
 * thread if it is set.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;

class GameUploadAsyncTask extends AsyncTask<Void, Void, Boolean> {
    private final String payload;
    private final Runnable onSuccess;

    final GameUploadStarter owner;

    GameUploadAsyncTask(GameUploadStarter owner, String payload, Runnable onSuccess) {
        this.owner = owner;
        this.payload = payload;
        this.onSuccess = onSuccess;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // This overwrites any earlier value, so after a failed upload pendingMessage is null and a
        // later share posts a status instead of a photo.
        owner.owner.activity.pendingMessage = MainActivity.uploadImage(payload, "http://studio.example/api/deche_online/user.php");
        if (Global.DEBUG) {
            if (owner.owner.activity.pendingMessage != null) {
                Gdx.app.log("Uploaded", owner.owner.activity.pendingMessage);
            }
        }

        return owner.owner.activity.pendingMessage != null;

    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // onSuccess runs directly on the UI thread; it is not posted to the update thread.
        if (result)
        {
            onSuccess.run();
        }
        else
        {
            if(owner.owner.activity.loginFailAction != null)
            {
                Director.postRunOnUpdateThread(owner.owner.activity.loginFailAction);
            }
        }
    }

}
