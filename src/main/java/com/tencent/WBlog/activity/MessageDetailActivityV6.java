/*
 * Shows one microblog message with tabs for its forwards, comments and likes, and fetches the
 * message and each list by sending intents to a mission service, then matching the broadcast
 * replies by sequence number. onCreate reads the message id and an optional cached MsgItem from
 * the launching intent. It then builds the header, main view, list page and bottom button group,
 * and requests details when no item was passed or a reload was asked for. handleEvent receives
 * every reply; the sequences kept in seqSet and mGetMsgSeqMap decide which replies belong to this
 * screen, and each accepted reply updates mMsg, the counters and one of three list adapters.
 * subType picks which adapter the page shows and which list load-more pages through.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.CommentMenuDialog;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.dialog.InputMenuDialog;
import com.tencent.WBlog.activity.dialog.SimpleDialog;
import com.tencent.WBlog.activity.model.DataItem;
import com.tencent.WBlog.activity.model.PageInfo;
import com.tencent.WBlog.adapter.LikeMsgListAdapter;
import com.tencent.WBlog.component.FloatMenuRelativeLayout;
import com.tencent.WBlog.component.MessageActionListener;
import com.tencent.WBlog.component.MessageDetailMainView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.MsgDetailActionGroupView;
import com.tencent.WBlog.component.MsgDetailMainViewBtnArea;
import com.tencent.WBlog.component.PageChangeListener;
import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.msgitem.MsgItemProcessor;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.MsgItem.FeedType;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.msglist.AnonymousCommentMsgListAdapter;
import com.tencent.WBlog.msglist.CommentMsgListAdapter;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgImageProvider;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.protocol.ParameterEnums.MsgByThreadType;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.LikeListGrouper;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.stat.StatReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Also serves as the click listener for the middle bottom button, the load-more listener of the
 * list page and the image provider for list rows; mission broadcasts arrive through handleEvent
 * after onCreate registers their actions.
 */
public class MessageDetailActivityV6 extends BaseShareActivity implements
		View.OnClickListener, UiEventListener, LoadMoreListener, MsgImageProvider {
	/**
	 * Dialog ids for onCreateDialog; DLG_MSG_GET_FAIL is shown when the detail request comes back
	 * with a nonzero result.
	 */
	static final int DLG_MSG_NOT_EXSIT = 1;
	static final int DLG_MSG_GET_FAIL = 2;
	/**
	 * Active tab; defaults to comments, and getExtra may replace it with a parsed "subType" extra
	 * that must be one of the three codes below.
	 */
	byte subType = MSG_COMMENT;
	/**
	 * Tab codes; the same values go out as the "type" of list requests and are compared with
	 * info.total and the reply's "type" extra in handleEvent.
	 */
	static final byte MSG_FORWARD = 1;
	static final byte MSG_COMMENT = 2;
	static final byte MSG_LIKE = 3;
	/**
	 * When true, loadMsg requests details even though a MsgItem came with the intent, and the
	 * reply then repacks the root message and refreshes the media area.
	 */
	boolean isLoadMsg = false; // 进来再从服务器拉取
	/**
	 * Pending list requests keyed by mission sequence; handleEvent removes the entry when its
	 * reply arrives, so a reply whose sequence is not present, including a second copy of the same
	 * reply, is dropped.
	 */
	protected ConcurrentHashMap<Integer, PageInfo> mGetMsgSeqMap = new ConcurrentHashMap<Integer, PageInfo>();
	ConcurrentHashMap<Integer, MsgItem> informReqList = new ConcurrentHashMap<Integer, MsgItem>();
	TipListenerAdapter btnClickListener;
	private RemoteResourceManager mResMgr;
	MsgItem mMsg;
	MicroblogHeaderV6 mHeader;
	MsgDetailActionGroupView mBtnGroup;
	MsgDetailMainViewBtnArea hBtnArea;
	MessageDetailMainView mMsgMainView;
	CommentMsgListAdapter mCommentMsgListAdapter;
	LikeMsgListAdapter mLikeMsgListAdapter;
	CommentMsgListAdapter mForwardMsgListAdapter;
	View mLoadingView;
	MessagePageV6 msgPage;
	/**
	 * Icons for the bottom button group in left, middle, right order (forward, comment, like);
	 * they pair by index with MSG_ACTION_RES_TEXT, and updateBtnGroup(MsgItem) later swaps the
	 * right icon between its pressed and normal like images.
	 */
	private final int[] MSG_ACTION_RES = {
             R.drawable.timeline_menu_forward_selector,
             R.drawable.timeline_menu_comment_selector,
			 R.drawable.tl_menu_icon_prz_nor
	};
	private final int[] MSG_ACTION_RES_TEXT = {
            R.string.microblog_detail_btngroup_brocast,
            R.string.microblog_detail_btngroup_comment,
			R.string.microblog_detail_btngroup_like
	};
	/**
	 * Set to NOT_NULL by initTreadsData when thread lists are loaded; next-page list replies are
	 * applied only while it holds that value.
	 */
	MsgByThreadType mMsgByThreadType;
	/**
	 * Comment and forward totals taken from first-page list replies and pushed to the main view.
	 */
	int mCommentCount = 0;
	int mForwardCount = 0;
	/**
	 * Accounts that liked the message, gathered from each like page and from local like or unlike
	 * events; reSortLikeList regroups the whole like list from it.
	 */
	List<SimpleAccount> mOldAccList = new ArrayList<SimpleAccount>();
	/**
	 * Set once the first like page has been requested; setlike events change mOldAccList only
	 * after that.
	 */
	boolean isLikeListInit = false;
	/**
	 * Root id and author copied from mMsg in initTreadsData; first-page requests use them, and
	 * list items whose rootId matches get their rootAuthor filled with mRootAuthor.
	 */
	private long mRooMsgtId;
	private String mRootAuthor;
	/**
	 * List type the screen was opened from (MSG_HOME when the extra is absent); it drives
	 * isShowMoreItem, canPassThrough and canDelNotOri.
	 */
	int mMsgFrom;
	boolean mHasLoadForwardList;// 是否加载过转播列表
	boolean mHasLoadCommentList;// 是否加载过评论列表
	boolean mHasLoadLikeList;// 是否加载过赞列表
	/**
	 * True after a local like or unlike changed mOldAccList, so the next like page rebuilds the
	 * grouped list instead of appending to it.
	 */
	boolean loadMoreNeedReload = false;
	long lastLikeMsgId;// 记录当前赞分组之前的msgId和time
	/**
	 * Overwritten by the "pageTime" value of each like reply; loadMore sends it as the page time
	 * of the next like page.
	 */
	int lastLikeMsgTime;
	GpsInf mMyGpsInf, mUserGpsInf; // 位置信息

	Wall mWall;
	long mMsgId;

	/**
	 * Assigned once from mApp.nextTaskId() in onCreate and stored in each PageInfo that is
	 * recorded after that point.
	 */
	private long mNotNullSeqCookie; // 分页时用的cookie
	/**
	 * loadMsg adds the detail request's sequence here; detail replies and setlike replies are only
	 * acted on when their sequence is in this set.
	 */
	protected Set<Integer> seqSet = new HashSet<Integer>(); // 发请求时的序列号，用于匹配请求返回的结果
	/**
	 * False when no MsgItem came with the intent; the detail reply sets it back to true once mMsg
	 * is known.
	 */
	boolean canClickFlag = true; // 消息未加载完成时，不让按钮处理点击事件

	// 点击处理
	private ClickHandlerBase mMsgViewClickListener = new UserAvatarClickListener(
			this, this);
	/**
	 * Row item whose menu is open, set by showListClickDialog.
	 */
	MsgItem listClickedMsg = null;
	private MsgCallback mMessageManagerCallback = new MessageDetailDataCallback(
			this);
	/**
	 * Images asked for by requestImage that were not cached, keyed by path, holding display id,
	 * priority and bounds factor.
	 */
	private HashMap<String,DataItem> imgReq = new HashMap<String,DataItem>();
	private CommentMenuDialog mMsgCmtSelectDialog;
	private InputMenuDialog mInputMenuDialog;

	// 点击评论列表的某一项
	AdapterView.OnItemClickListener commentListItemClickListener = new MessageListItemClickListener(
			this);
	MessageActionListener actionDelegate = new MsgActionListener(this);
	PageChangeListener mIndicatorListener = new SubTypeTabChangeListener(this);
	private KeptMsgCallback mFavoriteCallback = new FavoriteResultCallback(this);
	/** 未初始化或未通过登录验证时不可点击的监听器 */
	ClickHandlerBase loginAllowOnClickListener = new MsgButtonClickListener(
			this, this);
	private FloatMenuRelativeLayout mRootView;

	/**
	 * Order matters: getExtra must fill mMsg and subType before initLayout, because the header,
	 * main view and adapters pick anonymous styling and the starting tab from them, and loadMsg
	 * needs mLoadingView from the layout. The app start-mode counter rises here and falls in
	 * onDestroy, so it tracks how many of these screens are alive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);

		mResMgr = mApp.getRemoteResourceManager();
		getExtra();
		initLayout();
		loadMsg();
		initAudioAction();
		mNotNullSeqCookie = mApp.nextTaskId();
		if(mMsg!=null){
			mMsgMainView.updateMediaArea(mMsg);
		}
		View rootView = findViewById(R.id.win_bg);
		if(mMsg!=null){
			setMsg();
			updateMsgLayout();
			
			// recommendType 6 or isAnonymous 1 or 3 gives the anonymous background; in the rest of
			// the class only isAnonymous 1 or 3 counts as anonymous for the header, adapters and
			// like requests.
			if (mMsg.recommendType == 6 || mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3) {
				rootView.setBackgroundColor(getResources().getColor(R.color.msgitem_comment_anony_bg_nor));
			} 
		}
		applySkin();
		// Each action added here has its own branch in handleEvent; replies with other actions
		// reach only the superclass.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/api/setlike");
		intentFilter.addAction("/cbdata/api/delMsg");
		intentFilter.addAction("/cbdata/message/broadcastCommentList");
		intentFilter.addAction("/cbdata/api/publishMessage");
		intentFilter.addAction("/cbdata/message/likeList");
		intentFilter.addAction("/cbdata/message/getMsgDetail");
		registerForMission(intentFilter);
		mApp.setStartMode(mApp.getStartMode() + 1);
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug("MissionPublishMessage",
					" MessageDetailActivityV6 Created! count = "
							+ mApp.getStartMode());
		} 
		
		// A message with status 2 locks the floating menu of the root layout.
		if(mMsg!=null && mMsg.status==2)
			mRootView.setMenuLocked(true);
	}

	/**
	 * Restores the header listener that onDestroy clears, and re-registers the list page, which
	 * onStop unregisters.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mHeader.setClickListener(btnClickListener);
		if (mMsgMainView != null)
			mMsgMainView.resumeMedia();
		if (msgPage != null){
			msgPage.register();
		}

	}

	/**
	 * Registers the favorite, message and like callbacks; onStop removes them, and onDestroy
	 * removes them again in case onStop did not run.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		mApp.getFavoriteManager().getCallbacks().register(mFavoriteCallback);
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		mApp.getLikeMsgManager().addListener(mMessageManagerCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMsgMainView != null)
			mMsgMainView.pauseMedia();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (msgPage != null)
			msgPage.unregister();
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mApp.getLikeMsgManager().removeListener(mMessageManagerCallback);
		mApp.getFavoriteManager().getCallbacks().unregister(mFavoriteCallback);
	}

	/**
	 * clearData releases the adapters and drops mMsg before msgPage.release, and any open input or
	 * comment-menu dialog is dismissed before super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if (mBtnGroup != null) {
			mBtnGroup.unregisterListeners();
		}
		if (mHeader != null) {
			mHeader.clearClickListener();
		}
		mMsgCmtSelectDialog = null;
		cDialog = null;
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mApp.getLikeMsgManager().removeListener(mMessageManagerCallback);
		mApp.getFavoriteManager().getCallbacks().unregister(mFavoriteCallback);
		mApp.setStartMode(mApp.getStartMode() - 1);
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug("MissionPublishMessage",
					" MessageDetailActivityV6 Destroyed! count = " + mApp.getStartMode());
		}
		clearData();
		msgPage.release();
		hideInputMenuDialog();
		super.onDestroy();
	}
	
	private SimpleDialog mDialogSimple;
	/**
	 * 显示dialog
	 */
	final void showDialogSimple() {
		// Any earlier dialog is dismissed first, so only one SimpleDialog is open at a time; the
		// back listener and message type are set after show.
		hideDialogSimple();
		mDialogSimple = new SimpleDialog(this,
				R.style.MyDialogBg);
		mDialogSimple.show();

		mDialogSimple.setListener(new MessageDetailBackListener(this));
		mDialogSimple.setMessageType(1);
	}

	/**
	 * 隐藏dialog
	 */
	private void hideDialogSimple() {
		// Dismisses and cancels, then drops the reference so the next showDialogSimple builds a
		// new dialog.
		if (mDialogSimple != null) {
			mDialogSimple.dismiss();
			mDialogSimple.cancel();
			mDialogSimple = null;
		}
	}


	private void initAudioAction() {
		new IntentFilter().addAction("stop_audio");
	}

	/**
	 * Each adapter is released and set to null; the main view is released but the field still
	 * refers to it.
	 */
	private void clearData() {
		if (mForwardMsgListAdapter != null) {
			mForwardMsgListAdapter.release();
			mForwardMsgListAdapter = null;
		}
		if (mCommentMsgListAdapter != null) {
			mCommentMsgListAdapter.release();
			mCommentMsgListAdapter = null;
		}
		if (mLikeMsgListAdapter != null) {
			mLikeMsgListAdapter.release();
			mLikeMsgListAdapter = null;
		}
		if (mMsg != null)
			mMsg = null;
		if (mMsgMainView != null) {
			mMsgMainView.release();
		}
	}

	/**
	 * Reads GPS, wall, message id, cached item, source list type and tab from the launching
	 * intent. The id comes from the last path segment of the intent data; a missing or non-numeric
	 * segment, or null data, throws and makes the activity finish before any later extra is read.
	 */
	private void getExtra() {

		Intent intent = getIntent();
		Uri data = intent.getData();
		mMyGpsInf = (GpsInf) intent.getSerializableExtra("ownGpsInf");
		mUserGpsInf = (GpsInf) intent.getSerializableExtra("someoneGpsInf");
		mWall = (Wall) intent.getSerializableExtra("wall");

		try {

			// Example: a last path segment of "12345" gives mMsgId 12345.
			mMsgId = Long.valueOf(data.getLastPathSegment());
		} catch (Exception e) {
			finish();
			return;
		}
		mMsg = (MsgItem) intent
				.getSerializableExtra("para_detail_data");
		
		// Without a cached item, button clicks stay ignored until the detail reply arrives.
		if (mMsg == null)
			canClickFlag = false;
		if (mMsg != null && mUserGpsInf == null) {
			mUserGpsInf = mMsg.gps;
		}
		// For an image-vote feed item, the root item, when present, becomes the displayed message.
		if (mMsg != null && mMsg.type == MsgItem.FeedType.IMAGEVOTE.value()) {
			if(mMsg.rootMsgItem != null)
				mMsg=mMsg.rootMsgItem;
		}

		mMsgFrom = intent.getIntExtra("msg_from",
				MsgListType.MSG_HOME.value());

		// The "activity" extra naming AtMsgListActivityV5 forces the at-me list type whatever
		// "msg_from" said.
		if (AtMsgListActivityV5.class.getName().equals(intent.getStringExtra("activity")))
			mMsgFrom = MsgListType.MSG_ATME.value();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The tab arrives as a string; for example "3" becomes MSG_LIKE and "7" falls back to
			// MSG_COMMENT, while an empty or absent value keeps the default. Byte.parseByte throws
			// on a value that is not a number.
			String ist = (String) extras.get("subType");
			isLoadMsg = extras
					.getBoolean("isLoadMsg");
			if (ist != null && !ist.equals("")) {
				subType = Byte.parseByte(ist);
				if (subType != MSG_FORWARD && subType != MSG_COMMENT
						&& subType != MSG_LIKE)
					subType = MSG_COMMENT;
			}
		}
		// The test isAnonymous >= 0 includes 0, so text cells of every message with a non-negative
		// flag are passed to unmarkAnonymous.
		if (mMsg != null && mMsg.isAnonymous >= 0
				&& mMsg.textCellList != null
				&& mMsg.textCellList.size() > 0) {
			TextCellHelper.unmarkAnonymous(mMsg.textCellList);
		}
	}

	/**
	 * Order matters: the header creates hBtnArea, which initMsgView hands to the main view; the
	 * main view must exist before initMsgPage adds it as the list header; initMsgPage may already
	 * send list requests through initTreadsData.
	 */
	private void initLayout() {
		mRootView = (FloatMenuRelativeLayout) findViewById(R.id.win_bg);
		setSlashFunction(0, R.id.win_bg);
		mLoadingView = findViewById(R.id.loadingview);
		initHeader();
		initMsgView();
		initMsgPage();
		initBtnGroup();
	}

	/**
	 * Applies the anonymous tint when needed, then the icons and labels in the index order of the
	 * two resource arrays.
	 */
	private void initBtnGroup() {
		mBtnGroup = (MsgDetailActionGroupView) findViewById(R.id.messagedetail_item_bottom);
		updateBtnGroup();
		mBtnGroup.setIconResources(MSG_ACTION_RES);
		mBtnGroup.setTextResources(MSG_ACTION_RES_TEXT);
	}

	/**
	 * Requests details only when no item was cached or a reload was asked for. When the app
	 * process is not ready, it first replays the account change from the stored uin and wbid. The
	 * loading view is shown only when there is nothing to display yet.
	 */
	private void loadMsg() {
		if (mMsg == null || isLoadMsg) {
			AccountInfo accountInfo = mApp.getAccountInfo();
			if (accountInfo != null
					&& mApp.isProcessReady() == false) {
				mApp.onAccountChanged(String.valueOf(accountInfo.uin),
						accountInfo.wbid);
			}
			
			if (mMsg == null) {
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadingView.bringToFront();
			}
			
			int sq = getMsgInfo(mMsgId);
			// Recording the sequence lets handleEvent accept the "/cbdata/message/getMsgDetail"
			// reply for this request.
			seqSet.add(sq);
		}
	}

	/**
	 * Returns the mission sequence from startMissionService; the reply comes back as a
	 * "/cbdata/message/getMsgDetail" broadcast carrying that sequence.
	 */
	public int getMsgInfo(long id) {
		Intent intent = new Intent();
		intent.setAction("/cbdata/message/getMsgDetail");
		intent.putExtra("msgId", id);
		 return MicroblogAppInterface.getInstance().startMissionService(intent);
	}

	/**
	 * Does nothing without mMsg; runs from initMsgPage and again after the first detail reply when
	 * no item was cached.
	 */
	final void initTreadsData() {
		if (mMsg == null)
			return;

		mRooMsgtId = mMsg.msgId;
		mRootAuthor = mMsg.author;
		// Opened from a thread list or a private-message list, no list requests go out and the
		// forward adapter just gets footer state 15; otherwise thread mode is set and the first
		// pages are requested.
		if (MsgListType.MSG_BY_THREAD == MsgListType
				.getMsgListType(mMsgFrom) || !isShowMoreItem()) {
			mForwardMsgListAdapter.setFooterColor(15);
		} else {
			mMsgByThreadType = MsgByThreadType.NOT_NULL;
			initThreadList();
		}
	}

	// 分页加载
	final boolean loadMore() {
		// Pages the active tab from its last shown item (msgId and time; both stay 0 for an empty
		// list). Like pages send lastLikeMsgTime and ask for 12 accounts, with an empty account
		// for anonymous messages; forward and comment pages send the anchor id and time and ask
		// for 10. Page flag 1 marks a next page. Returns true only when a positive sequence was
		// recorded.
		long mid = 0;
		int time = 0;
		// A subType outside the three codes keeps the forward adapter.
		MsgListAdapter adapter = mForwardMsgListAdapter;
		if (subType == MSG_FORWARD) {
			adapter = mForwardMsgListAdapter;
		} else if (subType == MSG_COMMENT) {
			adapter = mCommentMsgListAdapter;
		} else if (subType == MSG_LIKE) {
			adapter = mLikeMsgListAdapter;
		}

		MsgItem one = adapter.getLastRealItem();
		if (one != null) {
			mid = one.msgId;
			time = one.time;
		}
		long msgId = mMsg.msgId;
		String account = mMsg.author;
		boolean bool = false;
		int lastMsgId = 0;
		adapter.setFooterColor(1);
		if (subType == MSG_LIKE) {
			if (mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
				lastMsgId = getLikeList(msgId, "", lastLikeMsgTime,
						(byte) 1, 12);
			} else {
				lastMsgId = getLikeList(msgId, account, lastLikeMsgTime,
						(byte) 1, 12);
			}
			
		} else {
			lastMsgId = getAnonymousCommentList(msgId, mid, time, (byte) 1, 10,
					subType);
		}
		// A sequence of zero or below means no request was started, so no PageInfo is stored and
		// false is returned.
		if (lastMsgId > 0) {
			mGetMsgSeqMap.put(lastMsgId, new PageInfo(lastMsgId, msgId,
					PageType.NEXT_PAGE, mNotNullSeqCookie,false,
					1, subType));
			bool = true;
		}
		return bool;
	}

	/**
	 * Header mode 13 is used for anonymous messages (isAnonymous 1 or 3), mode 6 otherwise; the
	 * tab area starts hidden and is raised above its siblings.
	 */
	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		if(mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)){
			mHeader.setMode(13);
		}else
			mHeader.setMode(6);
		mHeader.setMiddleText(getResources().getString(
				R.string.microblog_detail));
		btnClickListener = new MessageDetailNavListener(this);

		hBtnArea = (MsgDetailMainViewBtnArea) findViewById(R.id.messagedetail_mainview_btnarea);
		hBtnArea.bringToFront();
		hBtnArea.setVisibility(View.GONE);
		hBtnArea.setTabListener(new MsgTabSwitchListener(this));
		if(mMsg!=null)
		  hBtnArea.setAnonymousState(mMsg.isAnonymous);
	}


	/**
	 * Wires click, tab and action listeners into the main view and selects tab 1 for comments or 2
	 * for likes; the forward tab keeps the view's default selection.
	 */
	private void initMsgView() {
		mMsgMainView = new MessageDetailMainView(this);
		if(mMsg!=null)
			mMsgMainView.setTextStyle(mMsg.isAnonymous);
		mMsgMainView.setUserClickListener(mMsgViewClickListener);
		//设置tab 
		mMsgMainView.setBtnAreaView(hBtnArea);
		mMsgMainView.setFloatMenu(mRootView);
		//初始化tab切换事件 转发，评论，点赞
		mMsgMainView.setTabListener(mIndicatorListener);
		mMsgMainView.setActionListener(actionDelegate);
		if (subType == MSG_COMMENT) {
			mMsgMainView.setTab(1, true);
		}else if (subType == MSG_LIKE) {
			mMsgMainView.setTab(2, true);
		}
	}

	/**
	 * updateMsgPage must run first because it creates the adapters that initTreadsData and later
	 * replies write to. Load-more starts off and hasMore false, pagination height is a quarter of
	 * the msgpage_v6_pagination_height dimension, and the main view's tab area is added as the
	 * pull header.
	 */
	private void initMsgPage() {
		msgPage = (MessagePageV6) findViewById(R.id.msg_page);
		msgPage.addHeaderView(mMsgMainView);
		updateMsgPage();
		msgPage.setShowToast(false);
		msgPage.setHasMore(false);
		msgPage.setLoadMoreAllowed(false);
		msgPage.setPaginationEnabled(true);
		msgPage.setPaginationHeight(getResources().getDimensionPixelSize(
				R.dimen.msgpage_v6_pagination_height) / 4);
		msgPage.setLoadMoreListener(this);
		msgPage.getListView().setOnItemClickListener(commentListItemClickListener);
		msgPage.onLoadFailed(61450);
		msgPage.setHasMoreFlag(false);
		msgPage.getListView().setDivider(null);
		msgPage.addPullHeaderView(mMsgMainView.getBtnArea());
		msgPage.setRefreshOffset(-5);
		msgPage.setRefreshListener(new BottomBarVisibilityListener(this));
		// 关闭ListView的过度滚动效果
		ViewUtils.setOverScrollModeSafe(msgPage.getListView(), View.OVER_SCROLL_NEVER);
		
		// Runs last so the page and adapters exist before any list request is sent.
		initTreadsData();
	}

	/**
	 * Adapters are created only when null, so the anonymous or normal choice is fixed by the mMsg
	 * present at the first call; later calls just attach the adapter for subType, and any other
	 * value leaves the page's adapter unchanged.
	 */
	private void updateMsgPage() {
		boolean isAnony = (mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3));
		if(isAnony){
			if (mForwardMsgListAdapter == null) {
				mForwardMsgListAdapter = new AnonymousCommentMsgListAdapter(
						mApp.getBaseContext());
			}
			if (mCommentMsgListAdapter == null) {
				mCommentMsgListAdapter = new AnonymousCommentMsgListAdapter(
						mApp.getBaseContext());
			}
		}else{
			if (mForwardMsgListAdapter == null) {
				mForwardMsgListAdapter = new CommentMsgListAdapter(
						mApp.getBaseContext());
			}
			if (mCommentMsgListAdapter == null) {
				mCommentMsgListAdapter = new CommentMsgListAdapter(
						mApp.getBaseContext());
			}
		}
		
		if (mLikeMsgListAdapter == null) {
			mLikeMsgListAdapter = new LikeMsgListAdapter(this,isAnony);
		}

		// Only the current tab's adapter is attached; the other two keep receiving replies in the
		// background.
		switch (subType) {
		case MSG_FORWARD:
			msgPage.setAdapter(mForwardMsgListAdapter);
			break;
		case MSG_COMMENT:
			msgPage.setAdapter(mCommentMsgListAdapter);
			break;
		case MSG_LIKE:
			msgPage.setAdapter(mLikeMsgListAdapter);
			break;
		default:
			break;
		}

	}

	private  void updateBtnGroup(){
		if (mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
			mBtnGroup.setBackgroundColor(getResources().getColor(R.color.msgdetail_btn_bar_anony));
		}
	}

	/**
	 * Needs a non-null mMsg, since the first statement reads mMsg.gps. The like state is merged
	 * from the account's liked-id set before updateBtnGroup(mMsg) picks the like icon, so the icon
	 * matches a like made elsewhere.
	 */
	final void updateMsgLayout() {
		mUserGpsInf = mMsg.gps; // 转播的gps
		updateHead();
		updateActionGroupView();
		mMsgMainView.bindMsgItem(mMsg);
		updateMsgPage();
		updateBtnGroup();
		mMsgMainView.setLikeCount(mMsg.likeCount);
		mMsgMainView.updateSourceText(mMsg);
		
		
		if (mApp.getAccountManager2().isFavorite(mMsg.msgId)) {
			mMsgMainView.setShowFlag(true);
		}else{
			mMsgMainView.setShowFlag(false);
		}
		
		if (mMsg != null) {
			if (mMsg.isLikeMsg || mApp.getAccountManager2().getLikedMsgIds().contains(mMsg.msgId)) {
				mMsg.isLikeMsg = true;
			} else {
				mMsg.isLikeMsg = false;
			}
			
		}
		
		updateBtnGroup(mMsg);
	}

	/**
	 * The avatar is refreshed with no image request object, only from the message.
	 */
	private void updateHead() {
		if (mMsg == null || mMsgMainView == null) {
			return;
		}
		mMsgMainView.updateAvatar((ImageRequest) null, mMsg);
	}

	/**
	 * Left and right buttons go through the login-gated listener; the middle button goes to
	 * onClick.
	 */
	private void updateActionGroupView() {
		mBtnGroup.setLeftClickListener(loginAllowOnClickListener);
		mBtnGroup.setMiddleClickListener(this);
		mBtnGroup.setRightClickListener(loginAllowOnClickListener);
		mBtnGroup.setClickable(true);
	}

	/**
	 * False only for sent and received private-message lists.
	 */
	private boolean isShowMoreItem() {
		return MsgListType.getMsgListType(mMsgFrom) != MsgListType.MSG_SEND_PRIVATE
				&& MsgListType.getMsgListType(mMsgFrom) != MsgListType.MSG_RECV_PRIVATE;
	}

	/**
	 * Requests the first page (flag 0) of the active tab, then the first page of the other of
	 * forwards and comments so both counts fill in. Example: subType MSG_COMMENT requests
	 * comments, then forwards with type MSG_FORWARD; subType MSG_LIKE requests only likes, since
	 * type stays 0. The loaded flags are set whether or not a sequence was returned.
	 */
	final void initThreadList() {
		if (subType == MSG_FORWARD) {
			mForwardMsgListAdapter.setFooterColor(1);
		} else if (subType == MSG_COMMENT) {
			mCommentMsgListAdapter.setFooterColor(1);
		} else if (subType == MSG_LIKE) {
			mLikeMsgListAdapter.setFooterColor(1);
			isLikeListInit = true;
		}
		int sequence = 0;

		// Like lists of anonymous messages are requested with an empty account and the rest with
		// the root author; 12 per page, against 10 for comments and forwards.
		if (subType == MSG_LIKE) {
			if (mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
				sequence = getLikeList(mRooMsgtId, "", 0, (byte) 0, 12);
			} else {
				sequence = getLikeList(mRooMsgtId, mRootAuthor, 0, (byte) 0, 12);
			}
			
			mHasLoadLikeList = true;
		} else {
			sequence = getAnonymousCommentList(mRooMsgtId, 0, 0, (byte) 0, 10,
					subType);
			if (subType == MSG_FORWARD) {
				mHasLoadForwardList = true;
			} else if (subType == MSG_COMMENT) {
				mHasLoadCommentList = true;
			}
		}
		if (sequence > 0) {
			// The boolean passed to PageInfo is true only for the like list of an anonymous
			// message.
			if (subType == MSG_LIKE && mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
				mGetMsgSeqMap
						.put(sequence, new PageInfo(sequence, mRooMsgtId,
								PageType.FIRST_PAGE, mNotNullSeqCookie, true,
								0, subType));
			} else {
				mGetMsgSeqMap
						.put(sequence, new PageInfo(sequence, mRooMsgtId,
								PageType.FIRST_PAGE, mNotNullSeqCookie, false,
								0, subType));
			}
			
		}
		// The second request is keyed in mGetMsgSeqMap by its own sequence, so its reply is
		// matched separately from the first.
		int type = 0;
		if (subType == MSG_FORWARD) {
			type = MSG_COMMENT;
			mCommentMsgListAdapter
					.setFooterColor(1);
		} else if (subType == MSG_COMMENT) {
			type = MSG_FORWARD;
			mForwardMsgListAdapter
					.setFooterColor(1);
		}
		if (type > 0) {
			int otherSequence;
			if (type == MSG_LIKE) {
				if (mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
					otherSequence = getLikeList(mRooMsgtId, "", 0, (byte) 0, 12);
				} else {
					otherSequence = getLikeList(mRooMsgtId, mRootAuthor, 0, (byte) 0, 12);
				}
			} else {
				otherSequence = getAnonymousCommentList(mRooMsgtId, 0, 0, (byte) 0,
						10, type);
				if (type == MSG_FORWARD) {
					mHasLoadForwardList = true;
				} else if (type == MSG_COMMENT) {
					mHasLoadCommentList = true;
				}
			}
			if (otherSequence > 0) {
				if (type == MSG_LIKE && mMsg!=null && (mMsg.isAnonymous == 1 || mMsg.isAnonymous == 3)) {
					mGetMsgSeqMap.put(otherSequence, new PageInfo(sequence,
							mRooMsgtId, PageType.FIRST_PAGE, mNotNullSeqCookie, true,
							0, type));
				} else {
					mGetMsgSeqMap.put(otherSequence, new PageInfo(sequence,
							mRooMsgtId, PageType.FIRST_PAGE, mNotNullSeqCookie, false,
							0, type));
				}
				
			}
		}
	}


	/**
	 * Shortcut that passes loadLocal false, moduloEdge 0, shareRef false and uses first as
	 * holdOnLoading.
	 */
	protected void add2RequestList(String url, int forceShow, boolean first,
			int reqPriority, int type) {
		add2RequestList(url, forceShow, false, 0.0F, false, first, reqPriority,
				type);
	}

	/**
	 * Hands the image request straight to the remote resource manager.
	 */
	protected void add2RequestList(String url, int forceShow, boolean loadLocal,
			float moduloEdge, boolean shareRef, boolean holdOnLoading,
			int reqPriority, int type) {
		mResMgr.enqueueImage(url, forceShow, loadLocal, moduloEdge, shareRef, holdOnLoading, reqPriority,type);
	}
	
	private ConfirmDialog cDialog;
	/**
	 * Only the middle button is handled, and only once canClickFlag is set. Anonymous messages
	 * (isAnonymous above 0) open the in-place input dialog; others open the full post screen
	 * without a title.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_middle:
			if (canClickFlag) {
				if(mMsg.isAnonymous > 0){
					btnActionComment(mMsg);
				}else
				    commentMsg(mMsg, false);
			}

			break;
		}
	}

	/**
	 * Dismisses both the input dialog and the comment menu and drops them, so the next use builds
	 * fresh dialogs.
	 */
	private void hideInputMenuDialog() {
		if (null != mInputMenuDialog) {
			mInputMenuDialog.dismiss();
			mInputMenuDialog = null;
		}

		if (null != mMsgCmtSelectDialog) {
			mMsgCmtSelectDialog.dismiss();
			mMsgCmtSelectDialog = null;
		}
	}

	/**
	 * The parameter shadows the mMsg field. Builds a rebroadcast attachment with the user's own
	 * GPS, wall fields when opened from a wall and the anonymous at-name for anonymous targets,
	 * then shows the input dialog in menu type 2; btnActionComment uses type 3.
	 */
	final void btnActionBrocast(MsgItem mMsg) {
		// 转发点击按钮
		StatReporter.reportClick(260, 9001);
		PostMsgAttachItemV2 attach = PostMsgHelper.buildPostAttach(
				PostType.REBROADCAST.value(), mMsg);
		attach.postType = (byte) PostType.REBROADCAST.value();
		attach.gpsInf = mMyGpsInf;
		if (mWall != null) {
			attach.wallId = mWall.wallId;
			attach.wallTopic = mWall.topicText;
			attach.regionId = mWall.regionId;
		}
		// handleListItemMsg may overwrite this at-name when the item is not the displayed message.
		if (mMsg.isAnonymous > 0) {
			attach.atNickMsg = "@"
					+ getResources().getString(R.string.anony_user_name_comment);
		}
		handleListItemMsg(attach, mMsg);
		hideInputMenuDialog();
		mInputMenuDialog = new InputMenuDialog(this,
				R.style.MyDialogBgHalf);
		mInputMenuDialog.show();
		mInputMenuDialog.setMenuType(2, attach);
	}

	/**
	 * Acts only when msg is a different object from the displayed message, such as a list row. It
	 * then quotes the displayed message's root text (or its own text), sets the at-name, and adds
	 * the first picture of the displayed message or else of its root.
	 */
	final void handleListItemMsg(PostMsgAttachItemV2 attach, MsgItem msg) {
		if (msg != mMsg) {
			// 如果被转发的消息是有原文的，则用原文
			if (mMsg != null && mMsg.rootMsgItem != null
					&& (!TextUtils.isEmpty(mMsg.rootMsgItem.content))) {
				attach.subContents = mMsg.rootMsgItem.content;
			} else if (mMsg != null && (!TextUtils.isEmpty(mMsg.content))) {
				attach.subContents = mMsg.content;
			}
			if (mMsg != null && mMsg.isAnonymous > 0) {
				attach.atNickMsg = "@"
						+ getResources().getString(R.string.anony_user_name_comment);
			} else {
				attach.atNickMsg = "@" + mMsg.nickName;
			}

			// Only one picture is attached: the message's own first picture wins over the root's.
			if (mMsg.picInfos != null && mMsg.picInfos.size() > 0) {
				String url = mMsg.picInfos.get(0).picUrl;
				attach.picNetPaths.add(url);
			} else if (mMsg.rootMsgItem != null
					&& mMsg.rootMsgItem.picInfos != null
					&& mMsg.rootMsgItem.picInfos.size() > 0) {
				String url = mMsg.rootMsgItem.picInfos.get(0).picUrl;
				attach.picNetPaths.add(url);
			}
		}
	}

	/**
	 * Same steps as btnActionBrocast with a comment attachment and input menu type 3; the click is
	 * reported under stat id 9002.
	 */
	private void btnActionComment(MsgItem msgItem) {

		// 评论(list)点击事件
		StatReporter.reportClick(260, 9002);
		PostMsgAttachItemV2 attach = PostMsgHelper.buildPostAttach(
				PostType.COMMENT.value(), msgItem);
		attach.postType = (byte) PostType.COMMENT.value();
		attach.gpsInf = mMyGpsInf;
		if (mWall != null) {
			attach.wallId = mWall.wallId;
			attach.wallTopic = mWall.topicText;
			attach.regionId = mWall.regionId;
		}
		if (msgItem.isAnonymous > 0) {
			attach.atNickMsg = "@"
					+ getResources().getString(R.string.anony_user_name_comment);
		}
		handleListItemMsg(attach, msgItem);
		hideInputMenuDialog();
		mInputMenuDialog = new InputMenuDialog(this,
				R.style.MyDialogBgHalf);
		mInputMenuDialog.show();
		mInputMenuDialog.setMenuType(3, attach);
	}

	/**
	 * Both extras stay false when mMsg is null; "share_menu_sc_success" carries the favorite state
	 * of the message's own id.
	 */
	private void setFavoriAtSucc(Intent intent) {
		boolean origin = false;
		boolean retweet = false;
		if (mMsg != null) {
			// Reposts look up the shield state by root id, and originals by their own id.
			long rootId = mMsg.type != MsgItem.FeedType.ORIGINAL.value() ? mMsg.rootId : mMsg.msgId;
			origin = mApp.getAccountManager2().isFavorite(mMsg.msgId);
			retweet = mApp.getAccountManager2().isBlocked(rootId);
		}
		if (intent != null) {
			intent.putExtra("share_menu_sc_success", origin);
			intent.putExtra("share_menu_bt_success", retweet);
		}
	}

	/**
	 * 跳转浮动菜单
	 * 
	 * @param backGroup 是否点击了背景按钮
	 */
	final void moreBtnClick(boolean backGroup) {
		// 设定当前微博为点击对象
		setMsgItem(mMsg);

		// share_menu_src example: an anonymous message by another uin gives 6, except isAnonymous
		// 2 whose author is the current wbid, which gives 1; otherwise a background tap gives 3,
		// an own message 1 and anything else 2.
		Intent intent = new Intent(this, ShareMenuActivity.class);
		// The anonymous check runs before backGroup, so a background tap on someone else's
		// anonymous message still gets 6 or 1.
		if (mMsg != null && mMsg.isAnonymous > 0
				&& mMsg.author != null && !mApp.isCurrentUin(mMsg.author)) {
			// 匿名别人的微博
			if (mMsg.isAnonymous == 2 && mApp.isCurrentWbid(mMsg.author)) {
				// 视为自己微博处理
				intent.putExtra("share_menu_src", 1);
			} else { // 其它匿名微博
				intent.putExtra("share_menu_src", 6);
			}
		} else if (backGroup) {
			// 点击背景按钮
			intent.putExtra("share_menu_src", 3);
		} else if (isLoginSelfNew(mMsg)) {
			// 如果是自己的微博
			intent.putExtra("share_menu_src", 1);
		} else {
			// 其它微博
			intent.putExtra("share_menu_src", 2);
		}
		setFavoriAtSucc(intent);
		startActivityForResult(intent, 4096);
		this.overridePendingTransition(R.anim.menu_enter, 0);
	}

	/**
	 * Originals use the message's own GPS and reposts the root GPS; missing GPS leaves latitude
	 * and longitude at 0 and the map still opens. Nothing happens when mMsg is null.
	 */
	final void startSoSoMap() {
		long latitude = 0, longitude = 0;
		if (mMsg != null) {
			if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
				if (mMsg.gps != null) {
					latitude = mMsg.gps.Latitude;
					longitude = mMsg.gps.Longitude;
				}
			} else {
				if (mMsg.rootGps != null) {
					latitude = mMsg.rootGps.Latitude;
					longitude = mMsg.rootGps.Longitude;
				}
			}
			MapUtils.openSosoMapWithItem(this, latitude, longitude, mMsg);
		}
	}

	final void normalReport(MsgItem msg) {
		IntentUtils.openReport(this, msg);
	}

	/**
	 * Confirmation dialog; only the positive button runs the batch action with the given type and
	 * id list.
	 */
	public void shieldRemind(final byte type, final ArrayList<Long> idLs) {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_shield_msg)
				.setPositiveButton(R.string.dialog_ok,
						new BatchActionListener(this, type, idLs))
				.setNegativeButton(R.string.dialog_cancel,
						new ShieldRemindCancelListener(this)).create().show();
	}

	/**
	 * False for messages opened from a wall or an around-me list.
	 */
	private boolean canPassThrough() {
		return !(mMsgFrom == MsgListType.MSG_OFWALL.value()
				|| mMsgFrom == MsgListType.MSG_ARROUND.value());
	}

	/**
	 * Does nothing when the row has no author. Menu index 0 is for the user's own item and 1 for
	 * others'. The dialog is created once and reused, refreshed each time with index, subType and
	 * the displayed message's anonymity, and given a new listener; while finishing it is dismissed
	 * instead of shown.
	 */
	final void showListClickDialog(final MsgItem msg) {
		listClickedMsg = msg;
		if (!TextUtils.isEmpty(listClickedMsg.author)) {
			final boolean bool = isLoginSelfNew(listClickedMsg);
			int index = 0;
			if (!bool) {
				canDelNotOri();
				index = 1;
			}
			mMsgCmtSelectDialog = mMsgCmtSelectDialog == null ? new CommentMenuDialog(
					this, R.style.MyDialogBgHalf, (byte) index, subType)
					: mMsgCmtSelectDialog;
			if (!isFinishing()) {
				mMsgCmtSelectDialog.show();
				mMsgCmtSelectDialog.updateMenu((byte) index, subType,
						mMsg != null ? mMsg.isAnonymous : 0);
				mMsgCmtSelectDialog.setListener(new MsgMenuActions(this));
			} else {
				mMsgCmtSelectDialog.dismiss();
			}
		}
	}

	/**
	 * Reports the click, then opens the row author's profile by author id, face URL and nick name.
	 */
	final void gotoUserInfoActivity(MsgItem msg) {
		StatReporter.reportClick(260, 2621);
		IntentUtils.openUserInfo(mContext, msg.author, msg.faceUrl,
				msg.nickName, 0);
	}

	/**
	 * isAnonymous is 1 while handleListItemMsg fills the attachment and is then replaced by
	 * isAnon, so the caller decides the final anonymity.
	 */
	final PostMsgAttachItemV2 getCommentMsg(MsgItem mListClickedMsg, byte isAnon) {
		PostMsgAttachItemV2 p = PostMsgHelper.buildPostAttach(
				PostType.COMMENT.value(), mListClickedMsg);
		p.isAnonymous = 1;
		p.postType = (byte) PostType.COMMENT.value();
		p.gpsInf = mMyGpsInf;
		if (mWall != null) {
			p.wallId = mWall.wallId;
			p.wallTopic = mWall.topicText;
			p.regionId = mWall.regionId;
		}
		if (mListClickedMsg.isAnonymous > 0) {
			p.atNickMsg = "@"
					+ getResources().getString(R.string.anony_user_name_comment);
		}
		handleListItemMsg(p, mListClickedMsg);
		// Overrides the temporary value set before handleListItemMsg.
		p.isAnonymous = isAnon;
		return p;
	}

	/**
	 * 为Attach设置根信息：根微博图片、昵称、文本
	 * 
	 * @param p
	 */
	private void addRootMsgInfo(PostMsgAttachItemV2 p) {
		
		// Takes picture, at-name and quoted text from the displayed message, not from the item the
		// caller passed; root text is preferred over the message's own text.
		if (mMsg!=null) {
			if (mMsg.picInfos != null && mMsg.picInfos.size() > 0) {
				p.picNetPaths.add(mMsg.picInfos.get(0).picUrl);

			} else if (mMsg.rootMsgItem != null
					&& mMsg.rootMsgItem.picInfos != null
					&& mMsg.rootMsgItem.picInfos.size() > 0) {
				p.picNetPaths.add(mMsg.rootMsgItem.picInfos.get(0).picUrl);
			}
		}
		
		if (mMsg!=null && !TextUtils.isEmpty(mMsg.nickName)) {
			p.atNickMsg = "@" + mMsg.nickName;
		}
		// 如果被转发的消息是有原文的，则用原文
		if (mMsg!=null && mMsg.rootMsgItem != null
				&& (!TextUtils.isEmpty(mMsg.rootMsgItem.content))) {
			p.subContents = mMsg.rootMsgItem.content;
		} else if (mMsg!=null && (!TextUtils.isEmpty(mMsg.content))) {
			p.subContents = mMsg.content;
		}
		
	}

	/**
	 * Opens the full post screen with a rebroadcast attachment carrying the displayed message's
	 * root info.
	 */
	final void rebrocastMsg(MsgItem msgItem) {
		StatReporter.reportClick(260, 2622);
		PostMsgAttachItemV2 p = PostMsgHelper.buildPostAttach(
				PostType.REBROADCAST.value(), msgItem);

		addRootMsgInfo(p);

		IntentUtils.openNewPost(mContext, p);
	}

    /**
     * Forces a non-anonymous comment. With needTitle, anonymous displayed messages get the
     * at-comment title and others the plain comment title.
     */
    final void commentMsg(final MsgItem msgItem, final boolean needTitle) {
		StatReporter.reportClick(260, 2623);
		PostMsgAttachItemV2 p = PostMsgHelper.buildPostAttach(
				PostType.COMMENT.value(), msgItem);
		addRootMsgInfo(p);
		p.isAnonymous = 0;
		if (needTitle) {
			if (mMsg!=null && mMsg.isAnonymous > 0) {
				p.mTitle = getResources().getString(
						R.string.input_v6_menu_txt_at_comment);
			} else {
				p.mTitle = getResources().getString(
						R.string.detail_contextmeun_comment);
			}
		}
		IntentUtils.openNewPost(mContext, p);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Position 0 is the main view added as list header, so it gets no menu and rows map to
		// adapter index position minus 1.
		if (info == null || info.position == 0) {
			return;
		}
		// Items are always read from the forward adapter, whichever tab is active.
		MsgItem msg = mForwardMsgListAdapter.getMsgItem(info.position - 1);
		if (msg != null) {
			if (!isLoginSelfNew(msg)) {
				menu.add(R.string.detail_contextmeun_profile)
						.setOnMenuItemClickListener(
								new GotoUserInfoMenuListener(this, this,
										msg));
			}
			menu.add(R.string.detail_contextmenu_rebroast)
					.setOnMenuItemClickListener(
							new MessageRebroadcastMenuListener(this,
									this, msg));
			menu.add(R.string.detail_contextmeun_comment)
					.setOnMenuItemClickListener(
							new MessageCommentMenuListener(this,
									this, msg));
			// For others' items, delete replaces report when canDelNotOri allows it; own items get
			// neither.
			if (!isLoginSelfNew(msg)) {
				if (canDelNotOri()) {
					menu.add(R.string.del)
							.setOnMenuItemClickListener(
									new MessageInformDeleteMenuListener(
											this, this, msg));
				} else {
					menu.add(R.string.detail_contextmenu_inform)
							.setOnMenuItemClickListener(
									new MessageReportMenuListener(
											this, this, msg));
				}
			}
			menu.add(R.string.detail_contextmenu_cancel)
					.setOnMenuItemClickListener(
							new MessageContextMenuCloseListener(this,
									menu));
		}
	}

	/**
	 * Returns null for an unknown id; each dialog gets its own OK and dismiss listeners.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DLG_MSG_NOT_EXSIT:
			dialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.detail_msg_not_exist)
					.setPositiveButton(R.string.dialog_ok,
							new MessageDetailExitClickListener(this)).create();
			dialog.setOnDismissListener(new MessageDetailDismissListener(this));
			break;
		case DLG_MSG_GET_FAIL:
			dialog = new AlertDialog.Builder(mContext)
					.setTitle(R.string.dialog_title)
					.setMessage(R.string.get_msg_detail_fail)
					.setPositiveButton(R.string.dialog_ok,
							new MessageDetailConfirmClickListener(this))
					.create();
			dialog.setOnDismissListener(new MessageDetailFinishDismissListener(
					this));
			break;
		}
		return dialog;
	}

	// 换肤
	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		applySkin();
	}

	/**
	 * Runs in onCreate and on every skin change. Media and head refresh only with a message, while
	 * the anonymous style is applied whenever the main view exists, even with a null message.
	 */
	@Override
	public void applySkin() {
		super.applySkin();
		if (mMsg != null) {
			mMsgMainView.updateMediaArea(mMsg);
			applyHeadSkin();
		}
		if (mMsgMainView != null) {
			mMsgMainView.updateAnonymousStyle(mMsg);
		}
	}

	private void applyHeadSkin() {
		updateHead();
	}

	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	/**
	 * Tip view placed with wrap-content size at fixed margins of 100 left and 10 top.
	 */
	@Override
	protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 100;
		params.topMargin = 10;
		return params;
	}

	/**
	 * Clears the message-detail first-enter flag once the tip view has been shown.
	 */
	@Override
	protected void afterShowTipView() {
		// 去除标记
		mApp.getPreferenceStore().setMsgDetailFirstEnter(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Three choices: delete, inform-and-delete the author, or cancel; each button has its own
	 * listener bound to msg.
	 */
	final void vipInformDelete(final MsgItem msg) {
		Dialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_delete_message)
				.setPositiveButton(R.string.del,
						new InformMsgListener(this, msg))
				.setNeutralButton(R.string.inform_delete,
						new InformAuthorListener(this, msg))
				.setNegativeButton(R.string.dialog_cancel,
						new InformDeleteCancelListener(this)).create();
		dlg.show();
	}

	/**
	 * 删除自己的微博
	 * 
	 * @param msg
	 */
	final void selfDelete(final MsgItem msg) {
		// The confirm dialog is reused, and the listener is replaced on each call so it refers to
		// the latest msg; the delete reply is handled in handleEvent's "/cbdata/api/delMsg"
		// branch.
		cDialog = cDialog == null ? new ConfirmDialog(this, R.style.MyDialogBgHalf) : cDialog;
		cDialog.show();
		cDialog.setConfirmText(getResources().getString(R.string.dialog_delete_message));
		cDialog.setListener(new DeleteMessageListener(this, msg));
	}

	/**
	 * Requires the delete-VIP preference for the current uin, and then one of: an at-me list type,
	 * the displayed message being the user's own, or its content containing "@" plus the user's
	 * wbid.
	 */
	final boolean canDelNotOri() {
		MsgListType msgType = MsgListType.getMsgListType(mMsgFrom);
		return mApp.getPreferenceStore().isDeleteVip(mApp.getUinString())
				&& (msgType == MsgListType.MSG_ATME
						|| msgType == MsgListType.MSG_ATME_FOLLOW
						|| msgType == MsgListType.MSG_ATME_VIP
						|| isLoginSelfNew(mMsg) || mMsg.content
						.contains("@" + mApp.getWbid()));
	}

	/**
	 * A cache hit returns the bitmap. On a miss the request is stored in imgReq, a load is queued
	 * and null is returned.
	 */
	@Override
	public Bitmap requestImage(int reqPriority, String path, int displayId, float boundsFactor) {
		Bitmap result = mResMgr.cacheForType(reqPriority).get(path);
		if(result==null){
			imgReq.put(path, new DataItem(displayId,reqPriority,path,boundsFactor));
			mResMgr.enqueueLoad(path, reqPriority, false, boundsFactor, false, true);
		}
		return result;
	}


	/**
	 * Looks up the cache only and never queues a load.
	 */
	@Override
	public Bitmap getImageIfExist(int reqPriority, String path) {
		if(mResMgr.cacheForType(reqPriority).containsKey(path))
			return mResMgr.cacheForType(reqPriority).get(path);

		return null;
	}

	// UIEvent监听实现接口
	@Override
	public boolean isSupportAsyncLoading() {
		// The UiEventListener hooks are inert here: async loading is reported as unsupported and
		// events and tasks are ignored.
		return false;
	}

	@Override
	public void handleUIEvent(Message msg) {
	}

	@Override
	public void postAsyncTask(Runnable task) {
	}

	/**
	 * 清除当前微博（或其根微博）的投票标记
	 */
	final void setMsg() {
		// Clears the root's vote flag when there is a root, otherwise the message's own flag.
		if (mMsg != null) {
			MsgItem updateMsg = mMsg;
			if (mMsg.rootMsgItem != null) {
				updateMsg = mMsg.rootMsgItem;
			}
			if (updateMsg.msgVoteFlag) {
				updateMsg.msgVoteFlag = false;
			}

		}
	}

	/**
	 * Right button shows the pressed like icon when the item is liked, the normal one otherwise.
	 */
	final void updateBtnGroup(MsgItem mMsgItem) {
		if (mMsgItem.isLikeMsg) {
			mBtnGroup
					.setRightIcon(R.drawable.tl_menu_icon_prz_press);
			
		} else {
			mBtnGroup.setRightIcon(R.drawable.tl_menu_icon_prz_nor);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Appends without filtering duplicates; null or empty lists are ignored.
	 */
	final void addOldAccList(List<SimpleAccount> curList) {
		if (curList != null && curList.size() > 0) {
			mOldAccList.addAll(curList);
		} else {
			return;
		}
	}

	/**
	 * 查找账户
	 * 
	 * @param list 账户列表
	 * @param acc 要查找的账户
	 * @return 列表中id相同的账户，没有则为null
	 */
	final SimpleAccount findAccount(List<SimpleAccount> list,
			SimpleAccount acc) {
		// Compares ids without regard to case and returns the first match, or null for a null or
		// empty list or a null account.
		if (list != null && list.size() > 0 && acc != null) {
			SimpleAccount result = null;
			String id = acc.id;
			for (int j = 0; j < list.size(); j++) {
				SimpleAccount account = list.get(j);
				if (account != null && account.id.equalsIgnoreCase(id)) {
					result = account;
					break;
				}
			}
			return result;
		}

		return null;
	}

	/**
	 * 按保存的账户列表重新生成赞列表分组
	 */
	final void reSortLikeList() {
		// Rebuilds every like group from mOldAccList. The last group takes lastLikeMsgId and
		// lastLikeMsgTime so paging continues from the same anchor.
		List<MsgItem> sortLikeList = LikeListGrouper.groupLikeList(
				mOldAccList, null);
		if (sortLikeList != null && sortLikeList.size() > 0
				&& sortLikeList.get(sortLikeList.size() - 1) != null) {
			sortLikeList.get(sortLikeList.size() - 1).msgId = lastLikeMsgId;
			sortLikeList.get(sortLikeList.size() - 1).time = lastLikeMsgTime;
		}

		// Zero groups give footer 61467 and exactly one group gives 61464; with more groups the
		// footer is left as it was.
		if(sortLikeList!=null){
			if(sortLikeList.size()==0){
				mLikeMsgListAdapter.setFooterColor(61467);
			}else if(sortLikeList.size()==1){
				mLikeMsgListAdapter.setFooterColor(61464);
			}
		}
		
		
		mLikeMsgListAdapter.resetItems(sortLikeList);
	}

	/**
	 * Picks the footer value for a finished page. Example: MSG_COMMENT with atMeEmpty false and
	 * isFilterCount true keeps the default 61465; with isFilterCount false it gives 61445;
	 * MSG_FORWARD with atMeEmpty true gives 61472; an unknown subType gives 61451. Callers pass
	 * mMsg.forwards <= 0 as atMeEmpty.
	 */
	final int getPaginationState(byte subType, boolean atMeEmpty, boolean isFilterCount) {
		int pagiState = 61465;
		switch (subType) {
		case MSG_FORWARD:
			if (atMeEmpty) {
				pagiState = 61472;
			} else if (!isFilterCount) {
				pagiState = 61445;
			}

			break;
		case MSG_COMMENT:
			if (atMeEmpty) {
				pagiState = 61471;
			} else if (!isFilterCount) {
				pagiState = 61445;
			}
			break;
		case MSG_LIKE:
			pagiState = atMeEmpty ? 61467 : 61464;

			break;

		default:
			pagiState = 61451;
			break;
		}
		return pagiState;
	}

	/**
	 * Views for the screenshot only while the tab area is visible; otherwise null.
	 */
	public View[] getRebuildScreenShotViews() {
		if (hBtnArea != null && hBtnArea.getVisibility() == View.VISIBLE) {
			return new View[]{ mHeader, mMsgMainView,msgPage, mBtnGroup};
		}
		return null;
	}
	
	/**
	 * Any exception from loadMore is swallowed and reported as false, so the page treats it as no
	 * load started.
	 */
	@Override
	public boolean doLoadMore() {
		boolean done = false;
		try {
			done = loadMore();
		} catch (Exception e) {
		}
		return done;
	}

	/**
	 * Pull-to-refresh never starts a request here.
	 */
	@Override
	public boolean doRefresh(boolean pull) {
		return false;
	}
	
	public void resetFailList() {
	}

	/**
	 * Acts only when the message has both a root item and root text cells. A root with
	 * recommendType 6 has its cells marked anonymous; otherwise a cell with the root's nick, VIP
	 * icon and author is inserted. The message then points at the root's cell list, and the same
	 * object is returned.
	 */
	public MsgItem repackRootMsg(MsgItem msg) {
		if (msg != null  && msg.rootMsgItem != null && msg.rootTextCellList != null) {
			MsgItem rootMsg = msg.rootMsgItem;
			if (rootMsg.recommendType == 6) {
				TextCellHelper.markAnonymous(rootMsg.textCellList);
			} else {
				TextCellHelper.insertAnonymousCell(rootMsg.textCellList,
						rootMsg.nickName, rootMsg!=null ? (UserIconUtils
										.getVipIconResource(rootMsg.authorVipType)) : 0, rootMsg.author);
			}
			msg.rootTextCellList = rootMsg.textCellList;
			msg.rootMsgItem = rootMsg;
		}
		return msg;
	}
	
	/**
	 * 匿名版本请求评论列表
	 * 
	 * @param rootId
	 * @param lastMsgId
	 * @param lastMsgTimestamp
	 * @param pageFlag
	 * @param pageSize
	 * @param type
	 * @return sequence
	 */
	private int getAnonymousCommentList(long rootId, long lastMsgId, int lastMsgTimestamp,
			 byte pageFlag, int pageSize, int type) {

		// Sends a comment or forward list request; type carries the tab code and pageFlag 0 or 1
		// selects first or next page. The returned sequence identifies the
		// "/cbdata/message/broadcastCommentList" reply.
		Intent intent = new Intent();
		intent.setAction("/cbdata/message/broadcastCommentList");
		intent.putExtra("msgId", rootId);
		intent.putExtra("lastMsgId", lastMsgId);
		intent.putExtra("lastMsgTimestamp", lastMsgTimestamp);
		intent.putExtra("pageFlag", pageFlag);
		intent.putExtra("pageSize", pageSize);
		intent.putExtra("type", type);
		return MicroblogAppInterface.getInstance().startMissionService(intent);
	}

	/**
	 * 获得赞列表
	 * 
	 * @param rootId
	 * @param rootAccount
	 * @param pageTime
	 * @param pageFlag
	 * @param pageSize
	 * @return sequence
	 */
	private int getLikeList(long rootId, String rootAccount, int pageTime,
			byte pageFlag, int pageSize) {
		// pageTime 0 with pageFlag 0 requests the first like page; callers pass an empty account
		// for anonymous messages. The reply arrives as "/cbdata/message/likeList".
		Intent intent = new Intent();
		intent.setAction("/cbdata/message/likeList");
		intent.putExtra("msgId", rootId);
		intent.putExtra("accountId", rootAccount);
		intent.putExtra("pageTime",  pageTime);
		intent.putExtra("pageFlag", pageFlag);
		intent.putExtra("pageSize", pageSize);
		return MicroblogAppInterface.getInstance().startMissionService(intent);
	}

	/**
	 * Single dispatch point for every registered mission reply, chosen by intent action.
	 */
	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		if (intent == null) {
			return;
		}
		if ("/cbdata/api/setlike".equals(intent.getAction())) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int sequence = MissionUtil.getMissionSeq(intent);
				int resultCode = bundle.getInt("result");
				bundle.getString("msg");
				byte flag = bundle.getByte("type");
				// Acts only on a successful reply whose sequence is in seqSet, for non-anonymous
				// messages (isAnonymous 0 or 2), and only once the like list was first requested.
				if (resultCode == 0
						&& seqSet.contains(Integer.valueOf(sequence))
						&& (mMsg != null && (mMsg.isAnonymous == 0 || mMsg.isAnonymous == 2))) {
					if (isLikeListInit) {
						SimpleAccount selfAccount = WBlogUtils
								.toSimpleAccountFromLocal(mApp.getAccountInfo());// 自己账户
						SimpleAccount exist = findAccount(mOldAccList,
								selfAccount); // 在赞列表中寻找自己账户
						boolean needReload = false;
						// Example: flag 0 with the user absent puts the user's account first in
						// mOldAccList; any other flag removes the user if present. Only a change
						// triggers the regroup and marks the next like page for reload.
						if (flag == 0) { // 本地立即点赞生效时
							if (exist == null) {
								mOldAccList.add(0, selfAccount);
								needReload = true;
							}
						} else if (exist != null) { // 本地点赞撤销生效时
							mOldAccList.remove(exist);
							needReload = true;
						}

						if (needReload) {
							reSortLikeList();
							loadMoreNeedReload = true;
						} else {
							loadMoreNeedReload = false;
						}

					}
				}

			}
		} else if ("/cbdata/api/delMsg".equals(intent.getAction())) {
			// The sequence is not compared, so any delete reply is acted on. Result 0 posts
			// message 1105 with the displayed message id to the app handler and closes the screen;
			// -10 and other codes only show their toast.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				MissionUtil.getMissionSeq(intent);
				int result = bundle.getInt("result");
				String info = null;
				if (result == 0) {
					info = getResources().getString(
							R.string.microblog_detail_del_succ);
					Message msg = Message.obtain();
					msg.what = 1105;
					msg.obj = mMsg.msgId;
					mApp.getMessageHandler().sendMessage(msg);
					finish();
				} else if (result == -10) {
					info = getResources().getString(
							R.string.microblog_detail_already_del);
				} else {
					info = getResources().getString(
							R.string.microblog_detail_del_failed);
				}
				WBlogUtils.showTextToast(mApp, info);

			}
		} else if ("/cbdata/message/broadcastCommentList".equals(intent
				.getAction())
			    ||
			    "/cbdata/message/likeList".equals(intent
						.getAction())) {
			// 评论列表或赞列表返回
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// The loading view hides for any list reply; the rest runs only when the sequence
				// matches a pending PageInfo.
				int sequence = MissionUtil.getMissionSeq(intent);
				if (mLoadingView != null)
					mLoadingView.setVisibility(View.GONE);
				// Removing the entry means a repeated reply with the same sequence is ignored.
				PageInfo info = mGetMsgSeqMap.remove(Integer.valueOf(sequence));
				if (info != null) {
					int resultCode = bundle.getInt("result");
					bundle.getLong("msgId");
					ArrayList itemList = (ArrayList) bundle
							.getSerializable("msgList");
					ArrayList refMsgList = (ArrayList) bundle
							.getSerializable("refMsgList");
					ArrayList<SimpleAccount> refAccountList = (ArrayList<SimpleAccount>) bundle
							.getSerializable("refAccountList");
					boolean hasMore = bundle
							.getInt("hasMore") == 1;
					int total = bundle.getInt("total");
					boolean isFilter = bundle.getInt("isfilter") == 1;
					int lastMsgId = bundle
							.getInt("pageTime"); // 赞列表，新的分页时间戳
					int type = bundle
							.getInt("type");
					List<MsgItem> msgItems = null;
					if (itemList != null) {
						// Items are built without the root list, and those whose rootId is the
						// displayed root get mRootAuthor as rootAuthor.
						msgItems = MsgItemConverter.buildMsgItems(
								itemList, null, refAccountList); // 此处由于取微博详情时已存有根微博结构，故这里不需要进行根微博设置

						for (MsgItem msgItem : msgItems) { // 更新根微博用户名
							if (msgItem.rootId == mRooMsgtId) {
								msgItem.rootAuthor = mRootAuthor;
							}
						}

						MsgItemProcessor.processItems(msgItems);
					}
					if (resultCode == 0) {
						// First-page replies store total in mMsg.forwards for every tab, and
						// getPaginationState later reads it. Example: a comment first page with
						// total 8 while commendCount is 5 sets commendCount to 8 and dispatches
						// message 1106 with arg1 2 and arg2 8 synchronously.
						if (info.pageSize == 0 && total >= 0 && mMsg!=null) {
							mMsg.forwards = total;
							// 评论、转发、喜欢数量是否有更新
							if (info.pageType == PageType.FIRST_PAGE) {
								int countType = 0;
								if (info.total == MSG_FORWARD
										&& mMsg.retweetCount != total) {
									countType = MSG_FORWARD;
									mMsg.retweetCount = total;
								} else if (info.total == MSG_COMMENT
										&& mMsg.commendCount != total) {
									countType = MSG_COMMENT;
									mMsg.commendCount = total;
								} else if (info.total == MSG_LIKE
										&& mMsg.likeCount != total) {
									countType = MSG_LIKE;
									mMsg.likeCount = total;
								}
								if (countType > 0) {
									Message msg = mApp.getMessageHandler().obtainMessage(
											1106);
									msg.obj = mMsg.msgId; // 微博id
									msg.arg1 = countType; // 转发 评论 赞标识
									msg.arg2 = total; // 数目
									mApp.getMessageHandler().dispatchMessage(msg);
								}
							}
						}

						if (DebugLog.isDebugMode()) {
							DebugLog.logDebug("MessageDetailPage",
									"[onGetAnonymousCommentList] forwardCnt:"
											+ (mMsg != null ? "" + mMsg.forwards
											: "null"));
						}

						// info.total holds the tab the request was made for; the comment adapter
						// is chosen only while the main view exists, otherwise the forward adapter
						// stays selected.
						MsgListAdapter adapter = mForwardMsgListAdapter;
						if (info.total == MSG_FORWARD) {
							adapter = mForwardMsgListAdapter;
							if (info.pageSize == 0 && mMsgMainView != null) {
								mForwardCount = total;
								mMsgMainView.setRebroadcastCount(mForwardCount);
							}
						} else if (info.total == MSG_COMMENT) {
							if (mMsgMainView != null) {
								adapter = mCommentMsgListAdapter;
								if (info.pageSize == 0) {
									mCommentCount = total;
									mMsgMainView.setCommentCount(mCommentCount);
								}
							}
						} else if (info.total == MSG_LIKE && mMsgMainView != null) {
							adapter = mLikeMsgListAdapter;
							if (mMsg!=null) {
								mMsg.likeCount = total;
								if (info.pageSize == 0) {
									mMsgMainView.setLikeCount(mMsg.likeCount);
								}
							}
							MsgItem one = null;
							if (mLikeMsgListAdapter != null) {
								one = mLikeMsgListAdapter.getLastRealItem();
							}

							// 赞列表不够4个时要加满4个
							if (one != null && refAccountList != null) {
								// Tops the last like group up to 4 accounts. Example: a group
								// holding 1 account and a reply with 5 moves 3 into that group;
								// the other 2 are grouped below, and the moved 3 are saved into
								// mOldAccList.
								int diff = 4 - one.likeList.size();
								int like2size = refAccountList.size();
								if (diff > 0 && like2size > 0) {
									int count = diff > like2size ? like2size
											: diff;
									List<SimpleAccount> remove = new ArrayList<SimpleAccount>();
									for (int i = 0; i < count; i++) {
										one.likeList.add(refAccountList.get(i));
										remove.add(refAccountList.get(i));
									}

									refAccountList.removeAll(remove);
									addOldAccList(remove);
								}
							}

							// 点赞分页分组UI更新
							int minTime = 0;
							long minId = 0;
							if (msgItems != null && msgItems.size() > 0
									&& msgItems.get(msgItems.size() - 1) != null) {
								minId = msgItems.get(msgItems.size() - 1).msgId;
								minTime = msgItems.get(msgItems.size() - 1).time;
								lastLikeMsgId = minId;
								lastLikeMsgTime = minTime;
							}
							msgItems = LikeListGrouper.groupLikeList(
									refAccountList, null);

							if (msgItems != null && msgItems.size() > 0
									&& msgItems.get(msgItems.size() - 1) != null) {
								msgItems.get(msgItems.size() - 1).msgId = minId;
								msgItems.get(msgItems.size() - 1).time = minTime;
							}
							// For like replies the reply's "pageTime", read into lastMsgId above,
							// replaces the stored time for the next page.
							if ("/cbdata/message/likeList"
									.equals(intent.getAction())) {
								lastLikeMsgTime = lastMsgId;
							}
							// 分页分组保存列表
							addOldAccList(refAccountList);
						}
						// First-page requests are recorded with 0 here and next-page requests with
						// 1.
						switch (info.pageSize) {
						case 0:
							int type0pageState;
							// On a first page, items replace the adapter chosen by the reply's
							// "type" extra, or the like adapter for like replies, and only when
							// info.hasMore is false.
							if (!info.hasMore) {
								switch (type) {
								case MSG_FORWARD:
									if (mForwardMsgListAdapter != null) {
										mForwardMsgListAdapter
												.replaceItems(msgItems);
									}
									break;
								case MSG_COMMENT:
									if (mCommentMsgListAdapter != null) {
										mCommentMsgListAdapter
												.replaceItems(msgItems);
									}
									break;
								}

								if ("/cbdata/message/likeList"
										.equals(intent.getAction())
										&& mLikeMsgListAdapter != null) {
									mLikeMsgListAdapter.replaceItems(msgItems);
								}
							}
							// Footer 0 when more pages exist and items arrived; otherwise the
							// value from getPaginationState.
							if (msgItems != null && msgItems.size() > 0) {
								type0pageState = hasMore ? 0
										: getPaginationState((byte) info.total,
												mMsg != null ? (mMsg.forwards <= 0)
														: true,
												isFilter);
							} else {
								type0pageState = getPaginationState((byte) info.total,
										mMsg != null ? (mMsg.forwards <= 0)
												: true,
										isFilter);
							}
							// A like first page whose PageInfo flag is set gets footer 61468
							// regardless of the value chosen above.
							if (info.total == MSG_LIKE && info.hasMore) {
								type0pageState = 61468;
							}
							if (adapter != null) {
								adapter.setFooterColor(type0pageState);
								adapter.setLoading(hasMore);
							}
							break;
						case 1:
							// Next pages apply only in thread mode: a pending like reload regroups
							// the whole list, anything else is appended. The footer is then 0
							// while more pages come, otherwise a filter- or like-specific end
							// value, and the page is told whether more remain.
							if (mMsgByThreadType == MsgByThreadType.NOT_NULL) {
								if (info.total == MSG_LIKE && loadMoreNeedReload) {
									reSortLikeList();
								} else if (msgItems != null && adapter != null) {
									adapter.appendItems(msgItems);
								}
								int type1pageState;
								if (hasMore && msgItems != null && msgItems.size() > 0) {
									type1pageState = 0;
								} else if (mMsg != null && mMsg.forwards > 0) {
									type1pageState = isFilter ? 61445 : 61465;
									if (info.total == MSG_LIKE) {
										type1pageState = 61464;
									}
								} else {
									type1pageState = 61451;
									if (info.total == MSG_LIKE) {
										type1pageState = 61467;
									}
								}
								if (adapter != null) {
									adapter.setFooterColor(type1pageState);
									adapter.setLoading(hasMore);
								}

								msgPage.onLoadComplete(hasMore);

							}
							break;
						default:
							break;
						}

					} else {
						// On failure the adapter named by the "type" extra, or the like adapter
						// for like replies, shows footer 16 and the page reports the same code.
						switch (type) {
						case MSG_FORWARD:
							if (mForwardMsgListAdapter != null) {
								mForwardMsgListAdapter
										.setFooterColor(16);
							}
							break;
						case MSG_COMMENT:
							if (mCommentMsgListAdapter != null) {
								mCommentMsgListAdapter
										.setFooterColor(16);
							}
							break;
						}

						if ("/cbdata/message/likeList".equals(intent
								.getAction()) && mLikeMsgListAdapter != null) {
							mLikeMsgListAdapter.setFooterColor(16);
						}
						msgPage.onLoadFailed(16);
					}
				}

			}
		} else if ("/cbdata/api/publishMessage".equals(intent.getAction())) {
			// Only a positive notify count with a MsgItem extra and no mission exception updates
			// the screen; anonymous posts and normal posts use different updaters.
			int missionCount = intent.getIntExtra(
					"fakeMsgNotifyCount", 0);
			try {
			    intent.putExtra("fakeMsgNotifyCount", missionCount - 1); // 计数减一，以免影响消息列表
			} catch (ArrayIndexOutOfBoundsException e) {
				DebugLog.logDebug("MessageDetailActivityV6",
						" ArrayIndexOutOfBoundsException in putExtra");
			}
			
			if (missionCount > 0) {
				byte isAnonymous = intent.getByteExtra(
						"isAnonymous", (byte) 0);
				MsgItem fakeMsg = null;
				Serializable serializable = intent
						.getSerializableExtra("msgItem");
				if (serializable instanceof MsgItem) {
					fakeMsg = (MsgItem) intent
							.getSerializableExtra("msgItem");
				}

				if (!MissionUtil.hasException(intent) && (fakeMsg != null)) {

					if (isAnonymous > 0) {
						processAnonymousMsg(fakeMsg);
					} else {
						processNormalMsg(fakeMsg);
					}
				}
			}
		} else if ("/cbdata/message/getMsgDetail".equals(intent.getAction())) {
			// 微博详情返回
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			// Only replies to this screen's own detail requests in seqSet are handled; the loading
			// view hides for them whether they succeed or fail.
			int missionSeq = MissionUtil.getMissionSeq(intent);
			int resultCode = bundle.getInt("result");
			
			if (seqSet.contains(Integer.valueOf(missionSeq))) {
				if (mLoadingView != null) {
					mLoadingView.setVisibility(View.GONE);
				}
				if (resultCode == 0) {
					ArrayList itemList = (ArrayList) bundle
							.getSerializable("msgList");
					ArrayList rootItemList = (ArrayList) bundle
							.getSerializable("refMsgList");
					ArrayList<SimpleAccount> refAccountList = (ArrayList<SimpleAccount>) bundle
							.getSerializable("refAccountList");
					// Captured before mMsg is replaced, so the code below knows whether this reply
					// is the first time the message is shown.
					boolean finishRefreshMsg = (mMsg == null);
					if (itemList != null) {
						List<MsgItem> msgItems = MsgItemConverter
								.buildMsgItems(itemList, rootItemList,
										refAccountList,null);
						if (msgItems != null) {
							for (MsgItem msgItem : msgItems) {
								// Only the item whose id equals the requested id becomes mMsg; if
								// none matches, the previous mMsg stays.
								if (msgItem.msgId == mMsgId) {
									mMsg = msgItem;
									break;
								}
							}
						}
					}
					if (mMsg != null) {
						canClickFlag = true;
						// Status 3 or 1 shows the simple dialog and posts message 1105 with the id
						// instead of refreshing the layout.
						if (mMsg.status == 3
								|| mMsg.status == 1) { // 微博被删除或审核中
							showDialogSimple();
							Message msg = Message.obtain();
							msg.what = 1105;
							msg.obj = mMsg.msgId;
							mApp.getMessageHandler().sendMessage(msg);

						} else {
							updateMsgLayout();
						}

						// When nothing was cached, the first reply also repacks the root,
						// refreshes media, clears the vote flag and starts the list loads; a
						// cached item only repeats the first three steps when a reload was asked
						// for.
						if (finishRefreshMsg) {
							repackRootMsg(mMsg);
							mMsgMainView.updateMediaArea(mMsg);
							setMsg();
							initTreadsData();
						} else {
							if (isLoadMsg) {
								repackRootMsg(mMsg);
								mMsgMainView.updateMediaArea(mMsg);
								setMsg();
							}
						}

					}
				} else {
					// A nonzero result shows the fetch-failure dialog.
					showDialog(DLG_MSG_GET_FAIL);
				}
			}
		}

	}

	/**
	 * Hands the posted anonymous message to RemoteMsgCountUpdater on the UI thread.
	 */
	private void processAnonymousMsg(final MsgItem msgItem) {
		runOnUiThread(new RemoteMsgCountUpdater(this, msgItem));
	}

	/**
	 * Logs the posted message, then runs SelfMsgCountUpdater on the UI thread.
	 */
	private void processNormalMsg(MsgItem msgItem) {

		DebugLog.logDebug("MessageDetailActivityV6", "fakeMsg=" + msgItem);
		DebugLog.logDebug("MessageDetailActivityV6", "MicroblogAppInterface.getSelf()="
				+ MicroblogAppInterface.getInstance());
		runOnUiThread(new SelfMsgCountUpdater(this, msgItem));
	}
}
