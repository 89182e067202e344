/*
 * Holds selection state for an entity: whether it is selected or predicted as selected, the icon
 * to show, and the scale and vertical offset of its selection visual.
 */
package com.talvovex.teemo.components;

import com.artemis.Component;

public class Selection extends Component {

	public enum SelectionIcon {
		None, Building, Gold, Tree, Researching, Trainning, Aiming,
	}

	/**
	 * A callback that receives the Selection it acts on.
	 */
	public interface SelectionCommand {
		public void execute(Selection selection);
	}

	private boolean selected = false;
	private float selectionVisualScale = 1f;
	private float selectionVisualDy = 0;
	private SelectionIcon icon = SelectionIcon.None;
	/**
	 * Kept separate from selected, so an entity can be marked as predicted without being selected.
	 */
	private boolean predictSeleted = false;

	public SelectionIcon getIcon() {
		return icon;
	}

	public float getSelectionVisualDy() {
		return selectionVisualDy;
	}

	public float getSelectionVisualScale() {
		return selectionVisualScale;
	}

	public boolean isPredictSeleted() {
		return predictSeleted;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * The builder-style setters return this, while setSelected and setPredictSeleted return void.
	 */
	public Selection setIcon(SelectionIcon icon) {
		this.icon = icon;
		return this;
	}

	public void setPredictSeleted(boolean predictSeleted) {
		this.predictSeleted = predictSeleted;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Selection setSelectionVisualDy(float selectionVisualDy) {
		this.selectionVisualDy = selectionVisualDy;
		return this;
	}

	/**
	 * Stores the value that getSelectionVisualScale returns, with 1 as the default scale.
	 */
	public Selection setSelectionVisualRatio(float selectionVisualScale) {
		this.selectionVisualScale = selectionVisualScale;
		return this;
	}
}
