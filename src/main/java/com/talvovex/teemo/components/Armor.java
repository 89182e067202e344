/*
 * Artemis component that gives an entity an armor kind and a float strength. Its enum maps SWORD,
 * ARROW, LANCE and GUN to attack/defend indexes 0 to 3 and every other kind to -1.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Armor extends Component {

	public static enum ArmorKind {
		NONE(ArmorKind.NONE_ATTACK_DEFEND_INDEX),
		PURE(ArmorKind.NONE_ATTACK_DEFEND_INDEX),
		SWORD(0),
		ARROW(1),
		LANCE(2),
		MAGIC(ArmorKind.NONE_ATTACK_DEFEND_INDEX),
		GUN(3);

		/**
		 * Index for kinds with no slot in the attack/defend table; NONE, PURE and MAGIC use it.
		 */
		public final static int NONE_ATTACK_DEFEND_INDEX = -1;

		private int attackDefendIndex = NONE_ATTACK_DEFEND_INDEX;

		private ArmorKind(int attackDefendIndex) {
			this.attackDefendIndex = attackDefendIndex;
		}

		public int getAttackDefendIndex() {
			return attackDefendIndex;
		}
	}

	private ArmorKind kind = ArmorKind.NONE;

	private float value = 0f;

	/**
	 * The value defaults to 1 when only the kind is given.
	 */
	public Armor(ArmorKind kind) {
		this(kind, 1);
	}

	public Armor(ArmorKind kind, float value) {
		super();
		this.kind = kind;
		this.value = value;
	}

	public ArmorKind getKind() {
		return kind;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}
}
