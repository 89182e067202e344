package com.talvovex.artemistest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device under Robolectric, where EGL has no native code: libGDX's check
 * for OpenGL ES 2.0 answers yes, so that AndroidApplication.initialize goes on. The game's
 * frames never run here (no surface is ever created).
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		// Only this check is shadowed. Answering false would keep AndroidApplication.initialize
		// from going on, and the activity would not finish starting.
		return true;
	}
}
