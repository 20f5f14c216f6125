/*
 * Swaps the one list page between the comment adapter and the like adapter as tabs change. The
 * item click listener is replaced along with the adapter, so each click goes to the handler that
 * matches the rows on screen.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.PageChangeListener;

/**
 * Tabs of the detail screen: the like tab (2) shows the likes, the others the comments.
 */
class DetailIndicatorListener implements PageChangeListener {
    final MessageDetailActivity activity;

    DetailIndicatorListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(boolean isFromUser, int page) {
        // Until the message is loaded, a tab change does nothing and the list keeps its current
        // adapter.
        if (activity.mMsg == null) {
            return;
        }
        if (page == 2) {
            activity.msgPage.setAdapter(activity.mMsgListAdapterLike);
            // Without this swap, CommentItemClickListener would map like-row positions onto the
            // comment adapter.
            activity.msgPage.getListView().setOnItemClickListener(activity.likeListItemClickListener);
        } else {
            activity.msgPage.setAdapter(activity.mNotNullMsgAdapter);
            activity.msgPage.getListView().setOnItemClickListener(activity.commentListItemClickListener);
        }
    }
}
