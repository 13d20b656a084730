package com.yy.mylife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.yy.mylife.R;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.helper.JsonParser;

final class FeedBackHandler extends Handler {
	
	final FeedBackActivity activity;
	
	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	/**
	 * what 5 shows a network error toast. what 11 opens the alert dialog with type "feedback" and
	 * the success text when the result is SUCCESS, and shows the network error toast otherwise.
	 */
	public final void handleMessage(Message msg) {
		int what = msg.what;
		String result = (String)msg.obj;
		Intent intent = null;
		switch (what) {
		case 5:
			AppUtils.showToast(activity, activity.getResources().getString(R.string.net_error));
			break;
			
		case 11:
			if (!"SUCCESS".equals(JsonParser.getJsonString(result, "result"))) {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.net_error));
				break;
			}
			String message = activity.getResources().getString(R.string.feedback_success);
			intent = new Intent(activity, AlertDialogActivity.class);
			intent.putExtra("type", "feedback");
			intent.putExtra("content", message);
			activity.startActivity(intent);
			break;
		}
	}
}
