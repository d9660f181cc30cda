/*
 * Runnable that passes the Bundle captured at construction, unchanged, to the game's restoreGame
 * when it runs.
 */
package com.obbevel.quadromino;

import android.os.Bundle;

final class RestoreStateRunnable implements Runnable {
    final Quadromino game;
    private final Bundle state;

    RestoreStateRunnable(final Quadromino game, final Bundle state) {
        super();
        this.game = game;
        this.state = state;
    }

    @Override
    public final void run() {
        this.game.restoreGame(this.state);
    }
}
