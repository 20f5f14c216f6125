/*
 * Callback interface with one hook for being told to refresh.
 */
package com.tencent.WBlog.msglist;

public abstract interface PageRefreshCallback {
    public abstract void notifyRefresh();
}
