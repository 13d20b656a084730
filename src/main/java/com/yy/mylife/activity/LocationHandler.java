/*
 * Handler for LocationActivity. Message what 4 carries a JSON city list string that replaces the
 * shared MainActivity.cities and refreshes the adapter; other codes are ignored.
 */
package com.yy.mylife.activity;

import android.os.Handler;
import android.os.Message;

import com.yy.mylife.helper.JsonParser;

final class LocationHandler extends Handler {
	
	final LocationActivity activity;
	
	LocationHandler(LocationActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		int what = msg.what;
		String result = (String)msg.obj;
		switch (what) {
			case 4:
				// Cleared first so the parsed list replaces the previous cities rather than adding
				// to them.
				MainActivity.cities.clear();
				JsonParser.parseCityList(result, MainActivity.cities);
				activity.adapter.notifyDataSetInvalidated();
				break;
		}
		
	}
}
