/*
 * Click listener for a bet option's text label; it runs the same action as that row's checkbox, so
 * clicking the text acts like clicking the box.
 */
package com.talvovex.teemo.scene;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BettingLabelClickListener extends ClickListener {
  final BettingScene owner;

  private final Runnable onClick;

  BettingLabelClickListener(BettingScene owner, Runnable onClick) {
    this.owner = owner;
    this.onClick = onClick;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    onClick.run();
  }
}
