/*
 * Advances the score display's flipper by one child when run; FlipTextView posts it with a delay
 * so the rank text flips back to the score.
 */
package com.obbevel.common.highscores;

final class FlipNextTask implements Runnable {

  final FlipTextView owner;
  
  FlipNextTask(FlipTextView owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.owner.flipper.showNext();
  }
}
