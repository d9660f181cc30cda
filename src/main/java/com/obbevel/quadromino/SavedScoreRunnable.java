/*
 * Runnable wrapper that hands the game's stored progress to its score view's showSavedScore.
 */
package com.obbevel.quadromino;

/**
 * Shows the saved best score, and a score of 0, on the score panel.
 */
final class SavedScoreRunnable implements Runnable {
    final Quadromino game;

    SavedScoreRunnable(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.scoreView.showSavedScore(this.game.gameProgress);
    }
}
