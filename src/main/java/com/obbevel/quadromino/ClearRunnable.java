/*
 * Runnable that calls the game's uiHelper.clear() and discards any exception it throws, so a
 * failed clear never reaches whatever runs the task.
 */
package com.obbevel.quadromino;

final class ClearRunnable implements Runnable {
    final Quadromino game;

    ClearRunnable(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void run() {
        try {
            this.game.uiHelper.clear();
        } catch (Exception ex) {
            // ignored
        }
    }
}
