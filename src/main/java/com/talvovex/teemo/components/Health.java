/*
 * Artemis component with maximum and current health, a health bar offset and a blood-effect flag.
 * Changes to health are not applied here. receiveHealthData appends a record of sender, side,
 * armor kind and amount to a bag, and other code reads that bag through getReceiveHealthData.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.utils.Bag;
import com.talvovex.teemo.components.Armor.ArmorKind;

public class Health extends Component {
	
	public final static float DEFAULT_HEALTH_BAR_DY = 30;
	
	/**
	 * Record of one health change: the sender, its side, its armor kind and the amount, all fixed
	 * at construction.
	 */
	public static class ReceiveHealthData {
		private Entity sender = null;
		private int senderSide = 0;
		private ArmorKind senderArmorKind = ArmorKind.NONE;
		private int amount = 0;

		public ReceiveHealthData(Entity sender, int senderSide, ArmorKind senderArmorKind,
				int amount) {
			super();
			this.sender = sender;
			this.senderSide = senderSide;
			this.senderArmorKind = senderArmorKind;
			this.amount = amount;
		}

		public int getAmount() {
			return amount;
		}

		public Entity getSender() {
			return sender;
		}

		public ArmorKind getSenderArmorKind() {
			return senderArmorKind;
		}

		public int getSenderSide() {
			return senderSide;
		}
	}

	private int maxHealth = 0;
	private int currentHealth = 0;
	private float healthBarDy = DEFAULT_HEALTH_BAR_DY;
	private boolean bloodEffect = false;
	
	/**
	 * Pending records; this class only adds to the bag and never clears it.
	 */
	private Bag<ReceiveHealthData> receiveHealthData = new Bag<ReceiveHealthData>();

	/**
	 * Starts at full health.
	 */
	public Health(int maxHealth) {
		super();
		this.maxHealth = maxHealth;
		this.currentHealth = this.maxHealth;
	}

	public int getCurrentHealth() {
		return currentHealth;
	}

	public float getHealthBarDy() {
		return healthBarDy;
	}

	public int getMaxHealth() {
		return maxHealth;
	}
	
	/**
	 * For example, 30 of 120 gives 0.25; multiplying by 1.0f avoids integer division, which would
	 * give 0.
	 */
	public float getRatioOfHealth() {
		return this.currentHealth * 1.0f / this.maxHealth;
	}
	
	public Bag<ReceiveHealthData> getReceiveHealthData() {
		return receiveHealthData;
	}
	
	public boolean isBloodEffect() {
		return bloodEffect;
	}

	public void receiveHealthData(Entity sender, int senderSide, ArmorKind senderArmorKind, int amount) {
		receiveHealthData.add(new ReceiveHealthData(sender, senderSide, senderArmorKind, amount));
	}

	public Health setBloodEffect(boolean bloodEffect) {
		this.bloodEffect = bloodEffect;
		return this;
	}

	/**
	 * Accepts 0 through maxHealth inclusive. Any other value throws an Error after the field has
	 * already been assigned.
	 */
	public void setCurrentHealth(int currentHealth) {
		this.currentHealth = currentHealth;
		if (this.currentHealth < 0 ||
				this.currentHealth > this.maxHealth) {
			throw new Error("Wrong value for current health");
		}
	}

	public Health setHealthBarDy(float healthBarDy) {
		this.healthBarDy = healthBarDy;
		return this;
	}

	/**
	 * Does not adjust currentHealth, so lowering the maximum can leave the current value above it.
	 */
	public void setMaxHealth(int maxHealth) {
		this.maxHealth = maxHealth;
	}

}
