package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TabSwitchListener;

/**
 * Maps each tab to its MsgType: all, original, rebroadcast or comment. changeTab does the
 * switching.
 */
class PublishMsgListTabListener extends TabSwitchListener
{

    final PublishMsgListActivity activity;

    @Override
    public void onAllTabSelected()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.ALL);
    }

    @Override
    public void onOriginalTabSelected()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.ORIGINAL);
    }

    @Override
    public void onRebroadcastTabSelected()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.REBROADCAST);
    }

    @Override
    public void onCommentTabSelected()
    {
        activity.changeTab(PublishMsgListActivity.MsgType.COMMENT);
    }

    PublishMsgListTabListener(PublishMsgListActivity publishmsglistactivity)
    {
        super();
        activity = publishmsglistactivity;
    }
}
