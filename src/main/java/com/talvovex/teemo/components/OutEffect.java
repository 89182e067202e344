/*
 * Wraps an optional factory that creates an effect entity in a world at an offset; a null creator
 * is allowed.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.World;

public class OutEffect extends Component {
	/**
	 * Implementations build and return the effect entity; dx and dy are passed through unchanged
	 * from the caller.
	 */
	public interface OutEffectCreator {
		Entity create(World world, float dx, float dy);
	}

	private OutEffectCreator creator = null;

	/**
	 * @param creator
	 *            can be null
	 */
	public OutEffect(OutEffectCreator creator) {
		setCreator(creator);
	}

	public OutEffectCreator getCreator() {
		return creator;
	}

	/**
	 * @param creator
	 *            can be null
	 */
	public void setCreator(OutEffectCreator creator) {
		this.creator = creator;
	}

}
