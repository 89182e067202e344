/*
 * Handler for the archer button on the house table: it queues an archer-house build for its side
 * at the stored place, using that place's position and parking index, then slides the table out of
 * view.
 */
package com.talvovex.teemo.battle;

import com.artemis.Entity;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.ProduceDef;

class ArcherHouseChoice implements Runnable {

    final HouseChooseSystem system;
    private final int side;
    private final Transform transform;
    private final int parkingPlaceIndex;
    private final Entity entity;

    ArcherHouseChoice(HouseChooseSystem system, int side, Transform transform,
            int parkingPlaceIndex, Entity entity) {
        this.system = system;
        this.side = side;
        this.transform = transform;
        this.parkingPlaceIndex = parkingPlaceIndex;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The coordinates are read from the captured Transform when the button fires, not when the
        // table was built.
        system.buildAt(ProduceDef.ProductType.ArcherHouse, side, transform.getX(),
                transform.getY(), parkingPlaceIndex, entity);
        system.hideTable(system.houseTable);
    }
}
