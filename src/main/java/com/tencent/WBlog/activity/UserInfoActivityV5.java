/*
 * Shows one account's profile: a header with the account's details and a paged list whose content
 * is switched among six adapters by mCurrentType. onCreate resolves the account from the intent
 * with initExtra before building views, and the first onResume starts the first load. loadData
 * sends a request, keeps its sequence number in mMsgSeqMap, and handleEvent routes the matching
 * reply (for the actions registered in onCreate) to the adapter for the category that was
 * recorded. Account details, follow and block requests work the same way: their sequence numbers
 * are held in reqUserList or the int request fields and checked against each reply.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.dialog.UserMenuDialog;
import com.tencent.WBlog.adapter.HallTopicListAdapter;
import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.UserInfoActionAdapter;
import com.tencent.WBlog.component.UserInfoHeaderViewV6;
import com.tencent.WBlog.component.UserInfoV6BtnArea;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.manager.msgitem.MsgItemProcessor;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.msglist.GalleryPicListAdapter;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgItemViewGalleryV6;
import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspGetBaseAccountInfoEntity;
import com.tencent.wbengine.cannon.JsonRspSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonRspUserActionEntity;
import com.tencent.wbengine.cannon.JsonRspUserPhoto;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Topic;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works as a UiEventListener for live count updates (what 1106) and as a LoadMoreListener, so the
 * message page calls doLoadMore when the list reaches its end.
 */
public class UserInfoActivityV5 extends BaseActivity implements
		UiEventListener, LoadMoreListener {

	private static final int RESULT_UPDATE_INFO = 1;
	public static final int REQUEST_CODE_GALLERY = 3;
	public static final int RESULT_BG = 2;
	/**
	 * Page size for broadcast, kept-topic and kept-message requests. Photo requests use
	 * DEFAULT_FETCH_COUNT instead.
	 */
	private static final int FETCH_DATA_COUNT = 10;

	/**
	 * Maps a request sequence number to the list category and the action (refresh or append) it
	 * was sent for. Each reply removes its entry, so a reply with an unknown or already handled
	 * sequence number changes nothing.
	 */
	ConcurrentHashMap<Integer, MsgSeqInfo> mMsgSeqMap = new ConcurrentHashMap<Integer, MsgSeqInfo>();

	private AccountManager mAccMgr;
	private MessageManager mMsgMgr;
	UserInfoMsgListAdapter mBoradCastAdapter;
	UserInfoMsgListAdapter mOriAdapter;
	UserInfoMsgListAdapter mCommentAdapter;
	UserInfoMsgListAdapter mKeepMsgAdapter;
	GalleryPicListAdapter mGalleryAdapter;

	HallTopicListAdapter mKeepTopicAdapter;
	UserInfoV6BtnArea btnArea;
	MicroblogHeaderV6 mHeader;
	MessagePageV6 mMsgPage;
	private BlankEmptyView mBlankView;
	UserInfoHeaderViewV6 userHeaderView;
	int mCurrentType;

	/**
	 * initExtra fills title with the account id, subtitle with the nickname and summary with the
	 * face URL.
	 */
	UserInfoSummary mUser = new UserInfoSummary(this);
	/**
	 * Stays true when the intent carries neither a URI nor extras.
	 */
	boolean isSelf = true;

	private GpsInf mMyGpsInf;
	private GpsInf mUserGpsInf;

	private UserMenuDialog mDialog;

	UserInfoSample cacheEntity;

	private final int FLAG_CACHE_LOAD = 256;
	private final int FLAG_BG_LOAD = 257;

	GetUserInfoResponse mAccountResponse;
	private boolean isFrist = true;
	JsonRspGetBaseAccountInfoEntity jsonRspGetBaseAccountInfoEntity;
	/**
	 * Sequence numbers of pending base-info requests. handleEvent applies a reply only if its
	 * sequence number is listed here.
	 */
	List<Integer> reqUserList = new ArrayList<Integer>();
	AccountInfo curAccount;
	/**
	 * Each of these holds the sequence number of an outstanding request, with 0 meaning none is
	 * pending. The reply handlers reset them to 0.
	 */
	int mBlackReq = 0;
	int mCancelBlackReq = 0;
	int mFollowReq = 0;
	int mFollowCancleReq = 0;
	int mSpecialReq = 0;
	int mCancleSpecialReq = 0;

	private int imageTagListReq = 0;
	private final int DEFAULT_FETCH_COUNT = 24;

	/**
	 * Values 0, 1 and 4 are sent as msgType in broadcast requests. Values 100 to 102 make loadData
	 * send a different request. All of them fit in a byte, which loadData's cast needs.
	 */
	private final byte SUB_TYPE_ALL = 0;
	private final byte SUB_TYPE_ORI = 1;
	private final byte SUB_TYPE_COMMENT = 4;
	private final byte SUB_TYPE_TOPIC = 100;
	private final byte SUB_TYPE_MSG_KEEP = 101;
	private final byte SUB_TYPE_GALLERY = 102;

	/**
	 * onDestroy clears every pending callback and message on this handler.
	 */
	Handler uiHandler = new UserInfoMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_v5);

		// initExtra must come first, because initHeader reads curAccount and isSelf.
		initExtra();
		initLayout();

		IntentFilter filter = new IntentFilter();
		filter.addAction("/cbdata/message/broadcast");
		filter.addAction("/cbdata/api/setFollow");
		filter.addAction("/cbdata/user/WbPhoto");
		filter.addAction("/cbdata/api/delMsg");
		filter.addAction("/cbdata/user/getBaseUserInfo");
		filter.addAction("/cbdata/api/setBlackUser");
		// Each of these actions is a reply that handleEvent processes.
		registerForMission(filter);
	}

	/**
	 * Runs once, from the first onResume: the worker task and the first-page request for the
	 * current tab start together.
	 */
	final void delayTask() {
		mApp.postToWorker(new UserInfoLoadRunnable(this));
		loadData(ParameterEnums.PageType.FIRST_PAGE);
	}

	private AccountCallback mAccountManagerCallback = new UserInfoAccountCallback(
			this);
	private TopicCallback mTopicManagerCallback = new UserInfoTopicCallback(this);
	private MsgCallback mMessageManagerCallback = new UserInfoMsgCallback(this);
	ConfirmDialog cDialog;

	/**
	 * Dismisses and drops both the menu dialog and the confirm dialog, so the next show builds a
	 * fresh menu dialog. Called before a new menu is opened and on destroy.
	 */
	private void hideDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
		if (cDialog != null) {
			cDialog.dismiss();
			cDialog = null;
		}
	}

	/**
	 * Order matters: initHeader creates userHeaderView, which initMsgPage adds as a list header,
	 * and initEmptyView's refreshData needs mMsgPage and btnArea to exist already.
	 */
	private void initLayout() {
		initHeader();
		initMsgPage();
		initEmptyView();
		setSlashFunction(0, R.id.win_bg);
	}

	private void initEmptyView() {
		mBlankView = (BlankEmptyView) findViewById(R.id.userinfo_blankview);
		mBlankView.setListener(new UserInfoRefreshTask(this));
		// Starts in the loading state, with the list and buttons hidden until account info
		// arrives.
		refreshData(1);
	}

	private final int STATE_ERROR = -1, STATE_LOADING = 1, STATE_SUCC = 0;

	/**
	 * The error state only swaps the blank view to its error display. The list and button
	 * visibility stay as they were last set.
	 */
	final void refreshData(int state) {
		if (state == STATE_SUCC) {
			mMsgPage.setVisibility(View.VISIBLE);
			btnArea.setVisibility(View.VISIBLE);
			mBlankView.dismiss();
		} else if (state == STATE_LOADING) {
			mMsgPage.setVisibility(View.GONE);
			btnArea.setVisibility(View.GONE);
			mBlankView.showLoading();
		} else if (state == STATE_ERROR)
			mBlankView.showError();
	}

	@SuppressWarnings("deprecation")
	private void initMsgPage() {
		mMsgPage = (MessagePageV6) findViewById(R.id.msgpage);
		mMsgPage.setHasMore(false);
		mMsgPage.completeRefresh();
		mMsgPage.getListView().addHeaderView(userHeaderView);
		// Clears any adapter before the header is configured. The broadcast adapter is set further
		// down.
		mMsgPage.setAdapter((BaseAdapter) null);
		mMsgPage.setRefreshEnabled(false);
		mMsgPage.getListView().setHeaderDividersEnabled(false);
		mMsgPage.getListView().setFooterDividersEnabled(false);

		btnArea = (UserInfoV6BtnArea) findViewById(R.id.userinfov6_btn_area);
		btnArea.bringToFront();
		btnArea.setListener(new UserInfoTabListener(this));

		// The header's button area is also attached to the pull header, so it follows the pull
		// gesture.
		mMsgPage.addPullHeaderView(userHeaderView.getBtnArea());
		mMsgPage.setRefreshListener(new UserInfoScrollListener(this));

		// If the max offset were 200px and the header 48px, the refresh text offset would be -152
		// and the refresh offset -240.
		int offset = 0 - (int) getResources().getDimension(
				R.dimen.messagepage_v6_max_offset);
		int headerHeight = (int) getResources().getDimension(
				R.dimen.microblog_header_height);

		mMsgPage.setRefreshOffsetText(offset + headerHeight);

		// The extra 40 puts the refresh trigger 40 units beyond the full max offset.
		mMsgPage.setRefreshOffset(offset - 40);

		mMsgPage.getListView().setDivider(null);
		mMsgPage.getListView().setDividerHeight(0);

		if (mBoradCastAdapter == null) {
			mBoradCastAdapter = new UserInfoMsgListAdapter(this);
			mBoradCastAdapter.setHasMore(true);
		}

		mMsgPage.setAdapter(mBoradCastAdapter);
		// The page opens on the all-posts tab.
		mCurrentType = SUB_TYPE_ALL;

		mMsgPage.setPaginationEnabled(true);
		mMsgPage.setPaginationHeight(getResources().getDimensionPixelSize(
				R.dimen.msgpage_v6_pagination_height) / 4);
		mMsgPage.setLoadMoreListener(this);

		mMsgPage.getListView().setOnItemClickListener(
				new UserInfoItemClickListener(this));
		userHeaderView.setSelf(isSelf);
	}

	/**
	 * Swaps the list to the adapter selected by mCurrentType and restores the scroll position.
	 * With reset, it returns to position 0 shifted by the negative pull offset. Otherwise it keeps
	 * the first visible row and that row's top so the view does not jump. If the target adapter
	 * has no first item, a first-page load starts. The adapter for the current type must already
	 * exist, since it is used without a null check.
	 */
	final void changeAdapter(boolean reset) {
		int pos = 0;
		int offset = 0;

		if (reset) {
			offset = 0 - mMsgPage.getPullOffset();
			pos = 0;
		} else {
			pos = mMsgPage.getListView().getFirstVisiblePosition();
			View v = mMsgPage.getListView().getChildAt(0);
			// With no child view, for example an empty list, the top offset falls back to 0.
			offset = (v == null) ? 0 : v.getTop();
		}

		if (mCurrentType == SUB_TYPE_ALL) {
			if (mBoradCastAdapter.getFirstRealItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		} else if (mCurrentType == SUB_TYPE_ORI) {
			if (mOriAdapter.getFirstRealItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		} else if (mCurrentType == SUB_TYPE_COMMENT) {
			if (mCommentAdapter.getFirstRealItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		} else if (mCurrentType == SUB_TYPE_TOPIC) {
			if (mKeepTopicAdapter.getFirstItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		} else if (mCurrentType == SUB_TYPE_MSG_KEEP) {
			if (mKeepMsgAdapter.getFirstRealItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		} else if (mCurrentType == SUB_TYPE_GALLERY) {
			if (mGalleryAdapter.getFirstRealItem() == null) {
				loadData(ParameterEnums.PageType.FIRST_PAGE);
			}
		}

		if (mCurrentType == SUB_TYPE_ALL) {
			mMsgPage.setAdapter(mBoradCastAdapter);
		} else if (mCurrentType == SUB_TYPE_ORI) {
			mMsgPage.setAdapter(mOriAdapter);
		} else if (mCurrentType == SUB_TYPE_COMMENT) {
			mMsgPage.setAdapter(mCommentAdapter);
		} else if (mCurrentType == SUB_TYPE_TOPIC) {
			mMsgPage.setAdapter(mKeepTopicAdapter);
		} else if (mCurrentType == SUB_TYPE_MSG_KEEP) {
			mMsgPage.setAdapter(mKeepMsgAdapter);
		} else if (mCurrentType == SUB_TYPE_GALLERY) {
			mMsgPage.setAdapter(mGalleryAdapter);
		}

		// Pagination and the load-more listener are applied again after every adapter change.
		mMsgPage.setPaginationEnabled(true);
		mMsgPage.setPaginationHeight(getResources().getDimensionPixelSize(
				R.dimen.msgpage_v6_pagination_height) / 4);
		mMsgPage.setLoadMoreListener(this);

		mMsgPage.getListView().setSelectionFromTop(pos, offset);

	}

	/**
	 * Runs only when an account id is known. It opens the gallery with the id, the nickname and a
	 * flag saying it was opened from the profile.
	 */
	private void gotoMicroGallery() {
		if (mUser != null && !TextUtils.isEmpty(mUser.title)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("weibo://t.qq.com/microgallery"));
			intent.putExtra("shareaccont", mUser.title);
			intent.putExtra("nick", mUser.subtitle);
			intent.putExtra("fromInfo", true);
			startActivity(intent);
		}
	}

	/**
	 * Before account info has arrived, private messaging counts as off and isBlocked as 0. Any
	 * open dialog is dismissed first, so only one menu is shown. Needs curAccount to be non-null.
	 */
	final void moreClick() {
		boolean isPrivate = jsonRspGetBaseAccountInfoEntity != null
				&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null
				&& jsonRspGetBaseAccountInfoEntity.simpleAccount.isPrivateMsg == 1 ? true
				: false;
		byte isBlocked = jsonRspGetBaseAccountInfoEntity != null
				&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null ? jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock
				: 0;
		hideDialog();
		mDialog = new UserMenuDialog(this, R.style.MyDialogBgHalf,
				curAccount.nickname, isPrivate, isBlocked);
		mDialog.show();
		mDialog.setListener(new UserInfoActionListener(this));
	}

	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.bringToFront();
		mHeader.setMode(6);
		mHeader.setClickListener(new UserInfoTitleListener(this));
		if (curAccount != null) {
			String nickName = curAccount.nickname;
			if (nickName != null) {
				// "@" characters are removed from the nickname before it is shown as the title.
				nickName = nickName.replace("@", "");
				mHeader.setMiddleText(nickName);
			}
		}
		// The more button is shown only for other users' profiles, which matches onKeyDown opening
		// the menu only when isSelf is false.
		if (isSelf) {
			mHeader.hideMoreButton();
		} else {
			mHeader.showMoreButton();
		}
		userHeaderView = new UserInfoHeaderViewV6(this);
		userHeaderView.setListener(new UserInfoButtonListener(this));
	}

	/**
	 * Toggles the block state: a blocked account (isBlock == 1) is unblocked at once, otherwise
	 * the user is asked to confirm. Nothing happens until account info has loaded.
	 */
	final void blackUser() {
		if (jsonRspGetBaseAccountInfoEntity != null
				&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
			boolean isBlocked = jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock == 1 ? true
					: false;
			if (isBlocked) {
				doRemoveBlackList();
			} else {
				doBlackAccount();
			}
		}
	}

	private void doBlackAccount() {
		// Skipped while a block request is still pending, so repeated taps do not stack requests.
		if (mBlackReq == 0) {// 拉黑处理中不判断
			if (jsonRspGetBaseAccountInfoEntity == null
					|| jsonRspGetBaseAccountInfoEntity.simpleAccount == null) {
				toast(getString(R.string.black_fail));
			} else {
				boolean isBlocked = jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock == 1 ? true
						: false;
				if (!isBlocked) {
					// The confirm dialog is reused if it already exists. The actual request is
					// left to BlackActionCallback once the user confirms.
					if (cDialog == null) {
						cDialog = new ConfirmDialog(this, R.style.MyDialogBgHalf);
					}
					cDialog.show();
					cDialog.setConfirmText(getResources().getString(
							R.string.v6_confirm_dialog_blacked));
					cDialog.setListener(new BlackActionCallback(this));
				}
			}
		}
	}

	/**
	 * Sends the request with value 2 and keeps its sequence number, so handleEvent can tell the
	 * unblock reply from the block reply.
	 */
	private void doRemoveBlackList() {
		mCancelBlackReq = MissionRequests.getInstance().setBlackUser(
				jsonRspGetBaseAccountInfoEntity.simpleAccount.id, (byte) 2);
	}

	/**
	 * Opens a private chat only when account info has loaded and isPrivateMsg is 1. Otherwise it
	 * does nothing.
	 */
	final void doSayHi() {
		if (curAccount == null || jsonRspGetBaseAccountInfoEntity == null
				|| jsonRspGetBaseAccountInfoEntity.simpleAccount == null) {
			return;
		}
		boolean canDirectIM = jsonRspGetBaseAccountInfoEntity.simpleAccount.isPrivateMsg == 1 ? true
				: false;
		if (canDirectIM) {
			IntentUtils.openUrlWithParams(this, curAccount.wbid,
					curAccount.nickname);
		}
	}

	private void atUser() {
		String chineseId = "";
		if (jsonRspGetBaseAccountInfoEntity != null
				&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
			chineseId = jsonRspGetBaseAccountInfoEntity.simpleAccount.chineseId;
			if (jsonRspGetBaseAccountInfoEntity.simpleAccount.chineseId == null
					|| jsonRspGetBaseAccountInfoEntity.simpleAccount.chineseId
							.length() == 0) {
				chineseId = jsonRspGetBaseAccountInfoEntity.simpleAccount.id;
			}
		} else if (curAccount != null) {
			chineseId = curAccount.wbid;
		}
		PostMsgAttachItemV2 content = new PostMsgAttachItemV2();
		content.content = "@" + chineseId + " ";
		content.postType = (byte) ParameterEnums.PostType.ORIGINAL.value();
		IntentUtils.openNewPost(mContext, content);
	}

	/**
	 * Reads the target account from either the data URI (acc and nick query parameters) or the
	 * extras (an encoded SimpleAccount, or a plain extra_acc id), then decides isSelf.
	 */
	private void initExtra() {
		mAccMgr = MicroblogAppInterface.getInstance().getAccountManager();
		mMsgMgr = MicroblogAppInterface.getInstance().getMessageManager();

		mBoradCastAdapter = new UserInfoMsgListAdapter(this);
		mBoradCastAdapter.setHasMore(true);

		// Both GPS structs are decoded from byte extras and may be absent.
		byte[] bytes = getIntent().getByteArrayExtra("ownGpsInf");
		mMyGpsInf = (GpsInf) JceUtils.decodeStruct(bytes, GpsInf.class);

		bytes = getIntent().getByteArrayExtra("someoneGpsInf");
		mUserGpsInf = (GpsInf) JceUtils.decodeStruct(bytes, GpsInf.class);

		Uri uri = getIntent().getData();
		if (uri != null) {
			mUser.title = uri.getQueryParameter("acc");
			if (!TextUtils.isEmpty(uri.getQueryParameter("nick"))) {
				mUser.subtitle = WBlogUtils.decodeUriComponent(uri
						.getQueryParameter("nick"));
			}

			// With no logged-in id, the page is treated as the user's own.
			if (mApp.getWbid() != null) {
				if (mApp.getWbid().equals(mUser.title))
					isSelf = true;
				else
					isSelf = false;
			} else {
				isSelf = true;
			}
		} else {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				SimpleAccount sa = (SimpleAccount) JceUtils.decodeStruct(
						bundle.getByteArray("extra_simple_acc"),
						SimpleAccount.class);
				if (sa != null) {
					mUser.title = sa.id;
					mUser.subtitle = sa.nickName;
					mUser.summary = DisplayUtils.appendSmallSize(sa.faceUrl);
				} else
					mUser.title = bundle.getString("extra_acc");
				// Here the page is the user's own when the title is null or equals the logged-in
				// id.
				if (mUser != null && mUser.title != null
						&& !mUser.title.equals(mApp.getWbid()))
					isSelf = false;
				else
					isSelf = true;
			}
		}

		// For the own profile, curAccount is the app's account, and it also fills mUser when no id
		// came in. For someone else, a new AccountInfo is built from mUser's fields.
		if (isSelf) {
			curAccount = mApp.getAccountInfo();
			if (TextUtils.isEmpty(mUser.title)) {
				mUser.title = curAccount.wbid;
				mUser.subtitle = curAccount.nickname;
				mUser.summary = curAccount.headurl;
			}
		} else {
			curAccount = new AccountInfo();
			curAccount.wbid = mUser.title;
			curAccount.headurl = mUser.summary;
			curAccount.nickname = mUser.subtitle;
		}

	}

	@Override
	public void onDestroy() {
		// Callbacks are unregistered here as well as in onStop.
		mMsgMgr.getMsgCallbacks().unregister(mMessageManagerCallback);
		mAccMgr.getCallbacks().unregister(mAccountManagerCallback);
		mApp.getTopicManager().getCallbacks()
				.unregister(mTopicManagerCallback);

		if (userHeaderView != null) {
			// The listener is cleared before release so the header no longer calls back into this
			// activity.
			userHeaderView.setListener((UserInfoActionAdapter) null);
			userHeaderView.release();
			userHeaderView = null;
		}

		uiHandler.removeCallbacksAndMessages(null);
		if (mBoradCastAdapter != null) {
			mBoradCastAdapter.release();
		}
		if (mOriAdapter != null) {
			mOriAdapter.release();
		}

		if (mCommentAdapter != null) {
			mCommentAdapter.release();
		}
		if (mKeepMsgAdapter != null) {
			mKeepMsgAdapter.release();
		}
		if (mKeepTopicAdapter != null) {
			// The topic adapter only unregisters its skin observer. The other adapters are
			// released.
			mKeepTopicAdapter.unregisterSkinObserver();
		}
		if (mMsgPage != null) {
			mMsgPage.release();
		}
		if (mGalleryAdapter != null) {
			mGalleryAdapter.release();
		}
		hideDialog();
		super.onDestroy();
	}

	/**
	 * Measured results are cleared on the four message adapters. refresh in onResume is called on
	 * the same four.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mBoradCastAdapter != null) {
			mBoradCastAdapter.clearMeasuredResults();
		}
		if (mOriAdapter != null) {
			mOriAdapter.clearMeasuredResults();
		}
		if (mCommentAdapter != null) {
			mCommentAdapter.clearMeasuredResults();
		}
		if (mKeepMsgAdapter != null) {
			mKeepMsgAdapter.clearMeasuredResults();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Locks the page to portrait on every resume.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// isFrist makes sure delayTask runs on the first resume only.
		if (isFrist) {
			delayTask();
			isFrist = false;
		}
		if (mBoradCastAdapter != null) {
			mBoradCastAdapter.refresh();
		}
		if (mOriAdapter != null) {
			mOriAdapter.refresh();
		}
		if (mCommentAdapter != null) {
			mCommentAdapter.refresh();
		}
		if (mKeepMsgAdapter != null) {
			mKeepMsgAdapter.refresh();
		}

		if (mMsgPage != null) {
			mMsgPage.register();
		}

	}

	/**
	 * Manager callbacks and the 1106 UI listener stay registered only between onStart and onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mMsgMgr.getMsgCallbacks().register(mMessageManagerCallback);
		mAccMgr.getCallbacks().register(mAccountManagerCallback);
		mApp.getTopicManager().getCallbacks()
				.register(mTopicManagerCallback);
		mApp.getMessageDispatcher().addUiListener(1106, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mMsgPage != null) {
			mMsgPage.unregister();
		}
		mMsgMgr.getMsgCallbacks().unregister(mMessageManagerCallback);
		mAccMgr.getCallbacks().unregister(mAccountManagerCallback);
		mApp.getTopicManager().getCallbacks()
				.unregister(mTopicManagerCallback);
		mApp.getMessageDispatcher().removeUiListener(1106, this);
	}

	/**
	 * bFollow carries the success flag of the reply. On failure the header button is set back: a
	 * failed follow shows "unfollowed" again and a failed unfollow shows "followed". Replies whose
	 * sequence number matches neither pending request only pass through. The matching request
	 * field is then cleared to 0.
	 */
	final void onMyFollowUser(int reqId, boolean isSuccess, String errMsg,
			boolean bFollow, int subscribeType) {
		if (bFollow) {
			if (reqId == mFollowReq) {
				toast(R.string.follow_ok);
			} else if (reqId == mFollowCancleReq) {
				toast(R.string.cancel_follow_ok);
			}
		} else {
			if (reqId == mFollowReq) {
				toast(R.string.follow_fail);
				if (userHeaderView != null) {
					userHeaderView.setUnfollowed();
				}
			} else if (reqId == mFollowCancleReq) {
				toast(R.string.cancel_follow_fail);
				if (userHeaderView != null) {
					userHeaderView.setFollowed();
				}
			}
		}

		if (reqId == mFollowReq) {
			mFollowReq = 0;
		} else if (reqId == mFollowCancleReq) {
			mFollowCancleReq = 0;
		}
	}

	/**
	 * Needs curAccount to be non-null. With an empty wbid no request is sent and the page stays in
	 * whatever state it is in.
	 */
	final void getAccountInfo() {
		if (!TextUtils.isEmpty(curAccount.wbid)) {
			int seq = MissionRequests.getInstance().getBaseUserInfo(
					curAccount.wbid);
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(TAG, "[getAccountInfo] seq:" + seq + " wid:"
						+ curAccount.wbid);
			}
			// Registers the sequence number so handleEvent accepts only replies to requests made
			// here.
			reqUserList.add(seq);
		}
	}

	/**
	 * Returns an empty string, never null, when no account is set.
	 */
	public String getCurrentAccount() {
		return curAccount != null ? curAccount.wbid : "";
	}

	void updateUserInfo(GetUserInfoResponse rsp) {
		if (rsp != null) {
			userHeaderView.updateUserInfo(rsp.account, isSelf);
		}
	}

	private void updateUserInfo(Account account) {
		if (userHeaderView != null)
			userHeaderView.updateUserInfo(account, isSelf);
	}

	/**
	 * Starts a broadcast-list mission whose reply arrives in handleEvent under the same action
	 * string. pageType is 0 for the own profile and 1 for others (see loadData). The returned
	 * sequence number identifies the reply.
	 */
	private int getBroadcastList(int type, String guestAccount,
			long lastMsgId, int lastMsgTime, byte pageFlag, int pageSize,
			int contentType, int msgType) {
		Intent intent = new Intent();
		intent.setAction("/cbdata/message/broadcast");
		intent.putExtra("pageType", type);
		intent.putExtra("guestAccount", guestAccount);
		intent.putExtra("lastMsgId", lastMsgId);
		intent.putExtra("lastMsgTimestamp", lastMsgTime);
		intent.putExtra("pageFlag", pageFlag);
		intent.putExtra("pageSize", pageSize);
		intent.putExtra("contentType", contentType);
		intent.putExtra("msgType", msgType);
		int seq = MicroblogAppInterface.getInstance().startMissionService(
				intent);
		return seq;
	}

	/**
	 * Requests a page for the current tab. It uses the last real item's id and time as the paging
	 * anchor, or 0 and 0 when the list is empty. Topics, kept messages, photos and broadcasts each
	 * use a different request. A positive sequence number is recorded with action 0 when there was
	 * no anchor item and 1 otherwise. nextTaskId is called on every load.
	 */
	final void loadData(ParameterEnums.PageType type) {
		int seq = 0;
		mApp.nextTaskId();

		byte msgType = (byte) mCurrentType;

		MsgItem item = null;

		long lastMsgId = 0;
		int lastMsgTime = 0;

		if (mCurrentType == SUB_TYPE_ALL) {
			mBoradCastAdapter.setFooterColor(1);
			item = mBoradCastAdapter.getLastRealItem();
		} else if (mCurrentType == SUB_TYPE_ORI) {
			mOriAdapter.setFooterColor(1);
			item = mOriAdapter.getLastRealItem();
		} else if (mCurrentType == SUB_TYPE_COMMENT) {
			mCommentAdapter.setFooterColor(1);
			item = mCommentAdapter.getLastRealItem();
		} else if (mCurrentType == SUB_TYPE_MSG_KEEP) {
			mKeepMsgAdapter.setFooterColor(1);
			item = mKeepMsgAdapter.getLastRealItem();
		} else if (mCurrentType == SUB_TYPE_GALLERY
				&& mGalleryAdapter != null
				&& mGalleryAdapter.getFooterColor() != 61445) {
			mGalleryAdapter.setFooterColor(1);
			item = mGalleryAdapter.getLastRealItem();
		}
		if (item != null) {
			lastMsgId = item.msgId;
			lastMsgTime = item.time;

			// Gallery items take their paging anchor from the wrapped message, not from the
			// gallery item itself.
			if (mCurrentType == SUB_TYPE_GALLERY) {
				lastMsgId = item.mMsgWraper.item.msgId;
				lastMsgTime = item.mMsgWraper.item.time;
			}
		}

		// The topic branch sets no anchor item, so its entry is recorded with action 0.
		if (msgType == SUB_TYPE_TOPIC) {
			mKeepTopicAdapter.setFooterState(1);
			Topic topic = mKeepTopicAdapter.getLastItem();

			int time = 0;
			long tid = 0;
			if (topic != null) {
				time = topic.time;
				tid = topic.topicId;
			}
			seq = mApp.getTopicManager().requestKeptTopics(type, FETCH_DATA_COUNT,
					time, tid);
		} else if (msgType == SUB_TYPE_MSG_KEEP) {
			seq = mApp.getMessageManager().getKeptMsg(type, FETCH_DATA_COUNT,
					lastMsgId, lastMsgTime, 0);
		} else if (msgType == SUB_TYPE_GALLERY) {
			seq = MissionRequests.getInstance().getUserPhotos(
					curAccount.wbid,
					lastMsgId,
					lastMsgTime,
					type,
					DEFAULT_FETCH_COUNT);
		} else {
			seq = getBroadcastList(isSelf ? 0 : 1, curAccount.wbid, lastMsgId,
					lastMsgTime, (byte) type.value(), FETCH_DATA_COUNT,
					0, msgType);
		}

		if ((seq > 0)) {
			// action 0 refreshes the list, 1 loads the next page
			if (item == null)
				mMsgSeqMap
						.put(seq, new MsgSeqInfo(this,
								ParameterEnums.MsgListType.MSG_MY_PUBLISH,
								0, 1, msgType));
			else if (item != null)
				mMsgSeqMap
						.put(seq, new MsgSeqInfo(this,
								ParameterEnums.MsgListType.MSG_MY_PUBLISH,
								1, 1, msgType));
		}
	}

	/**
	 * On success, the reply's pictures are expanded into single items and also grouped into
	 * display rows, then both are added to the gallery adapter and the page is told whether more
	 * remain. A failed or empty reply only sets footer 16.
	 */
	private void onMyMsgWBPhotoResult(boolean isSuccess, JsonRspUserPhoto rsp) {
		if (isSuccess && rsp.mEntity != null) {
			if (mGalleryAdapter != null) {
				List<MsgItem> list = MsgItemViewGalleryV6.groupPictures(mGalleryAdapter,
						rsp.mList);
				List<MsgItem> msgList = MsgItemViewGalleryV6.expandPictures(rsp.mList);
				mGalleryAdapter.addItems(msgList);
				mGalleryAdapter.appendItems(list);
				mMsgPage.onLoadComplete(rsp.mEntity.hasMore == 1 ? true : false);
			}
		} else {
			if (mGalleryAdapter != null)
				mGalleryAdapter.setFooterColor(16);
		}
	}

	/**
	 * type 0 replaces the list and type 1 prepends. Any other value merges when at least one new
	 * item is already in the current tab's list: the new items are added in front, then sorted and
	 * de-duplicated. With no overlap the list is replaced. handleEvent passes 0 here.
	 */
	private void setRefreshData(byte type, List<MsgItem> newList,
			MsgListAdapter adapter, long lastMsgTime) {
		if (type == 0) {
			adapter.replaceItems(newList);
		} else if (type != 1) {
			List<MsgItem> dataList = null;
			// The list to merge comes from mCurrentType, not from the adapter parameter.
			if (mCurrentType == SUB_TYPE_ALL) {
				dataList = mBoradCastAdapter.getItems();
			} else if (mCurrentType == SUB_TYPE_ORI) {
				dataList = mOriAdapter.getItems();
			} else if (mCurrentType == SUB_TYPE_COMMENT) {
				dataList = mCommentAdapter.getItems();
			} else if (mCurrentType == SUB_TYPE_GALLERY) {
				dataList = mGalleryAdapter.getItems();
			}
			boolean duplicated = false;

			for (MsgItem item : newList) {
				if (dataList.contains(item)) {
					duplicated = true;
					break;
				}
			}

			if (duplicated) {
				dataList.addAll(0, newList);
				WBlogUtils.sortAndDeduplicateMsgItems(dataList);
				adapter.setItems(dataList);
			} else {
				adapter.replaceItems(newList);
			}
		} else {
			adapter.prependItems(newList, lastMsgTime);
		}
	}

	private void setLoadMoreData(List<MsgItem> newList, MsgListAdapter adapter,
			long lastMsgTime) {
		adapter.appendItemsAfter(newList, lastMsgTime);
	}

	/**
	 * Applies a reply to adapter: action 0 goes through setRefreshData with minMsgTime, and other
	 * actions append after lastMsgTime and end the load-more state. Then pull, loading and footer
	 * are set. Example: a refresh with result 5, hasMore false and no filtering leaves footer
	 * 61445. A refresh with result 0 and no filtering leaves 61457.
	 */
	final void updateAdapter(int result, boolean hasMore, byte isFilter,
			List<MsgItem> messages, MsgListAdapter adapter,
			MsgSeqInfo msgSeqInfo, long lastMsgTime, long minMsgTime,
			boolean isFilterData) {

		if (msgSeqInfo.action == 0) {
			setRefreshData(isFilter, messages, adapter, minMsgTime);
		} else {
			setLoadMoreData(messages, adapter, lastMsgTime);
			mMsgPage.onLoadComplete(hasMore);
		}

		// Pulling and the loading footer stay on only while the server reports more data.
		mMsgPage.setPullEnabled(hasMore);
		adapter.setLoading(hasMore);

		if (msgSeqInfo.action == 0) {
			if ((result > 0)) {
				if (hasMore)
					adapter.setFooterColor(0);
				else {
					if (isFilterData)
						adapter.setFooterColor(61475);
					else {
						adapter.setFooterColor(61445);
					}
				}
			} else {
				if (isFilterData)
					adapter.setFooterColor(61475);
				else
					adapter.setFooterColor(61457);
			}
		} else {
			if (hasMore)
				adapter.setFooterColor(0);
			else if (isFilterData)
				adapter.setFooterColor(61475);
			else
				adapter.setFooterColor(61445);
		}
		// The footer and list changes show up only after this notify.
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On another user's profile the menu key opens the action menu. The event still reaches
		// super.
		if ((keyCode == KeyEvent.KEYCODE_MENU) && !isSelf) {
			moreClick();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Account details are reloaded on a worker thread after a RESULT_BG request returns,
		// whatever its result code.
		case RESULT_BG:
			mApp.postToWorker(new UserInfoAccountLoadTask(this));
			break;
		case REQUEST_CODE_GALLERY:
			if (resultCode == android.app.Activity.RESULT_OK) {
				DebugLog.logDebug(TAG,
						"[onActivityResult] delete pic succ..");
				if (data != null) {
					// msgId defaults to 0 when the extra is absent.
					long msgId = data.getLongExtra("key_public", 0L);
					DebugLog.logDebug(TAG,
							"[onActivityResult] delete pic succ msgId:"
									+ msgId);
					if (mGalleryAdapter != null) {
						mGalleryAdapter.findItemsById(msgId);
					}
				}
			}
			break;

		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		if (msg != null) {
			switch (msg.what) {
			case 1106:
				if (DebugLog.isDebugMode())
					DebugLog.logDebug("wbsocket",
							"===UserInfoActivityV5 received msg count update notify===="
									+ "obj: " + msg.obj + " type: " + msg.arg1
									+ "  count:" + msg.arg2);
				// Applied only when obj is a Long message id and arg1 is positive. A negative arg2
				// is accepted only for type 3, where the sign bit is a flag.
				if (msg.obj != null && msg.arg1 > 0
						&& (msg.arg2 >= 0 || msg.arg1 == 3)
						&& msg.obj instanceof Long) {
					long id = (Long) msg.obj;
					try {
						int count = mMsgPage.getListView()
								.getChildCount();
						// No visible rows means nothing to update.
						if (count < 1)
							return;
						int retNum = 0, comNum = 0, digNum = 0;
						boolean likeState = false, digFlag = false;
						if (msg.arg1 == 1) {
							retNum = msg.arg2;
						} else if (msg.arg1 == 2) {
							comNum = msg.arg2;
						} else if (msg.arg1 == 3) {
							// the two high bits of arg2 carry flags, the low 28 bits the count
							digFlag = msg.arg2 >= 0;
							digNum = msg.arg2 & 0xfffffff;
							likeState = (msg.arg2 & 0x40000000) == 0x40000000
									|| (msg.arg2 & 0x80000000) == 0x80000000;
						}
						// Only visible child rows are updated. Each row checks the id itself, and
						// the two count fields that are not part of this update stay 0.
						for (int i = 0; i < count; i++) {
							View v = mMsgPage.getListView()
									.getChildAt(i);
							if (v != null
									&& v instanceof MsgItemViewNormal) {
								((MsgItemViewNormal) v).updateCounts(
										id, retNum, comNum, digNum);
								if (msg.arg1 == 3 && likeState) {
									((MsgItemViewNormal) v)
											.updateLikeState(id,
													digFlag);
								}
							}
						}
					} catch (Exception e) {
						DebugLog.logDebugWithThrowable(
								"wbsocket",
								"====UserInfoActivityV5 received msg count update notify executed failed==== ",
								e);
					}
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Reports true if the next-page request was issued without throwing. Any exception is
	 * swallowed and reported as false.
	 */
	@Override
	public boolean doLoadMore() {
		boolean result = false;
		try {
			loadData(ParameterEnums.PageType.NEXT_PAGE);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean doRefresh(boolean isPull) {
		return false;
	}

	public void resetFailList() {
	}

	/**
	 * Takes the sequence entry out of the map and sends the reply to the adapter for its category.
	 * All, original and comment replies go through updateAdapter. Gallery replies are split and
	 * appended as in onMyMsgWBPhotoResult. For the all and original categories, total is also
	 * written to the header's post count and to the cached account info.
	 */
	private void onActionBroadcastOK(int reqId, int size, boolean hasMore,
			byte isFilter, List<MsgItem> newMessages, long lastMsgTime,
			long minMsgTime, boolean isFilterData, int total) {

		MsgSeqInfo msgSeqInfo = mMsgSeqMap.remove(reqId);
		if (msgSeqInfo != null) {
			if (SUB_TYPE_ORI == msgSeqInfo.category) {
				updateAdapter(size, hasMore, isFilter, newMessages, mOriAdapter,
						msgSeqInfo, lastMsgTime, minMsgTime, isFilterData);
			} else if (msgSeqInfo.category == SUB_TYPE_ALL) {
				updateAdapter(size, hasMore, isFilter, newMessages,
						mBoradCastAdapter, msgSeqInfo, lastMsgTime, minMsgTime,
						isFilterData);
			} else if (SUB_TYPE_COMMENT == msgSeqInfo.category) {
				updateAdapter(size, hasMore, isFilter, newMessages,
						mCommentAdapter, msgSeqInfo, lastMsgTime, minMsgTime,
						isFilterData);
			} else if (SUB_TYPE_GALLERY == msgSeqInfo.category) {
				if (mGalleryAdapter != null) {
					List<MsgItem> items = MsgItemViewGalleryV6.groupPictures(
							mGalleryAdapter, newMessages);
					List<MsgItem> msgList = MsgItemViewGalleryV6.expandPictures(newMessages);
					mGalleryAdapter.addItems(msgList);
					mGalleryAdapter.appendItems(items);
					mMsgPage.onLoadComplete(hasMore);
				}
			}
			else {
				switch (msgSeqInfo.category) {
				case SUB_TYPE_ALL:
					mBoradCastAdapter.setFooterColor(16);
					break;
				case SUB_TYPE_ORI:
					mOriAdapter.setFooterColor(16);
					break;
				case SUB_TYPE_GALLERY:
					mGalleryAdapter.setFooterColor(16);
					break;
				default:
					break;
				}
			}

			// The post-count update is wrapped so a failure there is only logged and does not
			// break the list update.
			try {
				switch (msgSeqInfo.category) {
				case SUB_TYPE_ALL:
					userHeaderView.setPostCount(0, total);
					if (jsonRspGetBaseAccountInfoEntity != null
							&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
						jsonRspGetBaseAccountInfoEntity.simpleAccount.messageTotal = total;
					}
					break;

				case SUB_TYPE_ORI:
					userHeaderView.setPostCount(1, total);
					if (jsonRspGetBaseAccountInfoEntity != null
							&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
						jsonRspGetBaseAccountInfoEntity.simpleAccount.oriPostAmount = total;
					}
					break;
				}
			} catch (Exception e) {
				DebugLog.logErrorWithThrowable("UserInfoActivityV5",
						"updateTextSum", e);
			}
		}
	}

	/**
	 * Marks the failed request's category with footer 16. Replies with an unknown sequence number
	 * are ignored.
	 */
	private void onActionBroadcastFail(int reqId) {
		MsgSeqInfo msgSeqInfo = mMsgSeqMap.remove(reqId);
		if (msgSeqInfo != null) {
			switch (msgSeqInfo.category) {
			case SUB_TYPE_ALL:
				if (mBoradCastAdapter != null) {
					mBoradCastAdapter.setFooterColor(16);
				}
				break;
			case SUB_TYPE_ORI:
				if (mOriAdapter != null) {
					mOriAdapter.setFooterColor(16);
				}
				break;
			case SUB_TYPE_COMMENT:
				if (mCommentAdapter != null) {
					mCommentAdapter.setFooterColor(16);
				}
				break;
			case SUB_TYPE_TOPIC:
				if (mKeepTopicAdapter != null) {
					mKeepTopicAdapter.setFooterState(16);
				}
				break;
			case SUB_TYPE_MSG_KEEP:
				if (mKeepMsgAdapter != null) {
					mKeepMsgAdapter.setFooterColor(16);
				}
				break;
			case SUB_TYPE_GALLERY:
				if (mGalleryAdapter != null) {
					mGalleryAdapter.setFooterColor(16);
				}
				break;
			default:
				break;
			}

		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		// The mission sequence number pairs each reply with the request field, list or map entry
		// that issued it.
		int seq = MissionUtil.getMissionSeq(intent);
		String action = intent.getAction();
		if (action.equals("/cbdata/api/setFollow")) {
			DebugLog.logDebug(TAG, "[handleEvent] action:" + action
					+ " seq:" + seq);
			JsonRspUserActionEntity data = (JsonRspUserActionEntity) intent
					.getSerializableExtra("key_data");
			if (seq > 0) {
				if (data != null) {
					// A reply with a data body is counted as a response, and its isSucc decides
					// success. A missing body counts as a failure.
					onMyFollowUser(seq, true, null, data.isSucc, -1);
				} else {
					onMyFollowUser(seq, false, null, false, -1);
				}
			}
		} else if ("/cbdata/message/broadcast".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				int seqOper = MissionUtil.getMissionSeq(intent);

				int result = bundle.getInt("result");
				bundle.getString("msg");

				ArrayList list = (ArrayList) bundle.getSerializable("msgList");
				ArrayList rMessages = (ArrayList) bundle
						.getSerializable("refMsgList");
				ArrayList rAccounts = (ArrayList) bundle
						.getSerializable("refAccountList");
				int total = bundle.getInt("total");
				int hasMore = bundle.getInt("hasMore");
				byte isFilter = bundle.getByte("isFilter");
				long lastMsgTime = 0;
				long minMsgTime = 0;
				// Routing uses the seq value inside the bundle, while the failure path below uses
				// the mission sequence number.
				int msgSeq = bundle.getInt("seq");

				boolean more = hasMore == 1 ? true : false;
				boolean isFilterData = isFilter == 1 ? true : false;
				List<MsgItem> nList = new ArrayList<MsgItem>();
				// result 0 has three outcomes. An empty list passes a zero-size reply with no more
				// data. A missing list drops the map entry and sets footer 61445 directly. A
				// non-empty list is converted and processed item by item before being delivered.
				// Both time anchors passed on stay 0.
				if (result == 0) {
					if ((list == null) || list.isEmpty()) {
						if ((list != null) && list.isEmpty()) {
							onActionBroadcastOK(msgSeq, 0, false, (byte) 0, null,
									lastMsgTime, minMsgTime, isFilterData, total);
						} else {
							MsgSeqInfo msgSeqInfo = mMsgSeqMap.remove(msgSeq);
							if (msgSeqInfo != null) {
								switch (msgSeqInfo.category) {
								case SUB_TYPE_ALL:
									mBoradCastAdapter.setFooterColor(61445);
									break;
								case SUB_TYPE_ORI:
									mOriAdapter.setFooterColor(61445);
									break;
								case SUB_TYPE_COMMENT:
									mCommentAdapter.setFooterColor(61445);
									break;
								case SUB_TYPE_GALLERY:
									mGalleryAdapter.setFooterColor(61445);
									break;
								}
							}
						}
					} else {
						nList.addAll(MsgItemConverter.buildMsgItems(list,
								rMessages, rAccounts, null));
						for (int i = 0; i < nList.size(); i++) {
							MsgItemProcessor.processItem(nList.get(i));
						}
						onActionBroadcastOK(msgSeq, nList.size(), more, (byte) 0,
								nList, lastMsgTime, minMsgTime, isFilterData,
								total);

					}
				} else {
					onActionBroadcastFail(seqOper);
				}
			}
		} else if ("/cbdata/user/WbPhoto".equals(action)) {
			JsonRspUserPhoto rsp = (JsonRspUserPhoto) intent
					.getSerializableExtra("key_data");
			// A missing or unsuccessful reply goes on as a failure with a null body.
			if (rsp != null && rsp.isSucc) {
				onMyMsgWBPhotoResult(rsp.isSucc, rsp);
			} else {
				onMyMsgWBPhotoResult(false, null);
			}
		} else if ("/cbdata/api/delMsg".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int result = bundle.getInt("result");
				long msgId = bundle.getLong("msgId");

				// A deleted message is removed from both the original-post and all-post lists.
				// Each list's counter drops by one only if the message was found there and the
				// counter is positive.
				if (result == 0) {

					if (mOriAdapter != null) {
						boolean find = mOriAdapter.removeItem(msgId);
						if (find) {
							if (jsonRspGetBaseAccountInfoEntity != null
								&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
									// The count is decremented only while it is above zero. At
									// a count of 0 it is left as is and the header is not redrawn.
									if (jsonRspGetBaseAccountInfoEntity.simpleAccount.oriPostAmount
											> 0) {
										jsonRspGetBaseAccountInfoEntity.simpleAccount.oriPostAmount--;
										updateUserInfo(UserInfoSampleDao
											.simpleAccountToAccount(jsonRspGetBaseAccountInfoEntity.simpleAccount));
									}
								}
						}
					}
					if (mBoradCastAdapter != null) {
						boolean find = mBoradCastAdapter.removeItem(msgId);
						if (find) {
							if (jsonRspGetBaseAccountInfoEntity != null
								&& jsonRspGetBaseAccountInfoEntity.simpleAccount != null) {
									if (jsonRspGetBaseAccountInfoEntity.simpleAccount.messageTotal
											> 0) {
										jsonRspGetBaseAccountInfoEntity.simpleAccount.messageTotal--;
										updateUserInfo(UserInfoSampleDao
											.simpleAccountToAccount(jsonRspGetBaseAccountInfoEntity.simpleAccount));
									}
								}
						}
					}
					
					 // Only the header count for the visible tab is redrawn.
					 if(mCurrentType == SUB_TYPE_ALL)
						 userHeaderView.refreshPostCount(0); 
					 else if(mCurrentType == SUB_TYPE_ORI)
						 userHeaderView.refreshPostCount(1);
					 
				}
			}
		} else if (action.equals("/cbdata/user/getBaseUserInfo")) {
			// The local variable shadows the field. The field is assigned only after the reply is
			// accepted.
			JsonRspGetBaseAccountInfoEntity jsonRspGetBaseAccountInfoEntity = (JsonRspGetBaseAccountInfoEntity) intent
					.getSerializableExtra("key_data");
			if ((jsonRspGetBaseAccountInfoEntity != null)
					&& (jsonRspGetBaseAccountInfoEntity.isSucc)) {
				// Replies to requests not made from this page are ignored, but any failed reply
				// switches the page to the error state.
				if (reqUserList.contains(seq)) {
					refreshData(0);
					this.jsonRspGetBaseAccountInfoEntity = jsonRspGetBaseAccountInfoEntity;
					updateUserInfo(UserInfoSampleDao
							.simpleAccountToAccount(jsonRspGetBaseAccountInfoEntity.simpleAccount));
					// Integer.valueOf makes this remove by value. Passing a bare int would call
					// remove(int index) instead.
					reqUserList.remove(Integer.valueOf(seq));
					if (isSelf) {
						Message message = Message.obtain();
						message.what = 1110;
						message.obj = this.jsonRspGetBaseAccountInfoEntity.simpleAccount;
						// For the own profile, the fresh account is also broadcast to the event
						// controller as message 1110.
						mEventController.onMessage(message);
					}
					// update cache
					mApp.postToWorker(new UserInfoCacheSaveTask(this));

					if ((this.jsonRspGetBaseAccountInfoEntity != null)
							&& (this.jsonRspGetBaseAccountInfoEntity.simpleAccount != null)
							&& (!TextUtils
									.isEmpty(this.jsonRspGetBaseAccountInfoEntity.simpleAccount.nickName))) {
						mHeader.setMiddleText(this.jsonRspGetBaseAccountInfoEntity.simpleAccount.nickName);
					}
				}
			} else {
				refreshData(-1);
			}
		}

		else if ("/cbdata/api/setBlackUser".equals(action)) {
			JsonRspSetBlackUserEntity jsonRspSetBlackUserEntity = (JsonRspSetBlackUserEntity) intent
					.getSerializableExtra("key_data");
			if (jsonRspSetBlackUserEntity != null
					&& jsonRspSetBlackUserEntity.isSucc) {
				// A successful unblock clears isBlock. A successful block sets isBlock and also
				// clears both follow flags. Each resets its pending sequence number.
				if (seq == mCancelBlackReq) {
					toast(getString(R.string.cancel_black_ok));
					jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock = 0;
					mCancelBlackReq = 0;
				} else if (seq == mBlackReq) {
					toast(getString(R.string.black_ok));
					jsonRspGetBaseAccountInfoEntity.simpleAccount.isBlock = 1;
					jsonRspGetBaseAccountInfoEntity.simpleAccount.isFollowing = 0;
					jsonRspGetBaseAccountInfoEntity.simpleAccount.isFollower = 0;
					mBlackReq = 0;
				}

				if (DebugLog.isDebugMode()) {
					DebugLog.logDebug(TAG,
							"[onSetBlackAccountResponse] black succ...");
				}
				String isTgt = mApp.getApplicationContext().getResources()
						.getString(R.string.userinfo_v6_btn_listen);
				// After any successful block change, the follow button returns to its follow text.
				userHeaderView.setFollowButtonText(isTgt);
			} else {
				// Failures show a toast and clear the matching pending request, so the user can
				// try again.
				if (seq == mCancelBlackReq) {
					toast(getString(R.string.cancel_black_fail));
					mCancelBlackReq = 0;
				} else if (seq == mBlackReq) {
					toast(getString(R.string.black_fail));
					mBlackReq = 0;
				}
			}
		}

	}

}
