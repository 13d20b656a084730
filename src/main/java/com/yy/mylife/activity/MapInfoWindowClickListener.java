/*
 * On an info window tap, opens navigation through openAmapNavi when the package checked here is
 * installed and its version passes isNewVersion, and through openBaiduNavi otherwise.
 */
package com.yy.mylife.activity;

import com.baidu.mapapi.map.InfoWindow;
import com.yy.mylife.helper.AppUtils;

final class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {
	
	final MapViewActivity activity;
	
	MapInfoWindowClickListener(MapViewActivity activity) {
		this.activity = activity;
	}

	public final void onInfoWindowClick() {
		// Installation is checked first, so the version lookup runs only for an installed package.
		if (AppUtils.isAppInstalled(activity, "com.autonavi.minimap") && MapViewActivity.isNewVersion(AppUtils.getAppVersion(activity, "com.autonavi.minimap"))) {
			MapViewActivity.openAmapNavi(activity);
		} else {
			MapViewActivity.openBaiduNavi(activity);
		}
	}

}
