/*
 * Builds MainActivity under Robolectric through its whole start-up and checks that the platform
 * object it puts in Global holds that very activity.
 */
package com.talvovex.artemistest;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.talvovex.teemo.common.Global;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class)
public class MainActivityTest {
	@Test
	public void startsThroughOnCreateWithItsPlatform() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The cast throws, and so fails the test, if some other platform type was installed.
		assertSame(activity, ((AndroidPlatform) Global.platformSpecific).activity);
	}
}
