/*
 * Handles taps in the detail page's thread list, using the adapter of the tab chosen by subType. A
 * tap on the footer row loads the next page, or reloads the tab from its start when the footer
 * shows 16 and is the only row. A tap on any other row opens the action dialog for that row's
 * message.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;

class MessageListItemClickListener implements AdapterView.OnItemClickListener
{

    final MessageDetailActivityV6 activity;

    MessageListItemClickListener(MessageDetailActivityV6 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // A subType outside 1 to 3 falls back to the repost adapter.
        MsgListAdapter adapter = activity.mForwardMsgListAdapter;
        if (activity.subType == 1)
            adapter = activity.mForwardMsgListAdapter;
        else if (activity.subType == 2)
            adapter = activity.mCommentMsgListAdapter;
        else if (activity.subType == 3)
            adapter = activity.mLikeMsgListAdapter;
        if (view instanceof PaginationListItem)
        {
            // Footer state 0 means more pages can be loaded, matching the value
            // onAnonymousCommentList sets when the response has more.
            if (adapter != null
                    && adapter.getFooterColor() == 0)
                activity.loadMore();
            else if (adapter != null
                    && adapter.getFooterColor() == 16)
            {
                if (adapter != null && adapter.getCount() == 1)
                {
                    activity.initThreadList();
                } else
                {
                    activity.loadMore();
                }
            }
        }
        else
        {
            MsgItem item = null;
            // Position 0 is skipped and later positions are shifted by one, so position 3 opens
            // adapter item 2; a null item opens nothing.
            if (position != 0)
                if (adapter != null)
                {
                    item = adapter.getMsgItem(position - 1);
                }
            if (item != null)
                activity.showListClickDialog(item);
        }
    }

}
