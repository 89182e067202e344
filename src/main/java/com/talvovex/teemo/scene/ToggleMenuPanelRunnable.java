/*
 * Toggles the main menu's button table between hidden and shown. menuHidden tracks the state.
 */
package com.talvovex.teemo.scene;

class ToggleMenuPanelRunnable implements Runnable{
	final MainMenuScene owner;
	ToggleMenuPanelRunnable(MainMenuScene owner) {
		this.owner = owner;
	}
	@Override
	public void run(){
		if (!owner.menuHidden) {
			// hide
			owner.slideMenuTable(owner.menuTable.getX(), -owner.menuTable.getHeight());
			owner.menuHidden = true;
		} else {
			// show
			owner.menuHidden = false;
			// Showing slides it back to the y held in owner.counter.
			owner.slideMenuTable(owner.menuTable.getX(), owner.counter);
		}
		
	}
}
