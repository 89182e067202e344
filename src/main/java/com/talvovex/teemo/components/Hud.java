/*
 * Artemis component that draws a heads-up display in its own fixed width-by-height coordinate
 * space through a HudDrawer callback.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

public class Hud extends Component  {

	public interface HudDrawer {
		public void draw(SpriteBatch batch, float w, float h);
	}

	private float width = 0;
	private float height = 0;
	private HudDrawer hudDrawer = null;
	
	public Hud(float width, float height, HudDrawer hudDrawer) {
		super();
		this.width = width;
		this.height = height;
		this.hudDrawer = hudDrawer;
	}
	
	/**
	 * Moves the origin to the camera position and scales the virtual size to the zoomed viewport.
	 * For example, a viewport 800 wide, width 400 and zoom 1 gives a scale of 2. translate and
	 * scale change the batch's matrix in place, so the copy saved first is restored afterwards to
	 * keep later drawing unaffected.
	 */
	public void draw(OrthographicCamera camera, SpriteBatch batch) {
		Matrix4 matrix = batch.getTransformMatrix().cpy();
		batch.setTransformMatrix(batch.getTransformMatrix()
				.translate(camera.position.x, camera.position.y, 0)
				.scale(
						camera.viewportWidth / this.width * camera.zoom,
						camera.viewportHeight / this.height * camera.zoom, 1));
		
		this.hudDrawer.draw(batch, width, height);

		batch.setTransformMatrix(matrix);
	}
}
