/*
 * Comment list adapter whose item rows are anonymous-comment views and whose pagination rows get
 * background mode 1.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.PaginationListItem;

public class AnonymousCommentMsgListAdapter extends CommentMsgListAdapter
{

	@Override
	protected MsgItemView obtainItemView(View view, int position,
            Context context, int viewType)
	{
	    // A recycled view is returned as it is. Only a new row creates an anonymous-comment view.
	    if(view != null)
	    {
	    	return (MsgItemView)view;
	    }
	    else {
	    	return new MsgItemViewAnonyComment(context);
	    }
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Only pagination list items get background mode 1. Other views pass through unchanged.
		if(view instanceof PaginationListItem)
		{
			((PaginationListItem)view).setBackgroundMode((byte)1);
		}
		return view;
	}
	
	public AnonymousCommentMsgListAdapter(Context context) {
		super(context);
	}

}
