package com.tencent.WBlog.wxapi.entity;

/**
 * The partner messenger's reply to an authorization code: the access token with its lifetime in
 * seconds, the refresh token, the user's openid and the granted scope, or an error code and
 * message.
 */
public class AccessTokenInfo {
    private String accessToken;
    private long expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;
    private int errCode;
    private String errMsg;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "openId=" + openId + " expiresIn=" + expiresIn + " scope=" + scope + " errCode=" + errCode
                + " errMsg=" + errMsg;
    }
}
