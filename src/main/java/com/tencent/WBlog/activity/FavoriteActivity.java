/*
 * Shows the user's favorite messages in a paged list that refreshes from the top and loads older
 * pages at the bottom. doRefresh and doLoadMore build a "/cbdata/message/collectList" mission
 * intent through getKeepMsgList and keep the returned sequence number in seqSet. handleEvent
 * accepts only results whose missionSeq is still in that set, then routes them by the echoed
 * "action" extra: 0 replaces the list and 1 appends to it. While the activity is started,
 * handleUIEvent also takes count-update messages (what 1106) and pushes the new counts into the
 * row views on screen.
 */
package com.tencent.WBlog.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteActivity extends BaseActivity implements
		UiEventListener, LoadMoreListener {

	private MicroblogHeaderV6 mHeader;

	private MessagePageV6 mMsgPage;
	MsgListAdapter mAdapter;

	/**
	 * Sequence numbers of requests still waiting for a result; an entry is added only for a
	 * positive seq and removed when its result arrives, so repeated or foreign broadcasts are
	 * ignored.
	 */
	private Set<Integer> seqSet = new HashSet<Integer>();

	private BroadcastReceiver mFavorReceiver = new FavoriteUnfavorReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist_favorite);
		initMsgPage();
		initHeader();
		setSlashFunction(0, R.id.list_page_pull);
		mMsgPage.refresh();
		mMsgPage.setPaginationEnabled(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mApp.getFavoriteManager().getCallbacks().unregister(mFavoriteCallback);
		mAdapter.release();
		mMsgPage.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMsgPage.register();
		mAdapter.refresh();
	}

	@Override
	protected void onPause() {
		mAdapter.clearMeasuredResults();
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/message/collectList");
		// Listens for the same action that getKeepMsgList sends, so result broadcasts arriving
		// between onStart and onStop can reach handleEvent.
		registerForMission(filter);
		registerReceivers();
		// Paired with removeUiListener in onStop; handleUIEvent handles these messages.
		mApp.getMessageDispatcher().addUiListener(
				1106, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mApp.getMessageDispatcher().removeUiListener(1106, this);
		unRegisterReceivers();
		mMsgPage.unregister();
	}

	private void registerReceivers() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("action_unfavor_success");
		registerReceiver(mFavorReceiver, filter);
	}

	private void unRegisterReceivers() {
		// Any exception from unregistering, for example when the receiver is not registered, is
		// swallowed so onStop can go on to unregister the page.
		if (mFavorReceiver != null) {
			try {
				unregisterReceiver(mFavorReceiver);
			} catch (Exception e) {
			}
		}
	}

	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.setMode(4);
		mHeader.setMiddleText(getString(R.string.title_my_favorite));
		mHeader.setClickListener(new FavoriteFinishListener(this));
	}

	// init msg data
	private void initMsgPage() {
		mMsgPage = (MessagePageV6) findViewById(R.id.message_page);
		mMsgPage.setLoadMoreListener(this);
		mMsgPage.setShowToast(false);
		mMsgPage.setBlankText(R.string.blank_fav_msg);
		// The list starts with no further pages; the hasNext flag of each result updates this
		// through onRefreshDoneWithCode or onLoadComplete.
		mMsgPage.setHasMore(false);

		Drawable drawable = getResources().getDrawable(
				R.drawable.divider_v6_line);
		mMsgPage.getListView().setDivider(drawable);
		int dividerHeight = (int) this.getResources().getDimension(
				R.dimen.microblog_homepage_listview_dividerHeight);
		mMsgPage.getListView().setDividerHeight(dividerHeight);

		mAdapter = new MsgListAdapter(this);
		mMsgPage.setAdapter(mAdapter);
	}

	@Override
	public boolean doLoadMore() {
		mAdapter.setFooterColor(1);
		// The cursor is the last real item's time and msgId; with an empty list both are 0. Action
		// 1 makes the result append.
		MsgItem last = mAdapter.getLastRealItem();
		int seq = getKeepMsgList(ParameterEnums.PageType.NEXT_PAGE,
				10, last != null ? last.time : 0,
				last != null ? last.msgId : 0, 0, 0, 1, 1);
		// A non-positive seq means no request was started; returning false reports this to the
		// page.
		if (seq > 0)
			seqSet.add(seq);
		return seq > 0;
	}

	@Override
	public boolean doRefresh(boolean isPull) {
		// The first page has no cursor, and action 0 makes the result replace the whole list;
		// isPull does not change the request.
		int seq = getKeepMsgList(ParameterEnums.PageType.FIRST_PAGE,
				10, 0, 0, 0, 0, 0, 1);
		if (seq > 0)
			seqSet.add(seq);

		return seq > 0;
	}

	public void resetFailList() {
	}

	@Override
	protected void handleEvent(Intent intent) {

		if (intent == null)
			return;
		// The default of 0 is never in seqSet because only positive sequences are added, so
		// intents without missionSeq are dropped.
		int seq = intent.getIntExtra(
				"missionSeq", 0);
		if (!seqSet.contains(seq))
			return;
		seqSet.remove(seq);

		if ("/cbdata/message/collectList"
				.equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			int result = bundle.getInt("result");
			String msg = bundle
					.getString("msg");
			int action = bundle.getInt("action");
			int from = bundle.getInt("from");
			int pageFlag = bundle
					.getInt("pageFlag",
							ParameterEnums.PageType.FIRST_PAGE.value());

			if (result == 0) {
				List<MsgItem> data = new ArrayList<MsgItem>();
				// Only 1 means more pages exist; any other value, including a missing key, means
				// none.
				int flag = bundle.getInt(
						"hasNext",
						0);
				Serializable serializable = bundle
						.getSerializable("msgItems");
				// If msgItems is missing or not an ArrayList, an empty list is passed on, so a
				// refresh clears the adapter.
				if (serializable instanceof ArrayList) {
					data = (ArrayList<MsgItem>) serializable;
				}
				onMessageListResult(data, flag == 1 ? true : false, action, from);
			} else {
				// Any non-zero result counts as a failure and is routed by the same action value.
				onMessageListFail(false, result, msg, action, from);
			}
		}

	}

	public void onMessageListResult(List<MsgItem> list, boolean hasMore,
			int action, int from) {
		// action echoes the request: doRefresh sends 0 and doLoadMore sends 1; other values change
		// nothing.
		switch (action) {
		case 0:
			mAdapter.replaceItems(list);
			mMsgPage.onRefreshDoneWithCode(hasMore, true, -3);
			break;
		case 1:
			mAdapter.appendItems(list);
			mMsgPage.onLoadComplete(hasMore);
			break;
		default:
			break;
		}
	}

	public void onMessageListFail(boolean refresh, int result, String msg,
			int action, int from) {
		switch (action) {
		case 0:
			mMsgPage.onRefreshDoneWithCode(false, false, -1);
			break;
		case 1:
			mMsgPage.onLoadFailed(16);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求收藏的消息列表，返回请求序号
	 */
	public int getKeepMsgList(ParameterEnums.PageType pageType, int pageSize, int lastTimestamp,
			long lastMsgId, int firstTimestamp, long firstMsgId, int action, int from) {
		// handleEvent reads action, from and pageFlag back from the result bundle to decide how to
		// apply the items.
		final String actionName = "/cbdata/message/collectList";
		Intent intent = new Intent();
		intent.setAction(actionName);
		intent.putExtra("action", action);
		intent.putExtra("from", from);
		intent.putExtra("pageFlag", pageType.value());

		intent.putExtra("pageSize", pageSize);
		intent.putExtra("lastMsgId", lastMsgId);
		intent.putExtra("lastMsgTimestamp", lastTimestamp);
		intent.putExtra("firstMsgId", firstMsgId);
		intent.putExtra("firstMsgTimestamp", firstTimestamp);

		MicroblogAppInterface mai = MicroblogAppInterface.getInstance();
		// The returned sequence number is what callers store in seqSet; only positive values are
		// treated as started.
		return mai.startMissionService(intent);
	}

	private KeptMsgCallback mFavoriteCallback = new FavoriteAdapterListener(this) ;
	private MsgCallback mMessageManagerCallback = new FavoriteListCallback(this);

	@Override
	public String getPageName() {
		return "ListActivity";
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		if (msg == null)
			return;
		switch (msg.what) {
		case 1106:
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(
						"wbsocket",
						"===FavoriteActivity received msg count update notify====obj: "
								+ msg.obj + " type: " + msg.arg1 + "  count:"
								+ msg.arg2);
			}
			// The count must be non-negative except for type 3, where a negative arg2 is allowed
			// because the top bit is one of the flags.
			if (msg.obj != null && msg.arg1 > 0 && (msg.arg2 >= 0 || msg.arg1 == 3)
					&& msg.obj instanceof Long) {
				Long msgId = (Long) msg.obj;				
				try {
					// Only the list's current child views are updated; each one receives the msgId
					// plus all three counts, with 0 for the two kinds this message does not carry.
					int c = mMsgPage.getListView().getChildCount();
					if (c >= 1) {
						boolean isLike = false;
						boolean bAdd = false;
						int msgCount = 0;
						int commentCount = 0;
						int likeCount = 0;
						if (msg.arg1 == 1) {
							msgCount = msg.arg2;
						} else if (msg.arg1 == 2) {
							commentCount = msg.arg2;
						} else if (msg.arg1 == 3) {
							// the two high bits are flags, the low 28 bits hold the count
							isLike = msg.arg2 >= 0;
							// Example: arg2 0x40000005 is positive, so isLike is true, bAdd is
							// true and likeCount is 5; arg2 0x80000003 is negative, so isLike is
							// false, bAdd is true and likeCount is 3.
							bAdd = (msg.arg2 & 0x40000000) == 0x40000000
									|| (msg.arg2 & 0x80000000) == 0x80000000;
							likeCount = msg.arg2 & 0xfffffff;
						}
						for (int i = 0; i < c; i++) {
							View v = mMsgPage.getListView().getChildAt(i);
							if (v != null
									&& v instanceof MsgItemViewNormal) {
								((MsgItemViewNormal) v)
										.updateCounts(msgId.longValue(), msgCount, commentCount,
												likeCount);
								// The like state changes only when one of the two flag bits is
								// set; otherwise only the counts update.
								if (msg.arg1 == 3 && bAdd) {
									((MsgItemViewNormal) v)
											.updateLikeState(msgId.longValue(),
													isLike);
								}
							}
						}
					}
				} catch (Exception e) {
					// Any failure while walking the views is logged, not rethrown, so the UI event
					// loop keeps running.
					DebugLog.logDebugWithThrowable(
							"wbsocket",
							"====FavoriteActivity received msg count update notify executed failed==== ",
							e);
				}
			}
			break;
		}
	}
}
