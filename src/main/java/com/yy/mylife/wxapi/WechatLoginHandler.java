/*
 * Drives a four-step WeChat OAuth chain keyed by msg.what, using the requester of WXEntryActivity.
 * Step 1 parses the access_token reply and requests a refresh. Step 2 parses the refreshed tokens
 * and asks the sns/auth endpoint to check them. Step 3 fetches user info only when errmsg is ok.
 * Step 4 stores the token with an absolute expiry, passes the user info reply to AuthManager with
 * code 105 and a key of "wechat;" plus its openid, and finishes LoginActivity. All token state
 * lives in the activity's package fields, so each step reads what the previous one wrote.
 */
package com.yy.mylife.wxapi;

import android.os.Handler;
import android.os.Message;

import com.yy.mylife.activity.LoginActivity;
import com.yy.mylife.auth.AuthManager;
import com.yy.mylife.auth.WechatAuthToken;
import com.yy.mylife.auth.WechatTokenStore;
import com.yy.mylife.helper.AppUtils;
import com.yy.mylife.helper.JsonParser;

final class WechatLoginHandler extends Handler {
	final WXEntryActivity activity;

	WechatLoginHandler(WXEntryActivity parent) {
		activity = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		// msg.obj is cast to String, so a non-String payload would throw ClassCastException here.
		String cbkString = (String) msg.obj;
		String requestUrl = "";
		switch (msg.what) {
		case 1: // access_token
			// A reply containing errcode stops the chain without any further request or message.
			if (!JsonParser.hasJsonKey(cbkString, "errcode")) {
				activity.accessToken = JsonParser.getJsonString(cbkString, "access_token");
				activity.refreshToken = JsonParser.getJsonString(cbkString, "refresh_token");
				activity.openId = JsonParser.getJsonString(cbkString, "openid");
				activity.expiresIn = JsonParser.getJsonString(cbkString, "expires_in");
				requestUrl = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID"
						+ "&grant_type=refresh_token&refresh_token=" + activity.refreshToken;
				activity.requester.requestUrl(2, requestUrl);
			}
			break;
		case 2: // refresh_token
			if (!JsonParser.hasJsonKey(cbkString, "errcode")) {
				// Overwrites all four values, so the later steps use the refreshed tokens and not
				// the first ones.
				activity.accessToken = JsonParser.getJsonString(cbkString, "access_token");
				activity.refreshToken = JsonParser.getJsonString(cbkString, "refresh_token");
				activity.openId = JsonParser.getJsonString(cbkString, "openid");
				activity.expiresIn = JsonParser.getJsonString(cbkString, "expires_in");
				requestUrl = "https://api.weixin.qq.com/sns/auth?access_token=" + activity.accessToken + "&openid="
						+ activity.openId;
				activity.requester.requestUrl(3, requestUrl);
			}
			break;
		case 3: // checkAccessToken
			// Only an errmsg of exactly "ok" continues; anything else, including a missing key,
			// shows a fixed toast and ends.
			if ("ok".equals(JsonParser.getJsonString(cbkString, "errmsg"))) {
				requestUrl = "https://api.weixin.qq.com/sns/userinfo?access_token=" + activity.accessToken + "&openid="
						+ activity.openId;
				activity.requester.requestUrl(4, requestUrl);
			} else {
				AppUtils.showToast(activity, "\u5fae\u4fe1\u767b\u9646\u5931\u8d25");
			}
			break;
		case 4:
			WechatAuthToken token = new WechatAuthToken();
			token.setOpenid(activity.openId);
			token.setAccessToken(activity.accessToken);
			token.setRefreshToken(activity.refreshToken);
			// expires_in is in seconds; e.g. 7200 gives currentTimeMillis() + 7,200,000, an
			// absolute expiry time in milliseconds.
			token.setExpiresIn(System.currentTimeMillis() + Long.parseLong(activity.expiresIn) * 1000);
			WechatTokenStore.saveWechatToken(activity, token);
			// getUserInfo
			AuthManager.getInstance().login(105, cbkString,
					"wechat;" + JsonParser.getJsonString(cbkString, "openid"));
			// Closes the login screen through its static instance once the token is saved and the
			// login has been handed to AuthManager.
			LoginActivity.getInstance().finish();
			break;
		}
	}
}
