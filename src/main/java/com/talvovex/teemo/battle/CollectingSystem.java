/*
 * Each frame, this system advances resource gathering for the entity each side has selected, as
 * long as that entity has Side, Selection and Collecting. A finished timer pays out the next batch
 * to the resource's side and gives a notice and a sound to the preferred side. An empty source is
 * recycled once if the side's level values allow it; otherwise the selection is flagged as useless
 * and the player is told once. In PvP, a selection close enough to the opponent's main house also
 * turns off the other side's fog.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.common.S;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Noticer;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.Touchable;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.specific.LevelDef;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class CollectingSystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Side> sideMapper;
    @Mapper
    private ComponentMapper<Selection> selectionMapper;
    @Mapper
    private ComponentMapper<Collecting> collectingMapper;
    @Mapper
    private ComponentMapper<Noticer> noticerMapper;
    @Mapper
    private ComponentMapper<Visual> visualMapper;
    @Mapper
    private ComponentMapper<Touchable> touchableMapper;
    @Mapper
    private ComponentMapper<Transform> transformMapper;
    
    /**
     * Scratch vector, reused for the distance check so no vector is allocated each frame.
     */
    private final Vector2 tmpVector = new Vector2();
    
    private LevelShared levelShared = null;
    private LevelValues[] levelValues = null;

    public CollectingSystem(LevelShared levelShared, LevelValues[] levelValues) {
        super(Aspect.getAspectForAll(Side.class, Selection.class, Collecting.class));
        this.levelShared = levelShared;
        this.levelValues = levelValues;
    }

    private void collectForSide(int side) {
        Entity currentEntity = levelShared.getCurrentSelectedEntity(side);
        // The local levelValues shadows the field and holds only this side's values.
        LevelValues levelValues = this.levelValues[
                LevelHelper.getSideAsIndex(side)];
        if (currentEntity != null) {
            // Only selections in this system's aspect are handled; for example, a selected unit
            // without Collecting is ignored.
            if (getActives().contains(currentEntity)) {

                float delta = world.getDelta();
                Collecting collecting = collectingMapper.get(currentEntity);
                // The payout goes to the side of the resource entity, which need not equal the
                // side whose selection is being processed.
                int sideOfResource = sideMapper.get(currentEntity).getSide();
                if (collecting.isFinish()) {
                    Noticer noticer = noticerMapper.getSafe(currentEntity);
                    // next() yields the batch size; zero or less means the source is used up.
                    int resource = collecting.next();
                    if (resource > 0) {
                        levelShared.addResource(sideOfResource, collecting.getKind(), resource);
                        if (noticer != null && side == levelShared.getPreferSide()) {
                            noticer.add("+" + resource);
                        }
                        if (side == levelShared.getPreferSide()) {
                            if (collecting.getKind() == U.GOLD) {
                                AudioManager.playSoundQueue(ResourceManager.collectingGoldSound);
                            } else {
                                AudioManager.playSoundQueue(ResourceManager.collectingTreeSound);
                            }
                        }
                    } else {
                        // Recycling happens at most once per source, and only when the side's
                        // recycle amount for that kind is positive. For example, gold with a
                        // recycle amount of 0 falls through to the out-of-resource branch.
                        if (!collecting.isRecycled() 
                                && (collecting.getKind() == U.GOLD && levelValues.getCacheCollectingRecyclingGoldAmount() > 0 ||
                                collecting.getKind() == U.TREE && levelValues.getCacheCollectingRecyclingTreeAmount() > 0)) {
                            collecting.recycle(collecting.getKind() == U.GOLD ? 
                                    levelValues.getCacheCollectingRecyclingGoldAmount()
                                    :levelValues.getCacheCollectingRecyclingTreeAmount());
                            runAfterOutCommands(currentEntity, collecting);
                        } else {
                            // lastNoticedEntity keeps the after-out commands and the out_resource
                            // notice from repeating every frame while the same empty source stays
                            // selected.
                            levelShared.setUselessSelection(side, true);
                            if (levelShared.getLastNoticedEntity(side) != currentEntity) {
                                levelShared.setLastNoticedEntity(side, currentEntity);
                                runAfterOutCommands(currentEntity, collecting);
                                if (noticer != null && side == levelShared.getPreferSide()) {
                                    noticer.add(S.out_resource, true, true);                                                        
                                }
                            }
                            // Only a recycled tree that is exhausted again is deleted; gold
                            // sources stay in the world.
                            if (collecting.getKind() == U.TREE && collecting.isRecycled()) {
                                currentEntity.deleteFromWorld();
                            }
                        }
                    }
                } else {
                    // While the timer is running, it is counted down by the frame delta until
                    // isFinish reports true.
                    collecting.decreaseCurrentTimeOut(delta);
                }
                
                // make other fog disappear
                if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP && levelShared.isShowOtherFog() && side == levelShared.getPreferSide()) {
                    Transform tf = transformMapper.get(currentEntity);
                    Entity mainHouse1 = levelShared.getMainHouse(U.PLAYER);
                    // If the preferred side is PLAYER, the distance is taken to PLAYER_SECOND's
                    // main house; otherwise it is taken to PLAYER's main house.
                    Entity mainHouse2 = levelShared.getPreferSide() == U.PLAYER ? 
                            levelShared.getMainHouse(U.PLAYER_SECOND) :
                                mainHouse1;
                    Transform tfHouse = transformMapper.get(mainHouse2);
                    tmpVector.set(tf.getX(), tf.getY())
                            .sub(tfHouse.getX(), tfHouse.getY());
                    // Example: selection at (100,100), house at (130,140), distance 50; with a fog
                    // range of 60 the fog is turned off.
                    if (tmpVector.len() <= levelShared.getFogRange()) {
                        levelShared.setShowOtherFog(false);
                    }
                }
            }
        }        
    }
    
    /**
     * The visual command runs once and is cleared, and only when the entity has a Visual. The
     * touchable command is not cleared, so it runs on every call.
     */
    private void runAfterOutCommands(Entity entity, Collecting collecting) {
        if (visualMapper.getSafe(entity) != null && collecting.getAfterOutVisualCommand() != null) {
            collecting.getAfterOutVisualCommand().execute(visualMapper.get(entity));
            collecting.setAfterOutVisualCommand(null);
        }
        if (collecting.getAfterOutTouchableCommand() != null) {
            collecting.getAfterOutTouchableCommand().execute(touchableMapper.getSafe(entity));
        }
    }

    @Override
    protected boolean checkProcessing() {
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        // PLAYER is always processed, and PLAYER_SECOND only in PvP mode.
        collectForSide(U.PLAYER);
        if (levelShared.getPlayingMode() == LevelDef.PlayingMode.PvP) {
            collectForSide(U.PLAYER_SECOND);
        }
    }
}
