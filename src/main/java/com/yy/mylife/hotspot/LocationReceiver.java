/*
 * Receives a fix for a LocationHelper, stores the location and city on it, passes the fix to its
 * callback, then unregisters itself and stops the client.
 */
package com.yy.mylife.hotspot;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** 百度定位服务接收器 */
final class LocationReceiver implements BDLocationListener {
	
	final LocationHelper owner;
	
	LocationReceiver(LocationHelper host) {
		owner = host;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix skips the storing and the callback, but the client is still stopped below.
		if (location != null) {
			owner.location = location;
			owner.city = location.getCity();
			if (owner.callback != null) {
				owner.callback.onLocation(location);
			}
		}
		// 一次定位后停止
		owner.client.unRegisterLocationListener(owner.listener);
		owner.client.stop();
	}
	
}
