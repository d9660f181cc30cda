// Stand-in for the analytics service's initialisation: it remembers the package name of
// the context it was started with and writes that to the Android log. Nothing is sent.
package com.obbevel.common.tracking;

import android.content.Context;
import android.util.Log;

public final class Analytics {

	private static String packageName;

	private Analytics() {
	}

	public static synchronized void init(Context context) {
		packageName = context != null ? context.getPackageName() : null;
		Log.i(Tracker.TAG, "analytics init " + packageName);
	}
}
