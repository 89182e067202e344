/*
 * Runnable that runs purchase() on its experience-boost cell when the button fires.
 */
package com.talvovex.teemo.scene;

class BuyExpAction implements Runnable {
	final FlagShopScreen.ExpBoostCell cell;

	BuyExpAction(FlagShopScreen.ExpBoostCell cell) {
		this.cell = cell;
	}

	@Override
	public void run() {
		cell.purchase();
	}
}
