/*
 * Click handler for a dialog's decline choice. It dismisses the dialog, records the rewarded video
 * as declined and then moves the game to its game-over screen.
 */
package com.obbevel.quadromino;

import android.app.Dialog;
import android.view.View;

import com.obbevel.common.tracking.Tracker;

final class DialogDismissListener implements View.OnClickListener {
    final Quadromino game;
    private final Dialog dialog;

    DialogDismissListener(final Quadromino game, final Dialog dialog) {
        super();
        this.game = game;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        Tracker.trackRewardedVideoDeclined();
        this.game.showGameOver();
    }
}
