/*
 * Flips the not-use-gems checkbox and copies its new state into the scene's deal. It then passes a
 * fresh copy of the deal to the handler's processDeal and sendDeal.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

class NotUseGemsToggleTask implements Runnable {
  final BettingScene owner;

  NotUseGemsToggleTask(BettingScene owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if (owner.notUseGemsBox.isSelected()) {
      owner.notUseGemsBox.deselect();
    } else {
      owner.notUseGemsBox.select();
    }

    owner.deal.notUseGems = owner.notUseGemsBox.selected;

    Online.PreBattleDeal dealCopy = Online.PreBattleDeal.newFrom(owner.deal);
    owner.handler.processDeal(dealCopy);
    owner.handler.sendDeal(owner.connection, dealCopy);
  }
}
