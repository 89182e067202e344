/*
 * Turns player commands into changes to the entity world and the shared level state, while
 * subclasses decide when each command is applied. The constructor stores the world, level state,
 * per-side values, factory and effect manager, and builds the component mappers once.
 * executeTurnCommand then branches on the concrete command class. Depending on the command it
 * edits components, adds resources, spawns or removes entities, or schedules delayed thunder
 * damage. Subclasses implement addTurnCommand, update and isReadyForCheckWinLose, and call
 * executeTurnCommand when their own scheduling says a command is due.
 */
package com.talvovex.teemo.specific;

import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.ComponentsByType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.BattleData;
import com.talvovex.teemo.components.Building;
import com.talvovex.teemo.components.Collecting;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAimTarget;
import com.talvovex.teemo.components.Scripting;
import com.talvovex.teemo.components.Selection;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SuperWeapon;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.turncommands.AttackDefendCommand;
import com.talvovex.teemo.turncommands.BuildAtCommand;
import com.talvovex.teemo.turncommands.BuyResourceCommand;
import com.talvovex.teemo.turncommands.ReinforceCommand;
import com.talvovex.teemo.turncommands.SelectCommand;
import com.talvovex.teemo.turncommands.SuperWeaponFireAtCommand;
import com.talvovex.teemo.turncommands.ThunderCommand;
import com.talvovex.teemo.turncommands.TurnCommand;

import java.util.ArrayList;

public abstract class TurnCommandManager {
    
    protected ComponentMapper<Selection> selectionMapper = null;
    protected ComponentMapper<Side> sideMapper = null;
    protected ComponentMapper<Building> buildingMapper = null;
    protected ComponentMapper<Collecting> collectingMapper = null;
    
    protected World world = null;
    protected LevelShared levelShared = null;
    /**
     * One entry per side, indexed through LevelHelper.getSideAsIndex, so reinforcement and
     * collection amounts are read from the values of the side concerned.
     */
    protected LevelValues[] levelValues = null;
    protected EntityFactory entityFactory = null;
    protected LevelEffectManager levelEffectManager = null;
    
    public TurnCommandManager(World world,
            LevelShared shared,
            LevelValues[] levelValues,
            EntityFactory entityFactory,
            LevelEffectManager levelEffectManager) {
        this.world = world;
        this.levelShared = shared;
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
        this.levelEffectManager = levelEffectManager;
        
        // Mappers are bound to the world given here, so this manager only serves that world;
        // getSafe returns null for an entity without the component, which the branches below test
        // before use.
        this.selectionMapper = ComponentMapper.getFor(Selection.class, world);
        this.sideMapper = ComponentMapper.getFor(Side.class, world);
        this.buildingMapper = ComponentMapper.getFor(Building.class, world);
        this.collectingMapper = ComponentMapper.getFor(Collecting.class, world);
    }


    /**
     * Convenience form that always passes true as the second argument, which the multiplayer
     * subclass reads as a request to send even while a reply is still pending.
     */
    public final void addTurnCommand(TurnCommand turnCommand) {
        this.addTurnCommand(turnCommand, true);
    }
    
    public abstract boolean isReadyForCheckWinLose();

    /**
     * Final so both subclasses apply commands the same way; it only mutates state and never
     * decides timing, and a command of any other class falls through every branch and does
     * nothing.
     */
    protected final void executeTurnCommand(TurnCommand turnCommand) {
        if (turnCommand instanceof SelectCommand) {
            SelectCommand selectCommand = (SelectCommand) turnCommand;
            // The command carries only a UID, not an entity reference, and the entity is resolved
            // through the shared level state.
            Entity targetEntity = levelShared.getEntityWithUID(selectCommand.getUID());
            Side side = sideMapper.getSafe(targetEntity);
            if (side != null) {
                // Force selecting an entity to selecterSide
                if (side.getSide() != selectCommand.getSelecterSide()) {
                    sideMapper.get(targetEntity).setSide(
                            selectCommand.getSelecterSide());
                }
            }
            Selection selection = selectionMapper.getSafe(targetEntity);
            if (selection != null) {
                selection.setSelected(true);
            }
            // Collecting entities are re-armed with a per-collect amount from the values of their
            // side, which may have just been changed above. The amount is the base for gold (trees
            // otherwise) plus main house level times the cached per-level bonus; e.g. a base of
            // 10, main house level 2 and bonus 5 give setup(20).
            Collecting collecting = collectingMapper.getSafe(targetEntity);
            if (collecting != null) {
                LevelValues lvs = levelValues[LevelHelper
                        .getSideAsIndex(side.getSide())];
                int amount = (collecting.getKind() == U.GOLD) ? 
                        lvs.i(U.KI_COLLECT_GOLD_AMOUNT_PER_COLLECT) :
                        lvs.i(U.KI_COLLECT_TREE_AMOUNT_PER_COLLECT);
                int aditionalAmount = levelShared.getMainHouseLevel(side.getSide()) * lvs
                        .getCacheAditionalAmoutPerCollectPerMainHouseLevel();
                collecting.setup(amount + aditionalAmount);
            }
        } else if (turnCommand instanceof AttackDefendCommand) {
            // Only records the side's attack detail in shared state; no entity is touched here.
            AttackDefendCommand attackDefendCommand = (AttackDefendCommand) turnCommand;
            levelShared.setAttackingDetail(attackDefendCommand.getSide(),
                    attackDefendCommand.getAttackingDetail());
        } else if (turnCommand instanceof ReinforceCommand) {
            ReinforceCommand reinforceCommand = (ReinforceCommand) turnCommand;
            LevelValues lvs = levelValues[LevelHelper
                    .getSideAsIndex(reinforceCommand.getSide())];
            // The pending flag is cleared and nextCallReinforce is called before the units are
            // spawned at the side's reinforcement parking place, with unit level and the count of
            // each unit kind taken from that side's values.
            levelShared.setCallReinforcePending(reinforceCommand.getSide(), false);
            levelShared.nextCallReinforce(reinforceCommand.getSide());
            LevelHelper.callReinforce(
                    reinforceCommand.getSide(),
                    levelShared,
                    entityFactory,
                    levelShared.getReinforceParkingPlaceIndex(reinforceCommand
                            .getSide()),
                    lvs.i(U.KI_CALL_REINFORCE_LEVEL_OF_UNITS),
                    lvs.i(U.KI_CALL_REINFORCE_NUM_SOLDIERS),
                    lvs.i(U.KI_CALL_REINFORCE_NUM_ARCHER),
                    lvs.i(U.KI_CALL_REINFORCE_NUM_KNIGHT));
            // The sound plays once per executed reinforce command, whichever side called it.
            AudioManager.playSound(ResourceManager.reinforceSound);

        } else if (turnCommand instanceof BuyResourceCommand) {
            BuyResourceCommand buyResourceCommand = (BuyResourceCommand) turnCommand;
            // The amount is added exactly as carried by the command, for the command's side and
            // resource kind.
            levelShared.addResource(buyResourceCommand.getSide(),
                    buyResourceCommand.getKind(), buyResourceCommand.getAmount());
        } else if (turnCommand instanceof BuildAtCommand) {
            BuildAtCommand buildAtCommand = (BuildAtCommand) turnCommand;
            // The building is created from a ProduceDef of the command's type, side and position,
            // and is added to the world before its components are adjusted.
            Entity building = entityFactory.createByDef(new ProduceDef(buildAtCommand
                    .getType(), buildAtCommand.getSide(), buildAtCommand.getX(),
                    buildAtCommand.getY()));
            building.addToWorld();
            Selection selection = selectionMapper.getSafe(building);
            if (selection != null) {
                selection.setSelected(true);
            }
            Building buildingBuilding = buildingMapper.getSafe(building);
            if (buildingBuilding != null) {
                // Copies the command's parking place index onto the new building; an entity
                // without a Building component skips this.
                buildingBuilding.setParkingPlaceIndex(buildAtCommand
                        .getParkingPlaceIndex());
            }

            // The common place entity referenced by the command is removed once the building
            // exists.
            Entity commonPlace = levelShared.getEntityWithUID(buildAtCommand.getCommonPlaceUID());
            commonPlace.deleteFromWorld();

        } else if (turnCommand instanceof SuperWeaponFireAtCommand) {
            SuperWeaponFireAtCommand superWeaponFireAtCommand = (SuperWeaponFireAtCommand) turnCommand;
            Entity houseWithSuperWeapon = levelShared.getEntityWithUID(superWeaponFireAtCommand
                    .getUID());
            // Fires the house's super weapon at the command's coordinates, then clears its
            // pending-fire flag.
            SuperWeapon superWeapon = houseWithSuperWeapon.getComponent(SuperWeapon.class);
            superWeapon.fire(superWeaponFireAtCommand.getX(),
                    superWeaponFireAtCommand.getY());
            superWeapon.setPendingFire(false);
        } else if (turnCommand instanceof ThunderCommand) {
            ThunderCommand thunderCommand = (ThunderCommand) turnCommand;
            // Thunder gathers the Health of every active entity that has BattleData and a side
            // other than the sender's. It plays an effect at each of them now and applies the
            // damage one second later through a script on the background.
            final int senderSide = thunderCommand.getSenderSide();
            // Get all health components
            Bag<Component> healthComponents = ComponentsByType.of(world, Health.class);

            final ArrayList<Health> affectedHealths = new ArrayList<Health>();
            // The loop treats the component bag as indexed by entity id, pairing slot i with
            // world.getEntity(i); empty slots are null and skipped.
            for (int i = 0; i < healthComponents.getCapacity(); i++) {
                Health health = (Health) healthComponents.get(i);
                if (health != null) {
                    Entity entity = world.getEntity(i);
                    if (entity != null && entity.isActive()) {
                        Side sideComponent = sideMapper.getSafe(entity);
                        ManualAimTarget manualAimTarget = entity.getComponent(ManualAimTarget.class);
                        // -1 marks "no side". Side supplies the value and a ManualAimTarget
                        // overrides it, so an entity with neither component is never hit.
                        int side = -1;
                        if (sideComponent != null) {
                            side = sideComponent.getSide();
                        }
                        if (manualAimTarget != null) {
                            side = manualAimTarget.getSide();
                        }
                        if (side != -1) {
                            if (side != senderSide) {
                                // Only entities with BattleData are struck; the visual effect
                                // plays immediately at the Transform position while the damage
                                // waits for the script.
                                if (entity.getComponent(BattleData.class) != null) {
                                    affectedHealths.add(health);
                                    Transform transform = entity.getComponent(Transform.class);
                                    if (transform != null) {
                                        levelEffectManager.playThunder(transform.getX(),
                                                transform.getY());
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Run script code to delay some amount of time then receive damage
            Entity backgroundEntity = levelShared.getGameBackground();
            // Damage is applied only through this script, so without an active background entity
            // that has Scripting, the thunder plays its effects and sound but affectedHealths is
            // never used.
            if (backgroundEntity != null && backgroundEntity.isActive()) {
                Scripting backgroundScripting = backgroundEntity.getComponent(Scripting.class);
                if (backgroundScripting != null) {
                    backgroundScripting.add(new Scripting.ScriptCode() {
                        private Visual visual = null;
                        // Seconds until the damage lands, counted down by the dt passed to update.
                        private float timeOut = 1;
                        
                        @Override
                        public void init(Scripting scripting, Entity e) {
                            // Turn off all background elements temporary to make thunder effect more clear
                            visual = e.getComponent(Visual.class);
                            if (visual != null) {
                                // Disables the background Visual and each Visual linked after it
                                // through getNextChain, so the whole chain stays hidden until the
                                // timeout.
                                Visual chain = visual;
                                while (chain != null) {
                                    chain.setEnabled(false);
                                    chain = chain.getNextChain();
                                }
                            }
                        }
                        
                        @Override
                        public void update(Scripting scripting, Entity e, float dt) {
                            timeOut -= dt;
                            // Once the second has passed, the chain is re-enabled. Every collected
                            // Health then receives the sender's main house as source, the sender's
                            // side, magic armor kind and a fixed value of -2000.
                            if (timeOut <= 0) {
                                // Turn on required elements
                                if (visual != null) {
                                    Visual chain = visual;
                                    while (chain != null) {
                                        chain.setEnabled(true);
                                        chain = chain.getNextChain();
                                    }
                                }
                                
                                for (Health health : affectedHealths) {
                                    health.receiveHealthData(
                                            levelShared.getMainHouse(senderSide),
                                            senderSide,
                                            Armor.ArmorKind.MAGIC, -2000);
                                }
                                // Detaches this script from the background's Scripting once the
                                // damage has been dealt.
                                this.removeSelf();
                            }
                        }
                    });
                }
            }

            // Plays on every thunder command, even when no damage could be scheduled.
            AudioManager.playSound(ResourceManager.thunderSound);
        }
    }

    /**
     * Subclasses either run the command at once or queue it for a later turn; what the boolean
     * means is up to each of them.
     */
    public abstract void addTurnCommand(TurnCommand turnCommand, boolean bufferingHint);
    
    /**
     * Called each frame with elapsed seconds; subclasses advance the world here.
     */
    public abstract void update(float delta);
}
