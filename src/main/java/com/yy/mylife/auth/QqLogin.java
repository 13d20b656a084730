/*
 * QQ login runs in the constructor: a successful authorization stores openid, token and expiry,
 * saves the token in AppApplication, then requests user info with the caller's listener. Errors
 * and cancel are passed straight to that listener.
 */
package com.yy.mylife.auth;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.mylife.AppApplication;

import org.json.JSONObject;

/**
 * QQ登录: 授权成功后保存token(过期时间为毫秒时刻), 再请求用户资料, 结果交给listener。
 */
public final class QqLogin {

	private final com.tencent.tauth.c tencent;
	private String token;

	public QqLogin(final Activity activity, final IUiListener listener) {
		tencent = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", activity);
		tencent.login(activity, "all", new IUiListener() {

			@Override
			public void onComplete(Object response) {
				JSONObject json = (JSONObject) response;
				token = json.optString("access_token");
				// This file name matches the one AppUtils.isTokenValid builds for user IDs with
				// the "qq;" prefix.
				activity.getSharedPreferences("com_yy_mylife_qq_android", Context.MODE_PRIVATE).edit()
						.putString("openid", json.optString("openid"))
						.putString("access_token", token)
						.putLong("expires_in", System.currentTimeMillis() + json.optLong("expires_in") * 1000)
						.commit();
				((AppApplication) activity.getApplicationContext()).saveToken(token);
				tencent.getUserInfo(listener);
			}

			@Override
			public void onError(UiError e) {
				listener.onError(e);
			}

			@Override
			public void onCancel() {
				listener.onCancel();
			}
		});
	}

	/** 授权得到的access token */
	public String getToken() {
		return token;
	}
}
