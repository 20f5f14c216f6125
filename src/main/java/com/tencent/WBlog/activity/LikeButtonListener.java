package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.wbengine.MissionRequests;

/**
 * Like button of the detail screen: toggles the like of the message, its count and the liked ids
 * kept by the account, then updates the icon. Nothing changes without a network.
 */
class LikeButtonListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    LikeButtonListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        if (activity.mMsg == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            activity.toast(R.string.street_view_loading_neterror_txt);
            return;
        }
        if (activity.mMsg.isLikeMsg) {
            activity.mMsg.isLikeMsg = false;
            MissionRequests.getInstance().likeMessage(activity.mMsg, (byte) 1);
            // A count never goes below zero.
            activity.mMsg.likeCount = activity.mMsg.likeCount - 1 > 0 ? activity.mMsg.likeCount - 1 : 0;
            activity.mApp.getAccountManager2().removeLikedMsg(activity.mMsg.msgId);
        } else {
            activity.mMsg.isLikeMsg = true;
            MissionRequests.getInstance().likeMessage(activity.mMsg, (byte) 0);
            activity.mMsg.likeCount = activity.mMsg.likeCount + 1;
            activity.mApp.getAccountManager2().addLikedMsg(activity.mMsg.msgId);
        }
        activity.mMsgMainView.setLikeCount(activity.mMsg.likeCount);
        activity.updateBtnGroup(activity.mMsg);
    }
}
