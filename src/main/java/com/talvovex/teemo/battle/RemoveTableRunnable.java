package com.talvovex.teemo.battle;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Detaches the table from the stage once its hide animation has finished.
 */
class RemoveTableRunnable implements Runnable {

    final HouseChooseSystem system;
    private final Table table;

    RemoveTableRunnable(HouseChooseSystem system, Table table) {
        this.system = system;
        this.table = table;
    }

    @Override
    public void run() {
        table.remove();
    }
}
