/*
 * Runs weapon attacks for each entity that has Side, Weapon, Transform and Visual. Each frame,
 * process clears a missing or inactive target and plays the attack animation. Once the weapon's
 * delay allows a shot, it either spawns bullets through the EntityFactory or deals damage at once
 * through the static applyDamage. Player archers and gunners can also fire extra bullets at other
 * entities in range, up to the level's multishot count. applyDamage can hit every entity within a
 * radius and then the main target, with critical hits and ability affecters. In both places a
 * ManualAim side overrides the Side component.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.Component;
import com.artemis.ComponentMapper;
import com.artemis.ComponentType;
import com.artemis.ComponentsByType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.Bag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.talvovex.teemo.common.AudioManager;
import com.talvovex.teemo.common.Global;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Armor;
import com.talvovex.teemo.components.Armor.ArmorKind;
import com.talvovex.teemo.components.CriticalChance;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.ManualAim;
import com.talvovex.teemo.components.Side;
import com.talvovex.teemo.components.SpreadDamage;
import com.talvovex.teemo.components.Transform;
import com.talvovex.teemo.components.Visual;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.Weapon.WeaponAbility;
import com.talvovex.teemo.components.Weapon.WeaponSound;
import com.talvovex.teemo.componentsupport.BulletDef;
import com.talvovex.teemo.specific.EntityFactory;
import com.talvovex.teemo.specific.LevelHelper;
import com.talvovex.teemo.specific.LevelValues;
import com.talvovex.teemo.specific.U;

public class AttackSystem extends EntityProcessingSystem {

    /**
     * Scratch vector shared by every instance and by the static applyDamage; it holds a distance
     * only for the length of one range check.
     */
    private static final Vector2 tmpVector = new Vector2();

    @Mapper
    private ComponentMapper<Side> sideMapper;

    @Mapper
    private ComponentMapper<Weapon> weaponMapper;

    @Mapper
    private ComponentMapper<Transform> transformMapper;

    @Mapper
    private ComponentMapper<Armor> armorMapper;

    @Mapper
    private ComponentMapper<Visual> visualMapper;

    @Mapper
    private ComponentMapper<SpreadDamage> spreadDamageMapper;

    @Mapper
    private ComponentMapper<CriticalChance> criticalChanceMapper;

    @Mapper
    private ComponentMapper<ManualAim> manualAimMapper;

    /**
     * Indexed by side: slot 0 is used for U.ENEMY, and other sides map to a slot through
     * LevelHelper.getSideAsIndex.
     */
    private LevelValues[] levelValues = null;
    private EntityFactory entityFactory = null;

    public AttackSystem(LevelValues[] levelValues, EntityFactory entityFactory) {
        super(Aspect.getAspectForAll(Side.class, Weapon.class, Transform.class,
                Visual.class));
        this.levelValues = levelValues;
        this.entityFactory = entityFactory;
    }

    /**
     * Works out the shooter's armor kind and side, then deals damage in two stages. When spread is
     * set, each other active entity with Health within spreadRadius of (targetX, targetY) is hit
     * first. Then the target itself is hit, possibly critically. In the spread, positive damage
     * hits only other sides, negative damage hits only the shooter's side, and zero hits nobody.
     * Health always receives the negated value, -damage. The mappers are passed in because the
     * method is static and has no injected fields.
     */
    public static void applyDamage(LevelValues levelValue, World world,
            Entity shooter, Weapon weapon, int damage, boolean spread,
            float spreadRadius, Entity target, float targetX, float targetY,
            ComponentMapper<Side> sideMapper,
            ComponentMapper<CriticalChance> criticalChanceMapper,
            ComponentMapper<ManualAim> manualAimMapper) {

        Armor armor = shooter.getComponent(Armor.class);
        ArmorKind armorKind = ArmorKind.NONE;
        if (armor != null) {
            armorKind = armor.getKind();
        }

        if (Global.DEBUG)
            Gdx.app.log("Apply Damage", "shooter "
                    + (shooter != null ? shooter.getId() : -1) + " - target: "
                    + (target != null ? target.getId() : -1));

        // The side defaults to 0 when the shooter has neither Side nor ManualAim; ManualAim is
        // read second, so it wins when both exist.
        int shooterSide = 0;
        Side side = sideMapper.getSafe(shooter);
        if (side != null) {
            shooterSide = side.getSide();
        }
        ManualAim manualAim = manualAimMapper.getSafe(shooter);
        if (manualAim != null) {
            shooterSide = manualAim.getSide();
        }

        if (spread) {
            // The bag is indexed by entity id, so slot i is paired with world.getEntity(i); empty
            // slots are null and skipped.
            Bag<Component> healths = ComponentsByType.of(world, Health.class);

            for (int i = 0; i < healths.getCapacity(); i++) {
                Health health = (Health) healths.get(i);
                if (health != null) {

                    Entity e = world.getEntity(i);

                    if (e == null)
                        continue;

                    if (!e.isActive())
                        continue;

                    // The main target is left out here because it is damaged separately below, so
                    // it is not hit twice by one attack.
                    if (e == target)
                        continue;

                    int targetSide = -1;
                    side = sideMapper.getSafe(e);
                    manualAim = manualAimMapper.getSafe(e);
                    if (side != null) {
                        targetSide = side.getSide();
                    }
                    if (manualAim != null) {
                        targetSide = manualAim.getSide();
                    }

                    // An entity with neither Side nor ManualAim keeps -1 and takes no spread
                    // damage or healing.
                    if (targetSide == -1)
                        continue;

                    if (damage == 0)
                        continue;

                    if (damage > 0 && targetSide == shooterSide)
                        continue;

                    if (damage < 0 && targetSide != shooterSide)
                        continue;

                    Transform transform = e.getComponent(Transform.class);
                    if (transform == null)
                        continue;

                    // Distance is measured from the given centre; process passes the attacker's
                    // own position, so the area surrounds the shooter. Example: radius 100 and an
                    // entity offset by (60, 80) gives length 100, which still counts because the
                    // test is <=.
                    tmpVector.set(transform.getX(), transform.getY()).sub(
                            targetX, targetY);

                    if (tmpVector.len() <= spreadRadius) {
                        health.receiveHealthData(shooter, shooterSide,
                                armorKind, -damage);

                        // Each ability creates a fresh affecter component for every entity hit;
                        // changedInWorld makes systems keyed on those components, such as
                        // SlowDownSystem, pick the entity up.
                        if (weapon != null && weapon.getAbilites().size() > 0) {
                            for (WeaponAbility ability : weapon.getAbilites()) {
                                e.addComponent(ability.createAffecter());
                            }
                            e.changedInWorld();
                        }
                    }
                }
            }
        }

        if (target != null && target.isActive()) {
            Health health = target.getComponent(Health.class);
            if (health != null) {
                // A null shooter or one without CriticalChance deals plain damage to the target.
                CriticalChance criti = null;
                if (shooter != null) {
                    criti = criticalChanceMapper.getSafe(shooter);
                }
                if (criti != null) {
                    // increaseNormalAttack runs on every hit to the target, before useCritical
                    // decides whether this hit is critical.
                    criti.increaseNormalAttack();
                }
                // Critical damage is truncated to int: damage 25 with getCriticalX 1.5 gives (int)
                // 37.5 = 37, passed to Health as -37.
                health.receiveHealthData(shooter, shooterSide, armorKind, -(criti != null
                        && criti.useCritical() ? (int) (criti.getCriticalX() * damage) : damage));

                if (weapon.getAbilites().size() > 0) {
                    for (WeaponAbility ability : weapon.getAbilites()) {
                        target.addComponent(ability.createAffecter());
                    }
                    target.changedInWorld();
                }
            }
        }
    }

    @Override
    protected void process(Entity e) {
        final float delta = world.getDelta();

        // Side, Weapon and Visual are read with get, not getSafe, because the aspect requires them
        // on every processed entity.
        Side side = sideMapper.get(e);

        int sideData = side.getSide();

        Weapon weapon = weaponMapper.get(e);

        // From here on the ManualAim side replaces the Side value, including for the level-values
        // slot and the multishot side tests.
        ManualAim manualAim = manualAimMapper.getSafe(e);
        if (manualAim != null) {
            sideData = manualAim.getSide();
        }

        if (weapon.isEnabled()) {
            Entity target = weapon.getTarget();

            LevelValues levelValues;
            if (sideData == U.ENEMY)
                levelValues = this.levelValues[0];
            else
                levelValues = this.levelValues[LevelHelper
                        .getSideAsIndex(sideData)];

            // A missing or inactive target is dropped so the weapon can receive a new one; nothing
            // else runs this frame, and the delay is not counted down.
            if (target == null || !target.isActive()) {
                weapon.setTarget(null);
            } else {
                Visual visual = visualMapper.get(e);
                Visual.Animator animator = visual.animator();

                ArmorKind attackerArmorKind = ArmorKind.NONE;
                Armor armor = armorMapper.getSafe(e);
                if (armor != null) {
                    attackerArmorKind = armor.getKind();
                }

                // The attack animation is started with the weapon's delay time unless the
                // animator's current play ID is already 2.
                if (animator.getCurrentPlayID() != 2) {
                    animator.helperAttack(weapon.getDelayTime());
                }

                if (weapon.isCanFire()) {
                    // next() runs before the Health check, so if the target has no Health the shot
                    // is still spent and no bullet, damage or sound follows.
                    weapon.next();

                    Health targetHealth = target
                            .getComponent(Health.class);
                    if (targetHealth == null)
                        return;

                    Transform transform = transformMapper.get(e);
                    Transform targetTransform = transformMapper
                            .get(target);

                    // With a BulletDef, the damage travels with a bullet created here; without
                    // one, damage is applied instantly in the else branch below.
                    BulletDef bulletDef = weapon.getBulletDef();
                    if (bulletDef != null) {
                        // The bullet runs from the attacker's position to the target's, with both
                        // ends raised by 30 on y.
                        entityFactory
                                .createBullet(bulletDef, e, transform.getX(),
                                        transform.getY() + 30, target,
                                        targetTransform.getX(),
                                        targetTransform.getY() + 30,
                                        weapon.getDamage()).addToWorld();

                        // Extra shots need three things together: a player side, ARROW or GUN
                        // armor on the attacker, and a positive multishot count in the level
                        // values.
                        if (sideData == U.PLAYER
                                || sideData == U.PLAYER_SECOND) {
                            if ((attackerArmorKind == ArmorKind.ARROW
                                    || attackerArmorKind == ArmorKind.GUN)
                                    && levelValues.getCacheArcherMultiShoots() > 0) {

                                Bag<Component> healths = ComponentsByType.of(world, Health.class);

                                // count is how many extra bullets remain; the scan stops at 0 or
                                // at the end of the bag, in entity id order. Example: count 2 with
                                // three enemies in range means only the two lowest ids get a
                                // bullet.
                                int count = levelValues
                                        .getCacheArcherMultiShoots();
                                for (int i = 0; count > 0
                                        && i < healths.getCapacity(); i++) {
                                    Health otherHealth = (Health) healths.get(i);

                                    if (otherHealth != null) {
                                        Entity otherEntity = world.getEntity(i);

                                        if (otherEntity == null)
                                            continue;

                                        if (!otherEntity.isActive())
                                            continue;

                                        if (otherEntity == target)
                                            continue;

                                        int otherSide = -1;
                                        side = sideMapper.getSafe(otherEntity);
                                        manualAim = manualAimMapper
                                                .getSafe(otherEntity);
                                        if (side != null) {
                                            otherSide = side.getSide();
                                        }
                                        if (manualAim != null) {
                                            otherSide = manualAim.getSide();
                                        }

                                        if (otherSide == -1)
                                            continue;

                                        // Any side other than the attacker's own qualifies, and
                                        // entities without a side were skipped above.
                                        if (otherSide == sideData)
                                            continue;

                                        // transform is reused for the other entity here, which is
                                        // why the attacker's position below is read again through
                                        // transformMapper.get(e).
                                        transform = otherEntity
                                                .getComponent(Transform.class);

                                        if (transform == null)
                                            continue;

                                        tmpVector
                                                .set(transform.getX(),
                                                        transform.getY())
                                                .sub(transformMapper.get(e)
                                                        .getX(), transformMapper
                                                        .get(e).getY());

                                        // Range is measured from the attacker to the other entity
                                        // and is inclusive of weapon.getRange().
                                        if (tmpVector.len() <= weapon
                                                .getRange()) {
                                            entityFactory
                                                    .createBullet(bulletDef, e,
                                                            transformMapper
                                                                    .get(e)
                                                                    .getX(),
                                                            transformMapper
                                                                    .get(e)
                                                                    .getY()
                                                                    + 30,
                                                            otherEntity,
                                                            transform.getX(),
                                                            transform.getY()
                                                                    + 30,
                                                            weapon.getDamage())
                                                    .addToWorld();
                                            count -= 1;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        SpreadDamage spreadDamage = null;

                        spreadDamage = spreadDamageMapper.getSafe(e);

                        // With SpreadDamage the instant hit becomes an area hit centred on the
                        // attacker, using the component's radius. Without it, only the target is
                        // hit and the zero centre is ignored.
                        if (spreadDamage != null) {
                            applyDamage(levelValues, world, e, weapon,
                                    weapon.getDamage(), true,
                                    spreadDamage.getRadius(), target,
                                    transformMapper.get(e).getX(),
                                    transformMapper.get(e).getY(), sideMapper,
                                    criticalChanceMapper, manualAimMapper);
                        } else {
                            applyDamage(levelValues, world, e, weapon,
                                    weapon.getDamage(), false, 0, target, 0, 0,
                                    sideMapper,
                                    criticalChanceMapper, manualAimMapper);
                        }
                    }
                    // The sound is queued after either kind of shot, looked up by the WeaponSound
                    // index in ResourceManager.weaponsSound.
                    if (weapon.getSound() != WeaponSound.None) {
                        AudioManager.playSoundQueue(ResourceManager.weaponsSound[weapon.getSound()
                                .getIndex()]);
                    }
                } else {
                    // While the weapon cannot fire, its delay is counted down by this frame's
                    // delta.
                    weapon.decreaseCurrentDelayTime(delta);
                }
            }
        }
    }
}
