/*
 * Each frame, this system watches the preferred side's selection. When that side selects a
 * different entity that is a common place, it builds a house-choice table with soldier, archer,
 * knight and cancel actions and slides it up into view. The choice runnables share selectedEntity,
 * houseTable and selectionMapper with this system, call buildAt to queue a turn command, and then
 * call hideTable. Hidden tables slide below the screen and are removed from the stage when the
 * animation ends.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.CommonPlace;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.UID;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelUI;
import com.talvovex.teemo.specific.ProduceDef;
import com.talvovex.teemo.specific.TurnCommandManager;
import com.talvovex.teemo.turncommands.BuildAtCommand;

public class HouseChooseSystem extends EntitySystem {

    /**
     * Table y-positions for the shown state and for off-screen below; both slide animations use x
     * 480 and 0.4 seconds.
     */
    private static final float SHOW_Y = 0;
    private static final float HIDE_Y = -121f;

    /**
     * Package-private so CancelHouseChoice can unmark the place's selection.
     */
    @Mapper ComponentMapper<Selection> selectionMapper;
    @Mapper
    private ComponentMapper<CommonPlace> commonPlaceMapper;
    @Mapper
    private ComponentMapper<Transform> transformMapper;
    @Mapper
    private ComponentMapper<Building> buildingMapper;
    @Mapper
    private ComponentMapper<UID> uidMapper;

    private LevelShared levelShared = null;
    private LevelUI levelUI = null;
    private TurnCommandManager turnCommandManager = null;
    
    private Stage stage = null;

    // current selected entity
    Entity selectedEntity = null;
    // house cmd
    Table houseTable = null;

    public HouseChooseSystem(LevelShared commonData, LevelUI levelUI,
            TurnCommandManager turnCommandManager) {
        super(Aspect.getAspectForAll(Selection.class, CommonPlace.class));
        this.levelShared = commonData;
        this.levelUI = levelUI;
        this.turnCommandManager = turnCommandManager;
        this.stage = this.levelUI.getStage(); 
    }
    
    private void updateSelection(int side) {
        Entity currentEntity = levelShared.getCurrentSelectedEntity(side);
        // The table is rebuilt only when the selection changes, so keeping the same selection does
        // nothing; a null selection leaves the current table as it is.
        if (currentEntity != null && selectedEntity != currentEntity) {
            if (getActives().contains(currentEntity)) {
                // hide
                if (selectedEntity != null) {
                    // The previous table is slid out before houseTable is overwritten, which would
                    // otherwise lose the reference.
                    hideTable(houseTable);
                }
                selectedEntity = currentEntity;
                Transform transform = transformMapper.get(currentEntity);
                int parkingPlaceIndex = commonPlaceMapper.get(currentEntity).getParkingPlaceIndex(); 
                houseTable = levelUI.createHouseChooseTable(
                        new SoldierHouseChoice(this, side, transform, parkingPlaceIndex, currentEntity), 
                        new ArcherHouseChoice(this, side, transform, parkingPlaceIndex, currentEntity),
                        new KnightHouseChoice(this, side, transform, parkingPlaceIndex, currentEntity),
                        new CancelHouseChoice(this, currentEntity)
                );
                // The table starts off-screen at HIDE_Y, so showTableIn animates it upward.
                houseTable.setPosition(
                        480f, 
                        HIDE_Y);
                // centre alignment
                houseTable.align(1);
                stage.addActor(houseTable);
                levelUI.showTableIn(houseTable, new NoopRunnable(this),
                        480f, SHOW_Y, 0.4f);
            } else {
                // The new selection is not a common place, so the open table is closed and the
                // selection forgotten.
                hideTable(houseTable);
                selectedEntity = null;
            }
        }
    }

    /**
     * This is null-safe; the table is removed from the stage only after the slide-out completes.
     */
    void hideTable(Table table) {
        if (table != null) {

            levelUI.showTableOut(table, 
                    new RemoveTableRunnable(this, table), 
                    480f,
                    HIDE_Y, 0.4f);
        }
    }

    final void buildAt(ProduceDef.ProductType type, int side, float x, float y,
            int parkingPlaceIndex, Entity entity) {
        // The place is identified by its UID component, so the entity must carry one.
        turnCommandManager.addTurnCommand(new BuildAtCommand(
                type, side, 
                x, y, parkingPlaceIndex, uidMapper.get(entity).getUID()));
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        updateSelection(levelShared.getPreferSide());
    }
}
