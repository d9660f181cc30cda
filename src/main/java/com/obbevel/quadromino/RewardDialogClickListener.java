/*
 * Click handler for accepting a rewarded video. It dismisses the dialog, records the acceptance
 * and then starts the video through a RewardedVideoRunnable.
 */
package com.obbevel.quadromino;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.tracking.Tracker;

final class RewardDialogClickListener implements View.OnClickListener {
    final Quadromino game;
    private final Dialog dialog;

    RewardDialogClickListener(final Quadromino game, final Dialog dialog) {
        super();
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        Tracker.trackRewardedVideoAccepted();
        // runOnUiThread runs the task at once when called on the UI thread, where click handlers
        // run, and otherwise posts it there.
        this.game.runOnUiThread(new RewardedVideoRunnable(this));
    }
}
