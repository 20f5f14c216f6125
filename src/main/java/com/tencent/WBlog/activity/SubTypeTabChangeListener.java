/*
 * Switches the detail page's thread list between the repost, comment and like tabs (pages 0, 1 and
 * 2, stored as subType 1, 2 and 3). It loads a tab's first page the first time that tab is shown
 * and swaps in its adapter. The scroll position is captured before the switch and applied to the
 * new adapter afterwards.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.PageChangeListener;

class SubTypeTabChangeListener implements PageChangeListener
{

    final MessageDetailActivityV6 activity;

    SubTypeTabChangeListener(MessageDetailActivityV6 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(boolean isPageTop, int page)
    {
        int p = 0;
        int top = 0;
        if (activity.mMsg != null)
        {
            // At the top, the offset is the negated pull distance. Otherwise it is the first
            // visible row and that child's top, e.g. row 5 scrolled 30 pixels up gives p 5 and top
            // -30.
            if (isPageTop)
            {
                top = -activity.msgPage.getPullOffset();
            } else
            {
                p = activity.msgPage.getListView().getFirstVisiblePosition();
                top = activity.msgPage.getListView().getChildAt(0).getTop();
            }
            if (page == 0)
            {
                activity.subType = 1;
                if (!activity.mHasLoadForwardList)
                {
                    activity.initThreadList();
                }
                activity.msgPage.setAdapter(activity.mForwardMsgListAdapter);
                activity.msgPage.getListView().setOnItemClickListener(
                        activity.commentListItemClickListener);
                activity.msgPage.setCopyMode(true);
            } else if (page == 1)
            {
                activity.subType = 2;
                if (!activity.mHasLoadCommentList)
                {
                    activity.initThreadList();
                }
                activity.msgPage.setAdapter(activity.mCommentMsgListAdapter);
                activity.msgPage.getListView().setOnItemClickListener(
                        activity.commentListItemClickListener);
                activity.msgPage.setCopyMode(true);
            } else if (page == 2)
            {
                activity.subType = 3;
                if (!activity.mHasLoadLikeList)
                {
                    activity.initThreadList();
                }
                activity.msgPage.setAdapter(activity.mLikeMsgListAdapter);
                // The like tab leaves copy mode as the previous tab set it.
                activity.msgPage.getListView().setOnItemClickListener(
                        activity.commentListItemClickListener);
            }
            // An unknown page number skips the tab switch but still reapplies the captured
            // position.
            activity.msgPage.getListView().setSelectionFromTop(p, top);
        }
    }

}
