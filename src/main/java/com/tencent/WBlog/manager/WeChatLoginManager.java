/*
 * Drives a WeChat-based login. It sends the token request and turns gen, token and refresh replies
 * into the shared WeiboService session, a ReplyData entry in accountsByUin and the login-type
 * cache. A refresh cycle runs on a main-looper handler: after a success, a what-256 message
 * carrying the token response is posted for its expiry time. WeChatLoginHandler then calls
 * refreshWbA2, and the refresh reply handlers post the next message. Failures go out as what 262,
 * 263 or 264 messages to every handler registered through addHandler.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.manager.callback.WeChatSSOCallBack;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.wxapi.entity.AccessTokenInfo;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.cannon.JsonReqRefreshenWBA2;
import com.tencent.wbengine.cannon.JsonReqTGenWbA2Rep;
import com.tencent.wbengine.cannon.JsonRspWXToken;
import com.tencent.wbengine.cannon.WXToken;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.MicroBlog.TFreshenWbA2Rsp;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WeChatLoginManager {
    private final String tag = "WeChatLoginManager";
    /**
     * Bound to the main looper in the constructor, so queued refresh messages run on the main
     * thread. cancelRefresh and the scheduling steps remove pending what-256 messages from it.
     */
    private Handler handler = null;
    /**
     * Static, so it is shared across instances, and keyed by uin. Each successful gen, token or
     * refresh reply replaces the entry for its uin with a freshly built ReplyData.
     */
    public static final Map<Long, ReplyData> accountsByUin = new HashMap<Long, ReplyData>();
    /**
     * Listeners for status messages. Being a set, adding the same handler twice registers it once,
     * and iteration order is unspecified.
     */
    private Set<Handler> handlers = new HashSet<Handler>();
    /**
     * The what value of refresh messages; WeChatLoginHandler tests for the same 256.
     */
    private final int refreshWhat = 256;
    private ProtocolManager protocolManager = ProtocolManager.getInstance();
    private CallbackRegistry<WeChatSSOCallBack> ssoCallbacks = new CallbackRegistry<WeChatSSOCallBack>();

    public WeChatLoginManager() {
        initHandler();
    }

    private void initHandler() {
        handler = new WeChatLoginHandler(this, Looper.getMainLooper());
    }

    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    public void removeHandler(Handler handler) {
        handlers.remove(handler);
    }

    public void dispatchMessage(Message message) {
        // Each handler gets its own copy from Message.obtain(message), since one Message can sit
        // in only one queue. The passed message itself is never enqueued.
        for (Handler handler : handlers) {
            handler.sendMessage(Message.obtain(message));
        }
    }

    /**
     * Builds the token request from the WeChat access token, refresh token and open id, then hands
     * it to MissionRequests. accessTokenInfo must be non-null because the debug log dereferences
     * it first.
     */
    public void applyLoginAccount(AccessTokenInfo accessTokenInfo) {
        DebugLog.logDebug(tag, "[requestWb2]请求wba2消息... openId:"
                + accessTokenInfo.getOpenId()
                + " qua:" + DeviceInfo.getFullInfo());
        String accessToken = accessTokenInfo.getAccessToken();
        String openID = accessTokenInfo.getOpenId();
        String freshCode = accessTokenInfo.getRefreshToken();
        JsonReqTGenWbA2Rep jsonReq = new JsonReqTGenWbA2Rep();
        jsonReq.iAppId = 2;
        jsonReq.cSignType = 3;
        jsonReq.sAccessToken = accessToken;
        jsonReq.sFreshenToken = freshCode;
        jsonReq.sOpenId = openID;
        MissionRequests.getInstance().getWXToken(jsonReq);
    }

    /**
     * 刷新wba2
     */
    public void refreshWbA2(String wbA2) {
        // The uin comes from the gen response stored in WeiboService, not from the token passed
        // in, so a gen response must already be set. applyReplyAccount, onGenWba2Response and
        // onWeChatTokenResponse set one; the refresh replies never replace it.
        JsonReqRefreshenWBA2 refreshRequest = new JsonReqRefreshenWBA2();
        refreshRequest.iAppId = 2;
        refreshRequest.dwClientType = 1;
        refreshRequest.sWbA2 = wbA2;
        refreshRequest.uin = WeiboService.getInstance().getGenResponse().uin;
        sendRefreshRequest(refreshRequest);
    }

    /**
     * 发送刷新wba2应用协议
     */
    public int sendRefreshRequest(JsonReqRefreshenWBA2 req) {
        // Sends the request as an intent extra to the mission service under the freshenWbA2 action
        // and returns that service's result unchanged.
        Intent intent = new Intent();
        intent.setAction("/cbdata/vist/freshenWbA2");
        intent.putExtra("key_data", req);
        return MicroblogAppInterface.getInstance().startMissionService(intent);
    }

    /**
     * 微信登陆后微信返回的账户信息！
     */
    public void applyReplyAccount(ReplyData reply) {
        // Rebuilds the session from a cached ReplyData, reading fields back in the layout the
        // reply builders below write them. desc is the wbA2, extra its key, timestamp the expiry
        // in seconds, title the decimal uin and checksum the skey. url, hash and path carry wbid,
        // head url and nickname as the profile sync tasks fill them.
        WeiboService.getInstance().setLoginType(2);
        TGenWbA2Rsp genWbA2Rsp = new TGenWbA2Rsp();
        genWbA2Rsp.iA2ExpiredTime = reply.getTimestamp();
        genWbA2Rsp.sWbA2 = reply.getDesc();
        genWbA2Rsp.sWbA2Key = reply.getExtra();
        // getTitle must be a decimal number. Otherwise parseLong throws NumberFormatException
        // after the login type is already set but before the gen response is stored.
        genWbA2Rsp.uin = Long.parseLong(reply.getTitle());

        genWbA2Rsp.sWbSkey = reply.getChecksum();

        WeiboService.getInstance().setGenResponse(genWbA2Rsp);
        // The account key is the wbid, the same value given to accountInfo.wbid below.
        WeiboService.getInstance().setAccountKey(reply.getUrl());
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.headurl = reply.getHash();
        accountInfo.nickname = reply.getPath();
        accountInfo.uin = Long.parseLong(reply.getTitle());
        accountInfo.wbid = reply.getUrl();
        WeiboService.getInstance().setAccountInfo(accountInfo);

        // The default-account write runs on the worker thread, and the session setup continues
        // without waiting for it.
        MicroblogAppInterface.getInstance().postToWorker(new AccountCacheSaveTask(this, reply));

        MicroblogAppInterface instance = MicroblogAppInterface.getInstance();

        // 需要判断是否需要设置刷新任务，如果离上次刷新的时间超过有效期，那么需要马上刷新
        long lastRefeshTMS = instance.getPreferenceStore().getWba2StartTime();
        long timestamp = System.currentTimeMillis();
        boolean refreshScheduled = false;
        // A positive stored start time means an earlier token start exists. Zero or less just
        // records now as the start, and only the regular refresh below is scheduled.
        if (lastRefeshTMS > 0) {
            if (shouldScheduleRefresh(genWbA2Rsp.iA2ExpiredTime)) {
                // Example: an expiry of 7200 s and a start 3 h ago give 10,800,000 ms ≥ 7,200,000
                // ms, so a refresh is posted in 10 s. The absolute difference also counts a clock
                // moved backward as elapsed time.
                if (Math.abs(timestamp - lastRefeshTMS) >= genWbA2Rsp.iA2ExpiredTime * 1000L) {
                    handler.removeMessages(refreshWhat);
                    Message message = Message.obtain();
                    message.what = refreshWhat;
                    message.obj = genWbA2Rsp;
                    handler.sendMessageDelayed(message, 10 * 1000);
                    refreshScheduled = true;
                    
                    //这里需要设置一下刷新时间,这里假设刷新成功，下面的刷新会用到。
                    instance.getPreferenceStore().setWba2StartTime(timestamp);
                }
            }
        } else {  
            instance.getPreferenceStore().setWba2StartTime(timestamp);
        }

        // Expiries under 60 s schedule nothing. If the 10 s refresh was just queued, its message
        // is kept, so both it and this full-expiry one are pending. Otherwise older refresh
        // messages are cleared first.
        if (shouldScheduleRefresh(genWbA2Rsp.iA2ExpiredTime)) {
            if (!refreshScheduled) {
                handler.removeMessages(refreshWhat);
            }
            Message message = Message.obtain();
            message.what = refreshWhat;
            message.obj = genWbA2Rsp;
            handler.sendMessageDelayed(message, genWbA2Rsp.iA2ExpiredTime * 1000L);
        }

        MicroblogAppInterface.getInstance().getLoginManager()
                .setState(6);
    }
    
    /**
     * Refreshes are scheduled only for expiries of at least 60 seconds. For example, 59 gives
     * false and no refresh message is posted for that token.
     */
    private boolean shouldScheduleRefresh(long expireTime) {
        return expireTime >= 1 * 60;
    }

    /**
     * Handles the gen reply with this branching: a null result dispatches 263, and a null body
     * dispatches 262 with arg1 1 and an error string. Result code 1000 with iResult 0 takes the
     * success path, and any other result code dispatches 264. Code 1000 with a nonzero iResult
     * goes through notifyErrorCode.
     */
    public void onGenWba2Response(ProtocolResult ackBean) {
        if (ackBean != null) {
            TGenWbA2Rsp response = (TGenWbA2Rsp) ackBean.jceBody;
            int actualResultCode = ackBean.resultCode;
            Message message;
            if (response == null) {
                message = Message.obtain();
                message.what = 262;
                message.arg1 = 1;
                message.obj = MicroblogAppInterface.getInstance().getString(
                        R.string.auth_tips_error_wba2_null);

                dispatchMessage(message);

            } else {
                if (response != null) {
                    DebugLog.logDebug(tag, "[onWeChatRes] iResult:" + response.iResult
                            + " sError:" + response.sError + " uin:" + response.uin
                            + " time:" + response.iA2ExpiredTime);
                }

                if (actualResultCode == 1000
                        && response.iResult == 0) {
                    MicroblogAppInterface instance = MicroblogAppInterface.getInstance();
                    long timestamp = System.currentTimeMillis();
                    // The start time is stored here. applyReplyAccount later compares it against
                    // the expiry to decide whether an immediate refresh is needed.
                    instance.getPreferenceStore().setWba2StartTime(timestamp);
                    
                    DebugLog.logDebug(tag, "[onWeChatRes] uin:" + response.uin);
                    WeiboService.getInstance().setLoginType(2);
                    WeiboService.getInstance().setGenResponse(response);
                    // Any earlier refresh response is dropped from WeiboService along with setting
                    // the new gen response.
                    WeiboService.getInstance().setFreshenResponse(null);
                    WeiboService.getInstance().setUinText("" + response.uin);
                    // The reply is laid out the way applyReplyAccount reads it back, with count
                    // set to 1.
                    ReplyData reply = new ReplyData();
                    reply.setDesc(response.sWbA2);
                    reply.setExtra(response.sWbA2Key);
                    reply.setTimestamp(response.iA2ExpiredTime);
                    reply.setCount(1);
                    reply.setTitle("" + response.uin);
                    reply.setChecksum(response.sWbSkey);
                    if (accountsByUin.containsKey(response.uin)) {
                        accountsByUin.remove(response.uin);
                    }
                    accountsByUin.put(response.uin, reply);
                    // Persisted on this thread, unlike the refresh paths, which post profile sync
                    // tasks to the worker.
                    new LoginTypeCache(instance).saveLoginType(reply);
                    MicroblogAppInterface.getInstance().getLoginManager()
                            .getLoginSeq(response.uin, true);

                    // Restarts the cycle: pending refresh messages are dropped and one is posted
                    // for the full expiry. For example, 7200 s gives a delay of 7,200,000 ms.
                    if (shouldScheduleRefresh(response.iA2ExpiredTime)) {
                        handler.removeMessages(refreshWhat);
                        message = Message.obtain();
                        message.what = refreshWhat;
                        message.obj = response;
                        handler.sendMessageDelayed(message, response.iA2ExpiredTime * 1000L);
                    }

                } else {
                    if (actualResultCode != 1000) {
                        message = Message.obtain();
                        message.what = 264;

                        dispatchMessage(message);
                    } else {
                        notifyErrorCode(response.iResult);
                    }
                }
            }

        } else {
            Message message = Message.obtain();
            message.what = 263;
            dispatchMessage(message);
        }

    }
    
    /**
     * Success needs a non-null info and result 0. Any other reply is dropped without dispatching a
     * message, and unlike onGenWba2Response, no refresh is scheduled here.
     */
    public void onWeChatTokenResponse(JsonRspWXToken ackBean) {
        if (ackBean != null) {            
            WXToken token = ackBean.info;
            int rspCode = ackBean.result;
            if (token != null && rspCode == 0) {
                MicroblogAppInterface instance = MicroblogAppInterface.getInstance();
                long timestamp = System.currentTimeMillis();
                instance.getPreferenceStore().setWba2StartTime(timestamp);
                
                WeiboService.getInstance().setLoginType(2);
                // The token fields are copied into a gen response so refreshWbA2 can later read
                // the uin from it.
                TGenWbA2Rsp genWbA2Rsp = new TGenWbA2Rsp();
                genWbA2Rsp.iA2ExpiredTime = token.iA2ExpiredTime;
                genWbA2Rsp.sWbA2 = token.sWbA2;
                genWbA2Rsp.sWbA2Key = token.sWbA2Key;
                genWbA2Rsp.uin = token.uin;
                genWbA2Rsp.sWbSkey = token.sWbSkey;
                WeiboService.getInstance().setGenResponse(genWbA2Rsp);
                WeiboService.getInstance().setUinText("" + genWbA2Rsp.uin);
                ReplyData reply = new ReplyData();
                reply.setDesc(token.sWbA2);
                reply.setExtra(token.sWbA2Key);
                reply.setTimestamp(token.iA2ExpiredTime);
                reply.setCount(1);
                reply.setTitle("" + genWbA2Rsp.uin);
                reply.setChecksum(token.sWbSkey);
                if (accountsByUin.containsKey(genWbA2Rsp.uin)) {
                    accountsByUin.remove(genWbA2Rsp.uin);
                }
                accountsByUin.put(genWbA2Rsp.uin, reply);
                new LoginTypeCache(instance).saveLoginType(reply);
                MicroblogAppInterface.getInstance().getLoginManager()
                    .getLoginSeq(genWbA2Rsp.uin, true);
            }
        }

    }

    /**
     * Maps an iResult error code to a 262 message, with obj holding a localized string except for
     * -895, which carries none. arg1 groups the codes: 1 for -881 and -882, 3 for -891, 2 for -892
     * to -894 and -896 to -899, and 4 for -895. Any other code dispatches nothing.
     */
    private void notifyErrorCode(int errorCode) {
        Message message = Message.obtain();
        message.what = 262;
        boolean fail = false;
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        if (errorCode == -881) {
            fail = true;
            message.arg1 = 1;
            message.obj = context.getResources().getString(R.string.auth_wxsession_inner_error);

        } else if (errorCode == -882) {
            fail = true;
            message.arg1 = 1;
            message.obj = context.getResources().getString(
                    R.string.auth_wxsession_inner_params_error);

        } else if (errorCode == -891) { // 本地微信主动请求刷新没有权限
            fail = true;
            message.arg1 = 3;
            message.obj = context.getResources().getString(R.string.auth_local_login_permission);

        } else if (errorCode == -892) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_token_expire);

        } else if (errorCode == -893) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wba2_invailde);

        } else if (errorCode == -894) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wba2_already_modify);

        } else if (errorCode == -896) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wba2_empire);

        } else if (errorCode == -897) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wba2_not_work);

        } else if (errorCode == -898) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wbkey_expire);

        } else if (errorCode == -899) {
            fail = true;
            message.arg1 = 2;
            message.obj = context.getResources().getString(R.string.auth_wbkey_invalid);

        } else if (errorCode == -895) {
            fail = true;
            message.arg1 = 4;
        }

        if (fail) {
            dispatchMessage(message);
        }
    }
    
    /**
     * Drops pending refresh messages only; nothing else in the session changes.
     */
    public void cancelRefresh() {
        if (handler != null) {
            handler.removeMessages(refreshWhat);
        }
    }
    
    /**
     * Uses the same branching and dispatch codes as onGenWba2Response. On success, the reply is
     * stored as the freshen response, and the stored gen response and start time stay unchanged.
     * The profile is synced and saved on the worker.
     */
    public void onRefreshWba2Response(ProtocolResult ackBean) {
        if (ackBean != null) {
            TFreshenWbA2Rsp response = (TFreshenWbA2Rsp) ackBean.jceBody;
            Message message;
            if (response == null) {
                message = Message.obtain();
                message.what = 262;
                message.arg1 = 1;
                message.obj = MicroblogAppInterface.getInstance().getString(
                        R.string.auth_tips_error_wba2_null);

                dispatchMessage(message);

            } else {
                int actualResultCode = ackBean.resultCode;
                if (actualResultCode == 1000
                        && response.iResult == 0) {

                    if (response != null) {
                        WeiboService.getInstance().setLoginType(2);
                        WeiboService.getInstance().setFreshenResponse(response);
                        WeiboService.getInstance().setUinText("" + response.uin);
                        ReplyData reply = new ReplyData();
                        reply.setDesc(response.sWbA2);
                        reply.setExtra(response.sWbA2Key);
                        reply.setTimestamp(response.iA2ExpiredTime);
                        reply.setCount(1);
                        reply.setTitle("" + response.uin);
                        reply.setChecksum(response.sWbSkey);
                        if (accountsByUin.containsKey(response.uin)) {
                            accountsByUin.remove(response.uin);
                        }
                        accountsByUin.put(response.uin, reply);
                        
                        // ProfileSyncTask fills nickname, head url and wbid into this reply and
                        // saves it on the worker. The map already holds the same object, so its
                        // entry shows those fields once the task has run.
                        MicroblogAppInterface.getInstance().postToWorker(new ProfileSyncTask(this, reply));
                        // Schedules the next refresh from the new expiry, replacing any pending
                        // one.
                        if (shouldScheduleRefresh(response.iA2ExpiredTime)) {
                            handler.removeMessages(refreshWhat);
                            message = Message.obtain();
                            message.what = refreshWhat;
                            message.obj = response;
                            handler.sendMessageDelayed(message, response.iA2ExpiredTime * 1000L);
                        }

                        DebugLog.logDebug("WeiBoLogin", "[onWeChatRefreshWeb2Rsp] refresh time:"
                                + response.iA2ExpiredTime);
                        MicroblogAppInterface.getInstance().getLoginManager()
                                .getLoginSeq(response.uin, true);
                    }
                } else {
                    if (actualResultCode != 1000) {
                        message = Message.obtain();
                        message.what = 264;

                        dispatchMessage(message);
                    } else {                        
                        notifyErrorCode(response.iResult);
                    }
                }
            }

        } else {
            Message message = Message.obtain();
            message.what = 263;
            dispatchMessage(message);

        }
    }
    
    /**
     * A null result dispatches 263, and a null info dispatches 262 with arg1 1. A nonzero result
     * with info present dispatches nothing.
     */
    public void onRefreshTokenResponse(JsonRspWXToken ackBean) {
        if (ackBean != null) {
            WXToken response = ackBean.info;
            Message message;
            if (response == null) {
                message = Message.obtain();
                message.what = 262;
                message.arg1 = 1;
                message.obj = MicroblogAppInterface.getInstance().getString(
                        R.string.auth_tips_error_wba2_null);

                dispatchMessage(message);

            } else {               
                if (ackBean.result == 0 && response != null) {
                    // The token fields are wrapped in a freshen response so WeiboService and the
                    // refresh handler treat it like a refresh reply.
                    TFreshenWbA2Rsp tFreshenWbA2Rsp = new TFreshenWbA2Rsp();
                    tFreshenWbA2Rsp.iA2ExpiredTime = response.iA2ExpiredTime;
                    tFreshenWbA2Rsp.sWbA2 = response.sWbA2;
                    tFreshenWbA2Rsp.sWbA2Key = response.sWbA2Key;
                    tFreshenWbA2Rsp.uin = response.uin;
                    tFreshenWbA2Rsp.sWbSkey = response.sWbSkey;
                    
                    WeiboService.getInstance().setLoginType(2);
                    WeiboService.getInstance().setFreshenResponse(tFreshenWbA2Rsp);
                    WeiboService.getInstance().setUinText("" + response.uin);
                    ReplyData reply = new ReplyData();
                    reply.setDesc(response.sWbA2);
                    reply.setExtra(response.sWbA2Key);
                    reply.setTimestamp(response.iA2ExpiredTime);
                    reply.setCount(1);
                    reply.setTitle("" + response.uin);
                    reply.setChecksum(response.sWbSkey);
                    if (accountsByUin.containsKey(response.uin)) {
                        accountsByUin.remove(response.uin);
                    }
                    accountsByUin.put(response.uin, reply);
                    
                    // ProfileSyncFromTokenTask does the same profile fill and worker-thread save
                    // as ProfileSyncTask.
                    MicroblogAppInterface.getInstance().postToWorker(new ProfileSyncFromTokenTask(this, reply));
                    if (shouldScheduleRefresh(response.iA2ExpiredTime)) {
                        handler.removeMessages(refreshWhat);
                        message = Message.obtain();
                        message.what = refreshWhat;
                        // the refresh handler only reacts to TGenWbA2Rsp / TFreshenWbA2Rsp
                        message.obj = tFreshenWbA2Rsp;
                        handler.sendMessageDelayed(message, response.iA2ExpiredTime * 1000L);
                    }

                    DebugLog.logDebug("WeiBoLogin", "[onWeChatRefreshWeb2Rsp] refresh time:"
                            + response.iA2ExpiredTime);
                    MicroblogAppInterface.getInstance().getLoginManager()
                            .getLoginSeq(response.uin, true);
                    
                }
            }

        } else {
            Message message = Message.obtain();
            message.what = 263;
            dispatchMessage(message);
        }
    }

}
