package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.MsgItem;

/**
 * Rows of the comment list: the footer loads the next page (or the first again after a failed
 * first page), a comment opens its action dialog. Position 0 is the message header.
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final MessageDetailActivity activity;

    CommentItemClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof PaginationListItem) {
            if (activity.mNotNullMsgAdapter.getFooterColor() == 0) {
                activity.loadMore();
            } else if (activity.mNotNullMsgAdapter.getFooterColor() == 16) {
                if (activity.mNotNullMsgAdapter.getCount() == 1) {
                    activity.initThreadList();
                } else {
                    activity.loadMore();
                }
            }
        } else if (position != 0) {
            MsgItem item = activity.mNotNullMsgAdapter.getMsgItem(position - 1);
            if (item != null) {
                activity.showListClickDialog(item);
            }
        }
    }
}
