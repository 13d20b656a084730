package com.yy.mylife.feed;

import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.hotspot.HotspotItem;

import java.text.DecimalFormat;

/**
 * Fills item distances in the background, then posts 9 to the fragment's handler.
 */
final class FavoritesDistanceThread extends Thread {
	final FavoritesFragment fragment;
	// Copied on the UI thread, since a refresh may clear and refill fragment.items while this runs.
	final Object[] items;

	public void run() {
		
		// Items added after the thread was made are not processed.
		final int size = items.length;

		// Falls back to MainActivity's location. If that is null too, no distance is set, but 9 is
		// still sent.
		if(fragment.location==null) {
			if(fragment.mainActivity!=null) {
				fragment.location = fragment.mainActivity.location;
			}
		}
		
		for (int i = 0; i < size; i++) {
			
			final HotspotItem itemdata = (HotspotItem) items[i];
			if(fragment.location!=null) {
				double longitude = fragment.location.getLongitude();// 经度，东经为正，西经为负
				double latitude = fragment.location.getLatitude();// 纬度，北纬为正，南纬为负
				Double dstLat = itemdata.getLatitude();
				Double dstLon = itemdata.getLongitude();
				if(dstLat!=null&&dstLon!=null) {
					double distance = AppUtils.getDistance(latitude, longitude, 
							dstLon.doubleValue(), dstLat.doubleValue());
					// One decimal place: 3.456 gives "3.5 km".
					itemdata.setDistance(new DecimalFormat("0.0").format(distance)+" km");
				}
			}
		}
		
		fragment.handler.sendEmptyMessage(9);
	}

	FavoritesDistanceThread(FavoritesFragment fragment) {
		this.fragment = fragment;
		this.items = fragment.items.toArray();
	}
}
