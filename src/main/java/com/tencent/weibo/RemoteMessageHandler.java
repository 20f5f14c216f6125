/*
 * Delivers messages that RemoteServiceManager queued while the remote service was unbound, once
 * RemoteServiceConnection flushes them to this handler. They run on the looper given to the
 * constructor, which is the main looper in RemoteServiceManager. By then the static remoteService
 * has been set.
 */
package com.tencent.weibo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.FromAppRequest;

final class RemoteMessageHandler extends Handler {
    /**
     * Constructor
     *
     * @param looper The looper, must not be null.
     * @see Handler#Handler(Looper)
     */
    RemoteMessageHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // 0: queued request, 1: queued listener registration
        switch (msg.what) {
            case 0:
                try {
                    // The obj must be a FromAppRequest, which is what RemoteServiceManager.send
                    // places with what 0.
                    RemoteServiceManager.remoteService.sendAsync((FromAppRequest) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // The listener is registered under this process's pid, the same pid the direct
                    // path in RemoteServiceManager.sendCallback uses.
                    RemoteServiceManager.remoteService.registerListener(DeviceInfo.getPid(), (ActionListener) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
