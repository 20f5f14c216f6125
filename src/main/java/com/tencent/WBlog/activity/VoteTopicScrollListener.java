/*
 * Once the vote message list starts scrolling, by touch or by fling, the topic grid is hidden
 * through setTopicGridViewVisibility(false); nothing happens while topicGridContainer is null.
 * Per-item scroll positions are not read.
 */
package com.tencent.WBlog.activity;

import android.widget.AbsListView;

import com.tencent.WBlog.msglist.ListScrollListener;

/**
 * Scrolling the vote messages folds the topic grid away.
 */
class VoteTopicScrollListener implements ListScrollListener {
    final VotePicTopicActivity activity;

    VoteTopicScrollListener(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int index, int ct, int tc) {
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.topicGridContainer != null) {
            activity.setTopicGridViewVisibility(false);
        }
    }
}
