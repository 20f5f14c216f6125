/*
 * Argument-free lifecycle listener with start, stop and finish notifications.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface SimpleCallback
        extends BaseCallback
{
    public abstract void onFinish();

    public abstract void onStart();

    public abstract void onStop();
}
