/*
 * Maps the sub-tab headers of the published-message list to message types. Headers one to four
 * select ALL, ORIGINAL, REBROADCAST and COMMENT through changeTab. Header five does nothing. The
 * selected index is derived from the activity's current type.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.SubTabCallback;

class PublishMsgListTabListener implements SubTabCallback
{

    final PublishMsgListActivity activity;

    @Override
    public void onHeader1Click()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.ALL);
    }

    @Override
    public void onHeader2Click()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.ORIGINAL);
    }

    @Override
    public void onHeader3Click()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.REBROADCAST);
    }

    @Override
    public void onHeader4Click()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.COMMENT);
    }

    @Override
    public void onHeader5Click()
    {
        // The screen shows four tabs.
    }

    @Override
    public int getSelectedIndex()
    {
        // Assumes the tab index equals the enum's ordinal, so header order must follow the MsgType
        // declaration order. With no type set yet it reports index 0.
        return activity.mMsgType == null ? 0 : activity.mMsgType.ordinal();
    }

    PublishMsgListTabListener(PublishMsgListActivity publishmsglistactivity)
    {
        super();
        activity = publishmsglistactivity;
    }
}
