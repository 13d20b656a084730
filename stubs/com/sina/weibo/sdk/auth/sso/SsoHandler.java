/*
 * Stand-in for the Sina Weibo SDK's SsoHandler: authorisation of the app key, which here always
 * succeeds for a local test user built from the app key: uid = the app key's String.hashCode() as
 * a non-negative decimal number, access_token = "wbtoken_" + uid, expires_in = 90 days. The result
 * reaches the listener on the main thread. A result the Weibo client sends back to the activity
 * (request code 32973) is handed over by authorizeCallBack, as the SDK does.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	private static final int REQUEST_CODE_SSO_AUTH = 32973;

	private final String appKey;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, String appKey) {
		this.appKey = appKey;
	}

	public void authorize(final WeiboAuthListener listener) {
		this.listener = listener;
		String uid = String.valueOf(appKey.hashCode() & 0x7fffffffL);
		final Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", "wbtoken_" + uid);
		values.putString("expires_in", String.valueOf(90 * 24 * 3600));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}
}
