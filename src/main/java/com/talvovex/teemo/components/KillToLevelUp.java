/*
 * Tracks a kill-count progression through upgrade levels, each a KillToLevelUpDef holding the kill
 * threshold and the stats to apply. Levels are kept sorted by threshold, so the head of the list
 * is always the next level to reach. A caller checks isNextLevelAvailable with the current kill
 * total and then calls nextLevel to consume the head. nextLevel also records that threshold as the
 * base from which getNextLevelRatio measures progress toward the following level.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.components.Visual.VisualCommand;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class KillToLevelUp extends Component {

	/**
	 * Immutable stats for one level, except for the optional spread-damage and life-steal pair
	 * that is set once after construction. The threshold field is package-visible so the
	 * comparator and the list methods can read it directly.
	 */
	public static class KillToLevelUpDef {
		int totalKilledToThisLevel = 0;
		private int weaponDamage = 0;
		private float weaponDeltaTime = 0;
		private float weaponRange = 0;
		private float steeringMaxSpeed = 0;
		private VisualCommand visualCommand = null;
		private float spreadDamageRadius = 0;
		private float lifeStealPercent = 0;

		public KillToLevelUpDef(int totalKilledToThisLevel,
				int weaponDamage, float weaponDeltaTime, float weaponRange,
				float steeringMaxSpeed, VisualCommand visualCommand) {
			this.totalKilledToThisLevel = totalKilledToThisLevel;
			this.weaponDamage = weaponDamage;
			this.weaponDeltaTime = weaponDeltaTime;
			this.weaponRange = weaponRange;
			this.steeringMaxSpeed = steeringMaxSpeed;
			this.visualCommand = visualCommand;
		}

		public float getLifeStealPercent() {
			return lifeStealPercent;
		}

		public float getSpreadDamageRadius() {
			return spreadDamageRadius;
		}

		public float getSteeringMaxSpeed() {
			return steeringMaxSpeed;
		}

		public VisualCommand getVisualCommand() {
			return visualCommand;
		}

		public int getWeaponDamage() {
			return weaponDamage;
		}

		public float getWeaponDeltaTime() {
			return weaponDeltaTime;
		}

		public float getWeaponRange() {
			return weaponRange;
		}

		/**
		 * Both values must be positive, so a level added through addLevel, which leaves them at
		 * zero, reports false.
		 */
		public boolean isSpreadDamageAndLifeSteal() {
			return spreadDamageRadius > 0 && lifeStealPercent > 0;
		}

		public KillToLevelUpDef setSpreadDamageAndLifeSteal(
				float spreadDamageRadius, float lifeStealPercent) {
			this.spreadDamageRadius = spreadDamageRadius;
			this.lifeStealPercent = lifeStealPercent;
			return this;
		}
	}

	/**
	 * Orders levels by ascending kill threshold, for example 25 after 10.
	 */
	private static Comparator<KillToLevelUpDef> comparator = new Comparator<KillToLevelUpDef>() {
		@Override
		public int compare(KillToLevelUpDef o1, KillToLevelUpDef o2) {
			return o1.totalKilledToThisLevel - o2.totalKilledToThisLevel;
		}
	};

	/**
	 * Pending levels, sorted ascending by threshold; reached levels are removed from the front.
	 */
	private LinkedList<KillToLevelUpDef> list = new LinkedList<KillToLevelUpDef>();
	/**
	 * Threshold of the most recently consumed level, or zero before any level is reached; it is
	 * the lower bound of the progress ratio.
	 */
	private int totalKilledToLastLevel = 0;
	private int numNextedLevels = 0;

	/**
	 * The list is re-sorted after every add, so levels may be added in any order. Collections.sort
	 * is stable, so levels with equal thresholds keep their insertion order.
	 */
	public KillToLevelUp addLevel(int totalKilledToThisLevel,
			int weaponDamage, float weaponDeltaTime, float weaponRange,
			float steeringMaxSpeed, VisualCommand visualCommand) {
		this.list.add(new KillToLevelUpDef(totalKilledToThisLevel, weaponDamage,
				weaponDeltaTime, weaponRange, steeringMaxSpeed, visualCommand));
		Collections.sort(this.list, comparator);
		return this;
	}

	public KillToLevelUp addLevelWithSpreadDamageAndLifeSteal(
			int totalKilledToThisLevel, int weaponDamage,
			float weaponDeltaTime, float weaponRange, float steeringMaxSpeed,
			VisualCommand visualCommand, float spreadDamageRadius,
			float lifeStealPercent) {
		this.list.add(new KillToLevelUpDef(totalKilledToThisLevel, weaponDamage,
				weaponDeltaTime, weaponRange, steeringMaxSpeed, visualCommand)
				.setSpreadDamageAndLifeSteal(spreadDamageRadius,
						lifeStealPercent));
		Collections.sort(this.list, comparator);
		return this;
	}

	/**
	 * Gives the fraction of the way from the last reached threshold to the next one. With levels
	 * at 10 and 25 and 4 kills: 1 - (10 - 4) / (10 - 0) = 0.4. After reaching 10, 16 kills gives 1
	 * - (25 - 16) / (25 - 10) = 0.4. With no levels left it returns 0.
	 */
	public float getNextLevelRatio(int totalKilled) {
		float ratio;
		if (this.list.size() > 0) {
			int firstLevelKilled = this.list.getFirst().totalKilledToThisLevel;
			ratio = 1 - (firstLevelKilled - totalKilled) * 1.0f
					/ (firstLevelKilled - totalKilledToLastLevel);
		} else {
			ratio = 0;
		}
		return ratio;
	}

	public int getNumNextedLevels() {
		return numNextedLevels;
	}

	public boolean isEnd() {
		return this.list.size() == 0;
	}

	/**
	 * Returns false when no levels remain, so it guards nextLevel.
	 */
	public boolean isNextLevelAvailable(int totalKilled) {
		return this.list.size() > 0 ? totalKilled >= this.list.getFirst().totalKilledToThisLevel
				: false;
	}

	/**
	 * The list must not be empty; otherwise getFirst throws NoSuchElementException. The threshold
	 * is read before removal so the next ratio starts from it.
	 */
	public KillToLevelUpDef nextLevel() {
		this.totalKilledToLastLevel = this.list.getFirst().totalKilledToThisLevel;
		numNextedLevels++;
		return this.list.removeFirst();
	}
}
