/*
 * Runnable that advances the game's nextFlipper by one view, reaching the game through the text
 * view's game field.
 */
package com.obbevel.quadromino;

final class FlipNextRunnable implements Runnable {
    final FlipperTextView textView;

    FlipNextRunnable(final FlipperTextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public final void run() {
        this.textView.game.nextFlipper.showNext();
    }
}
