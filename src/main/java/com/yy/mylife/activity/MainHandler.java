/*
 * Dispatches replies for MainActivity by message code, with the reply JSON carried in msg.obj.
 * Code 5 restores the stored city and notifies the fragments, 4 refills the shared city list and
 * then starts locating, 6 shows a parsed weather notice with one retry, and 12 compares versions
 * and may open an update dialog. weatherRetries is the only state kept here.
 */
package com.yy.mylife.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.helper.JsonParser;

final class MainHandler extends Handler {

	MainHandler(MainActivity a) {
		activity = a;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {

		int reqType = msg.what;
		String resJson = (String) msg.obj;

		switch (reqType) {
		case 5:
			// 定位失败
			activity.showNotice(activity.context.getResources().getString(R.string.city_default));
			// The label falls back to the city the activity already holds; each fragment is
			// skipped if it has not been created yet.
			activity.cityText.setText(activity.city);
			if (activity.homeFragment != null) {
				activity.homeFragment.onResultCode(4);
			}
			if (activity.nearbyFragment != null) {
				activity.nearbyFragment.onLoadState(4);
			}
			break;

		case 4:
			// 获取城市列表成功

			MainActivity.cities.clear();
			// Clearing first keeps a repeated reply from appending duplicates, and the list is
			// filled before locating starts because LocationItemClickListener indexes this same
			// list by position.
			activity.permissionFlags = JsonParser.parseCityList(resJson, MainActivity.cities);

			activity.startLocating(false);
			break;

		case 6:
			// 获取天气预报
			if (activity.cityTip != null) {

				String weather = JsonParser.parseWeather(resJson);

				if (weather == null) {
					// A reply that cannot be parsed sends one more request for the current city; a
					// parsed reply allows the retry again.
					if (weatherRetries++ < 1) {
						activity.cityLoader.requestWeather(MainActivity.findCityCode(activity.city));
					}
				} else {
					weatherRetries = 0;
					activity.showNotice(weather);
				}
			}
			break;

		case 12:

			// 检查版本更新
			String serverVersion = JsonParser.getJsonString(resJson, "server_version");

			SharedPreferences upgradePrefs = activity.getSharedPreferences("com_yy_mylife_upgrade",
					Context.MODE_PRIVATE);
			boolean needUpgrade = upgradePrefs.getBoolean("need_upgrade", true);
			// need_upgrade defaults to true and the stored version defaults to serverVersion, so
			// with nothing saved the check always goes on to the WiFi test.
			String curServerVersion = upgradePrefs.getString("last_need_upgrade_version", serverVersion);

			if (needUpgrade || !curServerVersion.equals(serverVersion)) {

				boolean isWifi = false;
				ConnectivityManager connectivityManager = (ConnectivityManager) activity.context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo gives null when there is no active network, which counts as
				// not being on WiFi.
				NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					isWifi = true;
				}

				if (isWifi) {

					String currentVersion = AppUtils.getVersionName(activity.context);

					// Example: installed 1.0 and server 1.1 on WiFi store 1.1, then open the
					// dialog if download_url is non-blank; equal versions do nothing.
					if (!currentVersion.equals(serverVersion)) {

						SharedPreferences.Editor editor = upgradePrefs.edit();
						editor.putString("last_need_upgrade_version", serverVersion);
						editor.commit();

						String downloadUrl = JsonParser.getJsonString(resJson, "download_url");

						if (downloadUrl != null && !"".equals(downloadUrl.trim())) {

							Intent intent = new Intent(activity.context, AlertDialogActivity.class);
							intent.putExtra("type", "download");
							intent.putExtra("content", JsonParser.getJsonString(resJson, "server_version_desc"));
							intent.putExtra("ok", "去更新");
							intent.putExtra("cancel", "取消");
							intent.putExtra("url", downloadUrl);
							activity.context.startActivity(intent);
						}
					}
				}
			}

			break;
		default:
			break;
		}
	}

	private final MainActivity activity;

	/**
	 * Counts unparsable weather replies: the first moves it to 1 and retries, a second moves it to
	 * 2 with no request, and a parsed reply resets it to 0.
	 */
	private int weatherRetries;
}
