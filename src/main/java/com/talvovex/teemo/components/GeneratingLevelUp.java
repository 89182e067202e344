/*
 * Artemis component holding a queue of level definitions, ordered by the generation count that
 * unlocks each one. A caller tests a running total against the head with isNextLevelAvailable. It
 * then calls nextLevel to pop that head and remember its threshold, which becomes the lower bound
 * for getNextLevelRatio. Each definition carries a timeout, costs, a ProduceDef and a visual
 * command, the same values Generating.setup accepts plus a visual command.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.components.Visual.VisualCommand;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class GeneratingLevelUp  extends Component {
	
	public static class GeneratingLevelUpDef {
		/**
		 * Package-private so the comparator and the outer methods can read it directly.
		 */
		int totalGeneratedToThisLevel = 0;
		private float timeOut = 0;
		private int gold = 0;
		private int tree = 0;
		private ProduceDef def = null;
		private VisualCommand visualCommand = null;

		public GeneratingLevelUpDef(int totalGeneratedToThisLevel, 
				float timeOut, int gold, int tree, 
				ProduceDef monsterDef, VisualCommand visualCommand) {
			super();
			this.totalGeneratedToThisLevel = totalGeneratedToThisLevel;
			this.timeOut = timeOut;
			this.gold = gold;
			this.tree = tree;
			this.def = monsterDef;
			this.visualCommand = visualCommand;
		}

		public ProduceDef getDef() {
			return def;
		}

		public int getGold() {
			return gold;
		}

		public float getTimeOut() {
			return timeOut;
		}

		public int getTree() {
			return tree;
		}

		public VisualCommand getVisualCommand() {
			return visualCommand;
		}
		
	}
	
	/**
	 * Sorts ascending by threshold so that the head of the list is always the next level.
	 */
	private static Comparator<GeneratingLevelUpDef> comparator = new Comparator<GeneratingLevelUpDef>() {
		@Override
		public int compare(GeneratingLevelUpDef o1, GeneratingLevelUpDef o2) {
			return o1.totalGeneratedToThisLevel - o2.totalGeneratedToThisLevel;
		}
	};

	private LinkedList<GeneratingLevelUpDef> list = new LinkedList<GeneratingLevelUpDef>();
	private int totalGeneratedToLastLevel = 0;
	private int numNextedLevels = 0;
	
	public GeneratingLevelUp addLevel(int totalGeneratedToThisLevel, 
			float timeOut, int gold, int tree, ProduceDef monsterDef,
			VisualCommand visualCommand) {
		
		this.list.add(new GeneratingLevelUpDef(
				totalGeneratedToThisLevel, timeOut, gold, tree, monsterDef, visualCommand));
		// Re-sorting after every add keeps the lowest threshold at the head regardless of
		// insertion order. Collections.sort is stable, so equal thresholds keep the order they
		// were added in.
		Collections.sort(this.list, comparator);
		return this;
	}
	
	/**
	 * Progress from the last reached threshold to the next one: with last 10, next 20 and
	 * totalGenerated 15 it gives 1 - 5/10 = 0.5. Returns 0 when no levels remain.
	 */
	public float getNextLevelRatio(int totalGenerated) {
		float result = 0;
		if (this.list.size() > 0) {
			int total = this.list.getFirst().totalGeneratedToThisLevel;
			result = 1 - (total - totalGenerated) * 
					1.0f / (total - this.totalGeneratedToLastLevel);
		}
		return result;
	}
	
	public int getNumNextedLevels() {
		return numNextedLevels;
	}
	
	public boolean isEnd() {
		return this.list.size() == 0;
	}
	
	public boolean isNextLevelAvailable(int totalGenerated) {
		if (this.list.size() > 0) {
			return totalGenerated >= this.list.getFirst().totalGeneratedToThisLevel;
		} else {
			return false;
		}
	}
	
	/**
	 * Requires a level to remain: on an empty list getFirst throws NoSuchElementException, so
	 * check isEnd or isNextLevelAvailable first.
	 */
	public GeneratingLevelUpDef nextLevel() {
		this.totalGeneratedToLastLevel = this.list.getFirst().totalGeneratedToThisLevel;
		this.numNextedLevels += 1;
		return this.list.removeFirst();
	}
}
