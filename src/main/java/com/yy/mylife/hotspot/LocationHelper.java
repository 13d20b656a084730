/*
 * Gets a position fix from the location client and keeps the latest fix and city for callers. The
 * fields are package-visible because LocationReceiver writes location and city and stops the
 * client after one result.
 */
package com.yy.mylife.hotspot;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** Baidu LBS位置定位帮助类 */
public final class LocationHelper {
	
	/** Client定位客户端实例 */
	LocationClient client;

	/** 定位回调 */
	LocationCallback callback;

	/** Receiver */
	BDLocationListener listener = new LocationReceiver(this);
	
	/** 定位当前位置信息 */
	BDLocation location;
	/**
	 * Set from each received fix. start asks for address data so that the fix can carry a city.
	 */
	String city;

	private Context context;

	public LocationHelper(Context context) {
		this.context = context;
	}
	
	/** 定位 */
	public final void start() {
		if (client == null) {
			client = new LocationClient(this.context);
		}
		// Registered on every start, because LocationReceiver and reset both unregister it.
		client.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setTimeOut(5000);
		option.setIsNeedAddress(true);
		// A 3000 ms scan span would repeat fixes, but LocationReceiver stops the client after the
		// first result.
		option.setScanSpan(3000);
		client.setLocOption(option);
		client.start();
		// Asks for a fix right away instead of waiting for the scan interval.
		client.requestLocation();
	}
	
	/** 重置: 忘掉上次定位结果, 并与客户端脱离, 使下次start()从头开始 */
	public final void reset() {
		// After reset, the coordinate getters return 0 until a new fix arrives.
		location = null;
		city = null;
		if (client != null) {
			client.unRegisterLocationListener(listener);
			client.stop();
		}
	}

	/** 设定位置后的回调 */
	public final void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	/** 获得当前定位纬度 */
	public final double getLatitude() {
		// Returns 0 before any fix, so a real 0 and no fix look the same.
		return location != null ? location.getLatitude() : 0D;
	}
	
	/** 获得当前定位经度 */
	public final double getLongitude() {
		return location != null ? location.getLongitude() : 0D;
	}

}
