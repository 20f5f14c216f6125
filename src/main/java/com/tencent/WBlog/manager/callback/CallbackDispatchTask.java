/*
 * A Runnable posted by CallbackRegistry.dispatch that applies one action to each callback in the
 * registry, on the thread that runs it.
 */
package com.tencent.WBlog.manager.callback;

import java.util.Iterator;

class CallbackDispatchTask implements Runnable {
    CallbackDispatchTask(CallbackRegistry callbackRegistry, CallbackAction callbackAction)
    {
        this.registry = callbackRegistry;
        this.action = callbackAction;
    }

    final CallbackRegistry registry;
    final CallbackAction action;

    @Override
    public void run()
    {
        // Iterates the live concurrent queue, so a callback added or removed mid-run may or may
        // not be reached, and no ConcurrentModificationException is thrown.
        for (Iterator iterator = this.registry.callbacks.iterator(); iterator.hasNext();) {
            BaseCallback baseCallback = (BaseCallback)iterator.next();
            // Exceptions are caught per callback, so one failing listener does not stop the rest.
            try {
                this.action.invoke(baseCallback);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }
}
