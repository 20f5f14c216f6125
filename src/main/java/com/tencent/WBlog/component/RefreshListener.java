/*
 * Callback invoked with the RefreshableView that asks for a refresh.
 */
package com.tencent.WBlog.component;

public interface RefreshListener
{
    void onRefresh(RefreshableView refreshableview);
}
