package com.obbevel.quadromino;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final Quadromino game;

    ActionClickListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onClick(final View view) {
        // Ignored while animating or blocked, so actions cannot overlap.
        if (this.game.scoreKeeper.isAnimating() || this.game.isTutorial()) {
            return;
        }
        this.game.swapHold();
    }
}
