/*
 * Click handler for the repost's root author row on the detail screen. It counts the click for
 * stats, then opens that author's profile.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

/**
 * Root author row of a repost: opens the root author's profile.
 */
class RootUserClickListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    RootUserClickListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        // A null mMsg skips both the stat report and the navigation.
        if (activity.mMsg != null) {
            StatReporter.reportClick(260, 2610);
            // The root author, face url and nickname all come from the same message, with 0 as the
            // last argument.
            IntentUtils.openUserInfo(activity.mContext, activity.mMsg.rootAuthor, activity.mMsg.rootFaceUrl,
                    activity.mMsg.rootNickName, 0);
        }
    }
}
