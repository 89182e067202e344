/*
 * Artemis component for timed unit production. The caller lowers currentTimeOut and calls next,
 * which reports at most one generation per call, rearms the timer by adding timeOut and counts the
 * total. It holds a side, gold and tree costs, a ProduceDef, a radius, a parking index, extra
 * component creators and an optional checker. setup replaces the timeout, costs and def without
 * touching the timer or the count.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.talvovex.teemo.specific.ProduceDef;

import java.util.LinkedList;

public class Generating extends Component {
	
	public final static int NUM_KINDS_OF_UNIT = 4;
	
	/**
	 * A yes/no test paired with a message string; this class only stores it.
	 */
	public interface GeneratingChecker {
		public boolean canGenerating();
		public String why();
	}

	private int side = 0;
	private float timeOut = 0;
	private int gold = 0;
	private int tree = 0;
	private ProduceDef def = null;
	private float aroundRadius = 0;
	private int parkingPlaceIndex = -1;
	
	private LinkedList<ComponentCreator> componentCreators = 
			new LinkedList<ComponentCreator>();
	
	private float currentTimeOut = 0;
	
	private int totalGenerated = 0;
	
	private float generateAngle = 0;
	
	private GeneratingChecker checker = null;
	
	public Generating(int side, float timeOut, int gold, int tree,
			ProduceDef monsterDef, float aroundRadius) {
		super();
		this.side = side;
		setup(timeOut, gold, tree, monsterDef);
		this.aroundRadius = aroundRadius;
		
		// The timer starts full, so the first unit needs one whole timeOut.
		this.currentTimeOut = this.timeOut;
	}
	
	public void addComponentCreator(ComponentCreator componentCreator) {
		this.componentCreators.add(componentCreator);
	}
	
	public void decreaseCurrentTimeOut(float value) {
		this.currentTimeOut -= value;
	}
	
	public float getAroundRadius() {
		return aroundRadius;
	}
	
	public GeneratingChecker getChecker() {
		return checker;
	}
	
	public LinkedList<ComponentCreator> getComponentCreators() {
		return componentCreators;
	}
	
	public float getCurrentTimeOut() {
		return currentTimeOut;
	}

	public ProduceDef getDef() {
		return def;
	}

	public float getGenerateAngle() {
		return generateAngle;
	}

	public int getGold() {
		return gold;
	}

	public int getParkingPlaceIndex() {
		return parkingPlaceIndex;
	}

	public int getSide() {
		return side;
	}

	public float getTimeOut() {
		return timeOut;
	}

	public int getTotalGenerated() {
		return totalGenerated;
	}

	public int getTree() {
		return tree;
	}

	public boolean isFinish() {
		return currentTimeOut <= 0;
	}

	/**
	 * Keeps the overshoot: -0.5 with timeOut 3 becomes 2.5. Returns false and changes nothing
	 * while time remains.
	 */
	public boolean next() {
		boolean generated = false;
		if (this.currentTimeOut <= 0) {
			this.currentTimeOut += this.timeOut;
			this.totalGenerated += 1;
			generated = true;
		}
		return generated;
	}

	/**
	 * Steps 30 degrees and wraps into [0, 360). The first call returns 30, and 330 steps to 360
	 * and then 0, so twelve calls cover the full circle.
	 */
	public float nextGenerateAngle() {
		this.generateAngle += 30;
		while (this.generateAngle >= 360) this.generateAngle -= 360;
		return this.generateAngle;
	}

	public void setChecker(GeneratingChecker checker) {
		this.checker = checker;
	}

	public Generating setParkingPlaceIndex(int parkingPlaceIndex) {
		this.parkingPlaceIndex = parkingPlaceIndex;
		return this;
	}

	/**
	 * Leaves currentTimeOut alone, so a new timeOut only takes effect at the next rearm in next.
	 */
	public void setup(float timeOut, int gold, int tree, ProduceDef monsterDef) {
		this.timeOut = timeOut;
		this.gold = gold;
		this.tree = tree;
		this.def = monsterDef;
	}
}
