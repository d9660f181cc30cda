/*
 * Shows a short-lived label exactly over another view. The label is sized like the anchor and
 * added to the activity's content frame, with margins equal to the difference between the anchor's
 * and the frame's window positions, then a PopupRemover takes it away after millis milliseconds.
 * The anchor should already be laid out, since before layout its size is 0.
 */
package com.obbevel.common.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short text shown over a view for a while.
 */
public final class PopupText {

	public static int normalColor = Color.WHITE;

	public static int comboColor = Color.YELLOW;

	public static void show(Activity activity, View anchor, String text, int color, int size, int millis, Typeface typeface) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(color);
		view.setTextSize(size);
		view.setTypeface(typeface);
		view.setGravity(Gravity.CENTER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
		int[] at = new int[2];
		anchor.getLocationInWindow(at);
		int[] origin = new int[2];
		content.getLocationInWindow(origin);
		// Example: an anchor at (300, 500) in the window and content at (0, 75) give margins 300
		// and 425.
		params.leftMargin = at[0] - origin[0];
		params.topMargin = at[1] - origin[1];
		content.addView(view, params);
		// new Handler() binds to the calling thread's looper, so show must run on a thread that
		// has one, normally the main thread.
		new Handler().postDelayed(new PopupRemover(content, view), millis);
	}

}
