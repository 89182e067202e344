package com.talvovex.teemo.specific;

/**
 * A circle in world units, centred at (ox, oy): a static obstacle, parking place or spawn place of
 * a level.
 */
public class CircleData {

	/**
	 * Public and zero by default: Json sets the fields a level file gives and leaves the rest at
	 * 0.
	 */
	public float ox = 0;
	public float oy = 0;
	public float radius = 0;

	/**
	 * For libGDX Json, which reads the level files' circle lists.
	 */
	@SuppressWarnings("unused")
	private CircleData() {
	}

	/**
	 * x and y become the centre, ox and oy.
	 */
	public CircleData(float x, float y, float radius) {
		this.ox = x;
		this.oy = y;
		this.radius = radius;
	}
}
