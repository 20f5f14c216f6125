/*
 * Background service that tries to restore a push login while the app and its process report not
 * ready. onCreate registers PushCountListener with the message manager and requests the push
 * switch. Each start command may post a StartPushTask to a worker-looper handler after four
 * seconds. That task either hands a cached login reply to onAccountReceived, which installs
 * credentials and account info in WeiboService, or requests a new A2 and records the request id in
 * pendingErrorCodes, which stops further scheduling.
 */
package com.tencent.WBlog.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.MicroBlog.TGenWbA2Rsp;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.reply.ReplyData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushService extends Service {

    private Handler handler = null;
    MicroblogAppInterface app;
    /**
     * Holds request ids added by StartPushTask on the worker thread and checked by scheduleRetry
     * on the main thread; the copy-on-write list makes the add visible to that check without
     * locking.
     */
    List<Integer> pendingErrorCodes = new CopyOnWriteArrayList<Integer>();
    private MessageManager pushManager;
    /**
     * Built with the field so it exists before onCreate registers it; the same instance must be
     * passed to unregister in onDestroy.
     */
    private MsgCallback pushListener = new PushCountListener(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        app = MicroblogAppInterface.getInstance();
        // Must follow setting app, since the handler is bound to the app's worker looper.
        initHandler();
        pushManager = app.getMessageManager();
        pushManager.getMsgCallbacks().register(pushListener);
        app.getMessageManager().getNotifyPushSwitch();
    }

    private void initHandler() {
        handler = new Handler(app.getWorkerLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String pushkey = intent.getStringExtra("start_push_key");
            // Any other start, including a null intent from a sticky restart, skips the switch
            // request but still reaches scheduleRetry.
            if (pushkey != null && pushkey.equals("start_push_net_change")) {
            	if(DebugLog.isDebugMode()) {
                    DebugLog.logDebug("wbsocket", "PushService onStartCommand to start push...");
            	}
                app.getMessageManager().getNotifyPushSwitch();
            }
        }
        return scheduleRetry();
    }

    @Override
        public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // onStartCommand is not called below API level 5
        if (DisplayConfig.getSdkVersion() < 5)
        {
        	// On later versions the overridden onStartCommand does not call super, so onStart is
        	// not reached there and no task is posted twice.
        	scheduleRetry();
        }
    }

    private int  scheduleRetry() {
        // Posts only when push is enabled, neither app nor process is ready and no request id is
        // recorded; once StartPushTask has added one id, later starts post nothing.
        if (app.getPreferenceStore().isReceivePushMsg() && !app.isAppReady() && !app.isProcessReady() && pendingErrorCodes.isEmpty()) {
            handler.postDelayed(new StartPushTask(this), 4000L);
        }
        return 1; // START_STICKY
    }


    /**
     * Runs on the worker thread from StartPushTask; the reply's title must hold the numeric uin,
     * or Long.parseLong throws NumberFormatException before any account is stored.
     */
    final void onAccountReceived(ReplyData result) {

        WeiboService.getInstance().setLoginType(2);
        TGenWbA2Rsp genRsp = new TGenWbA2Rsp();
        genRsp.iA2ExpiredTime = result.getTimestamp();
        genRsp.sWbA2 =  result.getDesc();
        genRsp.sWbA2Key =  result.getExtra();
        genRsp.uin = Long.parseLong(result.getTitle());
        genRsp.sWbSkey =  result.getChecksum();
        WeiboService.getInstance().setGenResponse(genRsp);
        WeiboService.getInstance().setAccountKey(result.getUrl());
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.headurl = result.getHash();
        accountInfo.nickname = result.getPath();
        accountInfo.uin = Long.parseLong(result.getTitle());
        accountInfo.wbid = result.getUrl();
        WeiboService.getInstance().setAccountInfo(accountInfo);

        // The default-account write is posted to the worker rather than run inline, so it
        // completes after this method returns.
        MicroblogAppInterface.getInstance().postToWorker(new SaveAccountTask(this, result));
        app.getAccountManager().updateLoginAccount(result.getUrl(), result.getPath(), result.getHash(), result.getTitle());
    }


    @Override
    public void onDestroy() {
        pushManager.getMsgCallbacks().unregister(pushListener);
        super.onDestroy();
        DebugLog.logWeiboDebug("----------------------------------PushSercice onDestroy");
    }

}
