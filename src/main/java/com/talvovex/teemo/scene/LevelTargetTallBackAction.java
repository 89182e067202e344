package com.talvovex.teemo.scene;

/**
 * OK button on LevelTargetTallDialog: routes through back() so a custom back action applies.
 */
class LevelTargetTallBackAction implements Runnable {
    final LevelTargetTallDialog owner;

    LevelTargetTallBackAction(LevelTargetTallDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	owner.back();
    }
}
