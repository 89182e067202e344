/*
 * Holds display state for a bar drawn at a vertical offset: its fill ratio, a visibility flag, and
 * back and front color indices. It also stores flags for whether the bar is shown only on
 * selection and whether its ratio is set manually.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class ProgressBar extends Component {
	public static final float DEFAULT_DY = 90;
	/**
	 * Starts at DEFAULT_DY, 90, until setDy changes it.
	 */
	private float dy = DEFAULT_DY;
	private boolean visible = true;
	private float ratio = 0;
	private int backColorIndex = 0;
	/**
	 * The default front index is one above the back index, matching the one-argument
	 * setColorIndex.
	 */
	private int frontColorIndex = 1;
	private boolean justShowOnSelection = true;
	/**
	 * No setter in this class changes justShowOnSelection, so it stays true.
	 */
	private boolean manualUpdate = false;

	public int getBackColorIndex() {
		return backColorIndex;
	}

	public float getDy() {
		return dy;
	}

	public int getFrontColorIndex() {
		return frontColorIndex;
	}

	public float getRatio() {
		return ratio;
	}

	public boolean isJustShowOnSelection() {
		return justShowOnSelection;
	}

	public boolean isManualUpdate() {
		return manualUpdate;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Derives the front index from the back index, so 4 gives back 4 and front 5.
	 */
	public void setColorIndex(int backColorIndex) {
		this.backColorIndex = backColorIndex;
		this.frontColorIndex = this.backColorIndex + 1;
	}

	public void setColorIndex(int backColorIndex, int frontColorIndex) {
		this.backColorIndex = backColorIndex;
		this.frontColorIndex = frontColorIndex;
	}

	/**
	 * setDy, setManualUpdate and setVisible return this so they can be chained; the color and
	 * ratio setters return void.
	 */
	public ProgressBar setDy(float dy) {
		this.dy = dy;
		return this;
	}

	public ProgressBar setManualUpdate(boolean manualUpdate) {
		this.manualUpdate = manualUpdate;
		return this;
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public ProgressBar setVisible(boolean visible) {
		this.visible = visible;
		return this;
	}
}
