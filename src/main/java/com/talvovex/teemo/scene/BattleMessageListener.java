/*
 * Applies messages from the peer to a BettingScene before a battle. A received deal goes to the
 * scene's handler and is then mirrored into the scene's deal and widgets. Chat text is stored and
 * shown, and a ready signal locks the controls. BettingScene registers it wrapped in
 * PostToUpdateListener, so these callbacks run on the update thread.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;
import com.esotericsoftware.kryonet.Connection;
import com.esotericsoftware.kryonet.Listener;

class BattleMessageListener extends Listener {
  final BettingScene owner;

  BattleMessageListener(BettingScene owner) {
    this.owner = owner;
  }

  @Override
  public void received(Connection c, Object o) {
    if (o instanceof Online.PreBattleDeal) {
      Online.PreBattleDeal d = (Online.PreBattleDeal) o;

      owner.handler.processDeal(d);

      // selectMap and setBetGems rewrite the fields just copied, and also redraw the map highlight
      // and the bet checkbox to match.
      owner.deal.copyFrom(d);
      owner.selectMap(d.mapIndex);
      owner.setBetGems(d.bettingGems.get());

      if (d.notUseGems) {
        owner.notUseGemsBox.select();
      } else {
        owner.notUseGemsBox.deselect();
      }

      if (d.sameFullUpgrades) {
        owner.sameFullUpgradesBox.select();
      } else {
        owner.sameFullUpgradesBox.deselect();
      }
    } else if (o instanceof ChatScene.ChatMessage) {
      String message = ((ChatScene.ChatMessage) o).text;
      owner.chatHistory.add(message);
      owner.showChat(message);
    } else if (o instanceof Integer) {
      int i = (Integer) o;

      // The peer is ready: selections lock and the ready button starts bouncing.
      if (i == Online.OnlineMessage.READY_FOR_BATTLE) {
        owner.resetSelections();
        owner.bounceReadyButton();
      }
    }
  }

}
