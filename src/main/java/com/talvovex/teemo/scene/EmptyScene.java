/*
 * Scene that draws and updates nothing, does not block updates of the scene below, and consumes
 * back.
 */
package com.talvovex.teemo.scene;

import com.talvovex.teemo.common.ExtendedScene;

public class EmptyScene extends ExtendedScene {
	@Override
	public void update(float delta) {
	}

	@Override
	public void render() {
	}

	@Override
	public boolean isPreventUnderSceneUpdate() {
		return false;
	}

	@Override
	public boolean back() {
		return true;
	}
}
