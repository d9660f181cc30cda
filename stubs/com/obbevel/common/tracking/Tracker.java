// Stand-in for the analytics service's event tracker: every call writes the event to the
// Android log (tag "Tracker"). Nothing is sent anywhere.
package com.obbevel.common.tracking;

import android.util.Log;

import com.obbevel.common.storage.GameProgress;

public final class Tracker {

	static final String TAG = "Tracker";

	private Tracker() {
	}

	public static void trackLaunch(GameProgress p) {
		log("launch", p);
	}

	public static void trackTutorialStart(GameProgress p) {
		log("tutorial_start", p);
	}

	public static void trackTutorialEnd(GameProgress p) {
		log("tutorial_end", p);
	}

	public static void trackRewardedVideoAccepted() {
		Log.i(TAG, "rewarded_video_accepted");
	}

	public static void trackRewardedVideoDeclined() {
		Log.i(TAG, "rewarded_video_declined");
	}

	public static void trackNotification(EventType type) {
		Log.i(TAG, "notification " + type);
	}

	private static void log(String event, GameProgress p) {
		if (p != null) {
			Log.i(TAG, event + " games=" + p.getGamesNum());
		} else {
			Log.i(TAG, event);
		}
	}
}
