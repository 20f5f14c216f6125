/*
 * Holds a duplicate-free set of listeners in a concurrent queue and delivers actions to them
 * through a Handler bound to the main looper. Register and unregister can be called from any
 * thread, while dispatched actions run on the main thread.
 */
package com.tencent.WBlog.manager.callback;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;

public class CallbackRegistry<ICallback extends BaseCallback>
{
    ConcurrentLinkedQueue<ICallback> callbacks;
    private Handler handler;

    public CallbackRegistry()
    {
        this.callbacks = new ConcurrentLinkedQueue<>();
        // Binding to the main looper lets the registry be built on any thread, including one
        // without a looper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Runs the action for every registered callback on the main thread.
    public void dispatch(CallbackAction<ICallback> callback)
    {
        this.handler.post(new CallbackDispatchTask(this, callback));
    }

    public void register(ICallback iCallback)
    {
        // contains compares with equals, so registering the same listener twice keeps one entry.
        if (!this.callbacks.contains(iCallback)) {
            this.callbacks.add(iCallback);
        }
    }

    public void unregister(ICallback iCallback)
    {
        this.callbacks.remove(iCallback);
    }
}
