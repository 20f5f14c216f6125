package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Comment button: anonymous messages are answered in the in-place input dialog, others in the
 * compose screen.
 */
class CommentButtonListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    CommentButtonListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mMsg == null) {
            return;
        }
        if (activity.mMsg.isAnonymous > 0) {
            activity.btnActionComment();
        } else {
            activity.commentMsg(activity.mMsg);
        }
    }
}
