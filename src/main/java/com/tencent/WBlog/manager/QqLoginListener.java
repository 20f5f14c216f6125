/*
 * Turns wtlogin SDK callbacks into app login state: on success it reads the user's basic info
 * through the manager's loginHelper, fills the WeiboService session, then asks the login manager
 * for a login sequence. Other outcomes are broadcast through the manager as message 517 or 513.
 */
package com.tencent.WBlog.manager;

import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

class QqLoginListener extends WtloginListener {
    final QQLoginManager manager;

    QqLoginListener(QQLoginManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void OnException(ErrMsg errMsg, int errorCode, WUserSigInfo userSigInfo) {
    }

    @Override
    public void onQuickLogin(String appId, WtloginHelper.QuickLoginParam param, int errorCode, ErrMsg errMsg) {
        Message msg;
        // errorCode 0 is the success path; 2 sends a bare 517 message; any other code sends 513
        // with error text.
        if (errorCode == 0) {
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            // GetBasicUserInfo fills simpleInfo in place, and its uin feeds every later step.
            this.manager.loginHelper.GetBasicUserInfo(appId, simpleInfo);

            String uin = "" + simpleInfo._uin;
            // The session is filled in this order, with login type 4 and the account key set to
            // null, before getLoginSeq is called for the same uin with true.
            WeiboService.getInstance().setLoginType(4);
            WeiboService.getInstance().setUserSigInfo(param.userSigInfo);
            WeiboService.getInstance().setUinText(uin);
            AccountInfo accountInfo = this.manager.toAccountInfo(simpleInfo, Long.parseLong(uin));
            WeiboService.getInstance().setAccountInfo(accountInfo);
            WeiboService.getInstance().setAccountKey(null);
            MicroblogAppInterface.getInstance().getLoginManager().getLoginSeq(Long.parseLong(uin), true);
        } else if (errorCode == 2) {
            msg = Message.obtain();
            msg.what = 517;
            this.manager.broadcastMessage(msg);
        } else {
            // With no ErrMsg from the SDK, the text falls back to the app's generic QQ login error
            // string.
            String errMessage = errMsg == null ? this.manager.context.getResources().getString(R.string.auth_tips_error_qq_login_error) : errMsg.getMessage();
            msg = Message.obtain();
            msg.what = 513;
            msg.obj = errMessage;
            this.manager.broadcastMessage(msg);
        }
    }

    @Override
    public void OnGetStWithPasswd(String appId, long srcAppId, int errorCode, long flags, String message, WUserSigInfo userSigInfo, int period, ErrMsg errMsg) {
        // The same three outcomes as onQuickLogin, but keyed on period: 0 is success, 2 sends 517
        // and anything else sends 513.
        if (period == 0) {
            WloginSimpleInfo simpleInfo = new WloginSimpleInfo();
            this.manager.loginHelper.GetBasicUserInfo(appId, simpleInfo);

            String uin = "" + simpleInfo._uin;
            WeiboService.getInstance().setLoginType(4);
            WeiboService.getInstance().setUserSigInfo(userSigInfo);
            WeiboService.getInstance().setUinText(uin);
            AccountInfo accountInfo = this.manager.toAccountInfo(simpleInfo, Long.parseLong(uin));
            WeiboService.getInstance().setAccountInfo(accountInfo);
            WeiboService.getInstance().setAccountKey(null);
            MicroblogAppInterface.getInstance().getLoginManager().getLoginSeq(Long.parseLong(uin), true);
        } else if (period == 2) {
            Message msg = Message.obtain();
            msg.what = 517;
            this.manager.broadcastMessage(msg);
        } else {
            String errMessage = errMsg == null ? this.manager.context.getResources().getString(R.string.auth_tips_error_qq_login_error) : errMsg.getMessage();
            Message msg = Message.obtain();
            msg.what = 513;
            msg.obj = errMessage;
            this.manager.broadcastMessage(msg);
        }
    }
}
