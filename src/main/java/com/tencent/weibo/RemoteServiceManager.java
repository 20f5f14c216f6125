/*
 * A static front for a bound BaseService in another component. When the service is bound, calls go
 * straight through to it. When it is not, send and sendCallback wrap the work in a Message, add it
 * to pendingMessages under lock and request a bind. RemoteServiceConnection then flushes the queue
 * to the main-looper handler on connect. sendSync never queues; it returns a failure response at
 * once. The report methods do nothing while unbound. setApplication must run before any bind,
 * because bindService binds through that Application.
 */
package com.tencent.weibo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.BaseService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

public class RemoteServiceManager {

    /**
     * Stays null until setApplication runs; bindService dereferences it.
     */
    private static Application application;
    /**
     * Written only by RemoteServiceConnection: set on connect and set to null on disconnect.
     */
    static BaseService remoteService;
    /**
     * Guards pendingMessages and the recheck of remoteService against the flush in
     * onServiceConnected.
     */
    static Object lock = new Object();

    public static void setApplication(Application app) {
        application = app;
        bindService();
    }

    /**
     * Queued work is delivered on the main thread, whichever thread called send or sendCallback.
     */
    private static Handler handler = new RemoteMessageHandler(Looper.getMainLooper());

    // Messages queued while the remote service is not bound yet; sent once it connects
    static List<Message> pendingMessages = new ArrayList<Message>();

    /**
     * The unlocked null check is rechecked under the lock, because the service may connect in
     * between. If it has, the request goes out directly; otherwise it is queued and flushed later.
     * Each unbound call queues one message and calls bindService again.
     */
    public static void send(FromAppRequest req) throws RemoteException {
        if (remoteService == null) {
            Message msg = handler.obtainMessage(0, req);
            synchronized (lock) {
                if (remoteService != null) {
                    remoteService.sendAsync(req);
                    return;
                }
                pendingMessages.add(msg);
            }
            bindService();
        } else {
            remoteService.sendAsync(req);
        }
    }

    /**
     * Never waits for the bind. When unbound it returns a failed response with resultCode -1 and
     * flags 999. When the call throws it returns resultCode -1 and flags 106. Callers tell the two
     * cases apart by flags.
     */
    public static ToAppResponse sendSync(FromAppRequest req) throws RemoteException {
        ToAppResponse resp = null;
        try {
            if (remoteService == null) {
                // A bind is started so that a later call can find the service connected, but this
                // call does not wait for it.
                bindService();
                resp = new ToAppResponse(req.uin, req.type);
                resp.resultCode = -1;
                resp.flags = 999;
                StatReporter.reportAction(-1, 0);
            } else {
                resp = remoteService.sendRequest(req);
            }
        } catch (Throwable e) {
            resp = new ToAppResponse(req.uin, req.type);
            resp.resultCode = -1;
            resp.flags = 106;
            StatReporter.reportAction(-1, 0);
            if (e.getLocalizedMessage() != null && !e.getLocalizedMessage().trim().equals("")) {
                DebugLog.logWeiboError(e.getLocalizedMessage());
            }
            for (StackTraceElement element : e.getStackTrace()) {
                DebugLog.logWeiboError(element.toString());
            }
        }
        return resp;
    }

    /**
     * This uses the same double-checked pattern as send. When the service connects during the
     * recheck, the message still goes through the handler, so registration happens on the main
     * thread. When the service is already bound, registration runs on the caller's thread.
     */
    public static void sendCallback(ActionListener listener) {
        if (remoteService == null) {
            Message msg = handler.obtainMessage(1, listener);
            synchronized (lock) {
                if (remoteService != null) {
                    msg.sendToTarget();
                    return;
                }
                pendingMessages.add(msg);
            }
            bindService();
        } else {
            try {
                remoteService.registerListener(DeviceInfo.getPid(), listener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shorthand for sendLongWithFlag with flags 0.
     */
    public static void sendLong(int jobId, long uin, int actionId, int errCode) throws RemoteException {
        sendLongWithFlag(jobId, uin, actionId, errCode, 0);
    }

    /**
     * While unbound the event is dropped: nothing is queued and no bind is started. The last
     * argument is always passed as 0.
     */
    public static void sendLongWithFlag(int jobId, long uin, int actionId, int errCode, int flags) throws RemoteException {
        if (remoteService != null) {
            remoteService.reportEvent(jobId, uin, actionId, errCode, flags, 0);
        }
    }

    /**
     * Like sendLongWithFlag, this does nothing while remoteService is null.
     */
    public static void sendMixed(int jobId, String param0, short param1, boolean param2, int param3, long param4) throws RemoteException {
        if (remoteService != null) {
            remoteService.reportLog(jobId, param0, param1, param2, param3, param4);
        }
    }

    /**
     * Binds to the core weibo service, creating it if needed.
     */
    public static void bindService() {
        // The Intent names WeiboService explicitly, built from MicroblogAppInterface's base
        // context, but the bind itself goes through the stored Application; both must be ready
        // before this runs.
        Intent intent = new Intent(MicroblogAppInterface.getInstance().getBaseContext(), WeiboService.class);
        intent.setAction("com.tencent.weibo.CoreService");
        application.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * A single connection object is passed to every bindService call, so all binds share the same
     * connect and flush logic.
     */
    private static ServiceConnection connection = new RemoteServiceConnection();

}
