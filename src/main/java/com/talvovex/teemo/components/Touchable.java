package com.talvovex.teemo.components;

import com.artemis.Component;

/**
 * Circular touch area of the given radius, centred at (dx, dy) from the entity's position.
 */
public class Touchable extends Component {

	/**
	 * Changes a touch area, e.g. once a resource is used up.
	 */
	public static interface TouchableCommand {
		void execute(Touchable touchable);
	}

	private float dx = 0;
	private float dy = 0;
	private float radius = 0;

	public Touchable(float radius) {
		this(0, 0, radius);
	}

	public Touchable(float dx, float dy, float radius) {
		super();
		set(dx, dy, radius);
	}

	/**
	 * The point is relative to the entity's position; radius 0 contains no point.
	 */
	public boolean containsLocalPoint(float x, float y) {
		x -= dx;
		y -= dy;
		// Squared distances, so no root is taken. The edge counts as outside: with radius 10, (6,
		// 8) misses and (6, 7) hits. A negative radius acts as its absolute value.
		return x * x + y * y < radius * radius;
	}

	public float getDx() {
		return dx;
	}

	public float getDy() {
		return dy;
	}

	public float getRadius() {
		return radius;
	}

	public void set(float dx, float dy, float radius) {
		this.dx = dx;
		this.dy = dy;
		this.radius = radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
}
