/*
 * Tapping the hold row normally swaps the current and held figures, like the current figure's
 * listener. In tutorial step 3 the tap is the step's expected action: it stops the hold row's
 * animation, moves to step 4, swaps and shows the next hint.
 */
package com.obbevel.quadromino;

import android.view.View;

final class HoldClickListener implements View.OnClickListener {
    final Quadromino game;

    HoldClickListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onClick(final View view) {
        // Tutorial step 3 skips the busy and tutorial checks. The step advances before
        // showHint so the next hint appears.
        if (game.tutorialStep == 3) {
            game.holdRow.clearAnimation();
            ++game.tutorialStep;
            game.swapHold();
            game.showHint();
            return;
        }
        // Outside step 3 the same guards as CurrentFigureClickListener apply.
        if (game.scoreKeeper.isAnimating() || game.isTutorial()) {
            return;
        }
        game.swapHold();
    }
}
