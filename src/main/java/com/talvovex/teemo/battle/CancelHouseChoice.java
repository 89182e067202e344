/*
 * Handler for the cancel button: it clears the system's selected entity, unmarks the place's
 * Selection and slides the house table out.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;

class CancelHouseChoice implements Runnable {

    final HouseChooseSystem system;

    private final Entity entity;

    CancelHouseChoice(HouseChooseSystem system, Entity entity) {
        this.system = system;
        this.entity = entity;
    }

    @Override
    public void run() {
        system.selectedEntity = null;
        system.selectionMapper.get(entity).setSelected(false);
        system.hideTable(system.houseTable);
    }
}
