/*
 * Collects weapon abilities in insertion order. addAbility returns this for chaining, and
 * getAbilites returns the live list.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

import java.util.LinkedList;

public class WeaponAbilityAdder extends Component {

	private LinkedList<Weapon.WeaponAbility> abilites = new LinkedList<Weapon.WeaponAbility>();

	public WeaponAbilityAdder addAbility(Weapon.WeaponAbility ability) {
		this.abilites.add(ability);
		return this;
	}

	public LinkedList<Weapon.WeaponAbility> getAbilites() {
		return abilites;
	}

}
