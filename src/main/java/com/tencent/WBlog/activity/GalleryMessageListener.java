/*
 * Handles channel message list results for ChannelGalleryActivity. Each callback's key is looked
 * up in mSeqMap, whose value picks the mode: 0 replaces mData and completes the refresh, 1 appends
 * to it. Keys not in mSeqMap are ignored, and removing the entry means a later result for the same
 * key is ignored as well.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;

import java.util.List;

class GalleryMessageListener
extends MsgCallbackAdapter {
	final ChannelGalleryActivity activity;

	GalleryMessageListener(ChannelGalleryActivity channelgalleryactivity) {
		activity = channelgalleryactivity;
	}

	@Override
	public void onResultError(int i) {
		if (activity.mSeqMap.containsKey(Integer.valueOf(i))) {
			int j = activity.mSeqMap
					.remove(Integer.valueOf(i)).intValue();
			// Every tracked error sets footer state 5 before the mode-specific toast, even for an
			// unknown mode.
			activity.gallery.setFooterState(5);
			switch (j) {
			default:
				return;
			case 0:
				activity.refreshableView.completeRefresh();
				activity.toast(R.string.toast_refresh_fail);
				return;
			case 1:
				activity.toast(R.string.toast_load_more_fail);
				return;
			}
		} else {
			return;
		}
	}

	@Override
	public void onChannelMsgList(int i, GetChannelMsgListResponse getchannelmsglistresponse,
			List<MsgItem> list) {
		if (activity.mSeqMap.containsKey(Integer.valueOf(i))) {
			int j = activity.mSeqMap
					.remove(Integer.valueOf(i)).intValue();
			switch (j) {
			default:
				break;

			case 0:
				activity.mData.clear();
				activity.mData.addAll(0, list);
				activity.refreshableView.completeRefresh();
				activity.gallery.replaceItems(activity.mData);
				break;

			case 1:
				activity.mData.addAll(list);
				// addNewItems receives all of mData, not just the newly loaded list.
				activity.gallery.addNewItems(activity.mData);
				break;
			}
			// The footer state is 1 only when hasNext is 1, otherwise 0, and it is set for every
			// tracked result.
			int k = 0;
			if (getchannelmsglistresponse.hasNext == 1) {
				k = 1;
			}
			activity.gallery.setFooterState(k);
		}
	}
}
