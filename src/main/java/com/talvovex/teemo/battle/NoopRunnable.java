package com.talvovex.teemo.battle;

/**
 * Completion callback that does nothing, passed where showTableIn needs a Runnable.
 */
class NoopRunnable implements Runnable {

    final HouseChooseSystem system;

    NoopRunnable(HouseChooseSystem system) {
        this.system = system;
    }

    @Override
    public void run() {
        // Do nothing
    }
}
