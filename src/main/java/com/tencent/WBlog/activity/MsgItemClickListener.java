/*
 * List item click handler for DisclosePlatformActivity: it reports the click, takes the message at
 * that position from the current tab's adapter, finds its news entry by msgId, and opens the
 * message detail.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.stat.StatReporter;

class MsgItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StatReporter.reportClick(390, 5084);
		// Stops when there is no adapter yet or the position is -1; the click is still reported
		// first.
		if (activity.mCurrAdapter == null || position == -1) {
			return;
		}
		MsgItem item = activity.mCurrAdapter.getMsgItem(position);
		ExplosionNewsMsg news = activity.mCurrAdapter.getNewsById().get(item.msgId);
		MessageOpener.openMessageDetailWithExplosion(view.getContext(), item, news);
	}

	final DisclosePlatformActivity activity;
	
	MsgItemClickListener(DisclosePlatformActivity activity) {
		this.activity = activity;
	}
}
