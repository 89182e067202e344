/*
 * Launches a GameUploadAsyncTask carrying the payload and the success callback. Each run creates a
 * new task, since an AsyncTask instance can execute only once.
 */
package com.talvovex.artemistest;

class GameUploadStarter implements Runnable {
    private final String payload;
    private final Runnable onSuccess;

    final AndroidPlatform owner;

    GameUploadStarter(AndroidPlatform owner, String payload, Runnable onSuccess) {
        this.owner = owner;
        this.payload = payload;
        this.onSuccess = onSuccess;
    }

    @Override
    public void run() {
        new GameUploadAsyncTask(this, payload, onSuccess).execute(new Void[] {null, null});
    }
}
