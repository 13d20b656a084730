/*
 * Writes a WeChat token's four values to a private preferences file, then passes the access token
 * to AppApplication.saveToken, so the app holds it as well as the stored copy.
 */
package com.yy.mylife.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mylife.AppApplication;

/**
 * 微信token存储类。该类提供微信token在sharedPreferences中的存储操作。
 */
public final class WechatTokenStore {

    /**
     * 把微信Token记录到SharedPreferences中。
     */
    public static void saveWechatToken(Context context, WechatAuthToken token) {
        // A null context or token is a silent no-op.
        if (context == null || token == null) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(
                "com_yy_mylife_wechat_android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null field removes its key instead of storing null, per SharedPreferences.Editor.
        editor.putString("openid", token.getOpenid());
        editor.putString("access_token", token.getAccessToken());
        editor.putString("refreash_token", token.getRefreshToken());
        editor.putLong("expires_in", token.getExpiresIn());
        editor.commit();

        ((AppApplication) context.getApplicationContext()).saveToken(token.getAccessToken());
    }

}
