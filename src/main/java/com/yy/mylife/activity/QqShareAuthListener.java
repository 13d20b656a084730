package com.yy.mylife.activity;

import android.widget.Toast;

import com.yy.mylife.AppApplication;
import com.yy.mylife.helper.AppConfig;
import com.yy.mylife.helper.AppUtils;

final class QqShareAuthListener implements com.tencent.tauth.b {
	
	final ShareActivity activity;

	QqShareAuthListener(ShareActivity activity) {
		this.activity = activity;
	}

	public final void a(com.tencent.tauth.d e) {
		Toast.makeText(activity,
                "QQ Auth exception : " + e.b, Toast.LENGTH_LONG).show();  
	}

	public final void a() {
		
	}

	/**
	 * Records a SHARE event with the user id and MAC address, then reports completion with the
	 * share title.
	 */
	public final void a(Object response) {
		activity.shareRecorder.record(((AppApplication)activity.getApplicationContext()).getUserId(), AppConfig.macAddress, "SHARE",
        		"", "");
		AppUtils.onShareComplete(activity, activity.shareTitle);
	}

}
