package com.talvovex.teemo;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * Test host: a headless libGDX application whose GL stands in for a working device (shaders
 * compile and link), so that the game's batches, stages and scenes can be built in tests.
 */
public final class HeadlessGame {
	public static synchronized void start() {
		if (Gdx.app != null) {
			return;
		}
		new HeadlessApplication(new ApplicationAdapter() {
		});
		ShaderProgram.pedantic = false;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "glCreateShader":
					case "glCreateProgram":
						return 1;
					case "glGetShaderiv":
					case "glGetProgramiv":
						int pname = (Integer) args[1];
						((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						return null;
					case "glGetString":
					case "glGetShaderInfoLog":
					case "glGetProgramInfoLog":
						return "";
					default:
						Class<?> type = method.getReturnType();
						return type == int.class ? 0 : type == boolean.class ? false : type == float.class ? 0f : null;
					}
				});
	}
}
