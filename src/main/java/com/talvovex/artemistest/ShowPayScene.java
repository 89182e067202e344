/*
 * Runnable that replaces the current child scene with a new LuckyWheelScene built from false and
 * S.minigame_pay.
 */
package com.talvovex.artemistest;

import com.talvovex.teemo.common.Director;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.scene.LuckyWheelScene;

class ShowPayScene implements Runnable {
    @Override
    public void run() {
        Director.setChildScene(new LuckyWheelScene(false, S.minigame_pay));
    }
}
