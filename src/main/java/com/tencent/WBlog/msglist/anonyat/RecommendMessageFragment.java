/*
 * Shows a recommended-messages timeline in a MessagePageV6 list backed by a HomeMsgListAdapter.
 * Requests go out through MissionRequests in loadFirstPage and doRefresh, and each returned
 * sequence number is stored with its MsgListConfig in pendingRequests. Replies arrive as a
 * broadcast routed to handleBroadcast or through RecommendMsgCallback; both remove that entry
 * before updating the adapter and page, and a reply whose config has pageIndex 0 chains into
 * doRefresh(true). Hiding the page records an uptime timestamp so refreshIfStale can reload after
 * 60 seconds away. Messages and a scroll position handed in before the view exists are applied in
 * setupListView.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.HomeMsgListAdapter;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspHomeRecTLEntity;
import com.tencent.wbengine.cannon.JsonRspHomeRecTLEntity.RecMsgInfoEntity;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendMessageFragment extends BaseMsgFragment implements UiEventListener, LoadMoreListener {

	final private String tag = "RecommendMessageFragment";
	/**
	 * Every MsgListConfig this class creates carries this type, and handleBroadcast falls back to
	 * it when a reply has no pending entry.
	 */
	static final ParameterEnums.MsgListType listType = ParameterEnums.MsgListType.MSG_RECOMMEND_HOME;
	
	HomeMsgListAdapter adapter ;
	/**
	 * Maps a request sequence number to the config it was sent with; the entry is removed when its
	 * reply is handled, so a reply whose sequence is absent (unknown, or cleared in onDestroyView
	 * or onDestroy) changes nothing.
	 */
	ConcurrentHashMap<Integer, MsgListConfig> pendingRequests = new ConcurrentHashMap<Integer, MsgListConfig>();

	private String lastKey = null;

	/**
	 * Uptime in whole seconds when the page was last hidden; -1, like any value <= 0, means no
	 * pause is recorded, so refreshIfStale returns without acting.
	 */
	private int lastPauseTime = -1;
	/**
	 * Seconds away after which refreshIfStale reloads instead of only showing a tip.
	 */
	private final int refreshIntervalSec = 60;
	
	/**
	 * Guards the hide branch of setUserVisibleHint, which touches messagePage and so needs the
	 * view to exist.
	 */
	private boolean viewCreated = false;
	/**
	 * Gates onTabShown and onTabHidden so that only the page the user is looking at tracks tab
	 * switches.
	 */
	private boolean visibleToUser = false;
	
	public RecommendMessageFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewCreated = true;
		rootView = inflater.inflate(R.layout.fragment_message, container, false);
		// The message-manager callback lives with the view: it is registered here and unregistered
		// in onDestroyView.
		app.getMessageManager().getMsgCallbacks().register(msgCallback);
		messagePage = (MessagePageV6) rootView.findViewById(R.id.message_page);
		setupListView(rootView);
		messagePage.setPaginationEnabled(false);
		ViewUtils.setOverScrollModeSafe(messagePage.getListView(), 2);
		return rootView;
	}
	
	@Override
	protected void setupListView(View v) {
		super.setupListView(v);
		messagePage.setLoadMoreListener(this);
		messagePage.setShowToast(true);
		messagePage.setBlankText(R.string.blank_msg);
		messagePage.getListView().setDivider(null);
		int c = getResources().getColor(R.color.home_page_bg_color);
		messagePage.setBackgroundColor(c);
		adapter = new HomeMsgListAdapter(getActivity(), 1);
		adapter.setHasMore(true);
		// Messages handed in through setPendingMessages before the view existed seed the adapter
		// instead of a network load.
		if (pendingMsgs != null && pendingMsgs.size() > 0) {
			adapter.setItems(pendingMsgs);
		}
		messagePage.setAdapter(adapter);
		// This second setBlankText call replaces the one above, so blank_home_msg is the text an
		// empty list shows.
		messagePage.setBlankText(R.string.blank_home_msg);
		messagePage.setHasMore(false);
		// With nothing pending, the first page is requested and the loading indicator shown;
		// otherwise a saved position {index, top offset} from getScrollPosition is restored.
		if (pendingMsgs == null || pendingMsgs.size() < 1) {
			loadFirstPage();
			messagePage.showLoading();
		} else if (pendingScrollPos != null && pendingScrollPos.length == 2) {
			int pos0 = pendingScrollPos[0];
			// Pending state is cleared only after a restore with a non-negative index, so a
			// position such as {-1, 0} leaves both pending fields set.
			if (pos0 >= 0) {
				messagePage.getListView().setSelectionFromTop(pendingScrollPos[0], pendingScrollPos[1]);
				pendingMsgs = null;
				pendingScrollPos = null;
			}
		}
		messagePage.setCopyMode(true);
	}
	
	private List<MsgItem> pendingMsgs = null;
	private int[] pendingScrollPos = null;
	
	public static RecommendMessageFragment newInstance(int type) {
		RecommendMessageFragment f = new RecommendMessageFragment();
		Bundle args = new Bundle();
		args.putInt("index", type);
		f.setArguments(args);
		return f;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Delete results and recommend-timeline results both arrive as broadcasts with these
		// actions and are handled in handleBroadcast.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/api/delMsg");
		intentFilter.addAction("/cbdata/message/recommend");
		registerBroadcast(intentFilter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The two UI listeners last from onStart to onStop, while the account listener added here
		// is removed in onDestroyView and onDestroy.
		app.getMessageDispatcher().addUiListener(1103, this);
		app.getMessageDispatcher().addUiListener(1106, this);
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
		app.getMessageDispatcher().removeUiListener(1106, this);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping outstanding requests means late replies find no config and are ignored.
		if (pendingRequests != null) 
			pendingRequests.clear();
		app.getMessageManager().getMsgCallbacks().unregister(msgCallback);
		app.getAccountManager().removeListener(refreshListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pendingRequests != null) 
			pendingRequests.clear();
		app.getMessageManager().getMsgCallbacks().unregister(msgCallback);
		app.getAccountManager().removeListener(refreshListener);
		
		if (adapter != null) {
			adapter.release();
		}
		messagePage.release();
		lastPauseTime = -1;
	}
	
	/**
	 * Anchors a refresh on the first real item: with one present it asks for the previous page
	 * relative to the adapter's sort type, which the result handlers set from the last reply's
	 * curTime; with none, an automatic refresh falls back to loadFirstPage and a manual one asks
	 * for the first page from time 0.
	 */
	@Override
	public boolean doRefresh(boolean isManual) {
		boolean sent = false;
		messagePage.hideToast();
		MsgItem refMsg = null;
		if (adapter != null) {
			refMsg = adapter.getFirstRealItem();
		}
		int refEndTime = 0;
		long refMsgId = 0;	//这里是msgList中的msg.msgId
		int encryVersion = 0;
		if (refMsg != null) {
			refMsgId = refMsg.msgId;
			refEndTime = refMsg.time;
			refEndTime = adapter.getSortType();
			encryVersion = (int) refMsg.msgId;
		} else {
			if (!isManual) {
				return loadFirstPage();
			}
		}
		PageType pageType = (refMsg != null) ? PageType.PrevPage : PageType.FIRST_PAGE;
		// Example: an empty adapter asks for 50 items, while a non-empty one, or a null adapter,
		// asks for 20.
		int pageSize = (adapter != null && adapter.getCount() <= 0) ? 50 : 20;
		int seq = MissionRequests.getInstance().getRecommendMessages(refEndTime, pageType, pageSize);
		DebugLog.logDebug(tag, "[doRefresh] refEndTime:"+refEndTime);
		// A sequence of 0 means nothing was sent, so no config is stored and false is returned.
		if (seq == 0) {
			DebugLog.logError(tag, "DoRefresh Action failed to send msg to server with seq==0 ...");
		} else {
			MsgListConfig config = new MsgListConfig(listType, 0, 1, PageType.FIRST_PAGE);
			pendingRequests.put(seq, config);
			sent = true;
		}
		return sent;
	}
	
	/**
	 * Requests the first 20 items of listType; only a positive sequence is recorded, and the
	 * return value tells whether a request went out.
	 */
	final boolean loadFirstPage() {
		boolean sent = false;
		int seq = MissionRequests.getInstance().getRecommendMessagesByType(listType, PageType.FIRST_PAGE, 20);
		if (seq > 0) {
			MsgListConfig config = new MsgListConfig(listType, 0, 0, PageType.FIRST_PAGE);
			pendingRequests.put(seq, config);
			sent = true;
		}
		return sent;
	}
	
	@Override
	public boolean doLoadMore() {
		// 假装下翻成功
		return true;
	}
	
	private AccountListener refreshListener = new RecommendRefreshListener(this);
	private MsgCallback msgCallback = new RecommendMsgCallback(this);
	
	/**
	 * Handles a reply delivered by broadcast along the same path as
	 * RecommendMsgCallback.onPagedMsgListWithCounts, except that an empty reply for a non-zero
	 * pageIndex shows the no-new-messages toast only when isSucc and otherwise reports failure
	 * code -1.
	 */
	private void handleRecommendResult(int seq, boolean isSucc, int dataCount, boolean hasMore,
			byte type, List<MsgItem> msgItems,  PageType pageType, MsgListType listType, long pendingId, long refId, 
			ArrayList<SimpleAccount> accounts, int curTime, int lastTime){
		// Removing the entry claims it, so a sequence handled here or by the callback is not
		// applied a second time.
		MsgListConfig config = pendingRequests.remove(seq);
	
		if (config != null) {
			// A mismatch counts as an error only when both types are known, they differ and the
			// pending type is not this fragment's listType; it warns and then ends the refresh or
			// load-more state.
			if (config.msgListType != null && listType != null && config.msgListType != listType && config.msgListType != RecommendMessageFragment.listType) {
				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug(tag, "Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"+this);
				}
				try{
					Toast.makeText(getActivity(), "检测到系统发生异常.返回数据类型同当前数据类型不一致!!!", Toast.LENGTH_LONG).show();
				} catch(Exception e) {
					DebugLog.logErrorWithThrowable(tag, "Found AN ERROR!!检测到系统发生异常,返回数据类型同当前数据类型不一致!!!"+getArguments(), e);
				}
				
				// A pageSize 0 reply ends the pull-refresh as failed unless pageType's value is 1;
				// every other case ends load-more with no more items.
				if (config.pageSize == 0 && (pageType == null || pageType.value() != 1)) {
					messagePage.onRefreshDone(true, false);
				} else {
					messagePage.onLoadComplete(false);
				}

			} else {
				if (adapter != null) {
					// curTime becomes the sort type that the next doRefresh sends as its reference
					// time, and lastTime sets the banner count.
					adapter.setBannerCount(lastTime);
					adapter.setSortType(curTime);
				}
				MsgListAdapter adapter = this.adapter;
				// pageSize 0 replies replace the list or add to its top; any other reply is
				// appended after pendingId.
				if (config.pageSize == 0) {
					if (adapter != null) {
						// Recommend-home replies are always prepended relative to refId, whatever
						// type the reply carried.
						if (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) {
							appendMessages((byte)1, msgItems, adapter, refId);
						} else {
							appendMessages(type, msgItems, adapter, refId);
						}
					}
					if (dataCount > 0) {
						if (config.pageIndex == 0) { //刷新
							messagePage.onRefreshDone(true, true);
							// With data and pageIndex 0, a follow-up doRefresh(true) is sent while
							// the network is connected; its exceptions are swallowed so the reply
							// still finishes.
							if ((NetworkUtils.isNetworkConnected(getActivity()))
									&& (RecommendMessageFragment.listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME)) {
								try {
									doRefresh(true);
								} catch(Exception e) {
									//do nothting
								}
							}
						} else {
							// Example: a dataCount of 7 on the recommend-home list formats
							// sum_recommend_new_msg with 7 as the toast text.
							String barString = (config.msgListType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME) ? 
									getActivity().getString(R.string.sum_recommend_new_msg, dataCount) : 
									getActivity().getString(R.string.sum_new_msg, dataCount);
							messagePage.onRefreshDoneWithToast(hasMore, true, barString);
						}
					} else {
						// An empty pageIndex 0 reply also chains into doRefresh(true), here
						// without the network check.
						if (config.pageIndex == 0) {
							try {
								doRefresh(true);
							} catch(Exception e) {
								//do nothting
							}
						} else if (isSucc) {
							String nothingFound = getActivity().getString(R.string.no_new_msg);
							messagePage.onRefreshDoneWithToast(hasMore, true, nothingFound);
						} else {
							messagePage.onRefreshDoneWithCode(hasMore, false, -1);
						}
					}
				} else {
					if (adapter != null) {
						adapter.appendItemsAfter(msgItems, pendingId);
					}
					messagePage.onLoadComplete(hasMore);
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
	
	/**
	 * Type 0 replaces the whole list; every other type adds the items at the top relative to
	 * refId.
	 */
	final void appendMessages(byte type, List<MsgItem> msgItems, MsgListAdapter adapter, long refId){
		if (type == 0){
			adapter.replaceItems(msgItems);
		} else if (type == 1) {
			adapter.prependItems(msgItems, refId);
		} else {
			adapter.prependItems(msgItems, refId);
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		if(msg != null) {
			// Case 1103 redraws every item view; case 1106 pushes a comment, forward or praise
			// count into the visible MsgItemViewNormal rows for the Long message id carried in
			// obj.
			switch (msg.what) {
			case 1103:
				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug("wbsocket", "===RecommendMessageFragment received text size changed notice==="+msg.obj);
				}
				if (messagePage != null) {
					messagePage.refreshItemViews();
				}
				break;
				
			case 1106:
				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug("wbsocket", "===RecommendMessageFragment received msg " +
							"count update notify====obj: "+msg.obj+" type: "+msg.arg1+"  count:"+msg.arg2);
				}
				// A negative arg2 passes only when arg1 is 3, where the sign bit carries a flag
				// rather than part of a count.
				if(msg.obj != null && msg.arg1 > 0 && (msg.arg2 >= 0 || msg.arg1 == 3) &&
						(msg.obj instanceof Long)) {
					long msgId = (Long)msg.obj;
					int commentCount = 0;
					int forwardCount = 0;
					int praiseCount = 0;
					boolean isRelate = false;
					boolean liked = false;
					
					try {
						int visibleCount = messagePage.getListView().getChildCount();
						// Only rows on screen are updated, so with none visible the event is
						// dropped.
						if (visibleCount < 1) return;
						if(msg.arg1 == 1) {
							commentCount = msg.arg2;
						} else if(msg.arg1 == 2) {
							forwardCount = msg.arg2;
						} else if(msg.arg1 == 3) {
							// the two high bits flag a like-state change, the low 28 bits hold the count
							liked = msg.arg2 >= 0;
							// Example: arg2 0x40000005 gives liked true, isRelate true and
							// praiseCount 5; arg2 0x80000005 is negative, giving liked false,
							// isRelate true and praiseCount 5.
							isRelate = (msg.arg2 & 0x40000000) == 1073741824 || (msg.arg2 & 0x80000000) == -2147483648;
							praiseCount = msg.arg2 & 0x0FFFFFFF;
						}
						
						for(int i=0; i<visibleCount; i++) {
							View view = messagePage.getListView().getChildAt(i);
							if(view != null && view instanceof MsgItemViewNormal) {
								((MsgItemViewNormal)view).updateCounts(msgId, commentCount, forwardCount, praiseCount);
								if(msg.arg1 == 3 && isRelate) {
									((MsgItemViewNormal)view).updateLikeState(msgId, liked);
								}
							}
						}
					} catch (Exception e) {
						DebugLog.logDebugWithThrowable("wbsocket", 
								"====RecommendMessageFragment received msg count update notify executed failed==== ", e);
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME && isVisibleToUser) {
			visibleToUser = true;
			refreshIfStale();
		}
		if (listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME && viewCreated && !isVisibleToUser) {
			visibleToUser = false;
			lastPauseTime = (int) (SystemClock.uptimeMillis() / 1000);
			messagePage.hideToast();
		}
	}
	
	/**
	 * Example: hidden at uptime 1000 s and shown at 1075 s, 75 >= 60, so the list scrolls to the
	 * top and refreshes; shown at 1030 s instead, it only offers a clickable tip if the page is
	 * not busy.
	 */
	public void refreshIfStale() {
		boolean available = NetworkUtils.isNetworkAvailable();
		if (!available || lastPauseTime <= 0) return;
		int seconds = (int) (SystemClock.uptimeMillis() / 1000) - lastPauseTime;
		if (seconds >= refreshIntervalSec) {
			messagePage.getListView().setSelection(0);
			messagePage.refresh();
		} else if (!messagePage.isBusy()){
			messagePage.showClickableToast(getResources().getString(R.string.recommend_page_refresh_tips));
		}
	}
	
	/**
	 * The pause is recorded only while the page is visible, so a tab switch while another page is
	 * showing leaves the timestamp alone.
	 */
	public void onTabHidden() {
		if (listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME && visibleToUser) {
			lastPauseTime = (int) (SystemClock.uptimeMillis() / 1000);
			messagePage.hideToast();
		}
	}
	
	public void onTabShown() {
		if (listType == ParameterEnums.MsgListType.MSG_RECOMMEND_HOME && visibleToUser) {
			this.refreshIfStale();
		}
	}
	
	@Override
	public void onTabChange(boolean isShown) {
		if (isShown) {
			onTabShown();
		} else {
			onTabHidden();
		}
	}
	
	/**
	 * Read only by setupListView, so it affects the list only when set before the view is created.
	 */
	public void setPendingMessages(List<MsgItem> msgs) {
		this.pendingMsgs = msgs;
	}
	
	public List<MsgItem> getMessages() {
		return (adapter != null) ? adapter.getItems() : null;
	}
	
	public void setPendingScrollPosition(int[] position){
		this.pendingScrollPos = position;
	}
	
	/**
	 * Returns {first visible position, top offset of its view} in the form
	 * setPendingScrollPosition expects; with no child views getChildAt(0) gives null, and the
	 * resulting exception is logged and null returned.
	 */
	public int[] getScrollPosition() {
		try {
			if (messagePage != null && messagePage.getListView() != null) {
				int[] position = new int[2];
				position[0] = messagePage.getListView().getFirstVisiblePosition();
				position[1] = messagePage.getListView().getChildAt(0).getTop();
				return position;
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable("wbsocket", "RecommendMessageFragment getCurrentPosition failed...", e);
		}
		return null;
	}
	
	@Override
	protected void handleBroadcast(Intent intent) {
		if (intent != null) {
			if ("/cbdata/api/delMsg".equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					int seq = MissionUtil.getMissionSeq(intent);
					int result = bundle.getInt("result");
					long msgId = bundle.getLong("msgId");
					// A delete succeeded when result is 0, and only then is the item with that
					// msgId removed.
					if (result == 0) {
						if (adapter != null) {
							adapter.removeItem(msgId);
						}
					}
				}
			}else if ("/cbdata/message/recommend".equals(intent.getAction())) {
				int seq = MissionUtil.getMissionSeq(intent);
				// A missing entry falls back to pageIndex 1, FIRST_PAGE and listType, but
				// handleRecommendResult then finds no config and does nothing.
				MsgListConfig c = pendingRequests.get(seq);
				PageType pt = (c != null) ? c.pageType : PageType.FIRST_PAGE;
				MsgListType t = (c != null) ? c.msgListType : RecommendMessageFragment.listType;
				int pageIndex = (c != null) ? c.pageIndex : 1;
				boolean isError = MissionUtil.hasException(intent);
				// An error with a non-zero pageIndex is reported as a failure at once; with
				// pageIndex 0 the extras are still parsed, and a missing or failed result goes in
				// as an empty failure, which chains into doRefresh(true).
				if (isError && pageIndex != 0) {
					handleRecommendResult(seq, false, 0, false, (byte)1, null, pt, t, 0, 0, null, 0,0);
				} else {
					JsonRspHomeRecTLEntity result = (JsonRspHomeRecTLEntity)intent.getSerializableExtra("key_data");
					DebugLog.logDebug(tag, "[handleEvent] recommand data call back...");
					int length = 0;
					if (result != null && result.mList != null) {
						length = result.mList.size();
					}
					if (result != null && result.isSucc) {
						RecMsgInfoEntity entity = result.mEntity;
						if (entity != null) {
							// A hasMore of 1 means more data; entity.first and entity.last become
							// curTime and lastTime, that is, the adapter's sort type and banner
							// count.
							boolean hasNew = (entity.hasMore == 1);
							handleRecommendResult(seq, true, length, hasNew, (byte)1, result.mList, pt, t, 0, 0, entity.refAccountList, entity.first, entity.last);
						} else {
							handleRecommendResult(seq, true, 0, false, (byte)1, result.mList, pt, t, 0, 0, null, 0,0);
						}
					} else {
						handleRecommendResult(seq, false, 0, false, (byte)1, null, pt, t, 0, 0, null, 0,0);
					}
				}
			}
		}
	}
	
}
