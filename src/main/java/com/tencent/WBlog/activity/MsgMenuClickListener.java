package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;

class MsgMenuClickListener
	implements		android.content.DialogInterface.OnClickListener {

	final PrivateMsgPageItem item;

	
	final MsgLongClickListener listener;

	 MsgMenuClickListener(MsgLongClickListener longclicklistener, PrivateMsgPageItem pPrivateMsgPageItem){
		super();
		listener = longclicklistener;
		item = pPrivateMsgPageItem;
	}

	@Override
	 public void onClick(DialogInterface dialoginterface, int i){
		// The indexes follow the list built in MsgLongClickListener. Cancel (2) and any other
		// index do nothing.
		switch(i){
		case 0:
			listener.activity.deleteMsg(item);
			break;
	    case 1:
		    WBlogUtils.copyToClipboard(item.thumbUrl, true);
            break;
		}
	}
}
