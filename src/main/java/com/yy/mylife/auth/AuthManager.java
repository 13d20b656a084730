/*
 * Turns a platform's user-info JSON into a saved profile and login state. login first writes
 * nickname, avatar and city to the login file, then calls AppUtils.saveLoginState, which reloads
 * AppConfig and notifies its listeners, so listeners see the new profile.
 */
package com.yy.mylife.auth;

import android.content.Context;

import com.yy.mylife.AppApplication;
import com.yy.mylife.activity.LoginActivity;
import com.yy.mylife.helper.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方账号登录: 从平台的用户资料中取昵称、头像和城市保存, 再记录登录状态。
 */
public final class AuthManager {

	private static final AuthManager instance = new AuthManager();

	public static AuthManager getInstance() {
		return instance;
	}

	/**
	 * type: 101 微博(users/show), 103 QQ(get_user_info), 105 微信(sns/userinfo);
	 * userId: 平台前缀加分号, 如 "qq;..."。
	 * 三种登录都由LoginActivity发起, 其后关闭它, 所以用它的application context保存。
	 */
	public void login(int type, String userInfoJson, String userId) {
		// optString gives "" for a missing key, so the saved values are never null.
		String nickname;
		String avatar;
		String city;
		String desc;
		try {
			JSONObject json = new JSONObject(userInfoJson);
			if (type == 101) {
				nickname = json.optString("screen_name");
				// When avatar_large is missing, profile_image_url is used instead.
				avatar = json.optString("avatar_large", json.optString("profile_image_url"));
				city = json.optString("location");
				desc = "已使用微博账号登录";
			} else if (type == 103) {
				nickname = json.optString("nickname");
				avatar = json.optString("figureurl_qq_2");
				city = json.optString("city");
				desc = "已使用QQ账号登录";
			} else {
				nickname = json.optString("nickname");
				avatar = json.optString("headimgurl");
				city = json.optString("city");
				desc = "已使用微信账号登录";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On malformed JSON nothing is saved and the login state stays unchanged.
			return;
		}
		// LoginActivity.getInstance() must be non-null when login is called.
		Context context = LoginActivity.getInstance().getApplicationContext();
		context.getSharedPreferences(AppApplication.LOGIN_PREFS, Context.MODE_PRIVATE).edit()
				.putString("nickname", nickname)
				.putString("avatar", avatar)
				.putString("city", city)
				.commit();
		AppUtils.saveLoginState(context, userId, desc, true);
	}
}
