/*
 * No-op start, stop and finish handlers for listeners that override only some.
 */
package com.tencent.WBlog.manager.callback;

public class SimpleCallbackAdapter
        implements SimpleCallback
{
    @Override
    public void onFinish() {}

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}
}
