/*
 * Handles a tap on a city row: the row position indexes MainActivity's shared city list directly,
 * and that city's name is handed to LocationActivity.returnCity.
 */
package com.yy.mylife.activity;

import android.view.View;
import android.widget.AdapterView;

import com.yy.mylife.hotspot.City;

/**
 * 选择目标城市
 *
 */
final class LocationItemClickListener implements AdapterView.OnItemClickListener {

	LocationItemClickListener(LocationActivity a) {
		activity = a;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {

		String city = ((City) MainActivity.cities.get(position)).getName();

		LocationActivity.returnCity(activity, city);
	}

	private final LocationActivity activity;

}
