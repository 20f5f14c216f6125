/*
 * Receives login outcomes: basic info after a picture check, the full login result with account,
 * picture and signature data, and picture data after a refresh.
 */
package com.tencent.weibo.core.login;

import com.tencent.weibo.cannon.local.AccountInfo;

import oicq.wlogin_sdk.request.WUserSigInfo;

public interface LoginCallback {

    public void onBasicInfo(boolean success, int result, String uin);

    public void onLoginResult(boolean success, int result, String uin, boolean isAutoLogin, AccountInfo accountInfo,
            byte[] pictureData, WUserSigInfo sigInfo, String errorMsg);

    public void onPictureData(boolean success, int result, String uin, byte[] picture);

}
