/*
 * Click handler for the reposted message's hot spot on the detail screen; the target is read when
 * the tap happens.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;

/**
 * Hot spot of the reposted message: opens its hot spot page.
 */
class RootHotSpotClickListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    RootHotSpotClickListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        // Reads mMsg.rootMsgItem with no null check, so a message without a reposted root throws.
        IntentUtils.openHotSpot(activity.mContext, activity.mMsg.rootMsgItem.hotSpot);
    }
}
