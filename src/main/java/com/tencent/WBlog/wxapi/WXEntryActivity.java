/*
 * The Activity the WeChat SDK opens to deliver callbacks: onCreate and onNewIntent pass the intent
 * to IWXAPI.handleIntent, which calls back onReq or onResp. onReq handles only a message shown
 * from WeChat, forwarding its extInfo and finishing. onResp treats the response as a login result
 * while WXHelper.authRequestIds is non-empty, and as a share result otherwise. It consumes one
 * entry from the matching shared list, reports through toasts, the login manager or the app
 * message handler, and finishes on every path.
 */
package com.tencent.WBlog.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WXEventHandler.
 * 1.onReq => messages shown from the WeChat client
 * <p>
 * 2.onResp => share results
 * 3.SendAuth - for login
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This activity creates its own IWXAPI rather than using WXHelper.wxApi, and handles the
        // launching intent before registerApp.
        api = WXAPIFactory.createWXAPI(this, WXHelper.WX_APPID, true);
        if (api != null) {
            try {
                this.api.handleIntent(getIntent(), this);
            } catch (Exception e) {
                // An intent the SDK cannot handle closes the activity; finish does not return, so
                // registerApp below still runs.
                finish();
            }
            api.registerApp(WXHelper.WX_APPID);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent before it is handled with
        // this activity as the callback.
        setIntent(intent);
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    //
    // 1.onReq => messages shown from the WeChat client
    //
    @Override
    public void onReq(BaseReq req) {

        if (req == null) {
            return;
        }

        switch (req.getType()) {
            case 4: // show message from WeChat
                try {
                    // The casts assume the shown message carries a WXAppExtendObject. A cast
                    // failure or null field lands in the catch and shows a toast, and the activity
                    // finishes either way.
                    IntentUtils.forward(this,
                            ((WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject).extInfo);
                } catch (Exception e) {
                    Toast.makeText(this, "跳转到示例微博客户端失败", Toast.LENGTH_SHORT).show();
                }
                finish();
                break;
            default:
                break;
        }
    }

    //
    // 2.onResp => share results
    // 3.SendAuth - for login
    //

    @Override
    public void onResp(final BaseResp resp) {

        // resId stays 0 on the login path and for a null resp, so the toast at the end appears
        // only for share results.
        int resId = 0;
        if (resp != null) {
            // Any pending auth id routes the response here, even one that is not a SendAuth.Resp,
            // and one id is removed either way. For example, after two sendAuthRequest calls the
            // list holds 100 and 101; the first response removes 100, and the next response still
            // takes this branch.
            if (WXHelper.authRequestIds != null && WXHelper.authRequestIds.size() != 0) {
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp newResp = (SendAuth.Resp) resp;
                    String msg = "";

                    // A cancelled login leaves msg empty and shows no toast, as does any code not
                    // listed.
                    switch (newResp.errCode) {
                        case BaseResp.ErrCode.ERR_OK:
                            msg = getResources().getString(R.string.auth_success);
                            break;
                        case BaseResp.ErrCode.ERR_USER_CANCEL:
                            break;
                        case BaseResp.ErrCode.ERR_AUTH_DENIED:
                            msg = getResources().getString(R.string.auth_denied);
                            break;
                        case BaseResp.ErrCode.ERR_UNSUPPORT:
                            msg = getResources().getString(R.string.auth_not_support);
                            break;
                        case BaseResp.ErrCode.ERR_COMM:
                        case BaseResp.ErrCode.ERR_SENT_FAILED:
                            msg = getResources().getString(R.string.auth_send_failure);
                    }
                    if (!StringUtils.isEmpty(msg)) {
                        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                    }
                    // On success, 261 is dispatched first. AuthTokenTask then exchanges the code
                    // on a worker and later either applies the account or dispatches 265.
                    if (newResp.errCode == BaseResp.ErrCode.ERR_OK) {

                        // notify that authorization succeeded
                        Message updateUI = Message.obtain();
                        updateUI.what = 261;
                        MicroblogAppInterface.getInstance().getWeChatLoginManager().dispatchMessage(updateUI);

                        // exchange the auth code for an access token
                        MicroblogAppInterface.getInstance().postToWorker(new AuthTokenTask(this, newResp));
                    }
                }
                // Removes index 0, so ids are consumed in the order requests were sent; an id is
                // never matched against the response.
                WXHelper.authRequestIds.remove(0);
            } else {// share response
                MicroblogAppInterface appInfo = MicroblogAppInterface.getInstance();

                boolean success = false;
                // Any code other than OK, cancel or denied, such as sent-failed or unsupported,
                // maps to errcode_unknown.
                switch (resp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        resId = R.string.errcode_success;
                        success = true;
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        resId = R.string.errcode_cancel;
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        resId = R.string.errcode_deny;
                        break;
                    default:
                        resId = R.string.errcode_unknown;
                        break;
                }
                // Failure posts 1099 and leaves shareSceneTypes untouched. Success posts 1098 with
                // arg1 set to the last recorded scene (1 for a chat session, 2 for the timeline),
                // popping it. With an empty list, arg1 stays 0 from the obtained message.
                if (!success) {
                    appInfo.getMessageHandler().sendMessage(appInfo.getMessageHandler().obtainMessage(1099));
                } else {
                    Message msg = appInfo.getMessageHandler().obtainMessage(1098);
                    if (WXHelper.shareSceneTypes.size() > 0) {
                        msg.arg1 = WXHelper.shareSceneTypes.get(WXHelper.shareSceneTypes.size() - 1);
                        WXHelper.shareSceneTypes.remove(WXHelper.shareSceneTypes.size() - 1);
                    }
                    appInfo.getMessageHandler().sendMessage(msg);
                }
            }
        }

        if (resId != 0) {
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
