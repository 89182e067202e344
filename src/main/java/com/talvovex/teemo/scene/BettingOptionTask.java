/*
 * Action behind one bet checkbox: if the handler allows sending, it stores the bet in the scene's
 * deal and then passes a fresh copy to processDeal and sendDeal.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

class BettingOptionTask implements Runnable {
  final BettingScene owner;

  private final int betGems;

  BettingOptionTask(BettingScene owner, int betGems) {
    this.owner = owner;
    this.betGems = betGems;
  }

  @Override
  public void run() {
    if (!owner.handler.checkSendDeal()) {
      return;
    }

    owner.deal.bettingGems.set(betGems);

    Online.PreBattleDeal dealCopy = Online.PreBattleDeal.newFrom(owner.deal);
    owner.handler.processDeal(dealCopy);
    owner.handler.sendDeal(owner.connection, dealCopy);
  }
}
