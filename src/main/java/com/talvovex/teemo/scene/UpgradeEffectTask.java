/*
 * One level-up step on the owner's result screen: sets the experience bar's width scale, shows the
 * level, and bounces the level label.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;

class UpgradeEffectTask implements Runnable {
  final OnlineResultScene owner;
  private final int scaleStep;
  private final int level;
  private final int bounceOffset;

  UpgradeEffectTask(OnlineResultScene owner, int scaleStep, int level, int bounceOffset) {
    this.owner = owner;
    this.scaleStep = scaleStep;
    this.level = level;
    this.bounceOffset = bounceOffset;
  }

  @Override
  public void run() {
    // scaleStep 0 leaves the bar at full width; 1 collapses it to zero.
    owner.expBar.setScale(1 - scaleStep, 1);
    owner.levelLabel.setText(String.format("Lv %d", level));

    // bounceOffset 1 moves the label 20 units up and back four times, 1.6 seconds in all.
    owner.levelLabel.addAction(Actions.repeat(4, Actions.sequence(
        Actions.moveBy(0, bounceOffset * 20, 0.2f),
        Actions.moveBy(0, -bounceOffset * 20, 0.2f))));

    // The sound and particles play only when experience actually rose.
    if (owner.newExp > owner.myExp) {
      AudioManager.playSound(ResourceManager.upgradeSound);
      ParticleEffectPool.PooledEffect effect = owner.effectPool.obtain();
      effect.setPosition(800, 180);
      owner.effects.add(effect);
    }
  }
}
