/*
 * Revokes the authorization behind the held OAuth2 token with a POST that carries only the access
 * token, run through AsyncWeiboRunner, which hands the response to the listener.
 */
package com.yy.mylife.openapi.weibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

/**
 * 微博授权接口: 取消授权(退出登录)。
 */
public final class WeiboAuthRequest {

	private static final String URL = "https://api.weibo.com/oauth2/revokeoauth2";

	private final Oauth2AccessToken token;

	public WeiboAuthRequest(Oauth2AccessToken token) {
		this.token = token;
	}

	/** 结果 {"result":"true"} 在主线程交给listener */
	public void logout(RequestListener listener) {
		WeiboParameters params = new WeiboParameters();
		params.put("access_token", token.getToken());
		AsyncWeiboRunner.requestAsync(URL, params, "POST", listener);
	}
}
