/*
 * Callbacks for a list's pull to refresh and load more requests.
 */
package com.tencent.WBlog.msglist;

public interface LoadMoreListener {

    boolean doRefresh(boolean isClick);

    boolean doLoadMore();

}
