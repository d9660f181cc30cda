package com.obbevel.quadromino;

/**
 * Redraws the progress panel from the game's current progress.
 */
final class BoardRefreshRunnable implements Runnable {
    final Quadromino game;

    BoardRefreshRunnable(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.scoreView.showSavedScore(this.game.gameProgress);
    }
}
