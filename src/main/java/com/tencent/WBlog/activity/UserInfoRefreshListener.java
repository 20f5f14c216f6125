/*
 * Connects the pull-to-refresh list to UserInfoActivity: pulling the header reloads messages
 * through getMsgs, and pulling the footer loads more through doLoadMore; the state flag is not
 * read.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.pullrefresh.PullRefreshCallback;

class UserInfoRefreshListener implements PullRefreshCallback {
    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onHeaderStateChanged(boolean state) {
        this.activity.getMsgs();
    }

    @Override
    public void onFooterStateChanged(boolean state) {
        this.activity.doLoadMore();
    }
}
