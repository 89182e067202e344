/*
 * Picks map index locally, then sends it over TCP so the peer shows the same choice.
 */
package com.talvovex.teemo.scene;

class MapChoiceRunnable implements Runnable {
	final MapSelectScene scene;
	private final int index;

	MapChoiceRunnable(MapSelectScene scene, int index) {
		this.scene = scene;
		this.index = index;
	}

	@Override
	public void run() {
		scene.selectMap(index);
		scene.connection.sendTCP(new MapSelectScene.MapSelectedMessage(index));
	}
}
