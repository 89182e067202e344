/*
 * Moves queued abilities onto weapons: when an entity with both Weapon and WeaponAbilityAdder
 * joins the system, each ability of the adder is added to the weapon. checkProcessing returns
 * false, so processEntities never runs and inserted does all the work.
 */
package com.talvovex.teemo.battle;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.annotations.Mapper;
import com.artemis.utils.ImmutableBag;
import com.talvovex.teemo.components.Weapon;
import com.talvovex.teemo.components.Weapon.WeaponAbility;
import com.talvovex.teemo.components.WeaponAbilityAdder;

public class WeaponAbilitySystem extends EntitySystem {

    @Mapper
    private ComponentMapper<Weapon> weaponMapper;

    @Mapper
    private ComponentMapper<WeaponAbilityAdder> adderMapper;

    public WeaponAbilitySystem() {
        super(Aspect.getAspectForAll(Weapon.class, WeaponAbilityAdder.class));
    }

    @Override
    protected boolean checkProcessing() {
        return false;
    }

    @Override
    protected void inserted(Entity e) {
        Weapon weapon = weaponMapper.get(e);
        WeaponAbilityAdder wpAdder = adderMapper.get(e);

        for (WeaponAbility ability : wpAdder.getAbilites()) {
            weapon.addAbility(ability);
        }

        // Removing the adder after copying means its abilities are handed over only once.
        e.removeComponent(wpAdder);
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {

    }

}
