/*
 * Keeps the list of open pages and reads the login state, user ID, token and account description
 * from one private SharedPreferences file. That file is shared by name with AppConfig, AuthManager
 * and AppUtils, which write the profile and login flags that the getters here read back.
 */
package com.yy.mylife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.SDKInitializer;

import java.util.ArrayList;

/**
 * 应用全局: 打开的页面列表, 以及保存在SharedPreferences中的登录状态、用户ID、token和账号描述。
 */
public class AppApplication extends Application {

	/** 登录信息的SharedPreferences名称, AppUtils.saveLoginState写入 */
	public static final String LOGIN_PREFS = "com_yy_mylife_login";

	/** 已打开的页面 */
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public void registerActivity(Activity activity) {
		activities.add(activity);
	}

	public void unregisterActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有页面, 退出程序 */
	public void exit() {
		// The loop runs over a copy, so it stays valid if finishing an activity calls
		// unregisterActivity and shrinks the list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 初始化地图SDK, 其错误以广播通知 */
	public void initServices() {
		SDKInitializer.initialize(this);
	}

	private SharedPreferences prefs() {
		return getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
	}

	public boolean isLoggedIn() {
		return prefs().getBoolean("login", false);
	}

	/** 登录用户ID, 如 "qq;..."; 未登录时为 "". (Context已有隐藏的 int getUserId, 故不用该名) */
	public String getLoginUserId() {
		// AppUtils.isTokenValid splits this value at the first ';' to find the platform's token
		// file.
		return prefs().getString("userid", "");
	}

	public String getAccountDesc() {
		return prefs().getString("desc", "");
	}

	public String getToken() {
		return prefs().getString("token", "");
	}

	public void saveToken(String token) {
		// commit writes synchronously, so a read right after this call sees the new token.
		prefs().edit().putString("token", token).commit();
	}
}
