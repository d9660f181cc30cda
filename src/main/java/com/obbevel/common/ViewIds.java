/*
 * Gives the shared code the ids of the name and value views of a record entry.
 */
package com.obbevel.common;

import com.obbevel.quadromino.R;

/**
 * The app's view ids that the common code looks up.
 */
public final class ViewIds {

	public static int record_name = R.id.record_name;

	public static int record_value = R.id.record_value;

}
