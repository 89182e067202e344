package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.ProduceDef;

/**
 * Menu action that queues a soldier house at the selected place, then hides the menu.
 */
class SoldierHouseChoice implements Runnable {

    final HouseChooseSystem system;
    private final int side;
    private final Transform transform;
    private final int parkingPlaceIndex;
    private final Entity entity;

    SoldierHouseChoice(HouseChooseSystem system, int side, Transform transform,
            int parkingPlaceIndex, Entity entity) {
        this.system = system;
        this.side = side;
        this.transform = transform;
        this.parkingPlaceIndex = parkingPlaceIndex;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The position is read when the choice is made, not when the menu was built.
        system.buildAt(ProduceDef.ProductType.SoldierHouse, side, transform.getX(),
                transform.getY(), parkingPlaceIndex, entity);
        system.hideTable(system.houseTable);
    }
}
