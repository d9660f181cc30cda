/*
 * Tapping the current figure swaps it with the held one through Quadromino.swapHold.
 */
package com.obbevel.quadromino;

import android.view.View;

final class CurrentFigureClickListener implements View.OnClickListener {
    final Quadromino game;

    CurrentFigureClickListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onClick(final View view) {
        // Ignored while busy or in the tutorial, so swaps cannot overlap.
        if (this.game.scoreKeeper.isAnimating() || this.game.isTutorial()) {
            return;
        }
        this.game.swapHold();
    }
}
