/*
 * Message list adapter that creates channel-style rows for view types 1 and 4 and normal rows for
 * any other type. The footer sits at the last position.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

public class ChannelMsgListAdapter extends MsgListAdapter
{

	private boolean showFlag = false;

	public ChannelMsgListAdapter(
            Context context)
    {
        super(context);
    }

	public void setShowFlag(boolean showFlag) {
		this.showFlag = showFlag;
	}
	
    @Override
    protected MsgItemView obtainItemView(View view, int position,
            Context context, int viewType)
    {
    	MsgItemView itemView = null;
        if(view != null)
        {
            itemView = (MsgItemView)view;
        }
        else {
        	// Only a new view chooses its class here. A recycled view is returned as it is,
        	// whatever viewType says.
        	if (viewType == 1 || viewType == 4) {
				itemView = new MsgItemViewChannel(context);
			} else {
				itemView = new MsgItemViewNormal(context);
			}
        	
        	// Compact mode follows showFlag only when the row is created. Calling setShowFlag
        	// later does not change rows that already exist.
        	if(itemView instanceof MsgItemViewChannel) {
        		((MsgItemViewChannel)itemView).setCompact(showFlag);
        	}
        }
        return itemView;
    }

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * There are two types: 0 for the footer at the last position and 1 for every item.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == getCount() - 1)
			return 0;
		else
			return 1;
	}
}
