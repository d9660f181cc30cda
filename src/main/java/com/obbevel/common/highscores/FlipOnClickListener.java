/*
 * Click handler that shows the score display's next child on tap, but ignores taps while the
 * flipper is auto-flipping.
 */
package com.obbevel.common.highscores;

import android.view.View;

final class FlipOnClickListener implements View.OnClickListener {

  final ScoreDisplay owner;
  
  FlipOnClickListener(ScoreDisplay owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    if(!owner.flipper.isFlipping()) {
      owner.flipper.showNext();
    }
  }

}
