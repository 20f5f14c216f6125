/*
 * Pull-to-refresh listener for the disclose topic photo screen; on refresh it only calls
 * isFloatAtBottom on the list view and does nothing else.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.RefreshListener;
import com.tencent.WBlog.component.RefreshableView;

class DiscloseTopicRefreshListener implements RefreshListener {
    final DiscloseTopicPhotoMsgActivity activity;

    DiscloseTopicRefreshListener(DiscloseTopicPhotoMsgActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh(RefreshableView refreshableView)
    {
        activity.mListView.isFloatAtBottom();
    }
}
