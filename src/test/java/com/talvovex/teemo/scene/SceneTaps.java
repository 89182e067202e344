package com.talvovex.teemo.scene;

import java.lang.reflect.Field;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.talvovex.teemo.HeadlessGame;

/** Taps a scene where a player would: on the actor at a point of one of its (private) stages. */
final class SceneTaps {
	static void tap(Object scene, String stageField, float x, float y) {
		try {
			Field f = scene.getClass().getDeclaredField(stageField);
			f.setAccessible(true);
			// Stage coordinates with y counted from the bottom. Only touchable actors are hit, as
			// with a real touch.
			Actor actor = ((Stage) f.get(scene)).hit(x, y, true);
			// A button that moved fails the test here instead of the tap doing nothing.
			if (actor == null)
				throw new AssertionError("nothing to tap at " + x + "," + y);
			HeadlessGame.click(actor);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
