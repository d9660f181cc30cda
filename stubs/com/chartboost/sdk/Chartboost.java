// Stand-in for the ad network's SDK entry point: keeps track of which locations have a
// rewarded video "cached" and, when one is shown, reports it as completed and dismissed
// to the delegate straight away. It plays no video and talks to no server.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.Hashtable;

public class Chartboost {

	private static boolean started;
	private static String appId;
	private static String appSignature;
	private static ChartboostDelegate delegate;
	private static final Hashtable<String, Boolean> cached = new Hashtable<String, Boolean>();

	private Chartboost() {
	}

	public static synchronized void startWithAppId(Activity activity, String id, String signature) {
		appId = id;
		appSignature = signature;
		started = true;
	}

	public static synchronized void setDelegate(ChartboostDelegate d) {
		delegate = d;
	}

	public static void cacheRewardedVideo(String location) {
		if (location == null) {
			return;
		}
		cached.put(location, Boolean.TRUE);
	}

	public static boolean hasRewardedVideo(String location) {
		return location != null && cached.containsKey(location);
	}

	public static void showRewardedVideo(String location) {
		if (location == null || cached.remove(location) == null) {
			return;
		}
		ChartboostDelegate d;
		synchronized (Chartboost.class) {
			d = delegate;
		}
		if (d != null) {
			// The reward is always 1 in this stub; the real SDK passes the reward amount
			// configured for the location.
			d.didCompleteRewardedVideo(location, 1);
			d.didDismissRewardedVideo(location);
		}
	}
}
