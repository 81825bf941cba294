/*
 * Stand-in for the Google Analytics v3 EasyTracker, an analytics service that no registry reached
 * here serves. It keeps the screens' onStart/onStop calls compiling and running, and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
