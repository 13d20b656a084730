/*
 * Singleton holding the current account's nickname, avatar and city. AppUtils.saveLoginState
 * commits the login file, calls init to reload these fields, then calls notifyListeners, so
 * listeners always see the reloaded values.
 */
package com.yy.mylife.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mylife.AppApplication;

import java.util.ArrayList;

/**
 * 当前账号的资料(昵称、头像、城市), 读自登录信息; 登录状态变化时通知各监听者。
 */
public final class AppConfig {

	private static final AppConfig instance = new AppConfig();

	public String nickname;
	public String avatarUrl;
	public String city;

	private final ArrayList<AvatarListener> listeners = new ArrayList<AvatarListener>();

	public static AppConfig getInstance() {
		return instance;
	}

	/** 从登录信息中读取账号资料, 未登录时都为null */
	public void init(Context context) {
		SharedPreferences pref = context.getSharedPreferences(AppApplication.LOGIN_PREFS, Context.MODE_PRIVATE);
		nickname = pref.getString("nickname", null);
		avatarUrl = pref.getString("avatar", null);
		city = pref.getString("city", null);
	}

	public void addListener(AvatarListener listener) {
		listeners.add(listener);
	}

	public void removeListener(AvatarListener listener) {
		listeners.remove(listener);
	}

	/** 通知监听者: 已登录或已退出 */
	public void notifyListeners(boolean loggedIn) {
		// The loop runs over a copy, so a listener may add or remove itself inside its callback.
		for (AvatarListener listener : new ArrayList<AvatarListener>(listeners)) {
			if (loggedIn) {
				listener.onLoginStateChanged();
			} else {
				listener.onLogout();
			}
		}
	}
}
