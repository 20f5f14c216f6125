package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;

/**
 * Menu of a private message, built by MsgLongClickListener (ConversationActivity) or by
 * MsgItemLongClickListener (ConversationActivityV6); exactly one of the two listeners is set.
 */
class MsgMenuClickListener
	implements		android.content.DialogInterface.OnClickListener {

	final PrivateMsgPageItem item;

	
	final MsgLongClickListener listener;

	final MsgItemLongClickListener itemListener;

	 MsgMenuClickListener(MsgLongClickListener longclicklistener, PrivateMsgPageItem pPrivateMsgPageItem){
		super();
		listener = longclicklistener;
		itemListener = null;
		item = pPrivateMsgPageItem;
	}

	MsgMenuClickListener(MsgItemLongClickListener listener, PrivateMsgPageItem item)
	{
		this.listener = null;
		this.itemListener = listener;
		this.item = item;
	}

	@Override
	 public void onClick(DialogInterface dialoginterface, int i){
		// The indexes follow the list built in MsgLongClickListener or MsgItemLongClickListener.
		// Cancel (2) and any other index do nothing.
		switch(i){
		case 0:
			if (listener != null) {
				listener.activity.deleteMsg(item);
			} else {
				this.itemListener.activity.deleteMsg(this.item);
			}
			break;
	    case 1:
		    // Copies the item's thumbUrl to the clipboard.
		    WBlogUtils.copyToClipboard(item.thumbUrl, true);
            break;
		default:
			break;
		}
	}
}
