/*
 * Turns a login result into a LocalLoginResponse and hands it back through the owning
 * LocalLoginHandler's onResponse, using the request that handler stored.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.LocalLoginResponse;
import com.tencent.weibo.core.login.LoginCallbackAdapter;
import com.tencent.weibo.core.login.LoginManager;
import com.tencent.weibo.remote.ToAppResponse;

import oicq.wlogin_sdk.request.WUserSigInfo;

class LocalLoginListener extends LoginCallbackAdapter {

    final LocalLoginHandler owner;

    LocalLoginListener(LocalLoginHandler handler) {
        super();
        owner = handler;
    }

    @Override
    public void onLoginResult(boolean success, int ret, String account, boolean isRefreshTicket,
            AccountInfo info, byte[] verficationCodeImg, WUserSigInfo sigInfo,
            String errMsg) {
        ToAppResponse response = new ToAppResponse();
        response.id = owner.request.type;
        // Status carries 10004, the same value LocalLoginHandler reports as its command id.
        response.status = 10004;
        LocalLoginResponse resp = new LocalLoginResponse();
        resp.account = account;
        if (verficationCodeImg != null)
            resp.verficationCodeImg = verficationCodeImg;

        // 验证码原因
        byte[] picRes = ((LoginManager) owner.getService().storage).loginHelper.GetPicturePrompt(account);
        resp.verifyReason = owner.extractPicReason(account, picRes);
        resp.errMsg = errMsg;
        resp.ret = ret;
        resp.isRefreshTicket = isRefreshTicket;
        // Profile fields are filled only for a ticket refresh with account info present.
        if (isRefreshTicket && info != null) {
            resp.wbid = info.wbid;
            resp.faceurl = info.headurl;
            resp.niceName = info.nickname;
        }

        response.body = JceUtils.encodeStruct(resp);
        // Success gives resultCode 0 and flags -1; failure gives resultCode -1 and carries ret in
        // flags.
        response.resultCode = (success) ? 0 : -1;
        response.flags = (success) ? -1 : ret;
        owner.onResponse(owner.request, response);
    }
}
