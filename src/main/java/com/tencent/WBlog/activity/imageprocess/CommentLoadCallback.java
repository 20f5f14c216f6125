/*
 * Receives thread message results for the gallery's comment list and feeds them into the
 * activity's adapter. Failed results are ignored, and boolean results do nothing.
 */
package com.tencent.WBlog.activity.imageprocess;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;

import java.util.List;

class CommentLoadCallback extends MsgCallbackAdapter {
	final PictureGalleryActivityV5 activity;

	CommentLoadCallback(PictureGalleryActivityV5 activity) {
		this.activity = activity;
	}

	public void onBoolLong(boolean ok, long tagId) {
	}

	public void onThreadMsgList(int tag, boolean ok, long tagId,
			GetMsgsByThreadResponse resp, List<MsgItem> items) {
		if (ok) {
			DebugLog.logDebug("PictureGalleryActivityV5", (new StringBuilder(
					"[onDataLoad] list:")).append(items.size()).toString());

			int state;
			// A hasNext of 0 means no further page exists, so the footer gets state 0xf00b; any
			// other value gives state 0.
			if (resp.hasNext == 0) {
				state = 0xf00b;
			} else {
				state = 0;
			}

			activity.mAdapter.setFooterState(state);

			// A zero cookie marks the first page, which replaces the list; any later page is
			// appended.
			if (activity.allSeqCookie == 0L) {
				activity.mAdapter.setData(items);
			} else {
				activity.mAdapter.appendData(items);
			}

			// Once a page arrives the cookie takes a new task id, so the next page appends instead
			// of replacing.
			activity.allSeqCookie = MicroblogAppInterface.getInstance()
					.nextTaskId();

		}
	}
}
