/*
 * One deferred call on a listener, which CallbackDispatchTask runs once per registered callback.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface CallbackAction<T>
{
    public abstract void invoke(T callback);
}
