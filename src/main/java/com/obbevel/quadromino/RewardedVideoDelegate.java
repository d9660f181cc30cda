/*
 * Chartboost delegate that applies the game's reward when a rewarded video completes and redraws
 * the board after each video is completed or dismissed.
 */
package com.obbevel.quadromino;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

final class RewardedVideoDelegate extends ChartboostDelegate {
	final Quadromino game;

	RewardedVideoDelegate(final Quadromino game) {
		super();
		this.game = game;
	}
	
	@Override
	public void didCompleteRewardedVideo(String location, int reward) {
		super.didCompleteRewardedVideo(location, reward);
		// The reward is applied before the redraw, so the refreshed board includes it.
		game.applyReward();
		game.refreshBoard();
	}
	
    @Override
    public void didDismissRewardedVideo(String location) {
        super.didDismissRewardedVideo(location);
        // Caches a new video for the same "Default" location after each dismissal, so the next
        // show request has one ready.
        Chartboost.cacheRewardedVideo("Default");
        game.refreshBoard();
    }
	
}
