package com.talvovex.teemo.scene;

/**
 * OK button on HelpScene: same as pressing back.
 */
class HelpBackAction implements Runnable {
    final HelpScene owner;

    HelpBackAction(HelpScene owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	owner.back();
    }
}
