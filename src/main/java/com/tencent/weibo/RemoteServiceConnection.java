/*
 * Publishes the bound service interface into RemoteServiceManager on connect and sends every
 * queued message to its target handler. It clears that interface again on disconnect.
 */
package com.tencent.weibo;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.tencent.weibo.remote.BaseServiceStub;

import java.util.Iterator;

final class RemoteServiceConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // This is set before the lock is taken, so a sender that sees it non-null calls the
        // service directly instead of queuing behind the flush.
        RemoteServiceManager.remoteService = BaseServiceStub.asInterface(service);

        // Holding the shared lock means a concurrent send either queues its message before this
        // flush or sees the service set on its recheck.
        synchronized (RemoteServiceManager.lock) {
            Iterator<Message> iter = RemoteServiceManager.pendingMessages.iterator();
            while (iter.hasNext()) {
                Message m = iter.next();
                m.sendToTarget();
            }
            RemoteServiceManager.pendingMessages.clear();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        // After this, new sends queue again and trigger a fresh bind.
        RemoteServiceManager.remoteService = null;
    }
}
