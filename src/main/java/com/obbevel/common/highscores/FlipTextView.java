/*
 * Rank text view that reacts to the end of any animation on itself: while it is the flipper's
 * current child (its in-animation ended) it posts a flip back after 1500 ms, and once the
 * LinearLayout score box is current again (its out-animation ended) it stops flipping.
 */
package com.obbevel.common.highscores;

import android.content.Context;
import android.widget.LinearLayout;

import com.obbevel.common.ui.AutoResizeTextViewNew;

final class FlipTextView extends AutoResizeTextViewNew {

  final ScoreDisplay owner;
  
  FlipTextView(ScoreDisplay owner, Context context) {
    super(context);
    this.owner = owner;
  }

  @Override
  protected final void onAnimationEnd() {
    if(!(owner.flipper.getCurrentView() instanceof LinearLayout)) {
      owner.handler.postDelayed(new FlipNextTask(this), 1500);
    }
    else {
      owner.flipper.stopFlipping();
    }
  }
  
}
