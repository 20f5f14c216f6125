/*
 * Delivers channel message list results to ChannelMsgListActivity. Each callback key must be in
 * mSeqMap, whose value picks mode 0, which replaces the items, or mode 1, which appends them. The
 * entry is removed when it is first handled, so a repeated key is ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;

import java.util.List;

class ListMessageListener
		extends					MsgCallbackAdapter {


	final ChannelMsgListActivity activity;


	ListMessageListener(ChannelMsgListActivity channelmsglistactivity) {
		activity = channelmsglistactivity;
	}

	@Override
	public void onResultError(int i) {
		if (activity.mSeqMap.containsKey(Integer.valueOf(i))) {
			int j = activity.mSeqMap.remove(Integer.valueOf(i))
					.intValue();
			switch (j) {
			default:
				break;

			case 0:
				// A failed mode 0 finishes with code -1 and no more pages. A failed mode 1 shows a
				// toast and finishes with status 16. The adapter is notified for every tracked
				// error.
				activity.mMsgPage.finishRefreshWithCode(false, false,
						-1);
				break;

			case 1:
				activity.toast(R.string.toast_load_more_fail);
				activity.mMsgPage
						.finishWithStatus(16);
				break;

			}
			activity.mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onChannelMsgList(int i,
			GetChannelMsgListResponse getchannelmsglistresponse,
			List<MsgItem> list) {
		if (activity.mSeqMap.containsKey(Integer.valueOf(i))) {

			int j = activity.mSeqMap.remove(Integer.valueOf(i))
					.intValue();
			switch (j) {
			default:
				break;

			case 0:
				activity.mAdapter.resetItems(list);
				// Mode 0 uses code -3 and treats only hasNext 1 as more, while mode 1 treats any
				// non-zero hasNext as more.
				activity.mMsgPage.finishRefreshWithCode(getchannelmsglistresponse.hasNext == 1, true,
						-3);
				break;

			case 1:
				activity.mAdapter.appendItems(list);
				activity.mMsgPage.finishLoadMore(getchannelmsglistresponse.hasNext != 0);
				break;
			}
		}
	}
}
