package com.tencent.WBlog.manager.callback;

/**
 * Empty onStatusMessage, so the message is dropped unless overridden.
 */
public class StatusCallbackAdapter
        implements StatusCallback
{
    @Override
    public void onStatusMessage(int paramInt, boolean paramBoolean, String paramString) {}
}
