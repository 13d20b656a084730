/*
 * Receives the Weibo SDK's authorization result for a WeiboLoginManager, writing that manager's
 * token and uid fields and using its context and listener. On a valid session it stores uid, token
 * and expiry time, hands the token to AppApplication, shows a success toast, then starts a
 * UserInfoRequest that reports to the manager's listener; on an invalid session, cancel or
 * exception it only shows a toast.
 */
package com.yy.mylife.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.yy.mylife.AppApplication;
import com.yy.mylife.R;
import com.yy.mylife.net.weibo.UserInfoRequest;

final class WeiboAuthCallback implements WeiboAuthListener {

	final WeiboLoginManager owner;

	WeiboAuthCallback(WeiboLoginManager loginManager) {
		owner = loginManager;
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		owner.token = Oauth2AccessToken.parseAccessToken(values);
		// The parsed token stays on the owner even when invalid, so the manager always holds the
		// latest result.
		if (owner.token.isSessionValid()) {
			Context context = owner.context;
			Oauth2AccessToken token = owner.token;
			if (context != null && token != null) {
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"com_yy_mylife_weibo_android", Context.MODE_APPEND).edit();
				editor.putString("uid", token.getUid());
				editor.putString("access_token", token.getToken());
				editor.putLong("expires_in", token.getExpiresTime());
				editor.commit();
				((AppApplication) context.getApplicationContext()).saveToken(token.getToken());
			}
			Toast.makeText(owner.context, R.string.weibosdk_demo_toast_auth_success,
					Toast.LENGTH_SHORT).show();
			owner.uid = values.getString("uid");
			// The uid from the bundle must be a decimal string; a missing or non-numeric value
			// makes parseLong throw NumberFormatException.
			new UserInfoRequest(owner.token).execute(Long.parseLong(owner.uid),
					owner.listener);

		} else {
			String code = values.getString("code");
			String message = owner.context.getResources().getString(
					R.string.weibosdk_demo_toast_auth_failed);
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onCancel() {
		Toast.makeText(owner.context, R.string.weibosdk_demo_toast_auth_canceled,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(owner.context,
				"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
