/*
 * Long-press handler for the conversation list. For an item in state MSG_OK or MSG_SEND_FAIL, it
 * shows a three-entry list dialog whose clicks go to MsgMenuClickListener. It returns true for any
 * non-null item, even when no menu is shown, and false when the position has no item.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.DialogUtils;

class MsgLongClickListener
	implements		android.widget.AdapterView.OnItemLongClickListener {
    final ConversationActivity activity;


	MsgLongClickListener(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		boolean flag;
		PrivateMsgPageItem privatemsgpageitem;
		flag = true;
		// The position from the AdapterView is used directly as the adapter index.
		privatemsgpageitem = activity.mAdapter.getItemAt(i);
		if(privatemsgpageitem != null)
		{
		    // only sent or failed messages offer the context menu
		    if (privatemsgpageitem.state == PrivateMsgPageItem.MsgState.MSG_OK
		            || privatemsgpageitem.state == PrivateMsgPageItem.MsgState.MSG_SEND_FAIL) {
		        Context context = (activity).mContext;


		        // Entry order matters: MsgMenuClickListener treats index 0 as delete and 1 as
		        // copy, and does nothing for 2.
		        String as[] = new String[3];


		        as[0] = activity.getString(R.string.context_menu_delete_msg);


		        as[1] = activity.getString(R.string.context_menu_copy_msg);


		        as[2] = activity.getString(R.string.context_menu_cancel);


		        android.content.DialogInterface.OnClickListener onclicklistener = new MsgMenuClickListener(this, privatemsgpageitem);


		        DialogUtils.showListDialog(context, as, onclicklistener);
		    }


		} else {
			flag = false;
		}
		return flag;
	}
}
