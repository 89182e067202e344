/*
 * Sets the AccountDialogs warning text and, when a dialog view exists, plays the rotates animation
 * on it for 100 ms. It touches views, so it must run on the UI thread.
 */
package com.talvovex.artemistest;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talvovex.aodonline.R;

class StatusTextAnimationTask implements Runnable {
    private final String text;

    StatusTextAnimationTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        // The text is set even when dialogView is null; only the animation depends on the view
        // being present.
        AccountDialogs.warningView.setText(text);
        if (AccountDialogs.dialogView != null) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(AccountDialogs.currentActivity,
                    R.anim.rotates);
            rotateAnimation.setRepeatMode(3);
            rotateAnimation.setDuration(100);
            AccountDialogs.dialogView.startAnimation(rotateAnimation);
        }
    }

}
