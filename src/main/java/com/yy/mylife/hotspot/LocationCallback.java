/*
 * Lets a caller receive location results from LocationHelper.
 */
package com.yy.mylife.hotspot;

import com.baidu.location.BDLocation;

/** 定位回调接口 */
public interface LocationCallback {
	
	public void onLocation(BDLocation location);

	public void onLocationIdle();
	
}
