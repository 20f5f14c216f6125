/*
 * Shows a message list of liked items with one extra last row for pagination. The colour scheme,
 * anonymous or normal, is chosen at construction. obtainItemView builds MsgItemViewLikeList rows
 * with the matching background, and getView sets the pagination view's background mode to match.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.msglist.MsgItemView;
import com.tencent.WBlog.msglist.MsgItemViewLikeList;
import com.tencent.WBlog.msglist.MsgListAdapter;

public class LikeMsgListAdapter extends MsgListAdapter
{

    public LikeMsgListAdapter(Context context, boolean flag)
    {
        super(context);
        isAnonymous = flag;
        layoutMode = 1;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    // The extra last position holds the pagination item
    public int getItemViewType(int i)
    {
        // Example: with 3 items the count is 4; positions 0 to 2 are type 1 and position 3 is type
        // 0.
        return i != getCount() - 1 ? 1 : 0;
    }

    public int getCount()
    {
        return items.size() + 1;
    }

    protected MsgItemView obtainItemView(View view, int i, Context context, int j)
    {
        MsgItemView itemView;
        if(view != null)
        {
            // Recycled views are reused as they are, since their background was set when they were
            // built.
            itemView = (MsgItemView)view;
        } else
        {
            itemView = new MsgItemViewLikeList(context, isAnonymous);
            if(isAnonymous)
                itemView.setBackgroundResource(R.color.detail_main_bg_color_anony);
            else
                itemView.setBackgroundResource(R.color.detail_main_bg_color_nor);
        }
        return itemView;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        View itemView = super.getView(i, view, viewgroup);
        PaginationListItem paginationItem = (PaginationListItem)itemView.findViewById(R.id.pagination_list);
        // Rows without a pagination_list view skip this step. Mode 1 goes with anonymous, 0 with
        // normal.
        if(paginationItem != null)
            if(isAnonymous)
                paginationItem.setBackgroundMode((byte)1);
            else
                paginationItem.setBackgroundMode((byte)0);
        return itemView;
    }

    private boolean isAnonymous;
}
