// Stand-in for the ad SDK's AdView: an empty view of the banner's height; the ad service is not rebuilt here.
package com.google.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float dp = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (size.height * dp)));
	}

	/** Loads nothing: no ad is fetched. */
	public void loadAd(AdRequest request) {
	}
}
