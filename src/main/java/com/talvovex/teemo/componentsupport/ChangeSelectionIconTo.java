/*
 * Selection command that sets a Selection's icon to the one stored at construction.
 */
package com.talvovex.teemo.componentsupport;

import com.talvovex.teemo.components.Selection;

public class ChangeSelectionIconTo implements Selection.SelectionCommand {

	/**
	 * The None default is always replaced by the constructor argument.
	 */
	Selection.SelectionIcon icon = Selection.SelectionIcon.None;

	public ChangeSelectionIconTo(Selection.SelectionIcon icon) {
		this.icon = icon;
	}

	@Override
	public void execute(Selection selection) {
		selection.setIcon(icon);
	}

}
