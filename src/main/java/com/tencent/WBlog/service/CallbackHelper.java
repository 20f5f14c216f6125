/*
 * Wraps a RemoteCallbackList so IInterface callbacks can be registered, unregistered and each
 * reached in turn through a Caller during broadcast.
 */
package com.tencent.WBlog.service;

import android.os.IInterface;
import android.os.RemoteCallbackList;

public class CallbackHelper<ICallback extends IInterface> {
    
    RemoteCallbackList<ICallback> mCallbacks = new RemoteCallbackList<ICallback>();
    
    public void register(ICallback cb) {
        mCallbacks.register(cb);
    }
    
    public void unregister(ICallback cb) {
        mCallbacks.unregister(cb);
    }
    
    public void broadcast(Caller<ICallback> caller) {
        // beginBroadcast is paired with finishBroadcast below, and an exception from one callback
        // is caught and printed so the remaining callbacks are still called.
        final int N = mCallbacks.beginBroadcast();
        for (int i = 0; i < N; i++) {
            try {
                ICallback cb = mCallbacks.getBroadcastItem(i);
                caller.call(cb);
               
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }
    
    public interface Caller<T> {
        
        void call(T data);
    }
}
