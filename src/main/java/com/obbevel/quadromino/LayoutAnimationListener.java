/*
 * When the layout's animation ends, empties the layout and clears uiHelper, then shows at most one
 * startup screen: the free notice while a promotion is active, or else the welcome, but only on a
 * first run.
 */
package com.obbevel.quadromino;

import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.obbevel.common.ObbevelActivity;

final class LayoutAnimationListener implements Animation.AnimationListener {
    final Quadromino game;
    private final LinearLayout layout;

    LayoutAnimationListener(final Quadromino game, final LinearLayout layout) {
        super();
        this.game = game;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        this.layout.removeAllViews();
        this.game.uiHelper.clear();
        if (this.game.promoActive) {
            Quadromino.showFreeNotice();
            return;
        }
        // Either the saved first-run mark or the static skipFirstRun flag suppresses the welcome,
        // and the skip flag does so without marking the first run as done.
        if (this.game.gameProgress.isFirstRunDone() || ObbevelActivity.skipFirstRun) {
            return;
        }
        // Marked done before showWelcome so setup cannot run twice.
        this.game.gameProgress.setFirstRunDone();
        Quadromino.showWelcome(this.game);
    }

    @Override
    public final void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public final void onAnimationStart(final Animation animation) {
    }
}
