/*
 * Process-wide holder of the running game's activity and name, plus a DisplayMetrics object filled
 * from the default display when created and again on refresh. init must run before anything calls
 * getInstance, which otherwise returns null; calling init again replaces the holder, so later
 * callers see the new activity. Shared code reaches the activity through getStyle.
 */
package com.obbevel.common.activity;

import android.util.DisplayMetrics;

import com.obbevel.common.ObbevelActivity;

/**
 * The running game: its activity, its name and the display metrics read last.
 */
public final class GameEnvironment {

	static GameEnvironment instance;

	final ObbevelActivity activity;

	final String gameName;

	/**
	 * The same object is refilled in place, so code holding this reference sees refreshed values.
	 */
	public final DisplayMetrics metrics = new DisplayMetrics();

	GameEnvironment(ObbevelActivity activity, String gameName) {
		this.activity = activity;
		this.gameName = gameName;
		refresh();
	}

	public static void init(ObbevelActivity activity, String gameName) {
		instance = new GameEnvironment(activity, gameName);
	}

	public static GameEnvironment getInstance() {
		return instance;
	}

	public final String getGameName() {
		return gameName;
	}

	/**
	 * The activity gives the context and typeface that views are built with.
	 */
	public final ObbevelActivity getStyle() {
		return activity;
	}

	/**
	 * Reads the display metrics again.
	 */
	public final void refresh() {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

}
