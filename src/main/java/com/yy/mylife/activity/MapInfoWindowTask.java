/*
 * Builds and shows the marker's info window on the Baidu map, placed above the marker. It converts
 * the marker position to screen pixels, shifts it up, and converts it back to a LatLng.
 */
package com.yy.mylife.activity;

import android.graphics.Point;
import android.view.ViewGroup;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.yy.mylife.helper.AppConfig;

final class MapInfoWindowTask implements Runnable {
	
	final MapViewActivity activity;
	final ViewGroup group;
	
	MapInfoWindowTask(MapViewActivity activity, ViewGroup group) {
		this.activity = activity;
		this.group = group;
	}
	
	public final void run() {
		LatLng ll = activity.marker.getPosition();
		// With no map or projection, nothing is shown.
		if (activity.baiduMap != null && activity.baiduMap.getProjection() != null) {
			Point p = activity.baiduMap.getProjection().toScreenLocation(ll);
			// Show the info window 45 density-scaled pixels above the marker
			p.y -= AppConfig.density * 45;
			LatLng llInfo = activity.baiduMap.getProjection().fromScreenLocation(p);
			activity.infoWindow = new InfoWindow(group, llInfo, activity.infoWindowClickListener);
			activity.baiduMap.showInfoWindow(activity.infoWindow);
		}
	}
}
