/*
 * Receives disclose news list results and failures for DisclosePlatformActivity. Each reply is
 * matched by its request id against mSeqMap, and replies with unknown ids are ignored. A matched
 * entry is removed, so it is handled only once. Its SeqInfo chooses which tab adapter, hottest or
 * newest, gets the data, and whether the page finishes a refresh or a load-more.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.DiscloseMsgListAdapter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.ExplosionNewsMsgType;
import com.tencent.weibo.cannon.ExplosionNewsMsg;

import java.util.List;

class DiscloseMsgCallback extends MsgCallbackAdapter {
	@Override
	public void onExplosionNewsList(int req, ExplosionNewsMsgType topic,
			boolean isEnd, long offset, List<ExplosionNewsMsg> news,
			List<MsgItem> items, String bannerImg, String jumpUrl) {
		// Drops replies that the activity did not register or has already handled.
		if (!activity.mSeqMap.containsKey(req)) {
			return;
		}

		// update banner
		activity.mBannerImgUrl = bannerImg;
		activity.mBannerJumpUrl = jumpUrl;
		// The banner is updated for every matched reply, before the tab type is checked.
		activity.displayBanner();

		// update list
		SeqInfo seq = activity.mSeqMap.remove(req);
		DiscloseMsgListAdapter adapter = null;
		// Any other message type returns here, after the banner update and with its map entry
		// already removed.
		if (seq.msgType == ExplosionNewsMsgType.HOTTEST) {
			adapter = activity.mHottestAdapter;
		} else if (seq.msgType == ExplosionNewsMsgType.NEWEST) {
			adapter = activity.mNewestAdapter;
		} else
			return;

		// load mode 0 is a refresh, otherwise a load more
		if (seq.loadMode == 0) {
			// A refresh replaces the adapter's contents; a load-more appends at the given offset.
			adapter.setNews(items, news);
			activity.mMsgPage.finishRefresh(isEnd, true);
		} else {
			adapter.appendNews(items, offset, news);
			activity.mMsgPage.finishLoadMore(isEnd);
		}
		
		if (adapter != null) {
			adapter.setLoading(isEnd);
		}
	}

	@Override
	public void onBoolResult(int req, boolean isReq) {
		if (!activity.mSeqMap.containsKey(req)) {
			return;
		}

		SeqInfo seq = activity.mSeqMap.remove(req);
		// A failed refresh shows a toast and ends the refresh, a failed load-more only sets a
		// status, and other modes are ignored.
		switch (seq.loadMode) {
		case 0:
			activity.toast(R.string.toast_refresh_fail);
			activity.mMsgPage.finishRefreshWithCode(false, false, -1);
			break;
		case 1:
			activity.mMsgPage.finishWithStatus(16);
			break;
		default:
			break;
		}
	}
	
	final DisclosePlatformActivity activity;
	
	DiscloseMsgCallback(DisclosePlatformActivity activity) {
		this.activity =  activity;
	}
}
