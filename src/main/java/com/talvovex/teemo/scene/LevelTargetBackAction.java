/*
 * OK button callback for LevelTargetDialog; runs the dialog's back handling, including any custom
 * back action.
 */
package com.talvovex.teemo.scene;

class LevelTargetBackAction implements Runnable {
    final LevelTargetDialog owner;

    LevelTargetBackAction(LevelTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    	owner.back();
    }
}
