package com.yy.mylife.activity;

import android.view.View;

/**
 * 选择目标城市
 *
 */
final class LocationRetryListener implements View.OnClickListener {

	LocationRetryListener(LocationActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		// Retries with the city the activity already holds in city.
		LocationActivity.returnCity(activity, activity.city);
	}

	private final LocationActivity activity;

}
