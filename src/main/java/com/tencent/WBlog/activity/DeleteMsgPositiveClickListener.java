/*
 * Deletes one private message when the dialog's positive choice is clicked, stopping any playing
 * audio first. Unread items and read MSG_OK items go through delPrivateMsg, and the returned
 * sequence is added to seqSet. Any other item is removed locally with removeFakeMsg.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

class DeleteMsgPositiveClickListener
	implements		android.content.DialogInterface.OnClickListener {

	final PrivateMsgPageItem item;

	
	final ConversationActivity activity;

	DeleteMsgPositiveClickListener(ConversationActivity conversationactivity, PrivateMsgPageItem privatemsgpageitem) {
	    activity = conversationactivity;
		item = privatemsgpageitem;
	}

	@Override
	 public void onClick(DialogInterface dialoginterface, int i){
		int j;
		if(activity.mAdapter.isPlayingAudio())
		    activity.mAdapter.stopAll();
		if(!item.isRead)
		{
		    STPrivateMsgAccountInfo stprivatemsgaccountinfo = WBlogUtils.findFirstOtherPrivateAccount(item.accountInfos);
			ConversationActivity conversationactivity1 = activity;
			String s = activity.mAcc;
			long l = item.msgId;
			// For an unread item, the third argument is the id of the first other account in
			// accountInfos, or an empty string when none is found. A read MSG_OK item passes its
			// title instead.
			String  s2 = "";
			if(stprivatemsgaccountinfo != null)
				s2 = stprivatemsgaccountinfo.id;
			j = conversationactivity1.delPrivateMsg(s, l, s2);
			activity.seqSet.add(Integer.valueOf(j));
		} else
		if(item.state == PrivateMsgPageItem.MsgState.MSG_OK)
		{
		    j = activity.delPrivateMsg(activity.mAcc, item.msgId, item.title);
			activity.seqSet.add(Integer.valueOf(j));
		} else
		{
			activity.removeFakeMsg(item);
		}
	}
}
