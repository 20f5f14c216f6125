/*
 * Routes actions from the main message view. The repost area opens the root message's detail page;
 * the root user opens that user's profile and records a click statistic. Review taps call
 * startSoSoMap, and hot spot taps do nothing.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.MessageActionListener;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class MsgActionListener
                                            implements MessageActionListener
{

    final MessageDetailActivityV6 activity;

    MsgActionListener(MessageDetailActivityV6 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRepostClick()
    {
        // When mMsg or its rootMsgItem is null the tap is ignored.
        if (activity.mMsg != null && activity.mMsg.rootMsgItem != null)
        {
            MessageOpener.openMessageDetail(activity.mContext,
                    activity.mMsg.rootMsgItem);
        }
    }

    @Override
    public void onReviewClick()
    {
        activity.startSoSoMap();
    }

    @Override
    public void onRootUserClick()
    {
        if (activity.mMsg != null)
        {
            StatReporter.reportClick(260, 2610);
            IntentUtils.openUserInfo(activity.mContext, activity.mMsg.rootAuthor, activity.mMsg.rootFaceUrl, activity.mMsg.rootNickName, 0);
        }
    }

    @Override
    public void onHotSpotClick()
    {
    }

}
