// Stand-in for the ad network SDK's callback base class: the game subclasses it and
// overrides the callbacks it cares about; the defaults do nothing.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

	public void didCompleteRewardedVideo(String location, int reward) {
	}

	public void didDismissRewardedVideo(String location) {
	}
}
