/*
 * Reads the Weibo uid, token and expiry from the same file AppUtils.isTokenValid uses for the
 * "weibo" prefix.
 */
package com.yy.mylife.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 微博token存储类。读取WeiboAuthCallback保存在sharedPreferences中的token。
 */
public final class WeiboTokenStore {

    /**
     * 从SharedPreferences中读取微博Token, 未保存时各项为空。
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                "com_yy_mylife_weibo_android", Context.MODE_PRIVATE);
        Oauth2AccessToken token = new Oauth2AccessToken();
        // Defaults of "" and 0 mean an unsaved token reads as empty, and isTokenValid treats that
        // as invalid.
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }

}
