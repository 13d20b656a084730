/*
 * Wraps the Weibo users/show call. It keeps an OAuth2 token, and each execute sends a GET with the
 * uid and that access token through AsyncWeiboRunner, which hands the response to the listener.
 */
package com.yy.mylife.net.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博 users/show 接口: 按uid读取用户资料。
 */
public final class UserInfoRequest {

	private static final String URL = "https://api.weibo.com/2/users/show.json";

	private final Oauth2AccessToken token;

	public UserInfoRequest(Oauth2AccessToken token) {
		this.token = token;
	}

	/** 用户资料的JSON在主线程交给listener */
	public void execute(long uid, RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("uid", uid);
		params.put("access_token", token.getToken());
		AsyncWeiboRunner.requestAsync(URL, params, "GET", listener);
	}
}
