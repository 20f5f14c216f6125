/*
 * Resets the activity to page one of the picked topic: the selection index, top view and paging
 * fields are updated, old items are cleared, and the message page then checks its empty state.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.adapter.VotePicTopicCallback;

/**
 * A topic picked in the grid becomes the shown one: the grid folds away and its first page loads.
 */
class VoteTopicSelectCallback implements VotePicTopicCallback {
    final VotePicTopicActivity activity;

    VoteTopicSelectCallback(VotePicTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTopicSelected(int position) {
        // When updateSelectIndex returns false, nothing else is touched.
        if (!activity.updateSelectIndex(position)) {
            return;
        }
        activity.updateSelectTopic();
        if (activity.topView != null) {
            activity.topView.setSelectedIndex(position);
        }
        activity.setTopicGridViewVisibility(false);
        activity.switchTopic = true;
        // Paging starts over from page 1, with zero flag, message id and time.
        activity.pageId = 1;
        activity.pageFlag = 0;
        activity.pageMsgId = 0;
        activity.pageTime = 0;
        if (activity.mAdapter != null) {
            activity.mAdapter.clearItems();
        }
        activity.mMsgPage.updateEmptyState();
    }
}
