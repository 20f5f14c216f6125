/*
 * Item click handler for the topic message list: it takes the message at the clicked position from
 * the activity's adapter, finds its news entry by msgId, and opens the message detail.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no adapter yet, or a position of -1, there is nothing to open.
		if (activity.mAdapter == null || position == -1) {
			return;
		}
		MsgItem item = activity.mAdapter.getMsgItem(position);
		ExplosionNewsMsg news = activity.mAdapter.getNewsById().get(item.msgId);
		MessageOpener.openMessageDetailWithExplosion(view.getContext(), item,
				news);
	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	TopicItemClickListener(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
