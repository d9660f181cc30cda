/*
 * Tracks alert dialogs so they can be closed in one go. show builds a one-button alert on the
 * running game's activity and stores it in that activity's uiHelper; clear, also run when the menu
 * opens, dismisses each stored dialog and empties the list.
 */
package com.obbevel.common.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;

import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.activity.GameEnvironment;

import java.util.Vector;

/**
 * Shows alerts on the running game and dismisses them again.
 */
public final class DialogHelper {

	final Vector dialogs = new Vector();

	public static void show(int titleId, int messageId, int buttonId) {
		ObbevelActivity activity = GameEnvironment.getInstance().getStyle();
		// A null listener still closes the dialog when its button is pressed; the closed dialog
		// stays in the list until clear.
		Dialog dialog = new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId)
				.setPositiveButton(buttonId, null).show();
		activity.uiHelper.dialogs.add(dialog);
	}

	/**
	 * Dismisses every alert shown so far.
	 */
	public final void clear() {
		for (int i = 0; i < dialogs.size(); i++) {
			((Dialog) dialogs.get(i)).dismiss();
		}
		dialogs.removeAllElements();
	}

	public final void onMenuOpen() {
		clear();
	}

}
