/*
 * Listener for one status message result: request id, success flag and message URL.
 */
package com.tencent.WBlog.manager.callback;

public abstract interface StatusCallback
        extends BaseCallback
{
    public abstract void onStatusMessage(int reqId, boolean success, String msgUrl);
}
