/*
 * Builds an unstarted fade from fully transparent to opaque. Seconds become whole milliseconds by
 * truncation, so 0.25 gives 250 and 0.0009 gives 0.
 */
package com.obbevel.common.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes the fade-ins that cells and previews start with.
 */
public final class AnimationFactory {

	public static Animation create(float seconds) {
		Animation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration((long) (seconds * 1000));
		return animation;
	}

}
