/*
 * Forwards message-manager callbacks to the fragment while it is registered, from onCreateView to
 * onDestroyView. Paged list replies, with or without photo and weibo counts, go to handleResponse.
 * A successful boolean result removes the matching item. An int/string result for a tracked
 * request ends that refresh or load-more as failed and drops the request.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

import java.util.ArrayList;
import java.util.List;

class MyTimelineMsgCallback extends MsgCallbackAdapter{

	final MyTimelineMessageFragment fragment;
	
	
	
	MyTimelineMsgCallback(MyTimelineMessageFragment fragment) {
		super();
		this.fragment = fragment;
	}


	@Override
	public void onBoolLong(boolean isOK, long originId) {
		if (isOK && fragment.adapter != null) {
			fragment.adapter.removeItem(originId);
		}
	}


	@Override
	public void onPagedMsgList(int reqId, boolean isOK, int updateCount,
			boolean hasMore, byte banner, List<MsgItem> msgList,
			ParameterEnums.PageType pageType, ParameterEnums.MsgListType mTabCode,
			long prevPageInfo, long curPageInfo, int curPage, ArrayList<SimpleAccount> refAccounts) {
		// Passes 0 for both extra counts, which the counts overload then discards.
		onPagedMsgListWithCounts(reqId, isOK, updateCount, hasMore, banner,
				msgList, pageType, mTabCode, prevPageInfo, curPageInfo,
				curPage, refAccounts, 0, 0);
	}


	@Override
	public void onPagedMsgListWithCounts(int reqId, boolean isOK,
			int updateCount, boolean hasMore, byte banner,
			List<MsgItem> msgList, ParameterEnums.PageType pageType,
			ParameterEnums.MsgListType mTabCode, long prevPageInfo, long curPageInfo,
			int curPage,  ArrayList<SimpleAccount> refAccounts, int photoNum, int weiboNum) {
		fragment.handleResponse(reqId, isOK, updateCount, hasMore, banner, msgList,
				pageType, mTabCode, prevPageInfo, curPageInfo, curPage, refAccounts);
	}


	@Override
	public void onIntStringResult(int reqId, boolean isOK, int retCode,
			String retMsg) {
		// Only requests still pending are handled. A refresh (pageSize 0) ends with a timeout
		// toast when isOK is true and a failure toast otherwise, keeping hasMore true.
		if (fragment.pendingRequests.containsKey(reqId)) {
			MsgListConfig config = fragment.pendingRequests.get(reqId);
			if (config.pageSize == 0) {
				String errorMsg = "";
				// 超时
				if (isOK) {
					errorMsg = fragment.getActivity().getString(
							R.string.toast_refresh_timeout);
				} else {
					errorMsg = fragment.getActivity().getString(
							R.string.toast_refresh_fail);
				}
				fragment.messagePage.onRefreshDoneWithToast(true, false, errorMsg);
			} else {
				fragment.messagePage
						.onLoadFailed(16);
			}

			// Removed after reporting, so a later reply for the same id is ignored by
			// handleResponse.
			fragment.pendingRequests.remove(reqId);
		}
	}

}
