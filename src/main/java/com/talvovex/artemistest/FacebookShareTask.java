/*
 * Publishes to the user's Facebook account on a background thread and reports the result on the UI
 * thread. doInBackground first fetches the account info. It then uploads a photo when
 * activity.pendingMessage is set, which GameUploadAsyncTask does after a successful image upload;
 * otherwise it posts a status. The task returns the account's first name, or null on any failure.
 * onPostExecute turns that result into a callback posted to the game update thread and a toast.
 */
package com.talvovex.artemistest;

import android.os.AsyncTask;

import com.badlogic.gdx.Gdx;
import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.Global;
import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.error.EasyFacebookError;

class FacebookShareTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;

    FacebookShareTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        GraphApi graphApi = new GraphApi(activity.facebook);
        User myAccountInfo = new User();

        if (Global.DEBUG) {
            Gdx.app.log("Facebook", "Begin publishing");
        }

        try {
            // The account info is fetched before publishing, so a failure here skips the upload or
            // post. Its first name becomes the success result.
            myAccountInfo = graphApi.getMyAccountInfo();

            if (activity.pendingMessage != null) {
                if (Global.DEBUG) {
                    Gdx.app.log("Uploaded Image URL", activity.pendingMessage);
                }

                graphApi.uploadPhoto(activity.pendingUrl, activity.pendingMessage);
            } else {
                // Without an uploaded image, a status is posted built from pendingUrl and fixed
                // values.
                graphApi.setStatus(activity.pendingUrl,
                        "http://studio.example/wp-content/uploads/2013/07/200.png",
                        "https://play.google.com/store/apps/details?id=com.example.game",
                        "Get it now!",
                        "https://play.google.com/store/apps/details?id=com.example.game",
                        "AoD online");
            }
        } catch (EasyFacebookError e) {
            // Clearing the info makes the task return null, which onPostExecute reports as a
            // failure. Both catch blocks log the error only in debug builds.
            myAccountInfo = null;
            if (Global.DEBUG) {
                Gdx.app.log("Facebook", e.toString());
            }
        } catch (Exception e) {
            myAccountInfo = null;
            if (Global.DEBUG) {
                Gdx.app.log("Facebook", e.toString());
            }
        }

        if (myAccountInfo != null) {
            return myAccountInfo.getFirst_name();
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(final String result) {
        // A null name means the account lookup or the publish call threw an exception. On success,
        // loginCallback is posted if set, and the toast thanks the user by first name.
        if (result != null) {
            if (activity.loginCallback != null) {
                Director.postRunOnUpdateThread(activity.loginCallback);
            }
            activity.facebookLoginManager.displayToast(String.format(
                    "Thank %s for sharing this game.", result));
        } else {
            // On failure, loginFailAction is posted to the game update thread if it is set.
            if (activity.loginFailAction != null) {
                Director.postRunOnUpdateThread(activity.loginFailAction);
            }
            activity.facebookLoginManager
                    .displayToast("Failed to publish facebook, please try again later");
        }
    }

}
