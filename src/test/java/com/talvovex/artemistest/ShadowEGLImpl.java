package com.talvovex.artemistest;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GL device under Robolectric, where EGL has no native code: the display
 * answers that it has an OpenGL ES 2.0 configuration, so that AndroidApplication.initialize
 * goes on. The game's frames never run here.
 */
@Implements(className = "com.google.android.gles_jni.EGLImpl", isInAndroidSdk = false)
public class ShadowEGLImpl {
	@Implementation
	protected static void _nativeClassInit() {
	}

	@Implementation
	protected EGLDisplay eglGetDisplay(Object nativeDisplay) {
		return new EGLDisplay() {
		};
	}

	@Implementation
	protected boolean eglInitialize(EGLDisplay display, int[] version) {
		return true;
	}

	@Implementation
	protected boolean eglChooseConfig(EGLDisplay display, int[] attributes, EGLConfig[] configs, int size, int[] count) {
		count[0] = 1;
		return true;
	}

	@Implementation
	protected boolean eglTerminate(EGLDisplay display) {
		return true;
	}
}
