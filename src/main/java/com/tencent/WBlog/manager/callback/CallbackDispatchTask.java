package com.tencent.WBlog.manager.callback;

import java.util.Iterator;

class CallbackDispatchTask implements Runnable {
    CallbackDispatchTask(CallbackRegistry paramCallbackRegistry, CallbackAction paramCallbackAction)
    {
        this.registry = paramCallbackRegistry;
        this.action = paramCallbackAction;
    }

    final CallbackRegistry registry;
    final CallbackAction action;

    @Override
    public void run()
    {
        // Walks the live queue. Callbacks added or removed during the walk may or may not be
        // reached.
        for (Iterator localIterator = this.registry.callbacks.iterator(); localIterator.hasNext();) {
            BaseCallback localBaseCallback = (BaseCallback)localIterator.next();
            // One failing callback is only logged, so the remaining ones still run. Errors are not
            // caught.
            try {
                this.action.invoke(localBaseCallback);
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
        }
    }
}
