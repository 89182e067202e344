/*
 * Draws a progress bar over each entity that has Transform, Visual, ProgressBar and Selection
 * components. On insertion, an extra Visual is chained after the entity's own Visual, and its
 * custom draw reads the entity's ProgressBar each frame. Each frame, process sets the bar's
 * visibility and ratio, taking the ratio from a Building if one is present, or else from a
 * Generating and GeneratingLevelUp pair. Bars marked for manual update are left to other code. The
 * chained Visual is remembered per entity so that removal can switch it off.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Generating;
import com.talvovex.teemo.components.GeneratingLevelUp;
import com.talvovex.teemo.components.ProgressBar;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;

import java.util.HashMap;

public class ProgressBarSystem extends EntityProcessingSystem {

    @Mapper private ComponentMapper<ProgressBar> progressBarMapper;
    @Mapper private ComponentMapper<Visual> visualMapper;
    @Mapper private ComponentMapper<Building> buildingMapper;
    @Mapper private ComponentMapper<Selection> selectionMapper;
    @Mapper private ComponentMapper<Generating> generatingMapper;
    @Mapper private ComponentMapper<GeneratingLevelUp> generatingLevelUpMapper;
    
    /**
     * The chained bar Visual is not a component of the entity, so removed() looks it up here.
     */
    private HashMap<Entity, Visual> visualByEntity = new HashMap<Entity, Visual>();
    
    @SuppressWarnings("unchecked")
    public ProgressBarSystem() {
        super(Aspect.getAspectForAll(Transform.class, Visual.class, ProgressBar.class, Selection.class));
    }
    
    @Override
    protected void inserted(Entity e) {
        Visual visual = new Visual();
        // The draw object holds the entity's own ProgressBar instance, so values that process()
        // writes are what the next draw reads.
        visual.setCustomDraw(new ProgressBarDraw(progressBarMapper.get(e)));
        visualMapper.get(e).addNextChain(visual);        
        
        visualByEntity.put(e, visual);
    }

    @Override
    protected void process(Entity e) {
        ProgressBar progressBar = progressBarMapper.get(e);
        Selection selection = selectionMapper.get(e);
        
        // A manual bar is skipped before any write, so neither its visibility nor its ratio nor
        // its colour is changed here.
        if (progressBar.isManualUpdate()) return;
        
        // Selection is part of the aspect, so the selection component is present for every
        // processed entity.
        if (progressBar.isJustShowOnSelection() && !selection.isSelected()) {
            progressBar.setVisible(false);
            return;
        }
        
        progressBar.setVisible(true);
        
        //-- Deal with buildings
        
        Building building = buildingMapper.getSafe(e);
        // A building's ratio takes precedence: an entity that also has Generating components only
        // shows building progress.
        if (building != null) {
            float newRatio = building.getBuildingRatio();
            progressBar.setRatio(newRatio);
            return;
        }
        
        //-- Deal with entities with Generating component
        
        Generating generating = generatingMapper.getSafe(e);
        GeneratingLevelUp generatingLevelUp = generatingLevelUpMapper.getSafe(e);
        // Both components are required, so with only one of them the bar keeps whatever ratio and
        // colour it already had.
        if (generating != null && generatingLevelUp != null) {
            float newRatio = generatingLevelUp.getNextLevelRatio(generating.getTotalGenerated());
            progressBar.setRatio(newRatio);
            
            int nextLevelCount = generatingLevelUp.getNumNextedLevels();
            // The colour index is offset by one from the nested-level count: 0 nested levels gives
            // index 1, and 2 gives index 3.
            progressBar.setColorIndex(nextLevelCount + 1);
        }
    }
    
    @Override
    protected void removed(Entity e) {
        Visual visual = visualByEntity.remove(e);
        if (visual != null) {
            // The bar Visual is disabled rather than unlinked from the entity's chain.
            visual.setEnabled(false);
        }
    }

    private static class ProgressBarDraw implements Visual.VisualCustomDraw {
        private static final int BAR_WIDTH = 82;
        private static final int BAR_HEIGHT = 11;

        /**
         * Indexed by the ProgressBar's back and front colour indices, so those indices must lie
         * within 0 to 5.
         */
        private static final Color[] BAR_COLORS = new Color[] {
            Color.BLACK, 
            Color.GREEN, 
            Color.GRAY, 
            Color.MAGENTA, 
            Color.BLUE, 
            Color.BLACK};

        private ProgressBar progressBar = null;

        private ProgressBarDraw(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }
        
        @Override
        public void draw(Visual visual, SpriteBatch batch, float x, float y) {
            // Three layers are drawn in order: a full-width back fill, a front fill scaled by the
            // ratio, and a white barTop overlay on top.
            if (progressBar.isVisible()) {        
                float dy = progressBar.getDy();
                
                batch.setColor(BAR_COLORS[progressBar.getBackColorIndex()]);
                // BAR_WIDTH / 2 is integer division (41), so the bar's left edge sits 41 pixels
                // left of x and the bar is centred there.
                batch.draw(ResourceManager.bar, x - (BAR_WIDTH / 2), y + dy, 0, 0, 
                        BAR_WIDTH, BAR_HEIGHT, 1, 1, 0);

                batch.setColor(BAR_COLORS[progressBar.getFrontColorIndex()]);
                // Only the width is scaled: a ratio of 0.5 gives a 41-pixel front fill growing
                // from the left edge.
                batch.draw(ResourceManager.bar, x - (BAR_WIDTH / 2), y + dy, 0, 0, 
                        BAR_WIDTH * progressBar.getRatio(), BAR_HEIGHT, 1, 1, 0);
                
                // The tint is reset to white before the overlay, which also leaves the batch
                // untinted for whatever draws next.
                batch.setColor(Color.WHITE);
                batch.draw(ResourceManager.barTop, x - (BAR_WIDTH / 2), y + dy, 0, 0, 
                        BAR_WIDTH, BAR_HEIGHT, 1, 1, 0);
            }
        }
    }
}
