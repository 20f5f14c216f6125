/*
 * Exchanges the authorization code from a successful WeChat login response for an access token, on
 * a worker thread posted by WXEntryActivity. It builds the token URL from resp.code, then fetches
 * and parses the JSON. It then either hands the parsed token to the login manager or dispatches
 * message 265 to it.
 */
package com.tencent.WBlog.wxapi;

import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.entity.AccessTokenInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

class AuthTokenTask implements Runnable {
    final WXEntryActivity activity;
    final SendAuth.Resp resp;

    AuthTokenTask(WXEntryActivity activity, SendAuth.Resp resp) {
        this.activity = activity;
        this.resp = resp;
    }

    @Override
    public void run() {
        String url = WXHelper.buildAccessTokenUrl(resp.code);
        DebugLog.logDebug("WXEntryActivity", "[onResp]  get json url:" + url);
        JSONObject json = WXHelper.fetchJsonObject(url);
        DebugLog.logDebug("WXEntryActivity", "[onResp] get json from url:" + json);
        // A null JSON covers both a failed read and a body that is not JSON, because
        // fetchJsonObject logs and swallows both. This takes the same 265 path as a null parse
        // result.
        if (json != null) {
            AccessTokenInfo info = WXHelper.parseAccessToken(json);
            DebugLog.logDebug("WXEntryActivity", "[onResp] jsonEntity:" + info);
            if (info != null) {
                // authorization succeeded, hand over the token
                MicroblogAppInterface.getInstance().getWeChatLoginManager().applyLoginAccount(info);
            } else {
                Message msg = Message.obtain();
                msg.what = 265;
                MicroblogAppInterface.getInstance().getWeChatLoginManager().dispatchMessage(msg);
            }
        } else {
            Message msg = Message.obtain();
            msg.what = 265;
            MicroblogAppInterface.getInstance().getWeChatLoginManager().dispatchMessage(msg);
        }
    }
}
