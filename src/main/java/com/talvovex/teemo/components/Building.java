/*
 * Artemis component that tracks a timed construction. The delay counts down through decreaseDelay
 * until it reaches exactly zero. Progress is the remaining delay divided by the starting time
 * saved by setDelay. It also carries gold and tree costs, a flag for whether resources were
 * consumed, and optional visual, selection and script settings. A list of extra components is
 * filled through chaining setters.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.components.Scripting.ScriptCode;
import com.talvovex.teemo.components.Selection.SelectionCommand;
import com.talvovex.teemo.components.Visual.VisualCommand;

import java.util.ArrayList;

public class Building extends Component {
	
	private boolean consumedResources = false;
	
	private float delay;
	private int gold = 0;
	private int tree = 0;
	
	private VisualCommand visualCommand = null;
	private SelectionCommand selectionCommand = null;
	private ScriptCode scriptCodeToAdd = null;
	private int parkingPlaceIndex = -1;
	
	private ArrayList<Component> nextComponents = new ArrayList<Component>();
	
	private float time = 0;
	
	public Building(float delay, int gold, int tree) {
		super();
		setDelay(delay);
		this.gold = gold;
		this.tree = tree;
	}
	
	public Building addNextComponent(Component component) {
		this.nextComponents.add(component);
		return this;
	}

	/**
	 * Clamps at zero so that isFinish, which tests for exactly zero, turns true once elapsed time
	 * covers the rest. For example, a delay of 0.3 minus 0.5 becomes 0.
	 */
	public void decreaseDelay(float elapsed) {
		this.delay -= elapsed;
		if (this.delay < 0) {
			this.delay = 0;
		}
	}

	/**
	 * Fraction completed: with time 10 and 4 left this gives 1 - 0.4 = 0.6.
	 */
	public float getBuildingRatio() {
		return 1 - this.delay / this.time;
	}
	
	public int getGold() {
		return gold;
	}
	
	public ArrayList<Component> getNextComponents() {
		return nextComponents;
	}
	
	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}
	
	/**
	 * Same ratio as getBuildingRatio, scaled to 0 to 100 and truncated, so 0.666 gives 66.
	 */
	public int getPercentage() {
		return (int) (100 * (1 - this.delay / this.time));
	}
	
	public ScriptCode getScriptCodeToAdd() {
		return scriptCodeToAdd;
	}
	
	public SelectionCommand getSelectionCommand() {
		return selectionCommand;
	}

	public int getTree() {
		return tree;
	}

	public VisualCommand getVisualCommand() {
		return visualCommand;
	}
	
	public boolean isConsumedResources() {
		return consumedResources;
	}


	public boolean isFinish() {
		return this.delay == 0;
	}
	
	public void setConsumedResources(boolean consumedResources) {
		this.consumedResources = consumedResources;
	}
	
	/**
	 * Also resets time, the denominator of the progress ratio, so calling this mid-build restarts
	 * progress at 0. A negative delay throws an Error.
	 */
	public Building setDelay(float delay) {
		this.delay = delay;
		if (this.delay < 0) {
			throw new Error("Delay must not be negative");
		}
		this.time = this.delay;
		
		return this;
	}
	
	public Building setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}

	public Building setScriptCodeToAdd(ScriptCode scriptCodeToAdd) {
		this.scriptCodeToAdd = scriptCodeToAdd;
		return this;
	}
	
	public Building setSelectionCommand(SelectionCommand command) {
		this.selectionCommand = command;
		return this;
	}

	public Building setVisualCommand(VisualCommand command) {
		this.visualCommand = command;
		return this;
	}


}
