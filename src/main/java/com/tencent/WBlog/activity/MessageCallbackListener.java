package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetSearchRecordResponse;

/**
 * The kept (subscribed) keywords arrived: the subscribe icon and, when it shows, the history
 * list are brought up to date.
 */
class MessageCallbackListener extends MsgCallbackAdapter {
    final SearchActivity activity;

    MessageCallbackListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchRecord(int seq, GetSearchRecordResponse response) {
        activity.updateSubscribeImg(true);
        if (activity.mCurDataSource == activity.mHistoryDataSource) {
            activity.history();
        }
    }
}
