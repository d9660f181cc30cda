/*
 * Runnable wrapper so Quadromino.checkBoard can be handed to code that takes a Runnable.
 */
package com.obbevel.quadromino;

/**
 * Checks the board once a placement's touch handling is over.
 */
final class PlacementCheckRunnable implements Runnable {
    final Quadromino game;

    PlacementCheckRunnable(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.checkBoard();
    }
}
