/*
 * Carries one message item and puts it at the front of the wall's message list view when run, so
 * the insertion can be queued.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.model.MsgItem;

class WallMsgListAddItemRunnable
    implements Runnable
{

    final PicWallMsgListActivity activity;
    final MsgItem msgItem;

    @Override
    public void run()
    {
        activity.mListView.prependItem(msgItem);
    }

    WallMsgListAddItemRunnable(PicWallMsgListActivity picwallmsglistactivity, MsgItem msgitem)
    {
        super();
        activity = picwallmsglistactivity;
        msgItem = msgitem;
    }
}
