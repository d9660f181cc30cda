/*
 * Auto-resizing text view that steps the game's flipper from its animation-end hook. If the
 * flipper's current view is not an IndexedView, it posts a FlipNextRunnable to run 1.5 seconds
 * later. Once an IndexedView is showing, it stops the automatic flipping instead.
 */
package com.obbevel.quadromino;

import android.content.Context;

import com.obbevel.common.ui.AutoResizeTextViewNew;
import com.obbevel.quadromino.shape.IndexedView;

final class FlipperTextView extends AutoResizeTextViewNew {
    final Quadromino game;

    FlipperTextView(final Quadromino game, final Context context) {
        super(context);
        this.game = game;
    }

    @Override
    protected final void onAnimationEnd() {
        if (!(this.game.nextFlipper.getCurrentView() instanceof IndexedView)) {
            this.game.uiHandler.postDelayed(new FlipNextRunnable(this), 1500L);
            return;
        }
        this.game.nextFlipper.stopFlipping();
    }
}
