/*
 * Weibo SSO login: the constructor starts authorization at once, and the owning activity must pass
 * its onActivityResult data to handleActivityResult so that SsoHandler receives the client's
 * answer.
 */
package com.yy.mylife.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * 微博登录: 开始授权; WeiboAuthCallback 填入token和uid并请求用户资料, 结果交给listener。
 */
public final class WeiboLoginManager {

	/**
	 * These package-visible fields are shared with WeiboAuthCallback; the constructor does not set
	 * token.
	 */
	Oauth2AccessToken token;
	String uid;
	Context context;
	RequestListener listener;

	private final SsoHandler ssoHandler;

	public WeiboLoginManager(Activity activity, RequestListener listener) {
		this.context = activity;
		this.listener = listener;
		ssoHandler = new SsoHandler(activity, "YOUR_WEIBO_APP_KEY");
		ssoHandler.authorize(new WeiboAuthCallback(this));
	}

	/** 微博客户端授权的结果交给SsoHandler */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	/** 授权得到的access token */
	public String getToken() {
		return token.getToken();
	}
}
