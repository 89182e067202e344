/*
 * Handles revive requests, each an entity with Transform and SkeletonReviver components. Inserting
 * one switches processing on. Each request looks for the first active Skeleton entity within the
 * reviver's radius, in entity-id order. When one is found, pairs of soldiers and archers for the
 * reviver's side are spawned around it, each sent to that side's reinforcement parking place.
 * Every request entity is then deleted, whether or not anything was revived, and processing is
 * switched off until the next insertion.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.ComponentsByType;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Skeleton;
import com.talvovex.teemo.components.SkeletonReviver;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelShared;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.ProduceDef;

public class SkeletonReviveSystem extends EntitySystem {
    
    private final static int spawnCount = 1;
    /**
     * Spawn positions are offset from the skeleton by a uniform amount in [-20, 20) on each axis.
     */
    private final static float spawnRadius = 20;
    
    @Mapper private ComponentMapper<SkeletonReviver> reviverMapper;
    @Mapper private ComponentMapper<Transform> transformMapper;
    
    private final Vector2 tmpVector = new Vector2();
    private LevelShared levelShared = null;
    private LevelValues[] levelValues = null;
    private EntityFactory entityFactory = null;
    private boolean reviveRequested = false;
    
    public SkeletonReviveSystem(LevelShared levelShared,  LevelValues[] levelValues, EntityFactory entityFactory) {
        super(Aspect.getAspectForAll(Transform.class, SkeletonReviver.class));
        this.levelShared = levelShared;
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
    }

    @Override
    protected boolean checkProcessing() {
        // Processing runs only after a request has been inserted; processEntities clears the flag
        // again.
        return reviveRequested;
    }
    
    @Override
    protected void inserted(Entity e) {
        reviveRequested = true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            
            SkeletonReviver reviver = reviverMapper.get(e);
            Transform transform = transformMapper.get(e);
            
            boolean revived = false;
            float rx = 0, ry = 0;
            
            // This bag is indexed by entity id, so each non-null slot j is turned back into an
            // entity through world.getEntity(j).
            Bag<Component> bag = ComponentsByType.of(world, Skeleton.class);
            for (int j = 0; j < bag.getCapacity(); j++) {
                if (bag.get(j) == null) continue;
                
                Entity e2 = world.getEntity(j);
                if (e2 == null || !e2.isActive()) continue;
                
                Transform transform2 = transformMapper.get(e2);
                tmpVector.set(transform2.getX(), transform2.getY()).sub(transform.getX(), transform.getY());
                
                // The loop breaks on the first skeleton in range, so the reviver picks the lowest
                // id in range, not the nearest skeleton.
                if (tmpVector.len() <= reviver.getRadius()) {
                    revived = true;
                    rx = transform2.getX();
                    ry = transform2.getY();
                    break;
                }
            }
            
            if (revived) {                
                // One definition is reused for every spawn; its type and position are overwritten
                // before each createByDef call.
                ProduceDef produceDef = new ProduceDef(ProduceDef.ProductType.Error, reviver.getSide(), 1);
                
                int revivedUnits = levelValues[LevelHelper.getSideAsIndex(reviver.getSide())].getCacheHealerReviveUnits();
                // Integer division spawns one soldier and one archer per loop: 5 revive units
                // gives 2 loops and 4 units in total, and 1 unit gives none.
                for (int k = 0; k < (revivedUnits / 2); k++) {
                    produceDef.type = ProduceDef.ProductType.Soldier;
                    // nextFloat() is in [0, 1), so (r - 0.5) * 2 * 20 lies in [-20, 20).
                    produceDef.x = rx + (Global.rand.nextFloat() - 0.5f) * 2 * spawnRadius;
                    produceDef.y = ry + (Global.rand.nextFloat() - 0.5f) * 2 * spawnRadius;
                    Entity newEntity = entityFactory.createByDef(produceDef);
                    newEntity.addToWorld();
                    BattleData battleData = newEntity.getComponent(BattleData.class);
                    // Only units that carry BattleData get a parking place assigned.
                    if (battleData != null) {
                        battleData.setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(reviver.getSide()));
                    }

                    produceDef.type = ProduceDef.ProductType.Archer;
                    produceDef.x = rx + (Global.rand.nextFloat() - 0.5f) * 2 * spawnRadius;
                    produceDef.y = ry + (Global.rand.nextFloat() - 0.5f) * 2 * spawnRadius;
                    newEntity = entityFactory.createByDef(produceDef);
                    newEntity.addToWorld();
                    battleData = newEntity.getComponent(BattleData.class);
                    if (battleData != null) {
                        battleData.setParkingPlaceIndex(levelShared.getReinforceParkingPlaceIndex(reviver.getSide()));
                    }
                }
            }
            
            //-- Remove a revive request
            e.deleteFromWorld();
        }
        
        reviveRequested = false;
    }
}
