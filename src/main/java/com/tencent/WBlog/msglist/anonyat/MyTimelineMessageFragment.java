/*
 * Shows the user's own message timeline in a paged list and keeps it in step with requests,
 * broadcasts and UI events. Each outgoing request (cached first page, network refresh, next page)
 * is recorded in pendingRequests under its request id. Replies arrive either as broadcasts through
 * handleBroadcast or through MyTimelineMsgCallback, and both end in handleResponse. handleResponse
 * takes the entry out and uses it to decide whether to replace, prepend or append items and how to
 * finish the refresh or load-more state. The message callback lives from onCreateView to
 * onDestroyView, the UI event listeners from onStart to onStop. Saved items and scroll position,
 * if set before the view is built, are restored instead of loading.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.HomeMsgListActivity;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.cannon.JsonRspHomeMyTLEntity;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MyTimelineMessageFragment extends BaseMsgFragment implements
		UiEventListener, LoadMoreListener {

	/**
	 * Fixed list type; every pendingRequests entry made here carries it, and handleResponse
	 * compares replies against it.
	 */
	private static final ParameterEnums.MsgListType msgListType = ParameterEnums.MsgListType.MSG_MINE;

	private String cacheKey = null;

	// 保存当前正在处理的请求
	ConcurrentHashMap<Integer, MsgListConfig> pendingRequests = new ConcurrentHashMap<Integer, MsgListConfig>();

	/**
	 * Created in setupListView; it is null before the view exists, so most uses check it first.
	 */
	MsgListAdapter adapter;

	/**
	 * Items handed in through setSavedItems; when non-empty, setupListView shows them instead of
	 * starting a load.
	 */
	private List<MsgItem> savedItems = null;

	/**
	 * Two values, the first visible position and its top offset, in the form getSavedPosition
	 * produces.
	 */
	private int savedPosition[] = null;

	@Override
	public void setHasMore(boolean hasMore) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.fragment_message, container,
				false);
		// Registered here and unregistered in onDestroyView, so replies through the message
		// manager reach handleResponse only while a view exists.
		app.getMessageManager().getMsgCallbacks().register(msgListener);
		messagePage = (MessagePageV6) rootView.findViewById(R.id.message_page);
		setupListView(rootView);
		if (msgListType == ParameterEnums.MsgListType.MSG_MINE && messagePage != null) {
			messagePage.setPaginationEnabled(true);
		}
		ViewUtils.setOverScrollModeSafe(messagePage.getListView(),
				View.OVER_SCROLL_NEVER);
		return rootView;
	}

	@Override
	protected void setupListView(View rootView) {
		// 设置回调
		super.setupListView(rootView);
		messagePage.setLoadMoreListener(this);

		messagePage.setShowToast(true);
		messagePage.setBlankText(R.string.blank_msg);

		messagePage.getListView().setDivider(null);
		int co = getResources().getColor(R.color.home_page_bg_color);
		messagePage.setBackgroundColor(co);
		messagePage.setBlankText(R.string.blank_home_msg);
		adapter = new MsgListAdapter(getActivity(), 1);
		adapter.setHasMore(true);
		// Saved items must be set before onCreateView; they fill the adapter so no first load is
		// needed.
		if (savedItems != null && savedItems.size() > 0) {
			adapter.setItems(savedItems);
		}
		messagePage.setAdapter(adapter);
		messagePage.setHasMore(false);

		// Scroll is restored only with a two-element position whose index is non-negative, and
		// saved state is dropped only after that; saved items without a valid position stay saved
		// and start no load.
		if (savedItems != null && savedItems.size() >= 1) {
			if (savedPosition != null && savedPosition.length == 2
					&& savedPosition[0] >= 0) {
				messagePage.getListView().setSelectionFromTop(savedPosition[0],
						savedPosition[1]);
				savedItems = null;
				savedPosition = null;
			}
		} else {
			// With nothing saved, a cached first page is requested and the loading indicator stays
			// until handleResponse finishes the refresh.
			loadFirstPage();
			messagePage.showLoading();
		}
		messagePage.setRefreshEnabled(true);
	}

	public static MyTimelineMessageFragment newInstance(int tabCode) {
		MyTimelineMessageFragment f = new MyTimelineMessageFragment();
		Bundle b = new Bundle();
		b.putInt("index", tabCode);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both actions come back through handleBroadcast: deletion results and replies to the
		// my-timeline requests.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/api/delMsg");
		intentFilter.addAction("/cbdata/message/my");
		registerBroadcast(intentFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with removeUiListener in onStop, so UI events are handled only while the fragment
		// is started.
		app.getMessageDispatcher().addUiListener(1103, this);

		// 新消息提醒
		app.getMessageDispatcher().addUiListener(1106, this);
		// Account changes clear the list and reload it through MyTimelineAccountListener.
		app.getAccountManager().addListener(refreshListener);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		app.getMessageDispatcher().removeUiListener(1103, this);
		// 新消息提醒
		app.getMessageDispatcher().removeUiListener(1106, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing pending ids makes handleResponse ignore replies that arrive after the view is
		// gone.
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
		app.getMessageManager().getMsgCallbacks().unregister(msgListener);
		app.getAccountManager().removeListener(refreshListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
		app.getMessageManager().getMsgCallbacks().unregister(msgListener);
		app.getAccountManager().removeListener(refreshListener);

		if (adapter != null) {
			adapter.release();
		}

		messagePage.release();
	}

	@Override
	public boolean doRefresh(boolean refreshPosition) {
		boolean ret = false;

		long msgId = 0;
		int timestamp = 0;

		long pageInfo = 0;
		int curPage = 0;

		MsgItem msgItem = null;

		if (adapter != null) {
			msgItem = adapter.getFirstRealItem();
		}

		if (msgItem != null) {
			msgId = msgItem.msgId;
			timestamp = msgItem.time;
		} else {
			if (refreshPosition == false) {
				return loadFirstPage();
			}
		}
		int reqId = MissionRequests.getInstance().getHomeMyMessages(msgId,
				timestamp, pageInfo, curPage,
				(byte) ParameterEnums.PageType.FIRST_PAGE.value(), 10);
		// The red point is hidden only when the host is HomeMsgListActivity.
		if (getActivity() != null
				&& getActivity() instanceof HomeMsgListActivity) {
			((HomeMsgListActivity) getActivity()).showOrHideRedPoint(false);
		}

		if (reqId == 0) {
			DebugLog.logError("MyTimelineMessageFragment",
					"DoRefresh Action failed to send msg to server with seq==0 ...");
			ret = false;
		} else {
			// Recorded as a refresh so handleResponse prepends or replaces. Its numbers differ
			// from loadFirstPage's, so an empty reply does not meet the both-zero test that
			// triggers another network retry.
			pendingRequests.put(reqId, new MsgListConfig(msgListType, 0,
					1, ParameterEnums.PageType.FIRST_PAGE));
			ret = true;
		}

		return ret;
	}

	/**
	 * Requests the first page from the local cache rather than the network; only a positive id is
	 * tracked, and false is returned otherwise. Used by setupListView, doRefresh and the account
	 * listener.
	 */
	final boolean loadFirstPage() {
		boolean ret = false;
		ParameterEnums.PageType pageType = ParameterEnums.PageType.FIRST_PAGE;

		int reqId = 0;

		// 先去在缓存请求数据
		reqId = MissionRequests.getInstance().getHomeMyMessagesFromCache(
				pageType, 10);
		if (reqId > 0) {
			pendingRequests.put(reqId, new MsgListConfig(msgListType, 0,
					0, pageType));
			ret = true;
		}

		return ret;

	}

	@Override
	public boolean doLoadMore() {
		boolean ret = false;
		long msgInfo = 0;
		long pageInfo = 0;
		long extraMsgId = 0;

		int timestamp = 0;

		MsgItem item = null;
		if (msgListType == ParameterEnums.MsgListType.MSG_MINE) {
			item = adapter.getLastRealItem();
			if (item != null) {
				// Fake items use a time 10 lower, e.g. 1000 becomes 990, and the item's msgId goes
				// along as an extra anchor.
				timestamp = item.isFake ? item.time - 10 : item.time;
				extraMsgId = item.msgId;

			}
		}

		ParameterEnums.PageType pageType = ParameterEnums.PageType.NEXT_PAGE;

		int reqId = 0;
		// With the list type fixed to MSG_MINE, the request goes to getHomeMyMessages, which
		// forces a network fetch.
		if (msgListType != ParameterEnums.MsgListType.MSG_MINE && // 个人主页
				msgListType != ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) { // 首页
			reqId = this.app.getMessageManager().getMsgList(null, msgListType, pageType, 10, timestamp,
					extraMsgId, 0, msgInfo, pageInfo, false);
		} else {
			// 强制从网络更新

			reqId = MissionRequests.getInstance().getHomeMyMessages(msgInfo,
					pageInfo, extraMsgId, timestamp,
					(byte) ParameterEnums.PageType.NEXT_PAGE.value(), 10);
		}
		// Only positive ids are tracked and count as sent.
		if (reqId > 0) {
			pendingRequests.put(reqId, new MsgListConfig(msgListType, 1,
					1, pageType));
			ret = true;
		}
		return ret;
	}

	/**
	 * Single sink for replies from both the broadcast path and the message callback. The request
	 * must still be in pendingRequests; replies for unknown or already handled ids do nothing,
	 * including every reply after onDestroyView cleared the map. An entry with pageSize 0 takes
	 * the refresh path and any other the load-more path. Both paths then update the adapter's
	 * loading flag and referenced accounts.
	 */
	final void handleResponse(int reqId, boolean isOK, int count,
			boolean hasMore, byte banner, List<MsgItem> msgList,
			ParameterEnums.PageType pageType, ParameterEnums.MsgListType msgListType,
			long baseMsgInfo, long basePageInfo, int curPage,
			ArrayList<SimpleAccount> refAccounts) {

		// Removing before handling means each reply id is processed at most once, even if it is
		// delivered twice.
		MsgListConfig config = pendingRequests.remove(reqId);

		// The reply is accepted when either type is null, the types match, or the stored type is
		// this fragment's own. Otherwise the user is warned, and the pending header refresh or
		// footer load is ended before returning.
		if (config != null) {
			// 再检查一次看当前对象是否正常
			if (!(config.msgListType == null
					|| msgListType == null
					|| config.msgListType == msgListType || config.msgListType == this.msgListType)) {

				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug("MyTimelineMessageFragment",
							"Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"
									+ this);
				}
				// Toast.makeText throws when the fragment is detached and getActivity returns
				// null; that failure is logged instead.
				try {
					Toast.makeText(getActivity(), "检测到系统发生异常.返回数据类型同当前数据类型不一致!!!",
							Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					DebugLog.logErrorWithThrowable("MyTimelineMessageFragment",
							"Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"
									+ this.getArguments(), e);
				}

				// 如果是刷新,还是要把头部刷新动作取消
				if (config.pageSize == 0
						&& (pageType == null || pageType.value() != 1)) {
					messagePage.onRefreshDone(true, false);
				} else {
					messagePage.onLoadComplete(false);
				}

				return;
			}

			MsgListAdapter adapter = this.adapter;

			// ======= 开始处理请求数据===========
			if (config.pageSize == 0) {
				// 刷新动作
				if (adapter != null) {
					// The banner byte picks replace (0) or prepend (any other value) in
					// appendMessages; the recommend-home type always prepends.
					if (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) {
						appendMessages((byte) 1, msgList, adapter, basePageInfo);
					} else {
						appendMessages(banner, msgList, adapter, basePageInfo);
					}
				}

				// A cached first page (pageIndex 0) ends the refresh without a toast. A network
				// refresh shows a count toast, e.g. count 5 formats sum_new_msg with 5.
				if (count > 0) {
					// 恢复刷新背景
					if (config.pageIndex == 0) {
						messagePage.onRefreshDone(true, true);
					} else {
						String toast = "";
						if (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) {
							toast = getActivity().getString(
									R.string.sum_recommend_new_msg, count);
						} else {
							toast = getActivity().getString(
									R.string.sum_new_msg, count);
						}
						messagePage.onRefreshDoneWithToast(hasMore, true, toast);
					}
				} else {

					if (config.pageIndex == 0) {
						// 主动去请求一次，补漏
						try {
							// An empty cached first page is followed by one network refresh; only
							// if that cannot be sent, or throws, is the refresh ended here.
							if (!doRefresh(true)) {
								messagePage.onRefreshDone(hasMore, false);
							}
						} catch (Exception e) {
							DebugLog.logErrorWithThrowable("MyTimelineMessageFragment",
									"doRefresh failed after empty first page", e);
							messagePage.onRefreshDone(hasMore, false);
						}

					} else {
						// An empty network refresh shows the no-new-messages toast.
						String toast = getActivity()
								.getString(R.string.no_new_msg);
						messagePage.onRefreshDoneWithToast(hasMore, true, toast);

					}
				}

			} else {
				// 加载更多
				if (adapter != null && msgList != null) {
					// Load-more results go after baseMsgInfo; a null list still finishes the
					// footer state below.
					adapter.appendItemsAfter(msgList, baseMsgInfo);
				}

				if (isOK) {
					messagePage.onLoadComplete(hasMore);
				} else {
					messagePage.onLoadFailed(16);
				}

			}

			if (adapter != null) {
				// Runs after either path, so the adapter's loading flag follows the reply's
				// hasMore. Referenced accounts are replaced only when the reply carries them.
				adapter.setLoading(hasMore);

				if (refAccounts != null) {
					adapter.setAccounts(refAccounts);
				}
			}
		}
	}

	/**
	 * Type 0 swaps in the whole list; 1 and every other value prepend the new items relative to
	 * baseMsgInfo.
	 */
	private void appendMessages(byte type, List<MsgItem> msgList,
			MsgListAdapter adapter, long baseMsgInfo) {
		// 刷新动作
		if (type == 0) { // 刷新列表
			adapter.replaceItems(msgList);
		} else if (type == 1) {
			adapter.prependItems(msgList, baseMsgInfo);
		} else {
			adapter.prependItems(msgList, baseMsgInfo);
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		if (null == msg) {
			return;
		}

		switch (msg.what) {
		case 1103:
			// 刷新页面
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("wbsocket",
						"===MyTimelineMessageFragment received text size changed notice==="
								+ msg.obj);
			}
			if (messagePage != null) {
				// Redraws the visible item views in place without reloading data.
				messagePage.refreshItemViews();
			}
			break;
		case 1106:
			// 新消息提醒,处理思路:查找消息ID所对应转播数或者评论数目,更新Ui
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug("wbsocket",
						"===MyTimelineMessageFragment received msg count update notify===="
								+ "obj: " + msg.obj + " type: " + msg.arg1
								+ "  count:" + msg.arg2);
			}
			// Rejects a missing or non-Long id and a non-positive type. A negative arg2 is allowed
			// only for type 3, where the sign bit carries the like flag.
			if (msg.obj == null || msg.arg1 <= 0
					|| (msg.arg2 < 0 && msg.arg1 != 3) || !(msg.obj instanceof Long)) {
				break;
			}
			Long msgId = (Long) msg.obj;
			try {
				// 遍历主页的金星和回复数目
				int count = messagePage.getListView().getChildCount();
				// Only views currently attached are updated; with none there is nothing to change.
				if (count < 1) {
					break;
				}
				int comsumCount = 0;
				int rtCount = 0;
				int commentCount = 0;
				boolean like = false;
				boolean updateLikeState = false;
				// Type 1 sets the comment count and type 2 the forward count, with the other
				// counts passed as 0. For type 3, the low 28 bits hold the count, a clear sign bit
				// means liked, and bit 30 or bit 31 asks for the like state to be applied. E.g.
				// 0x40000005 gives count 5, liked, update; 0x80000003 gives count 3, not liked,
				// update; 5 gives count 5 and no like update.
				if (msg.arg1 == 1) {
					commentCount = msg.arg2;
				} else if (msg.arg1 == 2) {
					rtCount = msg.arg2;
				} else if (msg.arg1 == 3) {
					// 修改评论数,转播数
					// 注意msg.arg2 最高两位用于标志是否赞
					comsumCount = msg.arg2 & 0xFFFFFFF;
					like = msg.arg2 >= 0;
					updateLikeState = ((msg.arg2 & 0x40000000) == 0x40000000 || (msg.arg2 & 0x80000000) == Integer.MIN_VALUE);
				}

				// Every visible normal item view gets the id and counts; matching against msgId is
				// left to the view.
				for (int i = 0; i < count; i++) {
					View childView = messagePage.getListView().getChildAt(i);
					if (childView != null
							&& childView instanceof MsgItemViewNormal) {
						MsgItemViewNormal view = (MsgItemViewNormal) childView;
						view.updateCounts(msgId, commentCount, rtCount,
								comsumCount);
						if (msg.arg1 == 3
								&& updateLikeState) {
							view.updateLikeState(msgId, like);
						}
					}
				}

			} catch (Exception e) {
				// Failures while walking the views are only logged.
				DebugLog.logInfoWithThrowable("wbsocket",
						"====MyTimelineMessageFragment received msg count update notify executed failed==== ",
						e);
			}
			break;
		}

	}

	private AccountListener refreshListener = new MyTimelineAccountListener(this);

	private MsgCallback msgListener = new MyTimelineMsgCallback(this);

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

	}

	/**
	 * Takes effect only if called before the view is created, because setupListView reads it once.
	 */
	public void setSavedItems(List<MsgItem> savedItems) {
		this.savedItems = savedItems;
	}

	/**
	 * Returns null when no view has been built yet.
	 */
	public List<MsgItem> getItems() {
		return adapter != null ? adapter.getItems() : null;
	}

	public void setSavedPosition(int[] savedPosition) {
		this.savedPosition = savedPosition;
	}

	/**
	 * Returns the first visible position and the first child's top offset, the form
	 * setSavedPosition expects. With no visible child, getChildAt(0) is null, so the exception is
	 * logged and null returned.
	 */
	public int[] getSavedPosition() {
		try {
			if (messagePage != null && messagePage.getListView() != null) {

				return new int[] {
						messagePage.getListView().getFirstVisiblePosition(),
						messagePage.getListView().getChildAt(0).getTop() };

			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable("wbsocket",
					"RecommendMessageFragment getCurrentPosition failed...",
					e);
		}
		return null;
	}

	@Override
	protected void handleBroadcast(Intent intent) {
		if (intent == null) {
			return;
		}
		// A result of 0 marks a successful delete, and items under that root id are removed from
		// the list.
		if ("/cbdata/api/delMsg".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				MissionUtil.getMissionSeq(intent);
				int result = bundle
						.getInt("result");
				long delId = bundle.getLong("msgId");
				if (result == 0) {
					if (adapter != null) {
						adapter.removeItemsByRootId(delId);
					}
				}
			}
		} else if ("/cbdata/message/my".equals(intent
				.getAction())) {
			// Every outcome becomes a handleResponse call for the request id carried by the
			// intent.
			int reqId = MissionUtil.getMissionSeq(intent);
			if (MissionUtil.hasException(intent)) {
				// A failed mission ends as not OK, with hasMore true and no items.
				handleResponse(reqId, false, 0, true, (byte) 0, null,
						ParameterEnums.PageType.FIRST_PAGE,
						ParameterEnums.MsgListType.MSG_HOME, 0, 0, 0, null);
			} else {
				JsonRspHomeMyTLEntity entity = (JsonRspHomeMyTLEntity) intent
						.getSerializableExtra("key_data");
				if (entity == null || !entity.isSucc) {
					handleResponse(reqId, false, 0, true, (byte) 0, null,
							ParameterEnums.PageType.FIRST_PAGE,
							ParameterEnums.MsgListType.MSG_HOME, 0, 0, 0, null);
				} else {
					JsonRspHomeMyTLEntity.HomeMsgListEntity hEntity = entity.mEntity;
					// A missing body or list counts as a successful empty reply with hasMore
					// false.
					if (hEntity == null || entity.mList == null) {
						handleResponse(reqId, true, 0, false, (byte) 0, null,
								ParameterEnums.PageType.FIRST_PAGE,
								ParameterEnums.MsgListType.MSG_HOME, 0, 0, 0, null);
					} else {
						// Count is the list size and hasMore is the flag equal to 1. hasGapEnd
						// becomes the banner byte that picks replace (0) or prepend. MSG_HOME
						// passes the type check because the stored type is this fragment's own.
						handleResponse(reqId, true, entity.mList.size(),
								hEntity.hasMore == 1, hEntity.hasGapEnd,
								entity.mList, ParameterEnums.PageType.FIRST_PAGE,
								ParameterEnums.MsgListType.MSG_HOME, 0, 0, 0,
								hEntity.refAccountList);
					}
				}
				DebugLog.logDebug("MyTimelineMessageFragment",
						"[handleEvent] action home page my...");
			}
		}
	}
}
