/*
 * Signs in through the activity's facebookLoginManager. If a saved session exists it is loaded;
 * otherwise a fresh login is started.
 */
package com.talvovex.artemistest;

class FacebookLoginTask implements Runnable {
    final AndroidPlatform owner;

    FacebookLoginTask(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean isSavedFacebook = owner.activity.facebookLoginManager.existsSavedFacebook();

        if (isSavedFacebook) {
            owner.activity.facebookLoginManager.loadFacebook();
        } else {
            owner.activity.facebookLoginManager.login();
        }
    }

}
