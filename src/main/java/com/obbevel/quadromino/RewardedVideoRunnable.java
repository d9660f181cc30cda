/*
 * Runnable that asks Chartboost to show the rewarded video for the "Default" location when it
 * runs.
 */
package com.obbevel.quadromino;

import com.chartboost.sdk.Chartboost;

final class RewardedVideoRunnable implements Runnable {
    RewardedVideoRunnable(final RewardDialogClickListener listener) {
        super();
    }

    @Override
    public final void run() {
        Chartboost.showRewardedVideo("Default");
    }
}
