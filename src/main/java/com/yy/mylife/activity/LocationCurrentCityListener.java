package com.yy.mylife.activity;

import android.view.View;

/**
 * 选择目标城市
 *
 */
final class LocationCurrentCityListener implements View.OnClickListener {

	LocationCurrentCityListener(LocationActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		// Returns the city the activity already holds in city.
		LocationActivity.returnCity(activity, activity.city);
	}

	private final LocationActivity activity;

}
