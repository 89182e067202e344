/*
 * Action for the same-full-upgrades option, fixed at construction as enabled or disabled. When
 * enabled, it flips the checkbox, copies its state into the scene's deal, and passes a fresh copy
 * to processDeal and sendDeal. When disabled, it only shows a background message and leaves the
 * checkbox and the deal unchanged.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.Online;
import com.talvovex.teemo.common.S;

class SameFullUpgradesToggleTask implements Runnable {
  final BettingScene owner;

  private final boolean enableSameFullUpgradesOption;

  SameFullUpgradesToggleTask(BettingScene owner, boolean enableSameFullUpgradesOption) {
    this.owner = owner;
    this.enableSameFullUpgradesOption = enableSameFullUpgradesOption;
  }

  @Override
  public void run() {
    if (enableSameFullUpgradesOption) {
      if (owner.sameFullUpgradesBox.isSelected()) {
        owner.sameFullUpgradesBox.deselect();
      } else {
        owner.sameFullUpgradesBox.select();
      }

      owner.deal.sameFullUpgrades = owner.sameFullUpgradesBox.selected;

      Online.PreBattleDeal dealCopy = Online.PreBattleDeal.newFrom(owner.deal);
      owner.handler.processDeal(dealCopy);
      owner.handler.sendDeal(owner.connection, dealCopy);
    } else {
      Global.platformSpecific.showBackgroundMessage(S.same_full_upgrades_disable);
    }
  }
}
