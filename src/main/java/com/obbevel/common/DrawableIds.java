/*
 * Gives the shared code the app's best-score image and the small icon used for notifications.
 */
package com.obbevel.common;

import com.obbevel.quadromino.R;

/**
 * The app's drawables that the common code shows.
 */
public final class DrawableIds {

	public static int best_score = R.drawable.best_score;

	public static int notificationIcon = R.drawable.icon;

}
