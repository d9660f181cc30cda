/*
 * Gives the shared code the resource ids of the app's flip-in and flip-out animations.
 */
package com.obbevel.common;

import com.obbevel.quadromino.R;

/**
 * The app's animations that the common code loads.
 */
public final class AnimIds {

	public static int flip_in = R.anim.flip_in;

	public static int flip_out = R.anim.flip_out;

}
