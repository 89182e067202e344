/*
 * Touchable command that resets a Touchable's area to the stored offset and radius.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Touchable;

public class ChangeTouchableArea implements Touchable.TouchableCommand {

	private float dx = 0;
	private float dy = 0;
	private float radius = 0;

	public ChangeTouchableArea(float dx, float dy, float radius) {
		this.dx = dx;
		this.dy = dy;
		this.radius = radius;
	}

	@Override
	public void execute(Touchable touchable) {
		// A null touchable is ignored, so the command can run on entities without one.
		if (touchable != null)
			touchable.set(dx, dy, radius);
	}

}
