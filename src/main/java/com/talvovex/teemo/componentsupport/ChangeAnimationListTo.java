/*
 * Visual command that swaps a Visual's animation frames: execute sets the animator's pivot to the
 * stored offsets before the frame list, then returns the same Visual it was given.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.components.Visual;

public class ChangeAnimationListTo implements Visual.VisualCommand {

	private TextureRegion[] animationList = null;
	private float dx = 0;
	private float dy = 0;

	public ChangeAnimationListTo(TextureRegion[] animationList, float dx,
			float dy) {
		this.animationList = animationList;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public Visual execute(Visual visual) {
		visual.animator().setPivot(dx, dy).setAnimationList(animationList);
		return visual;
	}

}
