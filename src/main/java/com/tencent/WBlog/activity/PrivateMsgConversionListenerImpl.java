/*
 * When the adapter reports a selected item, builds a post item from it with getPrivateMsgPostItem
 * and sends it through PrivateMsgSendManager. The returned sequence is added to seqSet. A null
 * item does nothing, and the position argument is not read.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.adapter.PrivateMsgItemListener;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class PrivateMsgConversionListenerImpl
	implements		PrivateMsgItemListener {

	final ConversationActivity activity;


	PrivateMsgConversionListenerImpl(ConversationActivity conversationactivity) {
		activity = conversationactivity;
	}

	@Override
	public void onItemSelected(PrivateMsgPageItem privatemsgpageitem, int i) {
		if (privatemsgpageitem != null) {
			PrivateMsgPostItem privatemsgpostitem = activity
					.getPrivateMsgPostItem(privatemsgpageitem);
			int j = activity.mApp
					.getPrivateMsgSendManager().sendPrivateMsg(privatemsgpostitem);
			activity.seqSet.add(Integer.valueOf(j));
		}
	}
}
