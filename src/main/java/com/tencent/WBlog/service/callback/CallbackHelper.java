/*
 * Wraps a RemoteCallbackList so that one action can be run on every registered callback.
 */
package com.tencent.WBlog.service.callback;

import android.os.IInterface;
import android.os.RemoteCallbackList;

public class CallbackHelper<ICallback extends IInterface> {

    public static interface Caller<T> {
        void call(T callback);
    }

    RemoteCallbackList<ICallback> mCallbacks = new RemoteCallbackList<ICallback>();
    
    public void broadcast(Caller<ICallback> caller) {
        // beginBroadcast and finishBroadcast must be paired; each callback's exception is caught,
        // so the loop reaches the rest and finishBroadcast still runs.
        final int count = mCallbacks.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                caller.call(mCallbacks.getBroadcastItem(i));
            }
            catch (Exception e) {
                e.printStackTrace();
            }    
        }
        mCallbacks.finishBroadcast();
    }
    
    public void register(ICallback callback) {
        // RemoteCallbackList drops a callback by itself when its hosting process dies.
        mCallbacks.register(callback);
    }
    
    public void unregister(ICallback callback) {
        mCallbacks.unregister(callback);
    }
}
