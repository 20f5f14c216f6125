/*
 * No-op StringCallback implementation, suitable as a base class for optional overrides.
 */
package com.tencent.WBlog.manager.callback;

public class StringCallbackAdapter
        implements StringCallback
{
    @Override
    public void onStringResult(String result) {}
}
