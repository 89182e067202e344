/*
 * Visual command that resets a Visual to a single texture region with the stored offsets through
 * setup, then returns that same Visual.
 */
package com.talvovex.teemo.componentsupport;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.talvovex.teemo.components.Visual;

public class ChangeVisualTo implements Visual.VisualCommand {

	private TextureRegion textureRegion = null;
	private float dx = 0;
	private float dy = 0;

	public ChangeVisualTo(TextureRegion textureRegion, float dx, float dy) {
		this.textureRegion = textureRegion;
		this.dx = dx;
		this.dy = dy;
	}

	@Override
	public Visual execute(Visual visual) {
		visual.setup(textureRegion, dx, dy);
		return visual;
	}

}
