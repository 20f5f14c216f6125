/*
 * Bridges the wlogin SDK's listener to LoginManager. Password and passwordless ticket results both
 * go to onLoginResult and differ only in the isAuto flag. A picture refresh goes to
 * notifyPictureResult and a picture check goes to notifyLoginResult. SDK arguments such as app ids
 * and signature maps are dropped, and the error message is passed on only for the two ticket
 * results.
 */
package com.tencent.weibo.core.login;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

class LoginListener extends WtloginListener {
    final LoginManager manager;

    LoginListener(LoginManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void OnGetStWithPasswd(String account, long appId, int mainSigMap, long subAppId, String passwd, WUserSigInfo sigInfo, int result,
            ErrMsg errMsg) {
        // Passing false for isAuto means onLoginResult never loads cached account info after a
        // password-based result.
        manager.onLoginResult(account, sigInfo, result, false, errMsg);
    }

    @Override
    public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int mainSigMap, long subAppId, WUserSigInfo sigInfo, int result,
            ErrMsg errMsg) {
        // Passing true lets onLoginResult load the cached account and make it the default, unless
        // the last login type was 2.
        manager.onLoginResult(account, sigInfo, result, true, errMsg);
    }

    @Override
    public void OnRefreshPictureData(String account, WUserSigInfo sigInfo, byte[] bytes, int result, ErrMsg errMsg) {
        manager.notifyPictureResult(account, bytes, result);
    }

    @Override
    public void OnCheckPictureAndGetSt(String account, byte[] pictureData, WUserSigInfo sigInfo, int result, ErrMsg errMsg) {
        manager.notifyLoginResult(account, sigInfo, result);
    }

}
