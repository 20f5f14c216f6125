/*
 * Handles topic message list results and errors for DiscloseTopicAllMsgActivity, matching each
 * reply to its request through mSeqMap by sequence number. A result replaces the adapter's
 * contents in refresh mode 0 and appends at the offset otherwise, then sets the page status from
 * the end flag. An error removes its entry and either ends the refresh with a failure text (mode
 * 0) or sets a failure status (mode 1).
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.ExplosionTopicMsgType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.List;

class TopicMsgCallback extends MsgCallbackAdapter {

	@Override
	public void onExplosionTopicList(int seq,
			ExplosionTopicMsgType msgType, boolean end,
			int unreadCnt, long offset, List<ExplosionNewsMsg> news,
			List<MsgItem> items) {
		// Replies with unknown sequence numbers are dropped.
		if (!activity.mSeqMap.containsKey(seq)) {
			return;
		}

		TopicSeqInfo seqInfo = activity.mSeqMap.get(seq);
		// refresh mode 0 is a refresh, otherwise a load more
		if (seqInfo.refreshMode == 0) {
			activity.mAdapter.setNews(items, news);
			activity.mMsgPage.finishRefreshWithText(end, true,
					activity.getString(R.string.toast_refresh_success2));
		} else {
			if (DeviceInfo.isDebugBuild()) {
				DebugLog.logDebug("DiscloseTopicAllMsgActivity",
						"[onGetExplosionNewsTopicMsgListResult ] addMsgList:"
								+ items.size());
			}
			activity.mAdapter.appendNews(items, offset, news);
		}
		// Both refresh and load-more set the final page status from end, and the adapter's loading
		// flag follows the same flag.
		if (end) {
			activity.mMsgPage.finishWithStatus(0);
		} else {
			activity.mMsgPage.finishWithStatus(61463);
		}
		if (activity.mAdapter != null) {
			activity.mAdapter.setLoading(end);
		}

	}

	@Override
	public void onBoolError(int seq, boolean result) {
		if (!activity.mSeqMap.containsKey(seq)) {
			return;
		}

		TopicSeqInfo seqInfo = activity.mSeqMap.remove(seq);
		// Modes other than 0 and 1 leave the page unchanged.
		switch (seqInfo.refreshMode) {
		case 0:
			activity.mMsgPage.finishRefreshWithText(false, false,
					activity.getString(R.string.toast_refresh_fail));
			break;
		case 1:
			activity.mMsgPage.finishWithStatus(16);
			break;
		default:
			break;
		}

	}
	
	final DiscloseTopicAllMsgActivity activity;
	
	TopicMsgCallback(DiscloseTopicAllMsgActivity activity) {
		this.activity = activity;
	}
}
