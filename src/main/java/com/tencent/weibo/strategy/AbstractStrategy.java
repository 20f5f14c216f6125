/*
 * Base for sending strategies that holds the HTTP engine. isConnected returns the engine's
 * updateStrategy(4) result. reportResult forwards an outcome to the remote service only when the
 * engine's concurrency is 2, and returns true only after a forward that threw no RemoteException.
 */
package com.tencent.weibo.strategy;

import android.os.RemoteException;

import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.httpengine.HttpEngine;

public abstract class AbstractStrategy implements Strategy {
    protected HttpEngine service;

    public AbstractStrategy(HttpEngine service) {
        this.service = service;
    }

    public boolean isConnected() {
        return this.service.updateStrategy(4);
    }

    protected boolean reportResult(String host, short port, boolean isSuccess, long rtt) {
        boolean result = false;
        if (this.service.getConcurrency() == 2) {
            try {
                RemoteServiceManager.sendMixed(4, host, port, isSuccess, 0, rtt);
                result = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }
        return result;
    }
}
