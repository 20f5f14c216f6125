/*
 * Click handler for a message item view that passes 2 and the item's message id to the
 * MissionRequests singleton's setMsgCollect.
 */
package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.wbengine.MissionRequests;

class MsgItemClickListener implements View.OnClickListener
{
	final MsgItemViewNormal itemView;
	final MsgItem item;

	MsgItemClickListener(MsgItemViewNormal view, MsgItem msgItem)
	{
		itemView = view;
		item = msgItem;
	}

	@Override
	public void onClick(View view)
	{
		MissionRequests.getInstance().setMsgCollect(2, this.item.msgId);
	}
}
