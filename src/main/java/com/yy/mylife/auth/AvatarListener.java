package com.yy.mylife.auth;

/** 登录状态监听, 由 AppConfig 通知 */
public interface AvatarListener {

	/** 登录成功或账号资料变化 */
	public void onLoginStateChanged();

	/** 退出登录 */
	public void onLogout();
}
