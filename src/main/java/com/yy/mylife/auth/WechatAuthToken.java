/*
 * Plain mutable holder for the four values of a WeChat authorization token, filled through setters
 * and read back by WechatTokenStore when it persists them. Strings that were never set stay null
 * and expiresIn stays 0.
 */
package com.yy.mylife.auth;

/**
 * 微信认证之后返回的token结构类
 */
public final class WechatAuthToken {

    /**
     * 接口调用凭证
     */
    private String accessToken;
    /**
     * access_token接口调用凭证超时时间
     */
    private long expiresIn;
    /**
     * 用户刷新access_token
     */
    private String refreshToken;
    /**
     * 授权用户唯一标识
     */
    private String openid;

    public String getOpenid() {
        return openid;
    }

    /**
     * Stored as given; no unit conversion or expiry arithmetic happens here.
     */
    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
