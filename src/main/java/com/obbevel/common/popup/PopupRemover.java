/*
 * Removes a popup view from its parent when run; PopupText posts it with a delay.
 */
package com.obbevel.common.popup;

import android.view.View;
import android.view.ViewGroup;

final class PopupRemover implements Runnable {

	final ViewGroup parent;

	final View view;

	PopupRemover(ViewGroup parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public final void run() {
		parent.removeView(view);
	}

}
