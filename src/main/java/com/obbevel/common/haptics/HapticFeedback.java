/*
 * Single shared vibrator wrapper: init must be called with an activity before trigger, which
 * otherwise fails on the null vibrator. Each trigger vibrates for 50 milliseconds.
 */
package com.obbevel.common.haptics;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations on game events.
 */
public final class HapticFeedback {

	static final HapticFeedback instance = new HapticFeedback();

	Vibrator vibrator;

	public static HapticFeedback getInstance() {
		return instance;
	}

	public final void init(Activity activity) {
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public final void trigger() {
		vibrator.vibrate(50);
	}

}
