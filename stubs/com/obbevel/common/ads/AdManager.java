// Stand-in for the ad network's banner and interstitial support: it shows no ads and
// fetches nothing. The banner is a plain "Ad" placeholder of the real banner's size, and
// interstitials are only logged and counted.
package com.obbevel.common.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdManager {

	private static final String TAG = "AdManager";

	/** Banner height in dp. */
	private static final int BANNER_HEIGHT_DP = 50;

	private final Activity activity;
	private String unitId;
	private String interstitialUnitId;
	private TextView banner;

	public int interstitialShows;
	public int refreshes;

	public AdManager(Activity activity, String unitId) {
		this.activity = activity;
		this.unitId = unitId;
	}

	public void setInterstitialUnitId(String id) {
		interstitialUnitId = id;
	}

	/** Adds a placeholder banner, full width and getBannerHeight tall, to the layout. */
	public void attachBanner(RelativeLayout layout) {
		if (layout == null) {
			return;
		}
		if (banner != null && banner.getParent() == layout) {
			layout.removeView(banner);
		}
		banner = new TextView(activity);
		banner.setText("Ad");
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.DKGRAY);
		banner.setGravity(Gravity.CENTER);
		layout.addView(banner, bannerLayoutParams());
	}

	/** Re-lays the placeholder banner; nothing is fetched. */
	public void refresh() {
		refreshes++;
		if (banner != null) {
			banner.setLayoutParams(bannerLayoutParams());
			banner.setVisibility(View.VISIBLE);
			banner.requestLayout();
		}
	}

	/** Shows no ad: logs and counts the request. */
	public void showInterstitial() {
		interstitialShows++;
		Log.i(TAG, "interstitial " + interstitialUnitId + " requested (" + interstitialShows + ")");
	}

	/** The banner height in pixels: 50dp scaled by the display density, at least 1 px. */
	public static int getBannerHeight(Context context, DisplayMetrics metrics) {
		float density = metrics != null ? metrics.density : 0f;
		if (density <= 0f && context != null) {
			density = context.getResources().getDisplayMetrics().density;
		}
		int px = Math.round(BANNER_HEIGHT_DP * density);
		return px < 1 ? 1 : px;
	}

	private RelativeLayout.LayoutParams bannerLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getBannerHeight(activity, activity.getResources().getDisplayMetrics()));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return params;
	}
}
