package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * Repost button: anonymous messages are reposted in the in-place input dialog, others in the
 * compose screen.
 */
class BroadcastButtonListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    BroadcastButtonListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        if (activity.mMsg == null) {
            return;
        }
        if (activity.mMsg.isAnonymous > 0) {
            activity.btnActionBrocast();
        } else {
            activity.rebrocastMsg(activity.mMsg);
        }
    }
}
