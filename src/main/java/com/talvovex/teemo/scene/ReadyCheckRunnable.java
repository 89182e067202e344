/*
 * When run, asks the scene's handler whether play is ready; if so, it removes the ready button,
 * resets selections and hands the connection to the handler.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.Config;

class ReadyCheckRunnable implements Runnable {

    ReadyCheckRunnable(BettingScene screen) {
        super();
        this.screen = screen;
    }

    final BettingScene screen;

    @Override
    public void run() {
        if (screen.handler != null) {
            if (screen.handler.checkReady()) {
                screen.readyButton.remove();
                screen.resetSelections();
                if (screen.handler != null) {
                    screen.handler.run(screen.connection);
                }
                // The scene is marked ready to quit only after the handler has run.
                screen.readyToQuit = true;
                // The label shows the gem count read after the handler's work.
                screen.gemLabel.setText(String.valueOf(Config.getGem()));
            }
        }
    }

}
