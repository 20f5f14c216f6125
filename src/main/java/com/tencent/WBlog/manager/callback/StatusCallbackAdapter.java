/*
 * No-op StatusCallback, a base for listeners that may ignore status messages.
 */
package com.tencent.WBlog.manager.callback;

public class StatusCallbackAdapter
        implements StatusCallback
{
    @Override
    public void onStatusMessage(int reqId, boolean success, String msgUrl) {}
}
