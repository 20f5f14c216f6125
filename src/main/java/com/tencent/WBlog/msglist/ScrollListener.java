/*
 * Callbacks that relay a list's scroll state changes and its visible item range.
 */
package com.tencent.WBlog.msglist;

public interface ScrollListener {
    public void onScrollStateChanged(int scrollStatus);

    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
