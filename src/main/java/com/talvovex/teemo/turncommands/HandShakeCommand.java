package com.talvovex.teemo.turncommands;

import java.util.ArrayList;

/**
 * Carries a random seed, a player name and a list of upgrade ids. It also defines a callback base
 * that is given two players' upgrade lists before it runs.
 */
public class HandShakeCommand extends TurnCommand {
	private long randomSeed;
	private String playerName;
	private ArrayList<Integer> upgrades;
	
	HandShakeCommand() {
		randomSeed = 0;
		playerName = "";
		upgrades = null;
	}
	
	public HandShakeCommand(long randomSeed, String playerName, ArrayList<Integer> upgrades) {
		// Turn -1 is the same value the package-private TurnCommand constructor uses for an
		// unassigned turn.
		super(-1);
		this.randomSeed = randomSeed;
		this.playerName = playerName;
		this.upgrades = upgrades;
	}

	public String getPlayerName() {
		return playerName;
	}

	public long getRandomSeed() {
		return randomSeed;
	}
	
	public ArrayList<Integer> getUpgrades() {
		return upgrades;
	}
	
	/**
	 * Subclasses must have setup called before run; otherwise both lists are still null when run
	 * reads them.
	 */
	public static abstract class HandShakeDoneRunnable implements Runnable {
		protected ArrayList<Integer> playerUpgrades = null;
		protected ArrayList<Integer> player2Upgrades = null;
		
		public void setup(ArrayList<Integer> playerUpgrades, ArrayList<Integer> player2Upgrades) {
			this.playerUpgrades = playerUpgrades;
			this.player2Upgrades = player2Upgrades;
		}
	}
}
