/*
 * Shows one list of weibo messages, picked by the incoming URI's path and query: a user's
 * broadcasts by uin or account name, a topic, favorites, rebroadcasts of one root message, hot
 * messages, the broadcast hall or phone messages. onCreate matches the URI, handleType sets mType
 * and builds the session proxy that holds the list, then the header, list, bottom bar and adapter
 * are set up, callbacks are registered and loadRecent asks for the newest page. Results come back
 * through the registered callback stubs, which move the adapter between ready, loading and no-more
 * states, swap the list for an empty-text view and clear the shared isRefrersh flag. Favorite
 * status for the context menu is read from a local preference cache keyed by message id.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.callback.ITopicCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.MicroBlogMsgsListAdapter;
import com.tencent.WBlog.activity.adapter.MicroBlogRebroadcastConvergeAdapter;
import com.tencent.WBlog.component.BottomBar;
import com.tencent.WBlog.manager.WBlogOtherMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.proxy.WBlogCustomerMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogRebroadcastConvergeMsgsProxy;
import com.tencent.WBlog.service.proxy.WBlogSessionMsgsProxy;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogDraftUtilities;
import com.tencent.WBlog.utils.DebugLog;

public class MicroBlogWeiboList extends WBlogBaseActivity {
	/**
	 * Log tag passed to DebugLog.
	 */
	static final String TAG = "MicroBlogWeiboList";

	/**
	 * Screen kinds stored in mType by handleType; they choose the proxy's ListType, the header
	 * title, the right-button action and whether the topic bottom bar is built.
	 */
	static final int TYPE_USER_FROM_UIN = 0;
	static final int TYPE_USER_FROM_NAME = 1;
	static final int TYPE_TOPIC = 2;
	static final int TYPE_FAVORITE = 3;
	static final int TYPE_REBROADCASTS = 4;
	static final int TYPE_HOT = 5;
	static final int TYPE_HALL = 6;
	static final int TYPE_PHONE = 7;

	/**
	 * Codes returned by sUriMatcher.match in onCreate; "broadcasts" has no case of its own there
	 * and is handled by the default branch.
	 */
	static final int URI_PATH_TOPIC = 0;
	static final int URI_PATH_BROADCASTS = 1;
	static final int URI_PATH_FAVORITES = 2;
	static final int URI_PATH_REBROADCASTS = 3;
	static final int URI_PATH_HOT_MSG = 4;
	static final int URI_PATH_HALL_MSG = 5;
	static final int URI_PATH_PHONE_MSG = 6;

	/**
	 * UriMatcher compares only the authority and path, so any scheme with host qq.com and one of
	 * these single path segments matches; anything else yields NO_MATCH and goes to the default
	 * branch of onCreate.
	 */
	private static final UriMatcher sUriMatcher;
	static {
		sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		sUriMatcher.addURI("qq.com", "topic", URI_PATH_TOPIC);
		sUriMatcher.addURI("qq.com", "broadcasts", URI_PATH_BROADCASTS);
		sUriMatcher.addURI("qq.com", "favorites", URI_PATH_FAVORITES);
		sUriMatcher.addURI("qq.com", "rebroadcasts", URI_PATH_REBROADCASTS);
		sUriMatcher.addURI("qq.com", "hotmsg", URI_PATH_HOT_MSG);
		sUriMatcher.addURI("qq.com", "broadcasthall", URI_PATH_HALL_MSG);
		sUriMatcher.addURI("qq.com", "phonemsg", URI_PATH_PHONE_MSG);
	}

	/* 主题相关 */
	private int mType = -1;
	/**
	 * Stays -1 until OnQueryTopicMsg records the id of the topic whose name equals mParam; the
	 * topic follow callbacks ignore ids that differ from it.
	 */
	private long mTopicId = -1L;
	/**
	 * Follow status of the shown topic; StateCount is a sentinel whose value 4 is what count()
	 * returns.
	 */
	enum State {
		UNINITIAL(0), PENDING(1), CONCERNED(2), UNCONCERNED(3), StateCount(4);
		private final int value;

		State(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}

		public static int count() {
			return StateCount.value();
		}
	};

	/**
	 * Moved to CONCERNED or UNCONCERNED by the topic callbacks; the middle button's click handler
	 * decides between follow and unfollow from it.
	 */
	State concernedState;
	private BottomBar bottomBar;

	/**
	 * Set by the header refresh button only while the adapter is not loading, so the next result
	 * is treated as a refresh: failure toasts refresh_fail instead of load_more_fail, and some
	 * callbacks scroll back to the top. Each handler that sees it set clears it.
	 */
	private boolean isRefrersh = false;

	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	/** 控件声明 */
	private WBlogSessionMsgsProxy mMsgsProxy;
	/**
	 * Its adapter holds one extra row after the messages, the load-more footer, so a count of 1
	 * means the list holds no messages.
	 */
	private ListView mListView;
	private MicroBlogMsgsListAdapter mAdapter;
	/**
	 * Shown in place of the list when a result leaves only the footer row.
	 */
	private TextView noMsgTextView;

	/** 传递参数 */
	private long mUin;
	/**
	 * Raw query parameter from the URI (uin, account name, topic name or root id); for an account
	 * name, handleType replaces it with the uin as a decimal string.
	 */
	private String mParam;

	/** 收藏夹相关 */
	private SharedPreferences mPref_FavoriteCache;

	/** Uri 相关 */
	private Uri mUri;

	/**
	 * Starting as UNINITIAL makes the first successful topic result ask whether the topic is
	 * followed.
	 */
	public MicroBlogWeiboList() {
		super(true);
		concernedState = State.UNINITIAL;
	}

	/** initialize listeners */

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The last row is the footer, so tapping it loads the next page instead of opening a
			// message.
			if (position == mAdapter.getCount() - 1) {
				loadMore();
				return;
			}
			Object o = mListView.getAdapter().getItem(position);
			if (null != o && (o instanceof WeiboMsg)) {
				WeiboMsg msg = (WeiboMsg) o;
				String action = Intent.ACTION_VIEW;
				String weiboMsgUri = "weibo://qq.com/broadcast/";
				Uri uri = Uri.parse(weiboMsgUri + msg.msgid_new);
				Intent mIntent = new Intent(action, uri);
				Bundle weiboMsgBundle = msg.getWBlogMsgBundle();
				mIntent.putExtras(weiboMsgBundle);
				startActivity(mIntent);
			}
		}
	};

	/*
	 * Adapter states: 0 = ready or error, 1 = loading, 2 = no more to load.
	 */
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub () {

		// Hall results carry no seqCookie, so every callback is applied; isMostRecent marks the
		// last page and sets state 2.
		@Override
		public void OnBroadcastHallUpdate(long[] msgIds, long total,
				boolean success, boolean isMostRecent, short nextpage) {
			mAdapter.notifyDataSetChanged();
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				// A count of 1 is just the footer row, meaning the result contained no messages.
				if (mAdapter.getCount() == 1 && success) {
					mListView.setVisibility(View.GONE);
					noMsgTextView.setText(R.string.str_no_rebroadcast);
					noMsgTextView.setVisibility(View.VISIBLE);
				} else {
					noMsgTextView.setVisibility(View.GONE);
				}
				
				if (isMostRecent) {
					mAdapter.update(2);
				} else {
					mAdapter.update(0);
				}
			}
		}
		
		// Answers for the rebroadcast list. A stale seqCookie is only checked on success, and then
		// just resets the adapter to ready without redrawing.
		@Override
		public void OnQueryTransshipmentUnionMsg(boolean success, long rootMsgId,
				long msgId, long[] msgIds, long[] gapIds, byte params,
				long total_count, long seqCookie) {
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				if (!mMsgsProxy.hasSeqCookie(seqCookie)) {
					mAdapter.update(0);
					return;
				}
				// The header title is refreshed with the server's total, converted to a string for
				// the format argument, e.g. 12 becomes "12".
				header.setTitle(getString(R.string.title_all_rebroadcast, total_count + ""));
				mAdapter.notifyDataSetChanged();

				if (isRefrersh) {
					isRefrersh = false;
					backToTop();
				}

				// An empty page means nothing older is left, so the footer switches to state 2.
				if (msgIds.length == 0) {
					mAdapter.update(2);
				} else {
					mAdapter.update(0);
				}
			}
		}
		// The seqCookie is checked first, so a reply to an older request leaves even the header
		// spinner untouched.
		@Override
		public void OnQueryFavoriteMsgList(boolean success, long[] msgIds,
				long[] nextPage, byte params, long total_count, long seqCookie) {
			if (!mMsgsProxy.hasSeqCookie(seqCookie)) {
				return;
			}

			mAdapter.notifyDataSetChanged();
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				if (mAdapter.getCount() == 1 && success) {
					mListView.setVisibility(View.GONE);
					noMsgTextView.setText(R.string.str_no_favorite);
					noMsgTextView.setVisibility(View.VISIBLE);
				} else {
					noMsgTextView.setVisibility(View.GONE);
				}
				
				if (msgIds.length == 0) {
					mAdapter.update(2);
				} else {
					mAdapter.update(0);
				}

				// After a successful page the local favorite cache is rewritten from everything
				// the proxy now holds.
				if (success) {
					updateFavoriteLocalCache();
				}
			}

		}

		// Adding a favorite from this screen only shows a toast; the list is not redrawn.
		@Override
		public void OnAddFavoriteMsg(boolean success, long msgId) {
			if (!success) {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.favorite_add_pass, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void OnDeleteFavoriteMsg(boolean success, long msgId) {
			if (!success) {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.favorite_delete_fail, Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.favorite_delete_pass, Toast.LENGTH_SHORT)
						.show();
				// Only the favorites screen shows favorites, so only there can a deletion empty
				// the list and need a redraw.
				if (mType == TYPE_FAVORITE) {
					if (mAdapter.getCount() == 1 && success) {
						mListView.setVisibility(View.GONE);
						noMsgTextView.setText(R.string.str_no_favorite);
						noMsgTextView.setVisibility(View.VISIBLE);
					} else {
						noMsgTextView.setVisibility(View.GONE);
					}
					
					mAdapter.notifyDataSetChanged();
				}
			}
		}

		// Topic results are matched by name against mParam, since that is all the screen has
		// before the id is known; the id is stored so the follow callbacks can match by id.
		@Override
		public void OnQueryTopicMsg(boolean success, String strTopic_Name,
				long topicId, byte params, byte isMostRecent) {

			if (!strTopic_Name.equals(mParam)) {
				return;
			}

			mTopicId = topicId;
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				mAdapter.notifyDataSetChanged();

				// The follow check runs once, on the first successful result; its answer arrives
				// in OnVerifyWhetherFollowTopic, which sets a state other than UNINITIAL.
				if (State.UNINITIAL == concernedState) {
					bottomBar.setMiddleText(R.string.relation_pending);
					WBlogJniManager.verifyWhetherFollowTopic(topicId);					
				}

				// Only bit 0 of isMostRecent is read: 3 & 1 = 1 sets state 2 (no more), 2 & 1 = 0
				// sets state 0.
				if (1 == (isMostRecent & 1)) {
					mAdapter.update(2);					
				} else {
					mAdapter.update(0);
				}
				
				if (mAdapter.getCount() == 1) {
					mListView.setVisibility(View.GONE);
					noMsgTextView.setText(R.string.str_no_message);
					noMsgTextView.setVisibility(View.VISIBLE);
				} else {
					noMsgTextView.setVisibility(View.GONE);
				}
			}
		}

		// Any nonzero ispagecompleted marks the last page and sets state 2.
		@Override
		public void OnQueryHotMsg(boolean success, long[] ids, byte ispagecompleted,
				long  exam) {
			mAdapter.notifyDataSetChanged();
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				if (mAdapter.getCount() == 1 && success) {
					mListView.setVisibility(View.GONE);
					noMsgTextView.setText(R.string.str_no_favorite);
					noMsgTextView.setVisibility(View.VISIBLE);
				} else {
					noMsgTextView.setVisibility(View.GONE);
				}
				
				if (ispagecompleted != 0) {
					mAdapter.update(2);
				} else {
					mAdapter.update(0);
				}
			}
		}

		// Answers for a user's broadcast list. The spinner is stopped before the filters, then
		// results with a stale seqCookie or for a uin other than the one shown are dropped.
		@Override
		public void onCustomUpdated(boolean success, long count, long uin,
				long seqCookie) {
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			if (!mMsgsProxy.hasSeqCookie(seqCookie)) {
				return;
			}
			if (uin != mUin) {
				// 查询结果成功返回，但是界面已刷新为另一个用户，查询结果丢弃
				return;
			}

			if (!success) {
				mAdapter.update(0);
				// this is a pull to refresh event.
				if (isRefrersh) {
					isRefrersh = false;
					toast(R.string.refresh_fail);
				} else {
					// this is by user clicking load more button.
					toast(R.string.load_more_fail);
				}
			} else {
				mAdapter.notifyDataSetChanged();

				if (isRefrersh) {
					isRefrersh = false;
					backToTop();
				}
				
				// For an empty list the text depends on whose list it is; with mUin 0 the view
				// keeps its current text. The adapter state is only updated in the non-empty
				// branch.
				if(mAdapter.getCount() == 1){
					if(mUin!=0 ){
						if (mUin == mWBlogApp.getUin()) {
							noMsgTextView.setText(R.string.no_me_broadcast);
						} else {
							noMsgTextView.setText(R.string.no_other_broadcast);
						}
					}
					mListView.setVisibility(View.GONE);
					noMsgTextView.setVisibility(View.VISIBLE);
				}else{
					// A count of 0 in the reply means nothing more to load, so the footer switches
					// to state 2.
					if (0 == count) {
						mAdapter.update(2);
					} else {
						mAdapter.update(0);
					}
					noMsgTextView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Registered only for topic screens in handleType; follow and unfollow requests come from the
	 * bottom bar and their results land here.
	 */
	private ITopicCallback mTopicCallback = new ITopicCallback.Stub() {

		@Override
		public void OnUnFollowTopic(boolean success, long[] topicId) {
			boolean bMatched = false;
			// One reply can cover several topic ids; it only applies to this screen when mTopicId
			// is among them.
			for (int i = 0; i < topicId.length; i++) {
				if (mTopicId == topicId[i]) {
					bMatched = true;
					break;
				}
			}
			if (bMatched) {
				if (success) {
					// The button now offers the opposite action: after unfollowing it reads
					// btn_concerned, after following btn_unconcerned.
					bottomBar.setMiddleText(R.string.btn_concerned);
					concernedState = State.UNCONCERNED;
					toast(R.string.toast_unfollow_ok);
				} else {
					toast(R.string.toast_unfollow_fail);
				}
			}
		}

		@Override
		public void OnFollowTopic(boolean success, long[] topicId) {
			boolean bMatched = false;
			for (int i = 0; i < topicId.length; i++) {
				if (mTopicId == topicId[i]) {
					bMatched = true;
					break;
				}
			}

			if (bMatched) {

				if (success) {
					bottomBar.setMiddleText(R.string.btn_unconcerned);
					concernedState = State.CONCERNED;
					toast(R.string.toast_follow_ok);
				} else {
					toast(R.string.toast_follow_fail);
				}
			}
		}

		@Override
		public void OnVerifyWhetherFollowTopic(boolean success, long topicId,
				boolean isfollow) {
			// Replies for a different topic id, including any arriving before mTopicId is set, are
			// ignored.
			if (topicId != mTopicId) {
				return;
			}

			if (!success) {
				bottomBar.setMiddleText(R.string.get_concern_state_fail);
			} else {
				// The middle button was disabled in initBottomButtons; it is enabled only once the
				// status is known, so a failed check leaves it disabled with the failure text.
				bottomBar.setMiddleButtonEnable(true);
				if (isfollow) {
					// 已关注
					bottomBar.setMiddleText(R.string.btn_unconcerned);
					concernedState = State.CONCERNED;
				} else {
					bottomBar.setMiddleText(R.string.btn_concerned);
					concernedState = State.UNCONCERNED;
				}
			}
		}

	};

	/**
	 * Delete results for messages removed through createDeleteDialog; result 1 means success, and
	 * the list is redrawn in either case.
	 */
	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {

		@Override
		public void onDeleteResult(long msgid, int result) {
			if (result == 1) {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(MicroBlogWeiboList.this,
						R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT)
						.show();
			}

			mAdapter.notifyDataSetChanged();
		}

	};

	/** methods */
	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
		WeiboMsg msg = null;
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			Object o = mListView.getAdapter().getItem(info.position);
			msg = (WeiboMsg) o;
		}
		return msg;
	}

	/**
	 * Sets mType and builds mMsgsProxy for it. Any failure calls finish() and returns, which
	 * onCreate detects with isFinishing. The uin and rebroadcast cases give the proxy a fresh
	 * seqCookie from the app, which the callbacks check with hasSeqCookie to drop replies to older
	 * requests.
	 */
	private void handleType(int type) {
		mType = type;
		switch (mType) {
		case MicroBlogWeiboList.TYPE_USER_FROM_NAME:
			// The account name is looked up in the account cache, as the profile screen does for
			// strAcc, and its list is then loaded by uin. A name the cache lacks closes the screen.
			Bundle account = new Bundle();
			if (!JNI.QueryAccountByAccount(mParam, account)) {
				finish();
				return;
			}
			mParam = String.valueOf(account.getLong("dwUin"));
			// falls through to the uin case
		case MicroBlogWeiboList.TYPE_USER_FROM_UIN:
			try {
				// A non-numeric parameter throws and closes the screen; e.g. "10001" gives uin
				// 10001.
				mUin = Long.valueOf(mParam);
			} catch (Exception e) {
				finish();
				return;
			}
			
			long seqCookie = mWBlogApp.getNewSeqCookie();
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.CUSTOM, String.valueOf(mUin), seqCookie);
			((WBlogCustomerMsgsProxy) mMsgsProxy).setCustomerUin(mUin);
			break;
		case MicroBlogWeiboList.TYPE_TOPIC:
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.THETOPIC, mParam);
			mWBlogJniManager.getTopicCallbacks().register(mTopicCallback);
			break;
		case MicroBlogWeiboList.TYPE_FAVORITE:
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.FAVORITE, "");
			// Only favorites screens open the cache here; other types leave mPref_FavoriteCache
			// null, so updateFavoriteLocalCache does nothing for them.
			mPref_FavoriteCache = getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
			break;
		case MicroBlogWeiboList.TYPE_REBROADCASTS:
			long rootId;
			try {
				rootId = Long.valueOf(mParam);
				long seqCookieRebroadcat = mWBlogApp.getNewSeqCookie();			
				mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
						ListType.REBROADCAST_CONVERGE, String.valueOf(rootId), seqCookieRebroadcat);
				((WBlogRebroadcastConvergeMsgsProxy)mMsgsProxy).setRootMsgId(rootId);
				// The rebroadcast list needs its own adapter type, built here; onCreate skips
				// building the default adapter for this type.
				mAdapter = new MicroBlogRebroadcastConvergeAdapter(this, mMsgsProxy);
			} catch (Exception e) {
				finish();
				return;
			}
			break;
		case MicroBlogWeiboList.TYPE_HOT:
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.HOT, "");

			break;
			
		case MicroBlogWeiboList.TYPE_HALL:
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.HALL, "");
			break;
			
		case MicroBlogWeiboList.TYPE_PHONE:
			mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(
					ListType.PHONE, "");
			break;
		}
	}

	/**
	 * Sets the header title for mType and wires the header's three buttons: left refreshes, title
	 * tap scrolls to the top, right opens a compose screen.
	 */
	private void initHeaderPart() {
		if (mType == TYPE_USER_FROM_UIN || mType == TYPE_USER_FROM_NAME) {
			if (mUin == mWBlogApp.getUin()) {
				header.setTitle(getString(R.string.title_who_broadcast,
						"我"));				
			} else {
				// Another user's title uses the nickname passed in the intent's "strNick" extra.
				Intent intent = getIntent();
				String nickString = intent.getStringExtra("strNick");
				header.setTitle(getString(R.string.title_who_broadcast,
						nickString));
			}
		} else if (mType == TYPE_TOPIC) {
			header.setTitle("#" + mParam + "#");			
		} else if (mType == TYPE_FAVORITE) {
			header.setTitle(getString(R.string.title_my_favorite));
		} else if (mType == TYPE_REBROADCASTS) {
			// The rebroadcast count comes from the URI's "count" query parameter until
			// OnQueryTransshipmentUnionMsg replaces it with the server total.
			String count = mUri.getQueryParameter("count");
			header.setTitle(getString(R.string.title_all_rebroadcast, count));
		} else if (mType == TYPE_HOT) {
			header.setTitle(getString(R.string.explorer_hotmsg));
		} else if (mType == TYPE_HALL) {
			header.setTitle(getString(R.string.explorer_city));
		} else if (mType == TYPE_PHONE) {
			header.setTitle(getString(R.string.explorer_phone));
		}

		header.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While a load is running the flag is not set, and loadRecent then does nothing,
				// so a second tap has no effect.
				if (mAdapter.getState() != 1)
					isRefrersh = true;
				loadRecent();
			}
		});

		header.setTitleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToTop();
			}
		}, true);

		header.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Topic screens prefill a new post with #name#, rebroadcast screens open a comment
				// draft on the root message, others open a blank post.
				if (mType == TYPE_TOPIC) {
					String tempTopicName = "#" + mParam + "#";
					WBlogDraftUtilities.startOriginalDraft(MicroBlogWeiboList.this, tempTopicName);
		        } else if (mType == TYPE_REBROADCASTS) {       			
        			Bundle msgBundle = new Bundle();
        			// mParam already parsed as a number in handleType for this type, since a
        			// failure there would have finished the screen.
        			if(!JNI.QueryMsg(Long.valueOf(mParam), msgBundle)){
						DebugLog.logWarn(TAG, "QueryMsg return false");
					} else {
						WeiboMsg realMsg = new WeiboMsg(msgBundle);
						WBlogDraftUtilities.startCommentDraft(MicroBlogWeiboList.this, realMsg);
					}
		        } else {
		        	WBlogDraftUtilities.startOriginalDraft(MicroBlogWeiboList.this, null);
		        }
			}
		});
	}

	/**
	 * Back closes the screen; home selects the HOME tab and brings WBlogTab to the front with
	 * CLEAR_TOP. Only topic screens get the one-button bottom bar, disabled until the follow
	 * status is known.
	 */
	private void initBottomButtons() {

		ImageView back = (ImageView) findViewById(R.id.iv_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView home = (ImageView) findViewById(R.id.iv_home);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WBlogTab.getWBlogTab().getTabHost().setCurrentTab(
						WBlogTab.TabType.HOME.value());
				Intent intent = new Intent(MicroBlogWeiboList.this, WBlogTab.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		if (mType == MicroBlogWeiboList.TYPE_TOPIC) {
			bottomBar = (BottomBar) findViewById(R.id.ll_btn_gropu);
			bottomBar.setButtons(1);
			bottomBar.setMiddleText(R.string.relation_pending);
			bottomBar.setMiddleButtonEnable(false);
			bottomBar.setMiddleButtonOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unfollowing asks for confirmation first, following does not; the results
					// arrive in mTopicCallback.
					if (State.CONCERNED == concernedState) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
						builder.setTitle(R.string.dialog_title);
						builder.setMessage(R.string.confirm_unfollow_tip);
						builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Utilities.unFollowTopic(mTopicId, mParam, mWBlogApp.getTopicSuggestionManager());
							}
						});
						
						builder.setNegativeButton(R.string.dialog_cancel, null);
						builder.create().show();
					} else if (State.UNCONCERNED == concernedState) {
						Utilities.followTopic(mTopicId, mParam, mWBlogApp.getTopicSuggestionManager());
					} else {
						DebugLog.logError(TAG, "concerned state is " + concernedState + " should not been enabled");
					}
				}
			});
		}
	}

	private void initListFooter() {
	}

	/**
	 * The context menu is registered here and again in onResume, since onPause unregisters it.
	 */
	private void initListView() {
		mListView = (ListView) findViewById(R.id.list);
		registerForContextMenu(mListView);
	}

	/**
	 * Skipped while only the footer row exists.
	 */
	public void backToTop() {
		if (mAdapter != null && mAdapter.getCount() != 1) {
			mListView.setSelection(0);
		}
	}

	/**
	 * State 1 guards against duplicate requests; passing the proxy's current count asks for
	 * messages after those already held, and the callbacks move the state on.
	 */
	public void loadMore() {
		if (mAdapter.getState() != 1) {
			mAdapter.update(1);
			mMsgsProxy.LoadGap(mMsgsProxy.getCount());
		}
	}

	/**
	 * LoadGap(-1) asks for the newest page. The spinner only shows for refreshes, so the first
	 * load from onCreate runs without it.
	 */
	public void loadRecent() {
		if (mAdapter.getState() != 1) {
			mAdapter.update(1);
			mMsgsProxy.LoadGap(-1);
			if (isRefrersh) {
				header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			}
		}
	}

	/**
	 * On confirm the native side is asked to delete the message; the outcome arrives in
	 * onDeleteResult.
	 */
	private Dialog createDeleteDialog(final WeiboMsg msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);
		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						WBlogJniManager.deleteMsg(msg.msgid_new);
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();
	}

	/** LIFE CIRCLE */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_page);

		/** 捆绑数据 */
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		
		// The URI decides everything below; the screen expects to be started with data set.
		mUri = getIntent().getData();		
		
		DebugLog.logDebug(TAG, "uri:" + mUri.toString());
		
		// The order matters: handleType must build the proxy, and may finish the screen, before
		// any view or adapter setup uses mType or mMsgsProxy.
		switch (sUriMatcher.match(mUri)) {
		case URI_PATH_TOPIC:
			mParam = mUri.getQueryParameter("name");
			if (mParam != null) {
				handleType(TYPE_TOPIC);
			} else {
				finish();
				return;
			}
			break;
		case URI_PATH_FAVORITES:
			mParam = mUri.getQueryParameter("fromUin");
			if (mParam != null) {
				handleType(TYPE_FAVORITE);
			} else {
				finish();
				return;
			}
			break;
		case URI_PATH_REBROADCASTS:
			mParam = mUri.getQueryParameter("rootId");
			if (mParam != null) {
				handleType(TYPE_REBROADCASTS);
			} else {
				finish();
				return;
			}
			break;
		
		case URI_PATH_HOT_MSG:
			handleType(TYPE_HOT);
			break;
			
		case URI_PATH_HALL_MSG:
			handleType(TYPE_HALL);
			break;
			
		case URI_PATH_PHONE_MSG:
			handleType(TYPE_PHONE);
			break;
			
		// Covers "broadcasts" and every unmatched URI. Parameters are tried in the order fromUin,
		// fromName, fromTopic; e.g. ?fromUin=123&fromTopic=x shows the broadcasts of uin 123.
		default:
			mParam = mUri.getQueryParameter("fromUin");
			if (mParam != null) {
				handleType(TYPE_USER_FROM_UIN);
			} else {
				mParam = mUri.getQueryParameter("fromName");
				if (mParam != null) {
					handleType(TYPE_USER_FROM_NAME);
				} else {
					mParam = mUri.getQueryParameter("fromTopic");
					if (mParam != null) {
						handleType(TYPE_TOPIC);
					} else {
						finish();
						return;
					}
				}
			}
			break;
		}
		// handleType closes the screen when the uin or rootId is not a number, or the name is not in
		// the account cache
		if (isFinishing()) {
			return;
		}

		/** 绑定控件 */
		initHeaderPart();
		initListFooter();
		initListView();
		initBottomButtons();
		
		noMsgTextView = (TextView) findViewById(R.id.nomsg_text);
		
		// The rebroadcast adapter already exists from handleType.
		if(mType != TYPE_REBROADCASTS) {
			mAdapter = new MicroBlogMsgsListAdapter(MicroBlogWeiboList.this,
					mMsgsProxy);
		}
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);
		

		/** 注册Callback */
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
		// Callbacks are registered before loadRecent so the first reply has a receiver.
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);

		/** reloading */
		loadRecent();
	}

	/**
	 * Gap rows and non-message rows get the default menu. Others get rebroadcast, reply (others'
	 * messages), comment (except type 7), a favorite toggle, delete (own messages), the author's
	 * nickname and cancel.
	 */
	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
		if (msg == null || msg.isGap()) {
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}
		menu.setHeaderTitle(R.string.contextmenu_title);
		MenuItem rebroadcast = menu.add(R.string.menu_rebroadcast);
		rebroadcast.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				WBlogDraftUtilities.startRebroadcastDraft(MicroBlogWeiboList.this, msg);
				return true;
			}
		});

		if (msg.uin_new != mWBlogApp.getUin()) {
			MenuItem reply = menu.add(R.string.menu_reply);
			reply.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startReplyDraft(MicroBlogWeiboList.this, msg.uin_new, msg.name_new, msg.nick_new, msg);
					return true;
				}
			});
		}

		// messages of type 7 get no comment entry
		if (7 != msg.msgType) {
			MenuItem Comment = menu.add(R.string.menu_comment);
			Comment.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startCommentDraft(MicroBlogWeiboList.this, msg);
					return true;
				}
			});
		}
		
		// The toggle reads the local cache, which this screen rewrites only after favorites pages
		// load; the static helpers below let other code keep it current.
		final boolean isFavorite = isInFavoriteList(msg.msgid_new, MicroBlogWeiboList.this);
		if (isFavorite) {
			MenuItem deleFavorite = menu.add(R.string.str_deleteFavorite);
			deleFavorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					long[] ids = new long[1];
					ids[0] = msg.msgid_new;
					// A false return means the request could not be sent, so the failure toast is
					// shown at once; otherwise OnDeleteFavoriteMsg reports the result.
					if (!mWBlogJniManager.DeleteFavoriteMsg(ids)) {
						Toast.makeText(MicroBlogWeiboList.this,
								R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			});
		} else {
			MenuItem favorite = menu.add(R.string.str_favorite);
			favorite.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					long[] ids = new long[1];
					ids[0] = msg.msgid_new;
					if (!mWBlogJniManager.AddFavoriteMsg(ids)) {
						Toast.makeText(MicroBlogWeiboList.this,
								R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			});
		}

		final WBlogApp app = (WBlogApp) getApplicationContext();
		if (msg.uin_new == app.getUin()) {
			MenuItem delete = menu.add(R.string.menu_delete);
			delete.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					createDeleteDialog(msg).show();
					return true;
				}
			});
		}

		MenuItem detail_info = menu.add(msg.nick_new);
		detail_info.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Bundle bundle = new Bundle();
				// The author's account is looked up by uin; its strAcc forms the profile URI, and
				// the whole bundle goes along as extras.
				JNI.QueryAccountByUin(msg.uin_new, bundle);
				String action = Intent.ACTION_VIEW;
				String weiboMsgUri = "weibo://qq.com/user?strAcc=" + bundle.getString("strAcc");
				Uri uri = Uri.parse(weiboMsgUri);
				Intent mIntent = new Intent(action, uri);
				mIntent.putExtras(bundle);
				MicroBlogWeiboList.this.startActivity(mIntent);
				return true;
			}
		});

		MenuItem cancel = menu.add(R.string.dialog_cancel);
		cancel.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				menu.close();
				return true;
			}
		});
	}

	/**
	 * Unregisters all three callbacks, releases the adapter and drops the item listener.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mWBlogJniManager.getTopicCallbacks().unregister(mTopicCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
				
		if (mAdapter != null) {
			mAdapter.onDestroy();
			mAdapter = null;
		}
		
		// the list is not set up when onCreate finished early
		if (mListView != null) {
			mListView.setOnItemClickListener(null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered while paused and registered again in onResume.
		unregisterForContextMenu(mListView); // 记得关闭
		// Stops a refresh spinner that would otherwise still be running when the screen comes
		// back.
		header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mListView != null) {
			registerForContextMenu(mListView);
		}
	}
	
	/**
	 * The cache stores one boolean per message, keyed by the id as a decimal string, e.g. 123456
	 * becomes "123456"; commit writes it synchronously.
	 */
	public static void AddToFavoriteCache(long favoriteMsgId, Context context){
		SharedPreferences mPref_FavoriteCache = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		if(mPref_FavoriteCache != null) {
			SharedPreferences.Editor editor = mPref_FavoriteCache.edit();
			editor.putBoolean(Long.toString(favoriteMsgId), true);
			editor.commit();
		}
	}
	
	/**
	 * Removing the key makes isInFavoriteList return false for that id.
	 */
	public static void DeleteInFavoriteCache(long favoriteMsgId, Context context){
		SharedPreferences mPref_FavoriteCache = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		if(mPref_FavoriteCache != null) {
			SharedPreferences.Editor editor = mPref_FavoriteCache.edit();
			editor.remove(Long.toString(favoriteMsgId));
			editor.commit();
		}
	}
	
	/**
	 * An id with no key reads as false, i.e. not a favorite.
	 */
	public static boolean isInFavoriteList(long msgId, Context context) {
		SharedPreferences mPref_FavoriteCache = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		if(mPref_FavoriteCache == null){
			return false;
		} else {
			return mPref_FavoriteCache.getBoolean(Long.toString(msgId), false);
		}
	}
	
	/**
	 * Clears every entry, then writes one key per item the proxy holds, so the cache mirrors only
	 * the favorites loaded so far; ids on pages not yet loaded are no longer marked.
	 */
	public void updateFavoriteLocalCache() {
		if(mPref_FavoriteCache != null) {
			SharedPreferences.Editor editor = mPref_FavoriteCache.edit();
			editor.clear();
			int count = mMsgsProxy.getCount();
			for (int i = 0 ; i < count; i++) {
				WeiboMsg currentMicroBlog = (WeiboMsg)mMsgsProxy.getItem(i);
				editor.putBoolean(Long.toString(currentMicroBlog.msgid_new), true);
			}
			editor.commit();
		}
	}
}
