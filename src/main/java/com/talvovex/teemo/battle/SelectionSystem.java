/*
 * Tracks at most one selected entity per player side: the player, plus the second player in PvP.
 * Each matching entity gets a selection-circle Visual chained before its own Visual and an icon
 * Visual chained after it, and both are enabled only while the entity is selected. Each frame,
 * processEntities scans all entities for each side and calls selectEntity whenever a different
 * Selection is found selected. If none is found, the side's selection is cleared. The result is
 * reported to LevelShared. The circle and icon frames are animated from a per-side phase that
 * cycles every 0.4 seconds, and unselected entities are scaled up while they are predicted to be
 * selected.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.U;

import java.util.HashMap;

public class SelectionSystem extends EntitySystem {
    //-- Component mapper
    @Mapper private ComponentMapper<Side>           sideMapper;
    @Mapper private ComponentMapper<Selection>      selectionMapper;
    @Mapper private ComponentMapper<Visual>         visualMapper;
    
    //-- Shared
    private LevelShared levelShared = null;
    /**
     * Keyed by entity and filled in inserted(); containsKey is used below to tell whether an
     * entity is still handled by this system.
     */
    private HashMap<Entity, Visual> selectionCircleVisuals = new HashMap<Entity, Visual>();
    private HashMap<Entity, Visual> iconVisuals = new HashMap<Entity, Visual>();
    private float animationTime = 0;
    /**
     * These arrays have one slot per player side: index 0 is U.PLAYER and index 1 is
     * U.PLAYER_SECOND.
     */
    private Entity[] selectedEntities = new Entity[2];
    private Selection[] selectedSelections = new Selection[2];
    /**
     * Each value stays within 0 to 1 and drives the animation frame chosen for that side's
     * selected entity.
     */
    private float[] selectionPhases = new float[] {0, 0};
    
    // ====================================================
    // Constructor and init functions
    // ====================================================
    
    @SuppressWarnings("unchecked")
    public SelectionSystem(LevelShared levelShared) {
        super(Aspect.getAspectForAll(Side.class, Selection.class, Visual.class));
        this.levelShared = levelShared;
    }

    @Override
    protected boolean checkProcessing() {
        // Processing runs every frame, whether or not the aspect currently matches any entity.
        return true;
    }
    
    @Override
    protected void initialize() {
        animationTime = 0;
    }

    // ====================================================
    // Internal functions
    // ====================================================
    
    @Override
    protected void inserted(Entity e) {
        Visual visual = visualMapper.get(e);
        Selection selection = selectionMapper.get(e);
        float scale = selection.getSelectionVisualScale();
        
        //-- Add selection visual
        int side = sideMapper.get(e).getSide();
        int sideAsInt = LevelHelper.getSideAsIndex(side);
        // A neutral side has no index, so the circle textures of the preferred side are used
        // instead.
        if (sideAsInt == -1) { // This is neutral entity
            sideAsInt = LevelHelper.getSideAsIndex(levelShared.getPreferSide());
        }
        Visual selectionCircleVisual = new Visual(ResourceManager.selectionCircle[sideAsInt][0], 0, animationTime * scale);
        Visual iconVisual = new Visual();
        selectionCircleVisual.setScale(scale);
        selectionCircleVisual.setDy(selectionCircleVisual.getDy() + selection.getSelectionVisualDy());
        // Both chained visuals start in the entity's current selected state, so an entity inserted
        // already selected shows its circle immediately.
        selectionCircleVisual.setEnabled(selection.isSelected());
        iconVisual.setEnabled(selection.isSelected());

        visual.addPreviousChain(selectionCircleVisual);
        visual.addNextChain(iconVisual);
        selectionCircleVisuals.put(e, selectionCircleVisual);
        iconVisuals.put(e, iconVisual);
        
        //-- Update selection for entity
        if (selection.isSelected()) {
            // An already-selected entity is registered at once, which deselects the side's
            // previous selection.
            selectEntity(sideMapper.get(e).getSide(), e, selection);
        }

    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // Process player side
        updateSelectionForSide(U.PLAYER, entities);

        // Process the second player for PvP
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            // The second side is only scanned in PvP mode.
            updateSelectionForSide(U.PLAYER_SECOND, entities);
        }
    }
    
    @Override
    protected void removed(Entity e) {
        Visual visual = visualMapper.get(e);
        // Both chained visuals are unlinked, and their map entries are removed in the same call.
        visual.removeChain(selectionCircleVisuals.remove(e));
        visual.removeChain(iconVisuals.remove(e));
    }

    private void updateSelectionForSide(int side, ImmutableBag<Entity> entities) {
        //-- Check whether we have to unselect selected entity (just one entity is selected at one time)
        final int sideIndex = LevelHelper.getSideAsIndex(side);
        // Captured before the scan so that a change of selection can be detected for the sound
        // below.
        Entity prevSelectedEntity = selectedEntities[sideIndex];

        //-- If no selected entity is found for this side, the selection is cleared
        boolean keepSelection = false;
        // If several entities of this side are selected in one pass, each selectEntity call
        // deselects the one before, so the last one in bag order wins.
        for (int i = 0; i< entities.size(); i++) {
            Entity e = entities.get(i);
            final int entitySide = sideMapper.get(e).getSide();
            Selection selection = selectionMapper.get(e);

            //-- Update selection for entity
            if (entitySide == side && selection.isSelected()) {
                selectEntity(side, e, selection);
                
                //-- Clear the last noticed entity if it is not this one
                if (levelShared.getLastNoticedEntity(side) != e) {
                    levelShared.setLastNoticedEntity(side, null);
                }
                
                keepSelection = true;
                
            //--Update highlight state
            } else {
                // Every entity not selected for this side, including entities of other sides, gets
                // its highlight set from its predicted-selection flag.
                setHighlight(visualMapper.get(e), selection.isPredictSeleted());
            }
        }

        // The sound plays only when the side now has a different, non-null selection and that side
        // is the preferred side.
        if (prevSelectedEntity != selectedEntities[sideIndex] 
                && selectedEntities[sideIndex] != null 
                && side == levelShared.getPreferSide()) {
            AudioManager.playSound(ResourceManager.selectSound);
        }

        //-- No selected entity was found for this side
        if (!keepSelection) {
            if (selectedEntities[sideIndex] != null) {
                // The old entity is deselected only if it is still in the system and still belongs
                // to this side; the slots are cleared either way.
                if (selectionCircleVisuals.containsKey(selectedEntities[sideIndex]) 
                        && sideMapper.get(selectedEntities[sideIndex]).getSide() == side) {
                    setSelectionState(selectedEntities[sideIndex], selectedSelections[sideIndex], false);
                }
                selectedEntities[sideIndex] = null;
                selectedSelections[sideIndex] = null;
                levelShared.setCurrentSelectedEntity(side, null);
                // Losing the selection marks it as useless, while selectEntity resets this flag to
                // false for a new selection.
                levelShared.setUselessSelection(side, true);
            }
        }
        
        //-- Update animation and visual
        float deltaSeconds = world.getDelta();
        if (selectedEntities[sideIndex] != null && selectionCircleVisuals.containsKey(selectedEntities[sideIndex])) {
            // The phase advances by delta / 0.4, giving one full cycle every 0.4 seconds: a delta
            // of 0.1 adds 0.25. The loop wraps values above 1, so the phase can sit exactly at 1.
            selectionPhases[sideIndex] += deltaSeconds / 0.4f;
            while (selectionPhases[sideIndex] > 1) {
                selectionPhases[sideIndex] -= 1;
            }
            Visual selectionCircleVisual = selectionCircleVisuals.get(selectedEntities[sideIndex]);
            Visual iconVisual = iconVisuals.get(selectedEntities[sideIndex]);
            float phase = selectionPhases[sideIndex];
            
            //-- Update visual
            int index = (int)((ResourceManager.selectionCircle[sideIndex].length - 1) * phase);            
            selectionCircleVisual.setup(ResourceManager.selectionCircle[sideIndex][index]);
            
            // Icon frames round instead of truncating. Each icon type has its own offsets, and an
            // unlisted type clears the icon.
            switch (selectedSelections[sideIndex].getIcon()) {
                case Building:
                    index = Math.round((ResourceManager.buildingIcon.length - 1) * phase);
                    iconVisual.setup(ResourceManager.buildingIcon[index], -50, 50);
                    break;
                case Gold:
                    index = Math.round((ResourceManager.goldIcon.length - 1) * phase);
                    iconVisual.setup(ResourceManager.goldIcon[index], -50, 50);
                    break;
                case Tree:
                    index = Math.round((ResourceManager.treeIcon.length - 1) * phase);
                    iconVisual.setup(ResourceManager.treeIcon[index], -50, 50);
                    break;
                case Trainning:
                    index = Math.round((ResourceManager.trainingIcon.length - 1) * phase);
                    iconVisual.setup(ResourceManager.trainingIcon[index], -60, 80);
                    break;
                case Aiming:
                    index = Math.round((ResourceManager.aimingIcon.length - 1) * phase);
                    iconVisual.setup(ResourceManager.aimingIcon[index], 0, 50);
                    break;
                default:
                    iconVisual.setup(null, 0, 0);
                    break;
                    
            }
        }
    }
    
    private void selectEntity(int side, Entity e, Selection selection) {
        int sideAsInt;
        // Maps the side to the same 0 or 1 slot used by the per-side arrays.
        if (side == U.PLAYER) {
            sideAsInt = 0;
        } else if (side == U.PLAYER_SECOND) {
            sideAsInt = 1;
        } else {
            sideAsInt = -1;
        }

        //-- If new entity is selected
        if (selectedSelections[sideAsInt] != selection) {
            levelShared.setUselessSelection(side, false);

            // The previous entity is deselected only if its circle is still registered, meaning it
            // has not been removed from the system.
            if (selectedSelections[sideAsInt] != null 
                    && selectionCircleVisuals.get(selectedEntities[sideAsInt]) != null) 
            {
                setSelectionState(selectedEntities[sideAsInt], selectedSelections[sideAsInt], false);
            }
            setSelectionState(e, selection, true);
            
            selectedEntities[sideAsInt] = e;
            selectedSelections[sideAsInt] = selection;
            levelShared.setCurrentSelectedEntity(side, selectedEntities[sideAsInt]);
        }
    }

    /**
     * Besides toggling the selected flag and both chained visuals, this also clears the
     * predicted-selection flag and resets the highlight scale.
     */
    private void setSelectionState(Entity e, Selection selection, boolean state) {
        selection.setSelected(state);
        selection.setPredictSeleted(false);
        setHighlight(visualMapper.get(e), false);
        selectionCircleVisuals.get(e).setEnabled(state);
        iconVisuals.get(e).setEnabled(state);
    }
    
    /**
     * The highlight enlarges the entity's own Visual to 1.1 times its size; no highlight puts it
     * back at scale 1.
     */
    private void setHighlight(Visual visual, boolean state) {
        if (state) {
            visual.setScale(1.1f);
        } else {
            visual.setScale(1);
        }
    }
}
