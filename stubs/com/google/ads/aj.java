// Stand-in for the ads SDK's base of ak: it writes the values ak reports as fields through at.
package com.google.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public abstract class aj {
	protected MotionEvent a;
	protected DisplayMetrics b;
	private final at d = at.a(new ByteArrayOutputStream());

	protected aj(Context context) {
	}

	protected void a(int field, long value) throws IOException {
		d.a(field, value);
	}

	protected void a(int field, String value) throws IOException {
		d.a(field, value);
	}

	protected abstract void b(Context context);

	protected abstract void c(Context context);
}
