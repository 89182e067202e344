/*
 * Holds the settings for a manually aimed shot: the side it belongs to, the damage, and the bullet
 * definition. setup replaces damage and bullet together, while side is fixed at construction.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.componentsupport.BulletDef;

public class ManualAim extends Component {
	private int side = 0;
	private int damage = 0;
	private BulletDef bulletDef = null;

	public ManualAim(int side, int damage, BulletDef bulletDef) {
		this.side = side;
		// Shares setup with later re-configuration, so both paths set damage and bullet the same
		// way.
		setup(damage, bulletDef);
	}

	public BulletDef getBulletDef() {
		return bulletDef;
	}

	public int getDamage() {
		return damage;
	}

	public int getSide() {
		return side;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public void setup(int damage, BulletDef bulletDef) {
		this.damage = damage;
		this.bulletDef = bulletDef;
	}
}
