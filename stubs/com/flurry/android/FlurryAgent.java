// Stand-in for Flurry's analytics SDK: events go to the Android log, never to a server.
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	public static void logEvent(String eventId) {
		Log.i(TAG, eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, eventId + " " + parameters);
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "user " + userId);
	}
}
