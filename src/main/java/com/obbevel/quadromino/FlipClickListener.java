/*
 * On click, advances nextFlipper by one view, but only when isFlipping() reports that it is not
 * already flipping on its own.
 */
package com.obbevel.quadromino;

import android.view.View;

final class FlipClickListener implements View.OnClickListener {
    final Quadromino game;

    FlipClickListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onClick(final View view) {
        if (!this.game.nextFlipper.isFlipping()) {
            this.game.nextFlipper.showNext();
        }
    }
}
