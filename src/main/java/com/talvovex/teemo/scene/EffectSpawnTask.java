/*
 * Runs the owner's level-up animation. When the multiplier exceeds 1 and a boost label exists, it
 * places a pooled effect at the label's top centre: x 100, width 80, y 50, height 30 gives (140,
 * 80).
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;

class EffectSpawnTask implements Runnable {
  final OnlineResultScene owner;

  EffectSpawnTask(OnlineResultScene owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.animateLevelUp();

    if (owner.multiplier > 1 && owner.boostLabel != null) {
      ParticleEffectPool.PooledEffect effect = owner.effectPool.obtain();

      effect.setPosition(
          owner.boostLabel.getX() + owner.boostLabel.getWidth() / 2f,
          owner.boostLabel.getY() + owner.boostLabel.getHeight());
      owner.effects.add(effect);
    }
  }
}
