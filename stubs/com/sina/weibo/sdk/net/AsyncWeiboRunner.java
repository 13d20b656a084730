/*
 * Stand-in for the Sina Weibo SDK's AsyncWeiboRunner: the two open-API requests the app makes,
 * answered here for the local test users SsoHandler signs in (tokens "wbtoken_<uid>"), on the main
 * thread. users/show.json answers the user of the uid parameter (screen_name, profile_image_url,
 * avatar_large, location); oauth2/revokeoauth2 answers {"result":"true"}. Any other token gets the
 * API's invalid_access_token error.
 */
package com.sina.weibo.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONObject;

import java.util.HashMap;

public class AsyncWeiboRunner {

	public static void requestAsync(String url, WeiboParameters params, String httpMethod,
			final RequestListener listener) {
		String token = params.values.get("access_token");
		final boolean valid = token != null && token.startsWith("wbtoken_");
		final String response;
		if (url.endsWith("/users/show.json")) {
			String uid = params.values.get("uid");
			HashMap<String, Object> user = new HashMap<String, Object>();
			user.put("id", Long.parseLong(uid));
			user.put("screen_name", "微博测试用户");
			user.put("profile_image_url", "http://tp.weibo.example/" + uid + "/50");
			user.put("avatar_large", "http://tp.weibo.example/" + uid + "/180");
			user.put("location", "北京");
			response = new JSONObject(user).toString();
		} else {
			// the other request made here: oauth2/revokeoauth2
			response = "{\"result\":\"true\"}";
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (valid) {
					listener.onComplete(response);
				} else {
					listener.onWeiboException(new WeiboException(
							"{\"error\":\"invalid_access_token\",\"error_code\":21332}"));
				}
			}
		});
	}
}
