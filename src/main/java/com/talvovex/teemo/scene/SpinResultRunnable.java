/*
 * Settles a spin once the wheel animation ends. It checks rollResult against the same tier fields
 * startSpin used, snaps the wheel to the single-turn angle of the sector it landed on, and pays
 * the matching prize through callGrantReward. Snapping keeps the rotation below 360 degrees, so
 * the next spin's wind-up to 1,080 moves forward. A loss shows the pulsing lose image and logs a
 * zero reward. The close button appears after each spin, but the spin button is re-enabled only in
 * pay mode, so free mode allows a single spin.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class SpinResultRunnable implements Runnable {
    final LuckyWheelScene scene;

    SpinResultRunnable(LuckyWheelScene luckyWheelScene) {
        scene = luckyWheelScene;
    }

    public void run() {
        // The branches must mirror startSpin: each sector here equals that branch's multiplier mod
        // 16, for example 223 = 13 * 16 + 15 for the 1-gem sector 15.
        if (scene.rollResult >= scene.prizeMin && scene.rollResult < scene.prizeMax) {
            if ((scene.rollResult >= scene.prizeMin && scene.rollResult < scene.tier1End)
                    || (scene.rollResult >= scene.tier2Start && scene.rollResult < scene.prizeMax)) {
                scene.wheelImage.setRotation(scene.sectorAngle * 15);
                LuckyWheelScene.callGrantReward(scene, 1);
            } else if (scene.rollResult >= scene.tier1End && scene.rollResult < scene.tier3Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 11);
                LuckyWheelScene.callGrantReward(scene, 5);
            } else if (scene.rollResult >= scene.tier3Start && scene.rollResult < scene.tier4Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 0);
                LuckyWheelScene.callGrantReward(scene, 10);
            } else if (scene.rollResult >= scene.tier4Start && scene.rollResult < scene.tier5Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 8);
                LuckyWheelScene.callGrantReward(scene, 20);
            } else if (scene.rollResult >= scene.tier5Start && scene.rollResult < scene.tier6Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 3);
                LuckyWheelScene.callGrantReward(scene, 30);
            } else if (scene.rollResult >= scene.tier6Start && scene.rollResult < scene.tier7Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 6);
                LuckyWheelScene.callGrantReward(scene, 40);
            } else if (scene.rollResult >= scene.tier7Start && scene.rollResult < scene.tier8Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 13);
                LuckyWheelScene.callGrantReward(scene, 50);
            } else if (scene.rollResult >= scene.tier8Start && scene.rollResult < scene.tier9Start) {
                // A pay-mode roll of 79,950 lands here: sector 1 at 22.5 degrees, matching 209 *
                // 22.5 = 4,702.5 from startSpin, and it pays 70 gems.
                scene.wheelImage.setRotation(scene.sectorAngle * 1);
                LuckyWheelScene.callGrantReward(scene, 70);
            } else if (scene.rollResult >= scene.tier9Start && scene.rollResult < scene.tier10Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 4);
                LuckyWheelScene.callGrantReward(scene, 100);
            } else if (scene.rollResult >= scene.tier10Start && scene.rollResult < scene.tier11Start) {
                scene.wheelImage.setRotation(scene.sectorAngle * 10);
                LuckyWheelScene.callGrantReward(scene, 200);
            }
        } else {
            // Takes the second half of prizeSlots at the same slotIndex, the sector that matches
            // the landing angle chosen in startSpin.
            scene.wheelImage.setRotation(scene.sectorAngle * scene.prizeSlots[scene.prizeSlots.length / 2 + scene.slotIndex]);
            scene.loseImage.setVisible(true);
            LuckyWheelScene.callShrinkActor(scene, scene.loseImage);
            LuckyWheelScene.callGrantReward(scene, 0);
        }

        scene.closeButton.setVisible(true);
        if (!scene.freePlay)
            scene.spinButton.setTouchable(Touchable.enabled);
    }
}
