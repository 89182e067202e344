/*
 * Sends a deal for the map at a fixed index whenever the handler allows it.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Online;

class SendDealRunnable implements Runnable {

    SendDealRunnable(BettingScene screen, int index) {
        super();
        this.screen = screen;
        this.index = index;
    }

    final BettingScene screen;
    private final int index;

    @Override
    public void run() {
        // Unlike ReadyCheckRunnable, this does not null-check the handler, so a null handler
        // throws here.
        if (screen.handler.checkSendDeal()) {
            screen.selectMap(index);
            // mapIndex is set before newFrom so that the built deal carries the chosen map.
            screen.deal.mapIndex = index;
            Online.PreBattleDeal deal = Online.PreBattleDeal.newFrom(screen.deal);
            screen.handler.processDeal(deal);
            screen.handler.sendDeal(screen.connection, deal);
        }
    }

}
