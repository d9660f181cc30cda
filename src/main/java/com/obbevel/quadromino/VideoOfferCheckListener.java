/*
 * Stores the video-offer flag as the opposite of the box: checking it turns the offer off,
 * unchecking it turns the offer on.
 */
package com.obbevel.quadromino;

import android.widget.CompoundButton;

final class VideoOfferCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Quadromino game;

    VideoOfferCheckListener(final Quadromino game) {
        super();
        this.game = game;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        if (isChecked) {
            this.game.gameProgress.setVideoOffer(false);
            return;
        }
        this.game.gameProgress.setVideoOffer(true);
    }
}
