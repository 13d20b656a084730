package com.yy.mylife.activity;

import android.widget.Toast;

import com.yy.mylife.AppApplication;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;

final class QqShareAuthListener implements com.tencent.tauth.IUiListener {
	
	final ShareActivity activity;

	QqShareAuthListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void onError(com.tencent.tauth.UiError e) {
		Toast.makeText(activity,
                "QQ Auth exception : " + e.errorMessage, Toast.LENGTH_LONG).show();  
	}

	public final void onCancel() {
		
	}

	/**
	 * Records a SHARE event with the user id and the hotspot id (AppConfig.macAddress), then reports
	 * completion with the share title.
	 */
	public final void onComplete(Object response) {
		activity.shareRecorder.recordFootprint(((AppApplication)activity.getApplicationContext()).getLoginUserId(), AppConfig.macAddress, "SHARE",
        		"", "");
		AppUtils.recordShare(activity, activity.shareTitle);
	}

}
