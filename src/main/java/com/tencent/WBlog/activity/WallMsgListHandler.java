/*
 * Resets the wall message list view's states for every message it receives, whatever the message's
 * code or payload.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class WallMsgListHandler extends Handler
{

    final PicWallMsgListActivity activity;

    @Override
    public void handleMessage(Message msg)
    {
        activity.mListView.resetStates();
    }

    WallMsgListHandler(PicWallMsgListActivity picwallmsglistactivity)
    {
        super();
        activity = picwallmsglistactivity;
    }
}
