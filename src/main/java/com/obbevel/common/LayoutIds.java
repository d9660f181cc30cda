/*
 * Gives the shared code the resource id of the layout for one row of the records list.
 */
package com.obbevel.common;

import com.obbevel.quadromino.R;

/**
 * The app's layouts that the common code inflates.
 */
public final class LayoutIds {

	public static int record_row = R.layout.record_row;

}
