/*
 * Stand-in for the Baidu map SDK's SDKInitializer. Like the real SDK it checks the API key in the
 * manifest's application meta-data "com.baidu.lbsapi.API_KEY" and the network, and reports a
 * failure by broadcast: "permission check error" when there is no key, "network error" when there
 * is no active network. The check runs on the main looper after the caller returns, so receivers
 * registered during the same start-up get the broadcasts.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class SDKInitializer {

	private static final String PERMISSION_CHECK_ERROR = "permission check error";
	private static final String NETWORK_ERROR = "network error";

	public static void initialize(Context context) {
		final Context app = context.getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!hasKey(app)) {
					app.sendBroadcast(new Intent(PERMISSION_CHECK_ERROR));
				}
				ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm.getActiveNetworkInfo() == null) {
					app.sendBroadcast(new Intent(NETWORK_ERROR));
				}
			}
		});
	}

	private static boolean hasKey(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			String key = meta == null ? null : meta.getString("com.baidu.lbsapi.API_KEY");
			return key != null && key.length() > 0;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
