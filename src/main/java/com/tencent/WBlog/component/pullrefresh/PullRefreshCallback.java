/*
 * Receives the header and footer state changes that the view's notify methods report.
 */
package com.tencent.WBlog.component.pullrefresh;

public interface PullRefreshCallback
{
    public void onHeaderStateChanged(boolean state);

    public void onFooterStateChanged(boolean state);
}
