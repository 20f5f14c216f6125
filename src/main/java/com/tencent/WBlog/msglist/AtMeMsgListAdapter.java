/*
 * Message list adapter for mentions with four row kinds: a footer, comment rows, like rows for
 * type 13, and normal rows. getView picks the kind through getItemViewType, creates or reuses the
 * matching view, and sends every item row through bindItemView. bindItemView copies the adapter's
 * display settings onto the row before binding the item. When debug mode is on, each step logs how
 * long it took.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;

public class AtMeMsgListAdapter extends MsgListAdapter {

	public AtMeMsgListAdapter(Context context, int source) {
		super(context, source);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * The last position is always the footer (3). Comment items map to 0, type 13 maps to 2, and
	 * everything else maps to 1, including a position with a null item.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == getCount() - 1)
			return 3;
		MsgItem item = getMsgItem(position);
		if (item != null) {
			if (item.type == MsgItem.FeedType.COMMENT.value())
				return 0;
			else if (item.type == 13)
				return 2;
		}
		return 1;
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        View view = convertView;
        long time = 0;
        switch (type)
        {
            // When footerColor is still 0 and the footer is visible, it is set to 61473. Because
            // this is a field, the value stays set for later calls.
            case 3:
                // this is footer
                if(footerColor == 0)
                {
                	if(footerVisible)
                	{
                		footerColor = 61473;
                	}
                }
                footerView.setState(footerColor);
            	// With a count of 4 or less, which is at most 3 items plus the footer, the footer
            	// shows its empty view. With a higher count it hides it.
            	if(getCount() <= 4)
            	{
            		footerView.resetEmptyView();
            	}
            	else {
            		footerView.hideEmptyView();
				}
                view = footerView;
                break;
            // A recycled convertView is cast without a type check. This relies on the list handing
            // back only views of the same view type, here like views.
            case 2:
                if(DebugLog.isDebugMode())
                {
                    time = System.currentTimeMillis();
                }
                // item type
                if (convertView == null)
                {
                    convertView = new MsgItemViewLike(parent.getContext());
                }
                MsgItemView lView = (MsgItemView) convertView;
                
                bindItemView(position, time, lView);
                if(DebugLog.isDebugMode())
                {
                    DebugLog.logDebug("wbsocket",
                                            "Adapter Get a new item view cost: " + (System.currentTimeMillis() - time));
                }
                view = convertView;
                break;
            case 0:
                if(DebugLog.isDebugMode())
                {
                    time = System.currentTimeMillis();
                }
                // item type
                if (convertView == null)
                {
                    convertView = new MsgItemViewAtComment(parent.getContext());
                }
                MsgItemView cView = (MsgItemView) convertView;
                bindItemView(position, time, cView);
                if(DebugLog.isDebugMode())
                {
                    DebugLog.logDebug("wbsocket",
                                            "Adapter Get a new item view cost: " + (System.currentTimeMillis() - time));
                }
                view = convertView;
                break;
            case 1:
                if(DebugLog.isDebugMode())
                {
                    time = System.currentTimeMillis();
                }
                // item type
                convertView = super.obtainItemView(convertView, position, parent.getContext(), 1);
                
                if(DebugLog.isDebugMode())
                {
                    long ntime = System.currentTimeMillis();
                    DebugLog.logDebug("wbsocket",
                                            "Adapter Get a new item view cost: " +(ntime - time));
                    time = ntime;
                }
                MsgItemView tView = (MsgItemView) convertView;
                
                bindItemView(position, time, tView);
                
                view = convertView;
                break;
            // getItemViewType returns only 0 to 3, so this branch only logs.
            default:
            	{
            		DebugLog.logDebug("wbsocket",
                                    "========ADAPTER failed to Provide an proper ItemView============"+type);
            	}
            
        }//end of switch
        return view;
    }

	/**
	 * All settings are applied before bindItem so the bind sees them. Note that setShowLocation
	 * receives showTime.
	 */
	private void bindItemView(int position, long time,
			MsgItemView view) {
		view.setAccountList(accounts);
		view.setShowAvatar(showUserInfo);
		view.setTextScale(PreferenceStore.defaultTextSize);
		view.setDisplayMode(userManager.getReadMode());
		view.markNeedsRefresh();
		view.setShowLocation(showTime);
		view.setUseWhiteTheme(false);
		view.setSourceFormatter(listener);
		view.setDetailMode(showActions);
		view.bindItem(getMsgItem(position), hasMore);
		
		// This targets the last message row, just above the footer, while more pages exist. A
		// normal row hides its divider, an at-comment row gets onAttached, and for a like row
		// getType is called and its result discarded.
		if (position == getCount() - 2 && hasMore)
		{
		    if (view instanceof MsgItemViewNormal)
		    {
		        MsgItemViewNormal vn = (MsgItemViewNormal) view;
		        vn.hideDivider();
		    }
		    else if (view instanceof MsgItemViewAtComment) {
				MsgItemViewAtComment ac = (MsgItemViewAtComment)view;
				ac.onAttached();
			}
		    else if(view instanceof MsgItemViewLike)
		    {
		    	MsgItemViewLike cn = (MsgItemViewLike) view;
		        cn.getType();
		    }
		}
		
		if(DebugLog.isDebugMode())
		{
		    DebugLog.logDebug("wbsocket",
		                                    "Adapter Get item view cost reset-: " + (System.currentTimeMillis() - time));
		}
		
		// The UI handler is attached only after the item is bound.
		view.setUiHandler(handler);
		
		if(DebugLog.isDebugMode())
		{
		    DebugLog.logDebug("wbsocket",
		                                    "Adapter Get item view cost reset---: " + (System.currentTimeMillis() - time));
		}
	}
	
}
