/*
 * Handles SettingsActivity's async results. what 5 shows a network error toast. what 12 compares
 * the local version name with the server_version field: a mismatch opens AlertDialogActivity as a
 * download prompt, and a match opens it with the no-update text. Other codes are ignored.
 */
package com.yy.mylife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.helper.JsonParser;

final class SettingsHandler extends Handler {
	
	final SettingsActivity activity;
	
	SettingsHandler(SettingsActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		int what = msg.what;
		String result = (String)msg.obj;
		Intent intent = null;
		switch (what) {
			case 5:
				AppUtils.showToast(activity, activity.getResources().getString(R.string.net_error));
				break;
				
			case 12:
				String serverVersion = JsonParser.getJsonString(result, "server_version");
				String localVersion = AppUtils.getVersionName(activity); 
				// Exact string comparison: any difference, newer or older, takes the download
				// branch.
				if (!localVersion.equals(serverVersion)) {
					String content = JsonParser.getJsonString(result, "server_version_desc");
					String url = JsonParser.getJsonString(result, "download_url");
					// The dialog receives the description, both button labels and the download URL
					// as extras, with type set to download.
					intent = new Intent(activity, AlertDialogActivity.class);
					intent.putExtra("type", "download");
					intent.putExtra("content", content);
					intent.putExtra("ok", "去更新");
					intent.putExtra("cancel", "取消");
					intent.putExtra("url", url);
					activity.startActivity(intent);
				} else {
					String content = activity.getResources().getString(R.string.no_need_to_check_version);
					intent = new Intent(activity, AlertDialogActivity.class);
					intent.putExtra("type", "checkversion");
					intent.putExtra("content", content);
					activity.startActivity(intent);
				}
				break;
		}
	}
}
