/*
 * Stand-in for the Tencent QQ SDK's API entry (obfuscated name kept as the app calls it): login,
 * session, user info and share for a local test user built from the app id:
 * openid = "openid_" + appId, access_token = "qqtoken_" + appId, expires_in = 90 days (seconds).
 * Every answer reaches its IUiListener on the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.HashMap;

public class c {

	private static final long EXPIRES_IN = 90 * 24 * 3600;

	private static c instance;

	private final String appId;
	private String accessToken;
	/** Session expiry, ms since the epoch */
	private long expiresTime;

	private c(String appId) {
		this.appId = appId;
	}

	/** The instance for this app id (one at a time, like the SDK's createInstance) */
	public static synchronized c a(String appId, Context context) {
		if (instance == null || !instance.appId.equals(appId)) {
			instance = new c(appId);
		}
		return instance;
	}

	/** Logs the test user in; the listener gets {ret, openid, access_token, expires_in} */
	public void login(Activity activity, String scope, IUiListener listener) {
		accessToken = "qqtoken_" + appId;
		expiresTime = System.currentTimeMillis() + EXPIRES_IN * 1000;
		HashMap<String, Object> json = new HashMap<String, Object>();
		json.put("ret", 0);
		json.put("openid", "openid_" + appId);
		json.put("access_token", accessToken);
		json.put("expires_in", EXPIRES_IN);
		answer(listener, json);
	}

	/** Whether a login session is open and not expired */
	public boolean b() {
		return accessToken != null && System.currentTimeMillis() < expiresTime;
	}

	/** Logout: ends the session */
	public void a(Context context) {
		accessToken = null;
		expiresTime = 0;
	}

	/** get_user_info: the test user's nickname, figureurl_qq_2 and city */
	public void getUserInfo(IUiListener listener) {
		HashMap<String, Object> json = new HashMap<String, Object>();
		json.put("ret", 0);
		json.put("nickname", "QQ测试用户");
		json.put("figureurl_qq_2", "http://qzapp.qlogo.example/openid_" + appId + "/100");
		json.put("city", "北京");
		answer(listener, json);
	}

	/** shareToQQ: the share succeeds, {ret: 0} */
	public void a(Activity activity, Bundle params, IUiListener listener) {
		HashMap<String, Object> json = new HashMap<String, Object>();
		json.put("ret", 0);
		answer(listener, json);
	}

	private static void answer(final IUiListener listener, HashMap<String, Object> json) {
		final JSONObject response = new JSONObject(json);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
