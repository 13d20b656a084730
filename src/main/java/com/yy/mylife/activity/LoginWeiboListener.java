/*
 * Receives the Weibo user-info request result for LoginActivity: the raw response is logged and
 * passed to AuthManager.login with code 101 and the activity's token prefixed with "weibo;", then
 * the screen closes; a failure is logged and shown as a long toast.
 */
package com.yy.mylife.activity;

import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.yy.mylife.auth.AuthManager;

final class LoginWeiboListener implements RequestListener {

	LoginWeiboListener(LoginActivity a) {
		activity = a;
	}

	@Override
	public final void onComplete(String response) {
		Log.e("nie", "+++Weibo user info = " + response);

		AuthManager.getInstance().login(101, response, "weibo;" + activity.weiboAuth.getToken());
		activity.finish();
	}

	@Override
	public final void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		Log.e("nie", "+++onWeiboException error info = " + e.getMessage());
	}

	private final LoginActivity activity;
}
