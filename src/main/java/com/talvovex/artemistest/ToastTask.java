/*
 * Shows the message as a short toast, built from the activity's application context rather than
 * from the activity itself.
 */
package com.talvovex.artemistest;

import android.widget.Toast;

class ToastTask implements Runnable {
    private final String message;

    final MainActivity activity;

    ToastTask(MainActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(activity.getApplicationContext(), message,
                Toast.LENGTH_SHORT);
        toast.show();
    }

}
