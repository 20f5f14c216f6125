/*
 * Receives message-manager callbacks for a RecommendMessageFragment and applies them to its
 * adapter and page by reaching the fragment's package-visible fields directly. Paged results
 * follow the fragment's broadcast path: claim the pending config by sequence, check the list type,
 * then replace, prepend or append the items and finish the refresh or load-more state. Failure
 * results close the refresh with a toast.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class RecommendMsgCallback extends MsgCallbackAdapter {

	final RecommendMessageFragment fragment;
	
	RecommendMsgCallback(RecommendMessageFragment f) {
		fragment = f;
	}
	@Override
	public void onBoolLong(boolean result, long msgId) {
		if (result) {
			if (fragment.adapter != null) {
				fragment.adapter.removeItem(msgId);
			}
		}
	}

	@Override
	public void onPagedMsgList(int seq, boolean result, int dataCount,
			boolean hasNew, byte type, List<MsgItem> msgs, PageType p,
			MsgListType t, long pendingId, long refId, int additional,
			ArrayList<SimpleAccount> accounts) {
		// Both counts are passed as 0, so a result arriving here resets the adapter's banner count
		// and sort type to 0.
		onPagedMsgListWithCounts(seq, result, dataCount, hasNew, type, msgs, p, t, pendingId, refId, additional, accounts, 0, 0);
	}
	
	@Override
	public void onPagedMsgListWithCounts(int seq, boolean isSucc, int dataCount, boolean hasMore,
			byte type, List<MsgItem> msgItems,  PageType pageType, MsgListType listType, long pendingId, long refId, 
			int additional, ArrayList<SimpleAccount> accounts, int curTime, int lastTime){
		// Removing the entry claims it; a sequence already handled, or cleared when the view was
		// destroyed, is ignored.
		MsgListConfig config = fragment.pendingRequests.remove(seq);
	
		if (config != null) {
			if (config.msgListType != null && listType != null && config.msgListType != listType && config.msgListType != RecommendMessageFragment.listType) {
				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug("RecommendMessageFragment", "Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"+fragment);
				}
				try{
					Toast.makeText(fragment.getActivity(), "检测到系统发生异常.返回数据类型同当前数据类型不一致!!!", Toast.LENGTH_LONG).show();
				} catch(Exception e) {
					DebugLog.logErrorWithThrowable("RecommendMessageFragment", "Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"+fragment.getArguments(), e);
				}
				
				if (config.pageSize == 0 && (pageType == null || pageType.value() != 1)) {
					fragment.messagePage.onRefreshDone(true, false);
				} else {
					fragment.messagePage.onLoadComplete(false);
				}

			} else {
				MsgListAdapter adapter = fragment.adapter;
				// curTime is stored as the sort type that doRefresh later sends as its reference
				// time.
				if (adapter != null) {
					fragment.adapter.setBannerCount(lastTime);
					fragment.adapter.setSortType(curTime);
				}
				if (config.pageSize == 0) {
					if (adapter != null) {
						if (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) {
							fragment.appendMessages((byte)1, msgItems, adapter, refId);
						} else {
							fragment.appendMessages(type, msgItems, adapter, refId);
						}
						
					}
					if (dataCount > 0) {
						if (config.pageIndex == 0) { //刷新
							fragment.messagePage.onRefreshDone(true, true);
							if ((NetworkUtils.isNetworkConnected(fragment.getActivity()))
									&& (RecommendMessageFragment.listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME)) {
								try {
									fragment.doRefresh(true);
								} catch(Exception e) {
									//do nothting
								}
							}
						} else {
							String barString = (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) ? 
									fragment.getActivity().getString(R.string.sum_recommend_new_msg, dataCount) : 
									fragment.getActivity().getString(R.string.sum_new_msg, dataCount);
							fragment.messagePage.onRefreshDoneWithToast(hasMore, true, barString);
						}
					} else {
						// Unlike the fragment's broadcast path, an empty reply with a non-zero
						// pageIndex shows the no-new-messages toast whether or not isSucc is set.
						if (config.pageIndex == 0) {
							try {
								fragment.doRefresh(true);
							} catch(Exception e) {
								//do nothting
							}
						} else {
							String nothingFound = fragment.getActivity().getString(R.string.no_new_msg);
							fragment.messagePage.onRefreshDoneWithToast(hasMore, true, nothingFound);
						}
					}
				} else {
					// Replies with a non-zero pageSize are appended after pendingId and end
					// load-more.
					if (adapter != null) {
						adapter.appendItemsAfter(msgItems, pendingId);
					}
					fragment.messagePage.onLoadComplete(hasMore);
				}
				if (adapter != null) {
					adapter.setLoading(hasMore);
					if (accounts != null) {
						adapter.setAccounts(accounts);
					}
				}
			}
		}
	}
	
	@Override
	public void onIntStringResult(int seq, boolean isManual, int type,
			String msg) {
		// Ends a failed pending request; for pageSize 0 the isManual flag picks the timeout text
		// over the generic failure text, and either way the refresh closes as unsuccessful.
		MsgListConfig c = fragment.pendingRequests.remove(seq);
		if (c != null) {
			if (c.pageSize == 0) {
				String timeOutStr = null;
				if (isManual) {
					timeOutStr = fragment.getActivity().getString(R.string.toast_refresh_timeout);
				} else {
					timeOutStr = fragment.getActivity().getString(R.string.toast_refresh_fail);
				}
				fragment.messagePage.onRefreshDoneWithToast(true, false, timeOutStr);
			} else {
				fragment.messagePage.onRefreshDoneWithToast(true, false, fragment.getActivity().getString(R.string.toast_refresh_fail));
			}
		}
	}
	
}
