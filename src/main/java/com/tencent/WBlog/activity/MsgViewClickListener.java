/*
 * handleClick checks the message in steps: it needs a message with a non-empty author, then an
 * allowed anonymous value, and then picks how to open the profile by the list the message came
 * from.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

/**
 * Author area of the detail screen: opens the author's profile. Anonymous messages (other than
 * type 2) open nothing. Outside thread lists both users' positions go along.
 */
class MsgViewClickListener extends ClickHandlerBase {
    final MessageDetailActivity activity;

    MsgViewClickListener(MessageDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleClick(View v) {
        if (activity.mMsg == null || activity.mMsg.author == null || activity.mMsg.author.equals("")) {
            return;
        }
        // Only isAnonymous values 0 and 2 pass; a message with value 1, for example, returns here
        // with no screen opened.
        if (activity.mMsg.isAnonymous != 0 && activity.mMsg.isAnonymous != 2) {
            return;
        }
        // mMsgFrom is mapped to a list type; for anything but MSG_BY_THREAD a SimpleAccount is
        // built from the message's face url, nickname and author id.
        if (ParameterEnums.MsgListType.MSG_BY_THREAD != ParameterEnums.MsgListType.getMsgListType(activity.mMsgFrom)) {
            SimpleAccount account = new SimpleAccount();
            account.faceUrl = activity.mMsg.faceUrl;
            account.nickName = activity.mMsg.nickName;
            account.id = activity.mMsg.author;
            IntentUtils.openUserInfo(activity.mContext, account, 0, activity.mMyGpsInf, activity.mUserGpsInf);
            return;
        }
        // Messages reached from a thread list go through the activity's own gotoUserInfoActivity
        // with the whole message instead.
        activity.gotoUserInfoActivity(activity.mMsg);
    }
}
