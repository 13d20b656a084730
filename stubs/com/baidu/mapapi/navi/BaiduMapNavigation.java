/*
 * Stand-in for the Baidu map SDK's BaiduMapNavigation: hands a route to the Baidu Map app, to its
 * download page or to the web navigation page, each by an ACTION_VIEW intent.
 */
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

	private static final String APP_PACKAGE = "com.baidu.BaiduMap";
	private static final String DOWNLOAD_URL = "http://map.baidu.com/zt/client/index/";
	private static final String WEB_NAVI_URL = "http://api.map.baidu.com/direction";

	/** Opens the route in the Baidu Map app; throws when the app is not installed */
	public static void openBaiduMapNavi(NaviPara para, Context context) throws BaiduMapAppNotSupportNaviException {
		try {
			context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new BaiduMapAppNotSupportNaviException("Baidu Map app not installed");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?" + route(para)));
		intent.setPackage(APP_PACKAGE);
		context.startActivity(intent);
	}

	/** Opens the Baidu Map app's download page */
	public static void getLatestBaiduMapApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the web navigation page for the route */
	public static void openWebBaiduMapNavi(NaviPara para, Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_NAVI_URL + "?" + route(para)
				+ "&output=html"));
		context.startActivity(intent);
	}

	/** "origin=latlng:31.23,121.47|name:...&destination=...&mode=driving", names left out when null */
	private static String route(NaviPara para) {
		return "origin=" + point(para.startPoint, para.startName) + "&destination="
				+ point(para.endPoint, para.endName) + "&mode=driving";
	}

	private static String point(LatLng latLng, String name) {
		String s = "latlng:" + latLng.latitude + "," + latLng.longitude + (name == null ? "" : "|name:" + name);
		return Uri.encode(s);
	}
}
