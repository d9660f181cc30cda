/*
 * Runnable that redraws the board through the game's refreshBoard, so a redraw can be scheduled as
 * a task.
 */
package com.obbevel.quadromino;

final class ResetRunnable implements Runnable {
    final Quadromino game;

    ResetRunnable(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        this.game.refreshBoard();
    }
}
