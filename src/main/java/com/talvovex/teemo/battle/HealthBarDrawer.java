/*
 * Draws one entity's health bar in its Visual chain, but only while the owning system's showHealth
 * is set. It draws a red 36 by 4 background at the health bar's y offset, then a fill scaled by
 * the health ratio: green for the player side, yellow otherwise.
 */
package com.talvovex.teemo.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talvovex.teemo.common.ResourceManager;
import com.talvovex.teemo.components.Health;
import com.talvovex.teemo.components.Visual;

class HealthBarDrawer implements Visual.VisualCustomDraw {
	final HealthBarSystem owner;
	private final Health health;
	private final boolean playerSide;

	HealthBarDrawer(HealthBarSystem owner, Health health,
	boolean playerSide) {
		this.owner = owner;
		this.health = health;
		this.playerSide = playerSide;
	}

	@Override
	public void draw(Visual visual, SpriteBatch batch, float x, float y) {
		if (owner.showHealth) {
			float dy = health.getHealthBarDy();
			batch.setColor(Color.RED);
			// Bar is 36 wide and 4 high, centered on x
			batch.draw(ResourceManager.bar, x - 18, y + dy,
					0, 0,
					36,
					4,
					1, 1,
					0);
			batch.setColor(playerSide ? Color.GREEN : Color.YELLOW);
			// A ratio of 0.25 gives a fill 9 wide.
			float width = health.getRatioOfHealth() * 36;
			batch.draw(ResourceManager.bar, x - 18, y + dy,
					0, 0,
					width,
					4,
					1, 1,
					0);
			// Resetting the tint keeps later draws in the batch uncoloured.
			batch.setColor(Color.WHITE);
		}
	}
}
