/*
 * Shows one microblog message in full: its avatar and text, the forwarded root message, a media
 * area for pictures, votes, albums or street view, location and travel-map blocks, hot-spot links,
 * and a paged comment list under a bottom bar for rebroadcast, comment and like. The message comes
 * either as a serialized intent extra or, when absent, is requested by the id in the intent URI
 * through the message manager, whose callbacks are registered in initParams. onCreate runs a fixed
 * order: callbacks, intent data, layout, then the fetch, because the layout step reads mMsg and
 * mMsgFrom when it picks adapters and decides whether to load comments. Between onResume and
 * onPause the activity listens for image-cache and vote UI events, and onPause saves vote state to
 * VoteManager for setMsg to restore. Bitmaps reach the media area through the MsgImageProvider
 * methods, which read RemoteResourceManager caches and enqueue misses.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.InputMenuDialog;
import com.tencent.WBlog.activity.model.DataItem;
import com.tencent.WBlog.activity.model.PageInfo;
import com.tencent.WBlog.adapter.LikeMsgListAdapter;
import com.tencent.WBlog.component.FloatMenuRelativeLayout;
import com.tencent.WBlog.component.FreeCopyTextView;
import com.tencent.WBlog.component.MapShareInfo;
import com.tencent.WBlog.component.MapView;
import com.tencent.WBlog.component.MessageDetailMainView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.MsgDetailActionGroupView;
import com.tencent.WBlog.component.PageChangeListener;
import com.tencent.WBlog.component.textwidget.TextCell;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.dialog.DialogItemClickBase;
import com.tencent.WBlog.dialog.LoginAwareBase;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.PreferenceStore;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.VotePictureQueryCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.msglist.AlbumMediaArea;
import com.tencent.WBlog.msglist.AnonymousCommentMsgListAdapter;
import com.tencent.WBlog.msglist.CommentMsgListAdapter;
import com.tencent.WBlog.msglist.MediaArea;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgImageProvider;
import com.tencent.WBlog.msglist.MultiImgMediaArea;
import com.tencent.WBlog.msglist.PicMediaArea;
import com.tencent.WBlog.msglist.StreetMapMediaArea;
import com.tencent.WBlog.msglist.VoteManager;
import com.tencent.WBlog.msglist.VoteInfo;
import com.tencent.WBlog.msglist.VisibilityAware;
import com.tencent.WBlog.msglist.VoteMediaArea;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.TimeUtils;
import com.tencent.WBlog.utils.VoteUtil;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.MapUtils;
import com.tencent.weibo.cannon.Audio;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PicVoteData;
import com.tencent.weibo.cannon.Video;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most clicks, dialogs and callbacks are handled by separate listener classes that receive this
 * activity in their constructor and call back into its package-private methods such as
 * btnActionComment, loadMore and updateMsgLayout.
 */
public class MessageDetailActivity extends BaseShareActivity implements View.OnClickListener, CacheEventListener,
        UiEventListener, MsgImageProvider {
	/**
	 * Ids for the dialogs built in onCreateDialog; any other id makes onCreateDialog return null.
	 */
	static final int DLG_MSG_NOT_EXSIT = 1;
	static final int DLG_MSG_GET_FAIL = 2;
	private final String TAG = "MessageDetailActivity";
	/**
	 * Sentinel for Message.what: sendMsgToTarget posts its message only when what differs from
	 * this value.
	 */
	private static final int MSG_ILLEGAL = -100;
	/**
	 * Codes for mHandler messages; within this class sendMsgToTarget sets only MSG_GET_HEAD,
	 * MSG_GET_MEDIA_IMAGE_SUC and MSG_GET_GOOGLE_MAP.
	 */
	private static final int MSG_GET_HEAD = 0;
	private static final int MSG_GET_MAIN_IMAGE = 1;
	private static final int MSG_GET_SUB_IMAGE = 2;
	private static final int MSG_SHOW_SOSO_MAP = 3;
	private static final int MSG_UPDATE_VIDEO_IMAGE = 4;
	private static final int MSG_GET_SHARE_PIC = 5;
	private static final int MSG_GET_SHARE_ROOT_PIC = 6;
	private static final int MSG_GET_GOOGLE_MAP = 7;
	private static final int MSG_GET_CHANNEL_IMAGE_SUC = 8;
	private static final int MSG_GET_MEDIA_IMAGE_SUC = 9;
	private static final int UPDATE_MUSIC_UI = 10;
	/**
	 * Maps each positive sequence number returned by getMsgByThread to the PageInfo of that
	 * request; initThreadList adds first-page entries and loadMore adds next-page entries, both
	 * tagged with mNotNullSeqCookie.
	 */
	protected ConcurrentHashMap mGetMsgSeqMap = new ConcurrentHashMap();

	ArrayList mReportList = new ArrayList();
	ConcurrentHashMap informReqList = new ConcurrentHashMap();

	/**
	 * Icons for the three bottom buttons in left-to-right order: rebroadcast, comment, like;
	 * updateActionGroupView wires listeners in the same order and updateBtnGroup swaps only the
	 * right one.
	 */
	private final int[] MSG_ACTION_RES = {R.drawable.timeline_menu_forward_selector,
			R.drawable.timeline_menu_comment_selector, R.drawable.tl_menu_icon_prz_nor};
	/**
	 * Label string ids, index-aligned with MSG_ACTION_RES.
	 */
	private final int[] MSG_ACTION_RES_TEXT = {R.string.microblog_detail_btngroup_brocast,
			R.string.microblog_detail_btngroup_comment, R.string.microblog_detail_btngroup_like};

	/**
	 * Location block of the message itself, filled by updateLocationLayout for original messages
	 * only.
	 */
	private LinearLayout mLocationLayout;
	private MapView mMapImageView;
	private TextView mLocationText;
	private ImageView mLocationIcon;

	/**
	 * Location block of the forwarded root message, filled by updateRootLocationLayout for
	 * non-original messages.
	 */
	private LinearLayout mRootLocationLayout;
	private RelativeLayout mRootLbsArea;
	private RelativeLayout mLbsArea;
	private MapView mRootMapImageView;
	private TextView mRootLocationText;
	private ImageView mRootLocationIcon;

	private RelativeLayout mRootPicLinearLayout;
	private RelativeLayout mPicLinearLayout;
	private View mRootMsgView;
	private TextView mRootNickTextView;
	private ImageView mRootVipIcon;

	private View mMsgView;
	private FreeCopyTextView mContent;
	private FreeCopyTextView mRootContent;

	/**
	 * Image loader and cache owner; cacheForType(7) holds the travel-map bitmaps looked up by URL.
	 */
	RemoteResourceManager mResMgr;
	/**
	 * List type the screen was opened from, as a MsgListType value; it gates comment loading, lbs
	 * arrows and delete rights.
	 */
	int mMsgFrom;
	/**
	 * Id parsed from the last path segment of the intent URI; loadMsg requests this id when no
	 * message came with the intent.
	 */
	long mMsgId;
	/**
	 * Cookie from nextSeqId that is passed with every comment-thread request and stored in each
	 * PageInfo.
	 */
	long mNotNullSeqCookie;

	/**
	 * List that hosts mMsgView as its header and the comment adapter as its rows; released in
	 * onDestroy.
	 */
	MessagePageV6 msgPage = null;
	View mLoadingView;
	private View mMsgTabView;
	TextView mAllMsgTextView;
	private TextView mNotNullMsgTextView;
	LikeMsgListAdapter mMsgListAdapterLike;
	CommentMsgListAdapter mNotNullMsgAdapter;
	/**
	 * Current media area; updatePicView replaces it, unbinding the old one, and onPause unbinds
	 * it.
	 */
	MediaArea media;
	MessageDetailMainView mMsgMainView;
	private FloatMenuRelativeLayout mRootView;
	/**
	 * Set to NOT_NULL by initTreadsData when comments are to be loaded; loadMore and
	 * initThreadList send it with each request.
	 */
	ParameterEnums.MsgByThreadType mMsgByThreadType;
	/**
	 * Thread root used for comment requests: the message's own id when rootId is 0, otherwise
	 * rootId.
	 */
	private long mRooMsgtId;
	GpsInf mUserGpsInf;
	private String mRootAuthor;
	private MicroblogHeaderV6 mHeader;

	// 当前微博
	MsgItem mMsg;

	private Wall mWall;
	private InputMenuDialog mInputMenuDialog;
	MsgDetailActionGroupView mBtnGroup = null;

	/**
	 * Receives the image-ready messages built in sendMsgToTarget; obtainMessage ties each message
	 * to this handler.
	 */
	Handler mHandler = new DetailUiHandler(this);

	private View.OnClickListener likeBtnListener = new LikeButtonListener(this, this);

	/**
	 * The right (like) icon shows the pressed drawable when isLikeMsg is set; updateMsgLayout
	 * merges the locally liked ids into that flag before calling this.
	 */
	final void updateBtnGroup(MsgItem mMsg) {
		if (mMsg.isLikeMsg) {
			mBtnGroup.setRightIcon(R.drawable.tl_menu_icon_prz_press);
		} else {
			mBtnGroup.setRightIcon(R.drawable.tl_menu_icon_prz_nor);
		}
	}

	private View.OnClickListener broadCastBtnListener = new BroadcastButtonListener(this, this);

	private ClickHandlerBase mMsgViewClickListener = new MsgViewClickListener(this, this);

	private View.OnClickListener mLocationClickListener = new LocationClickListener(this, this);

	/**
	 * False when opened from the wall or nearby lists; updateLocationPartLayout then hides the lbs
	 * arrows.
	 */
	final boolean canPassThrough() {
		return mMsgFrom != ParameterEnums.MsgListType.MSG_OFWALL.value()
				&& mMsgFrom != ParameterEnums.MsgListType.MSG_ARROUND.value();
	}

	private View.OnClickListener mThroughMapClickListener = new ThroughMapClickListener(this);

	private FreeCopyTextView mThroughContentText;
	private ImageView mThroughVehiceImageView;
	private View mThroughVehicleLayout;
	private View mThroughMapView;
	private ImageView mThroughMapIamgeView;
	private TextView mThroughAddressText;
	private FreeCopyTextView mRootThroughContentText;
	private ImageView mRootThroughVehicleImageView;
	private View mRootThroughVehicleLayout;
	private View mRootThroughMapView;
	private ImageView mRootThroughMapImageView;
	private TextView mRootThroughAddressText;

	// 热点对象
	protected View hotSpotLayout;
	protected View rootHotSpotLayout;
	// 热点名
	protected TextView hotSpotName;
	protected TextView rootHotSpotName;
	/**
	 * The viewer's own position from the "ownGpsInf" extra; btnActionBrocast and btnActionComment
	 * attach it to the post, and it may be null.
	 */
	GpsInf mMyGpsInf;

	/**
	 * The comment last tapped in the list; showListClickDialog stores it before opening its action
	 * dialog.
	 */
	MsgItem listClickedMsg = null;
	private ExplosionNewsMsg mDiscloseMsg;

	private DialogItemClickBase mMsgActionListener = new DetailMsgActionListener(this, this);

	private DialogItemClickBase mSelfMsgActionListener = new SelfMsgActionListener(this, this);

	private MsgCallback mMessageManagerCallback = new DetailMessageCallback(this);
	private VotePictureQueryCallback mVoteCallback = new DetailVoteCallback(this);

	/**
	 * Pending image loads by URL: requestImage stores a DataItem here for each cache miss, and a
	 * later miss for the same URL overwrites the entry.
	 */
	HashMap imgReq = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);
		// initParams runs first so the message callback is registered before any fetch, and
		// getExtra must run before initLayout, which reads mMsg and mMsgFrom to choose adapters
		// and to decide whether to request the comment thread.
		initParams();
		getExtra();
		initLayout();
		// Fetches by id only when no message arrived in the intent; with a message present nothing
		// is requested here.
		loadMsg();
		// Registers the stop-audio receiver; clearData in onDestroy unregisters it, so the two
		// must stay paired.
		initAudioAction();
		mNotNullSeqCookie = mApp.nextSeqId();
		// Without an intent message there is nothing to draw yet, and the picture area waits for a
		// message to arrive.
		if (mMsg != null) {
			// 设置图片
			updatePicView();
		}

		// applySkin calls updatePicView again when mMsg is set; updatePicView first removes the
		// previous media view from its parent, so the second build replaces the first instead of
		// adding a duplicate.
		applySkin();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Map views register their listeners only when not already running, matching the
		// unconditional unregister in onPause.
		if (mMapImageView != null) {
			if (!mMapImageView.isRunning()) {
				mMapImageView.registerListeners();
			}
		}

		if (mRootMapImageView != null) {
			if (!mRootMapImageView.isRunning()) {
				mRootMapImageView.registerListeners();
			}
		}
		// Each registration here has a matching removal in onPause, so listeners are active only
		// while the screen is in front.
		mApp.getFavoriteManager().getCallbacks().register(mFavoriteCallback);
		// Image-cache events 3005, 3007 and 3003 are the same three ids handleCacheEvent accepts.
		mApp.getMessageDispatcher().addCacheListener(3005, (CacheEventListener) this);
		mApp.getMessageDispatcher().addCacheListener(3007, (CacheEventListener) this);
		mApp.getMessageDispatcher().addCacheListener(3003, (CacheEventListener) this);

		// UI event 1092 makes handleUIEvent push vote data into the vote area.
		mApp.getMessageDispatcher().addUiListener(1092, (UiEventListener) this);
		// setMsg restores vote state saved in the previous onPause before updateMsgLayout redraws
		// every block.
		if (mMsg != null) {
			setMsg();
			updateMsgLayout();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mMapImageView != null) {
			mMapImageView.unregisterListeners();
		}

		if (mRootMapImageView != null) {
			mRootMapImageView.unregisterListeners();
		}
		mApp.getFavoriteManager().getCallbacks().unregister(mFavoriteCallback);
		mApp.getMessageDispatcher().removeCacheListener(3005, (CacheEventListener) this);
		mApp.getMessageDispatcher().removeCacheListener(3007, (CacheEventListener) this);
		mApp.getMessageDispatcher().removeCacheListener(3003, (CacheEventListener) this);
		mApp.getMessageDispatcher().removeUiListener(1092, (UiEventListener) this);
		// Saves the vote state before leaving so setMsg can restore it on the next onResume.
		recordVotedata();
		if (media != null) {
			media.unbind();
		}
	}

	@Override
	public void onDestroy() {
		mDiscloseMsg = null;
		if (mBtnGroup != null) {
			mBtnGroup.unregisterListeners();
		}
		// Undoes the registrations made in initParams.
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mApp.getVoteManager().removeCallback(mVoteCallback);
		// clearData releases the adapters and sets mMsg to null, so nothing after this line may
		// read mMsg.
		clearData();
		msgPage.release();
		hideInputMenuDialog();
		super.onDestroy();
	}

	/**
	 * A forwarded message keeps its vote on the root item, so the root is stored when present;
	 * non-vote items and a null message are skipped.
	 */
	private void recordVotedata() {

		MsgItem item = mMsg;
		if(mMsg!=null&&mMsg.rootMsgItem!=null){
			item = mMsg.rootMsgItem;
		}
		if(item!=null&&item.msgVoteFlag)
		VoteManager.putVote(item);

	}

	/**
	 * Listens for the "stop_audio" broadcast; the permission argument limits delivery to senders
	 * that hold that permission.
	 */
	private void initAudioAction() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("stop_audio");
		registerReceiver(msgDetailMusicReceiver, filter, "com.tencent.weibo.permission.ACCESS", null);
	}

	/**
	 * Unregistering the receiver relies on initAudioAction having run in onCreate.
	 */
	private void clearData() {
		unregisterReceiver(msgDetailMusicReceiver);
		if (mNotNullMsgAdapter != null) {
			mNotNullMsgAdapter.release();
		}
		if (mMsgListAdapterLike != null) {
			mMsgListAdapterLike.release();
		}
		if (mMsg != null) {
			mMsg = null;
		}
		mMsgMainView.release();
	}

	// 初始化参数
	private void initParams() {
		// The message and vote callbacks are removed again in onDestroy.
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		mApp.getVoteManager().addCallback(mVoteCallback);
		mResMgr = mApp.getRemoteResourceManager();
	}

	/**
	 * Whether the vote area shows voters; getExtra and setMsg both set it to true and
	 * updatePicView passes it to each new vote area.
	 */
	private boolean mShowVoteUser = true;

	// 获得必要参数
	private void getExtra() {
		// A null URI or a last segment that is not a number (for example "abc") lands in the
		// catch, which calls finish and returns before reading the message extra.
		Uri uri = getIntent().getData();
		mMyGpsInf = (GpsInf) getIntent().getSerializableExtra("ownGpsInf");
		mUserGpsInf = (GpsInf) getIntent().getSerializableExtra("someoneGpsInf");
		mWall = (Wall) getIntent().getSerializableExtra("wall");
		try {
			mMsgId = Long.valueOf(uri.getLastPathSegment());
		} catch (Exception e) {
			finish();
			return;
		}
		// When present, the intent's message is used as-is and loadMsg skips the network fetch.
		mMsg = (MsgItem) getIntent().getSerializableExtra("para_detail_data");
		MsgItem item = mMsg;
		if (mMsg != null && mMsg.rootMsgItem != null) {
			item = mMsg.rootMsgItem;
		}
		mShowVoteUser = true;


		// With no explicit "someoneGpsInf" extra, the message's own GPS is used.
		if (mMsg != null && mUserGpsInf == null) {
			mUserGpsInf = mMsg.gps;
		}

		// For an image-vote message that carries a root item, the screen shows the root item
		// itself, so every later step sees the root as mMsg.
		if (mMsg != null && mMsg.type == MsgItem.FeedType.IMAGEVOTE.value() && mMsg.rootMsgItem != null) {
			mMsg = mMsg.rootMsgItem;
		}

		// Defaults to the home list; a caller of AtMsgListActivity forces MSG_ATME, which
		// canDelNotOri counts as delete-eligible.
		mMsgFrom = getIntent().getIntExtra("msg_from", ParameterEnums.MsgListType.MSG_HOME.value());
		if (AtMsgListActivity.class.getName().equals(getIntent().getStringExtra("activity"))) {
			mMsgFrom = ParameterEnums.MsgListType.MSG_ATME.value();
		}
		// Passed to bindExplosionNews in initMsgView, which runs after this.
		mDiscloseMsg = (ExplosionNewsMsg) getIntent().getSerializableExtra("para_detail_exmsg");
	}

	// 初始化布局
	private void initLayout() {
		// initMsgView must run before initMsgPage because the page adds mMsgView as its list
		// header.
		mRootView = (FloatMenuRelativeLayout) findViewById(R.id.win_bg);
		setSlashFunction(0, R.id.win_bg);
		mLoadingView = findViewById(R.id.loadingview);
		initHeader();
		initMsgView();
		initMsgPage();
		initBtnGroup();
	}

	/**
	 * Listeners are attached later in updateActionGroupView, once a message is known.
	 */
	private void initBtnGroup() {
		mBtnGroup = (MsgDetailActionGroupView) findViewById(R.id.messagedetail_item_bottom);
		mBtnGroup.setIconResources(MSG_ACTION_RES);
		mBtnGroup.setTextResources(MSG_ACTION_RES_TEXT);
	}

	/**
	 * Runs only without an intent message; the message-manager callback registered in initParams
	 * receives the result.
	 */
	private void loadMsg() {
		if (mMsg == null && mMsg == null) {
			AccountInfo account = mApp.getAccountInfo();
			// An account that exists but is not logged in is re-announced to the app before the
			// request is made.
			if (account != null && !mApp.isLoggedIn()) {
				mApp.onAccountChanged(String.valueOf(account.uin), account.wbid);
			}
			// 开始下载消息再显示等待框
			mLoadingView.setVisibility(View.VISIBLE);
			// The loading view is raised above the list so it stays visible while the fetch runs.
			mLoadingView.bringToFront();
			// 获取微博详情
			ArrayList datas = new ArrayList();
			// getMsgs takes a list of ids; here it holds the single id from the URI.
			datas.add(Long.valueOf(mMsgId));
			MicroblogAppInterface.getInstance().getMessageManager().getMsgs(datas);
		}
	}

	/**
	 * Picks the media area: shareTagNo 1, 4 or 6 gives an album, 8 a street map; otherwise the
	 * root item (or the message itself) is checked, and it needs non-null picInfos. Pictures,
	 * audios and videos are counted together: 2 pictures, or 1 picture plus 1 audio, total 2 and
	 * give a multi-image or vote area, while 1 picture alone gives a single-picture or vote area.
	 * With null picInfos the previous area, if any, is kept and re-bound.
	 */
	final void updatePicView() {
		// A view can have only one parent, so the old media view is detached before any area is
		// added again.
		if (media != null && ((View) media).getParent() instanceof ViewGroup) {
			((ViewGroup) ((View) media).getParent()).removeView((View) media);
		}
		if (mMsg.shareTagNo == 1
				|| mMsg.shareTagNo == 4 || mMsg.shareTagNo == 6) {
			if (media != null) {
				media.unbind();
			}
			media = new AlbumMediaArea(this);
		} else if (mMsg.shareTagNo == 8) {
			if (media != null) {
				media.unbind();
			}
			media = new StreetMapMediaArea(this);
		} else {
			MsgItem tmpOrigMsg = mMsg;
			if (mMsg.rootMsgItem != null) {
				tmpOrigMsg = mMsg.rootMsgItem;
			}
			if (tmpOrigMsg.picInfos != null) {
				if (CollectionUtils.size(tmpOrigMsg.picInfos) + CollectionUtils.size(tmpOrigMsg.audios)
						+ CollectionUtils.size(tmpOrigMsg.videos) > 1) {
					if (tmpOrigMsg.msgVoteFlag) {
						if (media != null) {
							media.unbind();
						}
						media = new VoteMediaArea(this);
						((VoteMediaArea) media).onAttached();
						media.setImageLoader(this);
						VoteMediaArea area1 = (VoteMediaArea) media;
						VoteMediaArea area = area1;
						area.setVoteVisible(mShowVoteUser);
						// Compact layout is used when the vote has exactly one picture.
						area.setCompact(tmpOrigMsg.picInfos.size() == 1);
						area.setExpired(VoteUtil.isExpired(tmpOrigMsg));
						area.setExpireTime(getVoteExpireTime(tmpOrigMsg));
					} else {
						if (media != null) {
							media.unbind();
						}
						media = new MultiImgMediaArea(this);
						((VisibilityAware) media).setVisibleState(false);
					}

					// The audio-playing state is true when the app's account key equals the short
					// URL of the message's first audio.
					if (mMsg.audios != null && mMsg.audios.size() > 0
							&& MicroblogAppInterface.getInstance().getAccountKey() != null) {
						((MultiImgMediaArea) media).setAudioPlaying(MicroblogAppInterface.getInstance()
								.getAccountKey().equals(mMsg.audios.get(0).shortUrl));
					}
				} else {
					if (tmpOrigMsg.msgVoteFlag) {
						// The new vote area is created and attached before the old area is unbound
						// and replaced.
						VoteMediaArea area1 = new VoteMediaArea(this);
						area1.onAttached();
						if (media != null) {
							media.unbind();
						}
						media = area1;
						media.setImageLoader(this);
						VoteMediaArea area = (VoteMediaArea) media;
						area.setVoteVisible(mShowVoteUser);
						area.setCompact(tmpOrigMsg.picInfos.size() == 1);
						area.setExpired(VoteUtil.isExpired(tmpOrigMsg));
						area.setExpireTime(getVoteExpireTime(tmpOrigMsg));
					} else {
						if (media != null) {
							media.unbind();
						}
						media = new PicMediaArea(this);
						((VisibilityAware) media).setVisibleState(false);
					}
					if (mMsg.audios != null && mMsg.audios.size() > 0
							&& MicroblogAppInterface.getInstance().getAccountKey() != null) {
						((PicMediaArea) media).setPlaying(MicroblogAppInterface.getInstance()
								.getAccountKey().equals(mMsg.audios.get(0).shortUrl));
					}
				}
			}
		}
			// A forwarded message binds the root item into the root picture block; an original
			// binds itself into the main block, and the chosen block is made visible.
			if (media != null) {
				media.setImageLoader(this);
				if (mMsg.rootMsgItem != null) {
					media.bindData(media.getType(), mMsg.rootMsgItem);
					mRootPicLinearLayout.addView((View) media);
					mRootPicLinearLayout.setVisibility(View.VISIBLE);
				} else {
					media.bindData(media.getType(), mMsg);
					mPicLinearLayout.addView((View) media);
					mPicLinearLayout.setVisibility(View.VISIBLE);
				}
				// The skin manager looks the view up by the area's simple class name, such as
				// PicMediaArea.
				mSkinManager.findSkinView((View) media, media.getClass()
						.getSimpleName());
			}
	}

	/**
	 * Does nothing without a message, so a message fetched later gets no comment request from
	 * here.
	 */
	final void initTreadsData() {
		if (mMsg != null) {
			// Example: a forward with rootId 100 requests the thread of 100 by the root author; an
			// original with rootId 0 and msgId 200 uses 200 and its own author.
			if (0 == mMsg.rootId) {
				mRooMsgtId = mMsg.msgId;
				mRootAuthor = mMsg.author;
			} else {
				mRooMsgtId = mMsg.rootId;
				mRootAuthor = mMsg.rootAuthor;
			}

			// Comment loading runs only when not opened from a thread list and not from a
			// private-message list; otherwise the tab bar is hidden.
			if (ParameterEnums.MsgListType.MSG_BY_THREAD != ParameterEnums.MsgListType.getMsgListType(mMsgFrom)) {
				if (isShowMoreItem()) {
					mMsgByThreadType = ParameterEnums.MsgByThreadType.NOT_NULL;

					// 不可点击
					mAllMsgTextView.setEnabled(false);
					mNotNullMsgAdapter.setFooterColor(1);
					initThreadList();
					return;
				}
			}
			mMsgTabView.setVisibility(View.GONE);
			mNotNullMsgAdapter.setFooterColor(15);
		}
	}

	// 获取pagetip节点消息
	final void loadMore() {
		long lsatId = 0;
		int page = 0;
		MsgItem item = mNotNullMsgAdapter.getLastRealItem();
		if (item != null) {
			lsatId = item.msgId;
			page = item.time;
		}
		long id = 0;
		String name = null;
		if (0 == mMsg.rootId) {
			id = mMsg.msgId;
			name = mMsg.author;
		} else {
			id = mMsg.rootId;
			name = mMsg.rootAuthor;
		}
		// Footer color 1 is set while a request is in flight, as in initThreadList and
		// loadMoreLikeList.
		mNotNullMsgAdapter.setFooterColor(1);
		// Requests 10 comments per page for the thread root, with the screen cookie.
		int seq = mApp.getMessageManager().getMsgByThread(mNotNullSeqCookie, mMsgByThreadType,
				id, name, ParameterEnums.PageType.NEXT_PAGE, 10, page, lsatId);
		if (seq > 0) {
			DebugLog.logDebug(TAG, "[loadMore] message page load more...");
			// Only positive sequence numbers are recorded, so a request that returns 0 or less has
			// no PageInfo entry.
			mGetMsgSeqMap.put(seq, new PageInfo(seq,
					id, ParameterEnums.PageType.NEXT_PAGE, mNotNullSeqCookie, false,
					1, 0));
		}
		mAllMsgTextView.setEnabled(false);
	}

	/**
	 * Likes come in pages of 12, and the id stays 0 when there is no message. An empty adapter
	 * falls back to the first page. Later pages continue from the paging time and account that
	 * the last item carries instead of the account name.
	 */
	final void loadMoreLikeList(boolean isFirstPage) {
		// The current account name is sent with first-page requests.
		String name = mApp.getWbid();
		long id = 0;
		if (null != mMsg) {
			if (0 == mMsg.rootId)
				id = mMsg.msgId;
			else
				id = mMsg.rootId;
		}
		mMsgListAdapterLike.setFooterColor(1);
		if (isFirstPage) {
			mApp.getMessageManager().getLikeList(id,
					ParameterEnums.PageType.FIRST_PAGE, 12, 0, name);
		} else {
			MsgItem item = mMsgListAdapterLike.getLastRealItem();
			if (null == item) {
				mApp.getMessageManager().getLikeList(id,
						ParameterEnums.PageType.FIRST_PAGE, 12, 0, name);
			} else {
				mApp.getMessageManager().getLikeList(id,
						ParameterEnums.PageType.NEXT_PAGE, 12, item.time, item.author);
			}
		}
	}

	// 初始化header
	private void initHeader() {
		// The header shows the more icon on the right and the detail title; its clicks go to
		// DetailHeaderListener.
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.findViewById(R.id.headerv6_right_img_more).setBackgroundResource(R.drawable.detailheaderv6_icon_more);
		mHeader.setMode(6);
		mHeader.setMiddleText(getResources().getString(R.string.microblog_detail));
		mHeader.setClickListener(new DetailHeaderListener(this));
	}

	// 初始化mMsgView
	private void initMsgView() {
		// Inflated with no parent because initMsgPage adds it to the list as a header view.
		mMsgView = LayoutInflater.from(this).inflate(R.layout.message_detail_main_anonymous, null);
		// The main and root parts are looked up before addFreeCopTextView, which registers the
		// text views they assign.
		mMsgMainView = new MessageDetailMainView(this);
		mMsgMainView.setUserClickListener(mMsgViewClickListener);
		initMainMsgView();
		initRootMsgView();
		addFreeCopTextView();
		initOtherPartView();
		mMsgMainView.bindExplosionNews(mDiscloseMsg, mMsg);
		mMsgMainView.setTabListener(mIndicatorListener);
	}

	private void initMsgPage() {
		// The like adapter is told whether the message is anonymous; with no message yet it gets
		// false.
		mMsgListAdapterLike = new LikeMsgListAdapter(this, mMsg != null && mMsg.isAnonymous > 0);
		// Messages with isAnonymous above 0 get the anonymous comment adapter.
		if (mMsg != null && mMsg.isAnonymous > 0) {
			mNotNullMsgAdapter = new AnonymousCommentMsgListAdapter(this);
		} else {
			mNotNullMsgAdapter = new CommentMsgListAdapter(this);
		}

		// The message view is added as the list header before the adapter, so list position 0 is
		// the message itself and onCreateContextMenu subtracts 1 to reach a comment.
		msgPage = (MessagePageV6) findViewById(R.id.msg_page);
		msgPage.addHeaderView(mMsgView);
		msgPage.setAdapter(mNotNullMsgAdapter);
		// Pull refresh and load-more gestures are off; further pages are requested through
		// loadMore.
		msgPage.setRefreshEnabled(false);
		msgPage.setLoadMoreAllowed(false);
		msgPage.setShowToast(false);
		msgPage.getListView().setOnItemClickListener(commentListItemClickListener);

		msgPage.onLoadFailed(61450);
		msgPage.setHasMoreFlag(false);
		msgPage.getListView().setDivider(null);
		msgPage.getListView().setDividerHeight(0);

		mMsgListAdapterLike.setFooterColor(61464);
		// Decides on and possibly requests the first comment page, then requests the first like
		// page.
		initTreadsData();
		loadMoreLikeList(true);
	}


	/**
	 * Binds the views of the message's own block: text, pictures, hot spot, travel share and
	 * location.
	 */
	private void initMainMsgView() {
		mContent = (FreeCopyTextView) mMsgView.findViewById(R.id.txt_main);
		mPicLinearLayout = (RelativeLayout) mMsgView.findViewById(R.id.rl_main_image);

		hotSpotLayout = mMsgView.findViewById(R.id.hot_spot_area);
		hotSpotName = (TextView) mMsgView.findViewById(R.id.hot_spot_name);

		// 转载
		mThroughVehicleLayout = mMsgView.findViewById(R.id.detail_though_vehicle_layout);
		mThroughVehiceImageView = (ImageView) mMsgView
				.findViewById(R.id.detail_though_vehicle);
		mThroughContentText = (FreeCopyTextView) mMsgView.findViewById(R.id.detail_though_txt_content);
		mThroughContentText
				.setTextSize(PreferenceStore.defaultTextSize);
		mThroughContentText.setMovementMethod(LinkMovementMethod.getInstance());
		mThroughMapIamgeView = (ImageView) mMsgView.findViewById(R.id.detail_through_map);
		mThroughAddressText = (TextView) mMsgView.findViewById(R.id.detail_through_address);
		mThroughMapView = mMsgView.findViewById(R.id.detail_through_map_area);

		// 做位置相关
		mLocationLayout = (LinearLayout) mMsgView.findViewById(R.id.ll_main_location);
		mLbsArea = ((RelativeLayout) mMsgView.findViewById(R.id.lbs_area));
		mLbsArea.setOnClickListener(mLocationClickListener);
		mLocationIcon = (ImageView) mMsgView.findViewById(R.id.main_img_lbs_icon);
		mLocationText = (TextView) mMsgView.findViewById(R.id.txt_main_location);
		mMapImageView = (MapView) mMsgView.findViewById(R.id.main_map_view);
	}

	private void initRootMsgView() {
		// The root author row is clickable only for isAnonymous 0 or 3; other types hide it.
		if (mMsg != null && (mMsg.isAnonymous == 0 ||
				mMsg.isAnonymous == 3)) {
			mMsgView.findViewById(R.id.ll_root_rootuserinfo).setOnClickListener(new RootUserClickListener(this, this));
		} else {
			mMsgView.findViewById(R.id.ll_root_rootuserinfo).setVisibility(
					View.GONE);
		}
		// The root block's own views follow; updateRootLayout hides the whole block when there is
		// no root item.
		mRootMsgView = mMsgView.findViewById(R.id.ll_sub);

		mRootNickTextView = (TextView) mMsgView.findViewById(R.id.ll_root_nickname);
		mRootVipIcon = (ImageView) mMsgView.findViewById(R.id.ll_root_vip);
		mRootContent = (FreeCopyTextView) mMsgView.findViewById(R.id.txt_sub);
		mRootPicLinearLayout = (RelativeLayout) mMsgView.findViewById(R.id.rl_sub_image);
		rootHotSpotLayout = mMsgView.findViewById(R.id.sub_hot_spot_area);
		rootHotSpotName = (TextView) mMsgView.findViewById(R.id.sub_hot_spot_name);

		// 转载

		mRootThroughVehicleLayout = mMsgView.findViewById(R.id.root_detail_though_vehicle_layout);
		mRootThroughVehicleImageView = (ImageView) mMsgView
				.findViewById(R.id.root_detail_though_vehicle);
		mRootThroughContentText = (FreeCopyTextView) mMsgView.findViewById(R.id.root_detail_though_txt_content);
		mRootThroughMapImageView = (ImageView) mMsgView.findViewById(R.id.root_detail_through_map);
		mRootThroughAddressText = (TextView) mMsgView.findViewById(R.id.root_detail_through_address);
		mRootThroughMapView = mMsgView.findViewById(R.id.root_detail_through_map_area);

		mRootThroughContentText
				.setTextSize(PreferenceStore.defaultTextSize);
		mRootThroughContentText.setMovementMethod(LinkMovementMethod.getInstance());

		mRootLocationLayout = (LinearLayout) mMsgView.findViewById(R.id.ll_sub_location);
		mRootLbsArea = ((RelativeLayout) mMsgView.findViewById(R.id.root_lbs_area));
		mRootLbsArea.setOnClickListener(mLocationClickListener);
		mRootLocationIcon = (ImageView) mMsgView.findViewById(R.id.sub_img_lbs_icon);
		mRootLocationText = (TextView) mMsgView.findViewById(R.id.txt_sub_location);
		mRootMapImageView = (MapView) mMsgView.findViewById(R.id.root_map_view);
	}

	/**
	 * Text views registered here get the free-copy behavior of the root layout; with no root
	 * layout none are registered.
	 */
	private void addFreeCopTextView() {
		if (mRootView != null) {
			mRootView.addFreeCopyView(mContent);
			mRootView.addFreeCopyView(mRootContent);
			mRootView.addFreeCopyView(mThroughContentText);
			mRootView.addFreeCopyView(mRootThroughContentText);
		}
	}

	/**
	 * The comment tab starts selected and both tabs send clicks to this activity's onClick.
	 */
	private void initOtherPartView() {
		mAllMsgTextView.setText(R.string.all);
		mNotNullMsgTextView.setText(R.string.comment);
		// 选中评论列表
		mNotNullMsgTextView.setSelected(true);
		mNotNullMsgTextView.setOnClickListener(this);
		mAllMsgTextView.setOnClickListener(this);
	}

	AdapterView.OnItemClickListener commentListItemClickListener = new CommentItemClickListener(this);

	AdapterView.OnItemClickListener likeListItemClickListener = new LikeItemClickListener(this);

	/**
	 * Clicks from the two tab labels arrive here and cause no action.
	 */
	@Override
	public void onClick(View v) {
	}

	BroadcastReceiver msgDetailMusicReceiver = new MusicStopReceiver(this);

	/**
	 * Dismisses and drops any open input dialog so a new one never stacks on an old one.
	 */
	private void hideInputMenuDialog() {
		if (mInputMenuDialog != null) {
			mInputMenuDialog.dismiss();
			mInputMenuDialog = null;
		}
	}

	/**
	 * Builds a rebroadcast draft of the current message, attaches the viewer's GPS and, when
	 * opened from a wall, that wall's id, topic and region, then shows a fresh input dialog in
	 * menu type 2.
	 */
	final void btnActionBrocast() {
		StatReporter.reportClick(260, 9001);

		int type = ParameterEnums.PostType.REBROADCAST.value();
		PostMsgAttachItemV2 objSendStaus = PostMsgHelper.buildPostAttach(type, mMsg);
		objSendStaus.postType = (byte) ParameterEnums.PostType.REBROADCAST.value();
		objSendStaus.gpsInf = mMyGpsInf;
		if (mWall != null) {
			objSendStaus.wallId = mWall.wallId;
			objSendStaus.wallTopic = mWall.topicText;
			objSendStaus.regionId = mWall.regionId;
		}
		hideInputMenuDialog();
		mInputMenuDialog = new InputMenuDialog(MessageDetailActivity.this,
				R.style.MyDialogBgHalf);
		// The dialog is shown before setMenuType receives the draft; btnActionComment uses the
		// same order with type 3.
		mInputMenuDialog.show();
		mInputMenuDialog.setMenuType(2, objSendStaus);
	}

	/**
	 * Same flow as btnActionBrocast, but with a comment draft and menu type 3.
	 */
	final void btnActionComment() {
		StatReporter.reportClick(260, 9002);

		int type = ParameterEnums.PostType.COMMENT.value();
		PostMsgAttachItemV2 objSendStaus = PostMsgHelper.buildPostAttach(type, mMsg);
		objSendStaus.postType = (byte) ParameterEnums.PostType.COMMENT.value();
		objSendStaus.gpsInf = mMyGpsInf;
		if (mWall != null) {
			objSendStaus.wallId = mWall.wallId;
			objSendStaus.wallTopic = mWall.topicText;
			objSendStaus.regionId = mWall.regionId;
		}
		hideInputMenuDialog();
		mInputMenuDialog = new InputMenuDialog(MessageDetailActivity.this,
				R.style.MyDialogBgHalf);
		mInputMenuDialog.show();
		mInputMenuDialog.setMenuType(3, objSendStaus);
	}

	private KeptMsgCallback mFavoriteCallback = new DetailFavoriteCallback(this);

	/**
	 * The favorite check uses the message's own id, while the block check uses the root id for any
	 * non-original: a forward 200 of root 100 checks favorite 200 and block 100. Both flags are
	 * written only to a non-null intent.
	 */
	private void setFavoriAtSucc(Intent intent) {
		boolean scSuccess = false;
		boolean btSuccess = false;
		if (mMsg != null) {
			long msgid;
			if (mMsg.type != MsgItem.FeedType.ORIGINAL.value()) {
				msgid = mMsg.rootId;
			} else
				msgid = mMsg.msgId;
			scSuccess = mApp.getAccountManager2().getFavoriteIds().contains(mMsg.msgId);
			if (mApp.getAccountManager2().isBlocked(msgid)) {
				btSuccess = true;
			}
		}
		if (intent != null) {
			intent.putExtra("share_menu_sc_success", scSuccess);
			intent.putExtra("share_menu_bt_success", btSuccess);
		}
	}

	/**
	 * share_menu_src is chosen in priority order: anonymous 6, own wall 3, own message 1, anyone
	 * else 2.
	 */
	final void moreBtnClick(boolean isWallSelf) {
		setMsgItem(mMsg);
		Intent intent = new Intent(this, ShareMenuActivity.class);
		if (mMsg != null && mMsg.isAnonymous > 0) {
			intent.putExtra("share_menu_src", 6);
		} else if (isWallSelf) {
			intent.putExtra("share_menu_src", 3);
		} else if (isLoginSelfNew(mMsg)) {
			intent.putExtra("share_menu_src", 1);
		} else {
			intent.putExtra("share_menu_src", 2);
		}
		setFavoriAtSucc(intent);
		// Request code 4096 is not handled further; onActivityResult only calls the superclass.
		startActivityForResult(intent, 4096);
		overridePendingTransition(R.anim.menu_enter, 0);
	}

	final void startSoSoMap() {
		if (mMsg != null) {
			long lgt;
			long lat;
			// Coordinates come from the message's own GPS for an original and from the root GPS
			// otherwise. The street-view choice reads svid from the same GPS; the map with the
			// message item also offers its street view.
			GpsInf gps;
			// The GPS read here (gps for an original, rootGps otherwise) must be non-null.
			if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
				gps = mMsg.gps;
				lgt = mMsg.gps.Longitude;
				lat = mMsg.gps.Latitude;
			} else {
				gps = mMsg.rootGps;
				lgt = mMsg.rootGps.Longitude;
				lat = mMsg.rootGps.Latitude;
			}
			if (!TextUtils.isEmpty(gps.svid)) {
				MapUtils.openSosoMapWithItem(this,
						lat, lgt, mMsg);
			} else {
				MapUtils.openMap(this,
						lat, lgt);
			}
		}
	}

	/**
	 * The message to report travels with the confirm listener; cancel only closes the dialog.
	 */
	final void normalReport(MsgItem msg) {
		Dialog dlg = null;
		dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_inform_msg)
				.setPositiveButton(R.string.dialog_ok,
						new DetailReportConfirmListener(this, msg))
				.setNegativeButton(R.string.dialog_cancel,
						new ReportCancelListener(this)).create();
		dlg.show();

	}

	/**
	 * The id is the root id for any non-original. An id that is already blocked is unblocked at
	 * once with operType 2 and no dialog; otherwise a confirmation dialog offers blocking with
	 * operType 1.
	 */
	public void shieldRemind() {
		ArrayList ids = new ArrayList();
		long id;
		if (mMsg.type != MsgItem.FeedType.ORIGINAL.value()) {
			id = mMsg.rootId;
		} else
			id = mMsg.msgId;
		ids.add(id);
		if (mApp.getAccountManager2().isBlocked(id)) {
			StatReporter.reportClick(260, 2607);
			mApp.getMessageManager().shieldRemind((byte) 2, ids);
		} else {
			StatReporter.reportClick(260, 2605);
			shieldRemind((byte) 1, ids);
		}
	}

	/**
	 * The confirm listener carries operType and the id list; nothing is sent unless the user
	 * confirms.
	 */
	public void shieldRemind(final byte operType, final ArrayList ids) {
		Dialog dlg = null;
		dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_shield_msg)
				.setPositiveButton(R.string.dialog_ok,
						new ShieldConfirmListener(this, operType, ids))
				.setNegativeButton(R.string.dialog_cancel,
						new ShieldCancelListener(this)).create();
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Offers three choices: delete, inform-and-delete, or cancel, each with its own listener
	 * holding msg.
	 */
	final void vipInformDelete(MsgItem msg) {
		Dialog dlg = null;
		dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_delete_message)
				.setPositiveButton(R.string.del,
						new VipDeleteListener(this, msg))
				.setNeutralButton(R.string.inform_delete,
						new VipInformDeleteListener(this, msg))
				.setNegativeButton(R.string.dialog_cancel,
						new VipDeleteCancelListener(this)).create();
		dlg.show();
	}

	/**
	 * Deletion runs only from the confirm button's listener.
	 */
	final void selfDelete(final MsgItem msg) {
		Dialog dlg = null;
		dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_delete_message)
				.setPositiveButton(R.string.dialog_ok,
						new SelfDeleteConfirmListener(this, msg))
				.setNegativeButton(R.string.dialog_cancel,
						new SelfDeleteCancelListener(this)).create();
		dlg.show();
	}

	/**
	 * Both the context menu and the list dialog call this to choose between a delete entry and an
	 * inform entry.
	 */
	final boolean canDelNotOri() {
		ParameterEnums.MsgListType type = ParameterEnums.MsgListType.getMsgListType(mMsgFrom);
		// Deletion needs the delete right of the account plus one of these: opened from an @-me
		// list, the user's own message, or text mentioning "@" and the account. mMsg.content must
		// be non-null when the earlier conditions are all false.
		return mApp.getPreferenceStore().isDeleteVip(mApp.getUinString())
				&& (type == ParameterEnums.MsgListType.MSG_ATME
						|| type == ParameterEnums.MsgListType.MSG_ATME_FOLLOW
						|| type == ParameterEnums.MsgListType.MSG_ATME_VIP
						|| isLoginSelfNew(mMsg)
						|| mMsg.content.contains("@" + mApp.getWbid()));
	}

	/**
	 * Only adapter rows give menu info; a null info or position 0, which is the message header,
	 * builds no menu.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo menuInfo2 = (AdapterView.AdapterContextMenuInfo) menuInfo;

		if (menuInfo2 != null && menuInfo2.position != 0) {
			MsgItem mTmp = null;
			// Position minus one maps the list row to the adapter index: row 3 reads comment index
			// 2.
			mTmp = mNotNullMsgAdapter.getMsgItem(menuInfo2.position - 1);
			final MsgItem msg = mTmp;
			if (mTmp != null) {
				// For the viewer's own comment the profile entry and the delete/inform entry are
				// both left out.
				if (!isLoginSelfNew(mTmp)) {
					menu.add(R.string.detail_contextmeun_profile).setOnMenuItemClickListener(
							new ProfileMenuItemListener(this, this, msg));
				}
				menu.add(R.string.detail_contextmenu_rebroast).setOnMenuItemClickListener(
						new RebroadcastMenuItemListener(this, this, msg));
				menu.add(R.string.detail_contextmeun_comment).setOnMenuItemClickListener(
						new CommentMenuItemListener(this, this, msg));
				if (!isLoginSelfNew(mTmp)) {
					if (canDelNotOri()) {
						menu.add(R.string.del).setOnMenuItemClickListener(
								new DeleteMenuItemListener(this, this, msg));
					} else {
						menu.add(R.string.detail_contextmenu_inform).setOnMenuItemClickListener(
								new InformMenuItemListener(this, this, msg));
					}
				}
				menu.add(R.string.detail_contextmenu_cancel).setOnMenuItemClickListener(
						new CancelMenuItemListener(this, menu));
			}
		}
	}

	/**
	 * Other users' comments get five items whose fourth reads delete when canDelNotOri allows it,
	 * otherwise inform; the viewer's own comments get four items with no profile entry and always
	 * offer delete.
	 */
	final void showListClickDialog(MsgItem msg) {
		this.listClickedMsg = msg;
		Dialog dlg = null;
		String delStr = getString(R.string.detail_contextmenu_inform);
		if (canDelNotOri()) {
			delStr = getString(R.string.del);
		}
		if (!isLoginSelfNew(msg)) {
			String[] items = {
					getString(R.string.detail_contextmeun_profile),
					getString(R.string.detail_contextmenu_rebroast),
					getString(R.string.detail_contextmeun_comment),
					delStr, getString(R.string.detail_contextmenu_cancel)
			};
			dlg = DialogUtils.showListDialog(mContext, items, mMsgActionListener
					.setSelectedIndex(4));
		} else {
			String[] items = {
					getString(R.string.detail_contextmenu_rebroast),
					getString(R.string.detail_contextmeun_comment),
					getString(R.string.del),
					getString(R.string.detail_contextmenu_cancel)
			};
			dlg = DialogUtils.showListDialog(mContext, items, mSelfMsgActionListener
					.setSelectedIndex(2));
		}
		// The dialog closes on outside touches and is owned by this activity.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setOwnerActivity(this);
	}

	final void gotoUserInfoActivity(MsgItem msg) {
		StatReporter.reportClick(260, 2621);
		IntentUtils.openUserInfo(mContext, msg.author,
				msg.faceUrl, msg.nickName, 0);
	}

	/**
	 * Unlike the bottom-bar buttons, this opens the full post screen rather than the input dialog.
	 */
	final void rebrocastMsg(MsgItem msg) {
		StatReporter.reportClick(260, 2622);
		int type = ParameterEnums.PostType.REBROADCAST.value();
		PostMsgAttachItemV2 objSendStaus = PostMsgHelper.buildPostAttach(type, msg);
		IntentUtils.openNewPost(mContext, objSendStaus);
	}

	final void commentMsg(MsgItem msg) {
		StatReporter.reportClick(260, 2623);
		int type = ParameterEnums.PostType.COMMENT.value();
		PostMsgAttachItemV2 objSendStaus = PostMsgHelper.buildPostAttach(type, msg);
		IntentUtils.openNewPost(mContext, objSendStaus);
	}

	/**
	 * Both dialogs share the title and an OK button, and each gets OK and dismiss listeners.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;

		switch (id) {
		case DLG_MSG_NOT_EXSIT:
			dlg = new AlertDialog.Builder(mContext).setTitle(R.string.dialog_title).setMessage(
					R.string.detail_msg_not_exist).setPositiveButton(R.string.dialog_ok,
					new NotExistOkListener(this)).create();
			dlg.setOnDismissListener(new NotExistDismissListener(this));
			break;
		case DLG_MSG_GET_FAIL:
			dlg = new AlertDialog.Builder(mContext).setTitle(R.string.dialog_title).setMessage(
					R.string.get_msg_detail_fail).setPositiveButton(R.string.dialog_ok,
					new GetFailOkListener(this)).create();
			dlg.setOnDismissListener(new GetFailDismissListener(this));
			break;

		default:
			break;
		}

		return dlg;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When logged out, only the exit item passes through; every other item shows the login
		// prompt and reports unhandled.
		if (mApp.isLoggedIn() || item.getItemId() == R.id.menu_exit) {
			return super.onOptionsItemSelected(item);
		} else {
			LoginAwareBase.showUnloginDialog(mContext);
			return false;
		}
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();

		applySkin();
	}

	/**
	 * With a message, the media area is rebuilt, the text themes reapplied, the travel icon
	 * redrawn and the avatar refreshed; the anonymous style is applied even when mMsg is null.
	 */
	@Override
	public void applySkin() {
		super.applySkin();
		if (mMsg != null) {
			updatePicView();
			applyDetailViewSkin();

			// shareTagNo 5 sets the main travel icon only for originals; any other tag sets the
			// root travel icon from rootTravellingDistance.
			if (mMsg.shareTagNo == 5) {
				if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
					WBlogUtils.setThroughLineIcon(mThroughVehiceImageView,
							mMsg.travellingDistance);
				}
			} else {
				WBlogUtils.setThroughLineIcon(mRootThroughVehicleImageView,
						mMsg.rootTravellingDistance);
			}
			applyHeadSkin();
		}
		if (mMsgMainView != null) {
			mMsgMainView.updateAnonymousStyle(mMsg);
		}
	}

	private void applyDetailViewSkin() {
		if (mContent != null) {
			mContent.applyTheme();
		}
		if (mRootContent != null) {
			mRootContent.applyTheme();
		}
	}

	private void applyHeadSkin() {
		updateHead();
	}

	/**
	 * Only the three image events registered in onResume are handled, and only while a message is
	 * shown.
	 */
	@Override
	public void handleCacheEvent(Message msg) {
		if (msg.what == 3005
				|| msg.what == 3007
				|| msg.what == 3003) {
			if (mMsg != null) {
				sendMsgToTarget((ImageRequest) msg.obj);
			}
		}
	}

	// 按缓存键判断是头像、旅行地图还是其他媒体图片
	private void sendMsgToTarget(ImageRequest cedata) {
		// Starts as a generic media image and is narrowed to the avatar or the travel map when the
		// URL matches.
		Message message = mHandler.obtainMessage();
		message.obj = cedata;
		message.what = MSG_GET_MEDIA_IMAGE_SUC;
		// faceUrl must be non-null. The map URL is rebuilt with the same arguments as in
		// updateThroughLayout, a height of the map dimension plus 10 pixels, so string equality
		// identifies the map request.
		if (mMsg.faceUrl.equals(cedata.url)) {
			message.what = MSG_GET_HEAD;
		}
		else if (mMsg.shareTagNo == 5
				&& MapUtils.mapUrlForCountry(mMsg.travellingLatitude, mMsg.travellingLongitude, -1, getResources()
						.getDimensionPixelSize(
								R.dimen.timeline_thougth_map_height) + 10,
						mMsg.travellingCountryCode).equals(cedata.url)) {
			message.what = MSG_GET_GOOGLE_MAP;
		}

		if (message.what != MSG_ILLEGAL) {
			message.sendToTarget();
		}
	}

	/**
	 * This screen opens without the base login check; loadMsg re-announces a stored account
	 * instead.
	 */
	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	/**
	 * The tip view sits at fixed margins of 100 pixels from the left and 10 from the top.
	 */
	@Override
	protected RelativeLayout.LayoutParams getTipRelativeLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		layoutParams.leftMargin = 100;
		layoutParams.topMargin = 10;
		return layoutParams;
	}

	/**
	 * Clears the first-enter flag in preferences once the tip has been shown.
	 */
	@Override
	protected void afterShowTipView() {
		mApp.getPreferenceStore().setMsgDetailFirstEnter(false);
	}

	/**
	 * Wires the bottom bar in the order of MSG_ACTION_RES: rebroadcast, comment, like.
	 */
	private void updateActionGroupView() {
		mBtnGroup.setLeftClickListener(broadCastBtnListener);
		mBtnGroup.setMiddleClickListener(new CommentButtonListener(this));
		mBtnGroup.setRightClickListener(likeBtnListener);
		mBtnGroup.setClickable(true);
	}

	/**
	 * 更新微博详情消息
	 * 
	 */
	final void updateMsgLayout() {
		// The shown message's own GPS replaces any value taken from the intent.
		mUserGpsInf = mMsg.gps;
		updateHead();
		updateActionGroupView();
		updateContentLayout();
		updateRootLayout();
		updateHotSpotLayout();
		updateLocationPartLayout();

		mMsgMainView.bindMsgItem(mMsg);
		mMsgMainView.setRelatedInfo(mMsg.relatedInfo);
		mMsgMainView.setRelatedFlag(mMsg.relatedFlag);
		mMsgMainView.updateSourceText(mMsg);

		// The saved-flag reflects whether the message's own id is among the account's favorite
		// ids.
		if (mApp.getAccountManager2().getFavoriteIds().contains(mMsg.msgId)) {
			mMsgMainView.setShowFlag(true);
		} else {
			mMsgMainView.setShowFlag(false);
		}
		if (mMsg != null) {
			// A message stays liked if either the server flag or the local liked ids say so: a
			// message with isLikeMsg false whose id is in the liked set becomes true.
			if (mApp.getAccountManager2().getLikedMsgIds().contains(mMsg.msgId) || mMsg.isLikeMsg) {
				mMsg.isLikeMsg = true;
			} else {
				mMsg.isLikeMsg = false;
			}
		}
		updateBtnGroup(mMsg);
	}

	/**
	 * An empty title shows the draft title; otherwise a rebroadcast shows the rebroadcast label
	 * and every other type shows its own title.
	 */
	private void updateHeaderTitle() {
		if (mMsg != null) {
			if (TextUtils.isEmpty(mMsg.title)) {
				mHeader.setMiddleText(
						getResources().getString(R.string.title_broadcast_draft));
			} else if (mMsg.type == MsgItem.FeedType.REBROADCAST.value()) {
				mHeader.setMiddleText(getResources().getString(
						R.string.rebroadcast));
			} else {
				mHeader.setMiddleText(mMsg.title);
			}
		}
	}

	/**
	 * 更新头像
	 */
	private void updateHead() {
		if (mMsg != null && mMsgMainView != null) {
		
			mMsgMainView.updateAvatar((ImageRequest) null, mMsg);
		}
	}

	/**
	 * With no text cells, status 1 or 3 shows the deleted notice, status 2 the under-review
	 * notice, and any other status hides the text.
	 */
	private void updateContentLayout() {
		if (mMsg != null) {
			if (mMsg.textCellList == null || mMsg.textCellList.size() == 0) {
				mContent.setVisibility(View.VISIBLE);
				ArrayList<TextCell> items = new ArrayList<TextCell>();
				if (mMsg.status == 1 || mMsg.status == 3) {
					items.add(new TextCell(0, getString(R.string.msg_deleted_yet)));
					mContent
							.setTextSize(PreferenceStore.defaultTextSize);
					mContent.setCells(items);
				} else if (mMsg.status == 2) {
					items.add(new TextCell(0, getString(R.string.msg_review_now)));
					mContent
							.setTextSize(PreferenceStore.defaultTextSize);
					mContent.setCells(items);
				} else {
					mContent.setVisibility(View.GONE);
				}
			} else {
				// The first audio and first video of the message are attached to the text; without
				// them the URLs are cleared so stale ones are not shown.
				if (mMsg.audios != null && mMsg.audios.size() > 0) {
					Audio audio = mMsg.audios.get(0);
					mContent.setAudioUrl(audio.shortUrl);
					mContent.setAudioName(audio.name);
				} else {
					mContent.setAudioUrl(null);
				}
				if (mMsg.videos != null && mMsg.videos.size() > 0) {
					Video video = mMsg.videos.get(0);
					mContent.setVideoUrl(video.shortUrl);
					mContent.setVideoTitle(video.title);
				} else {
					mContent.setVideoUrl(null);
				}
				mContent.setVisibility(View.VISIBLE);
				mContent
						.setTextSize(PreferenceStore.defaultTextSize);
				mContent.setCells(mMsg.textCellList);
				mContent.setMovementMethod(LinkMovementMethod.getInstance());
				// A single cell with empty text hides the view, so a message that is only media
				// shows no blank line.
				if (1 == mMsg.textCellList.size()) {
					TextCell cell = mMsg.textCellList.get(0);
					if (cell != null && TextUtils.isEmpty(cell.text)) {
						mContent.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * 更新根结点信息
	 */
	private void updateRootLayout() {
		if (mMsg != null) {
			if (mMsg.rootMsgItem == null) {
				mRootMsgView.setVisibility(View.GONE);
			} else {
				ArrayList<TextCell> items = new ArrayList<TextCell>();
				// With no root cells and no root picture, the deleted notice is used when
				// rootStatus is 1 or 3 or rootVideo is empty. The review branch below is reached
				// only when rootStatus is 2 and rootVideo is non-empty, because an empty rootVideo
				// already meets this test.
				if (((mMsg.rootTextCellList == null || mMsg.rootTextCellList.size() == 0) && TextUtils
						.isEmpty(mMsg.orgRootPic))
						&& (mMsg.rootStatus == 1 || mMsg.rootStatus == 3 || TextUtils
								.isEmpty(mMsg.rootVideo))) {
					items.add(new TextCell(
							0,
							getString(R.string.msg_deleted_yet)));
					mRootMsgView.setVisibility(View.VISIBLE);
				} else if ((mMsg.rootTextCellList == null || mMsg.rootTextCellList.size() == 0)
						&& TextUtils.isEmpty(mMsg.orgRootPic)
						&& mMsg.rootStatus == 2) {
					items.add(new TextCell(
							0,
							getString(R.string.msg_review_now)));
					mRootMsgView.setVisibility(View.VISIBLE);
				} else {
					// With no root text, picture or video the block is hidden; with only media the
					// text view is hidden and the block stays visible.
					if (TextUtils.isEmpty(mMsg.rootContent)
							&& TextUtils.isEmpty(mMsg.orgRootPic)
							&& TextUtils.isEmpty(mMsg.rootVideo)) {
						mRootMsgView.setVisibility(View.GONE);
					} else {
						if (TextUtils.isEmpty(mMsg.rootContent)) {
							mRootContent.setVisibility(View.GONE);
						} else {
							items = mMsg.rootTextCellList;
						}
						mRootMsgView.setVisibility(View.VISIBLE);
					}
				}
				// Audio and video attached to the root text come from the forwarding message's
				// lists, not from the root item.
				if (items != null && items.size() > 0) {
					if (mMsg.audios != null && mMsg.audios.size() > 0) {
						Audio audio = mMsg.audios.get(0);
						mRootContent.setAudioUrl(audio.shortUrl);
						mRootContent.setAudioName(audio.name);
					} else {
						mRootContent.setAudioUrl(null);
					}
					if (mMsg.videos != null && mMsg.videos.size() > 0) {
						Video video = mMsg.videos.get(0);
						mRootContent.setVideoUrl(video.shortUrl);
						mRootContent.setVideoTitle(video.title);
					} else {
						mRootContent.setVideoUrl(null);
					}
					mRootContent.setCells(items);
					mRootContent.setMovementMethod(LinkMovementMethod
							.getInstance());
					mRootContent
							.setTextSize(PreferenceStore.defaultTextSize);
					if (1 == items.size()) {
						TextCell cell = items.get(0);
						if (cell != null && TextUtils.isEmpty(cell.text)) {
							mRootContent.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	PageChangeListener mIndicatorListener = new DetailIndicatorListener(this);

	/**
	 * Refreshes the travel map only from the cache; a missing bitmap shows the default image and
	 * no download is queued here.
	 */
	final void updateTravelingMap() {
		if (mMsg.shareTagNo == 5) {

			String url = MapUtils.mapUrlForCountry(mMsg.travellingLatitude,
					mMsg.travellingLongitude, -1,
					getResources().getDimensionPixelSize(
							R.dimen.timeline_thougth_map_height) + 10,
					mMsg.travellingCountryCode);
			// The URL tag lets a later image event find which view the bitmap belongs to.
			mThroughMapIamgeView.setTag(url);
			if (mResMgr.cacheForType(7)
					.containsKey(url)) {
				Bitmap mapbm = mResMgr.cacheForType(7).get(url);
				mThroughMapIamgeView.setImageBitmap(mapbm);
			} else {
				mSkinManager.setSkinImage(mThroughMapIamgeView,
						R.drawable.wb_mapdefault);
			}
		}
	}

	/**
	 * 热点信息
	 */
	private void updateHotSpotLayout() {
		hotSpotLayout.setVisibility(View.GONE);

		// 转播的热点信息
		rootHotSpotLayout.setVisibility(View.GONE);

		// 根类型
		if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
			// Only a plain share (shareTagNo 0) with a non-zero hot-spot id shows the row;
			// forwards use the root item's hot spot under the same rules.
			if (mMsg.hotSpot != null && mMsg.hotSpot.hotspotId != 0
					&& mMsg.shareTagNo == 0) {
				hotSpotLayout.setVisibility(View.VISIBLE);
				hotSpotName.setText(mMsg.hotSpot.getTitle());
				hotSpotName.setOnClickListener(new HotSpotClickListener(this, this));
			}
		} else if (mMsg.rootMsgItem != null && mMsg.rootMsgItem.hotSpot != null
				&& mMsg.rootMsgItem.hotSpot.hotspotId != 0
				&& mMsg.rootMsgItem.shareTagNo == 0) {
			// 转类型
			rootHotSpotLayout.setVisibility(View.VISIBLE);
			rootHotSpotName.setText(mMsg.rootMsgItem.hotSpot.getTitle());
			rootHotSpotName.setOnClickListener(new RootHotSpotClickListener(this, this));
		}
	}

	/**
	 * Runs only for an original travel share (shareTagNo 5); the plain text view is hidden and the
	 * travel layout shows the same cells.
	 */
	private void updateThroughLayout() {
		if (mMsg != null && mMsg.shareTagNo == 5
				&& mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
			if (mMsg.audios != null && mMsg.audios.size() > 0) {
				Audio audio = mMsg.audios.get(0);
				mThroughContentText.setAudioUrl(audio.shortUrl);
				mThroughContentText.setAudioName(audio.name);
			} else {
				mThroughContentText.setAudioUrl(null);
			}
			if (mMsg.videos != null && mMsg.videos.size() > 0) {
				Video video = mMsg.videos.get(0);
				mThroughContentText.setVideoUrl(video.shortUrl);
				mThroughContentText.setVideoTitle(video.title);
			} else {
				mThroughContentText.setVideoUrl(null);
			}
			mContent.setVisibility(View.GONE);
			mThroughVehicleLayout.setVisibility(View.VISIBLE);
			mThroughVehiceImageView.setVisibility(View.VISIBLE);
			mThroughContentText.setVisibility(View.VISIBLE);
			mThroughMapView.setVisibility(View.VISIBLE);
			mThroughMapIamgeView.setVisibility(View.VISIBLE);
			mThroughAddressText.setVisibility(View.VISIBLE);
			mThroughContentText.setCells(mMsg.textCellList);
			mThroughContentText.setMovementMethod(LinkMovementMethod
					.getInstance());
			WBlogUtils.setThroughLineIcon(mThroughVehiceImageView,
					mMsg.travellingDistance);

			// The address is preferred over travellingName; with neither, the address line is hidden.
			if (!TextUtils.isEmpty(mMsg.travellingAddress)) {
				mThroughAddressText.bringToFront();
				mThroughAddressText.setText(mMsg.travellingAddress);
			} else if (!TextUtils.isEmpty(mMsg.travellingName)) {
				mThroughAddressText.bringToFront();
				mThroughAddressText.setText(mMsg.travellingName);
			} else {
				mThroughAddressText.setVisibility(View.GONE);
			}
			// Builds the same map URL as sendMsgToTarget and updateTravelingMap, so a downloaded
			// map can be matched to this view.
			final String url = MapUtils.mapUrlForCountry(mMsg.travellingLatitude,
					mMsg.travellingLongitude, -1,
					(getResources()
							.getDimensionPixelSize(
									R.dimen.timeline_thougth_map_height) + 10),
					mMsg.travellingCountryCode);
			mThroughMapIamgeView.setTag(url);
			// A cached map is shown at once; otherwise the download is queued as type 7 and the
			// default image shows until it arrives.
			if (mResMgr.cacheForType(7)
					.containsKey(url)) {
				Bitmap mapbm = mResMgr.cacheForType(7).get(url);
				mThroughMapIamgeView.setImageBitmap(mapbm);
			} else {
				// 从网络上读
				add2RequestList(url, 7, false,
						10, false, false, 0, 0);
				mSkinManager.setSkinImage(mThroughMapIamgeView,
						R.drawable.wb_mapdefault);
			}
			// Tapping the map goes to the shared through-map listener, which is also set on the
			// root map.
			mThroughMapIamgeView
					.setOnClickListener(mThroughMapClickListener);
		}
	}

	/**
	 * Runs for a travel share that is not an original; every root travel view is hidden first and
	 * then shown again with fresh data.
	 */
	private void updateRootThroughLayout() {
		if (mMsg != null && mMsg.shareTagNo == 5
				&& mMsg.type != MsgItem.FeedType.ORIGINAL.value()) {
			mRootContent.setVisibility(View.GONE);
			mRootThroughVehicleLayout.setVisibility(View.GONE);
			mRootThroughVehicleImageView.setVisibility(View.GONE);
			mRootThroughContentText.setVisibility(View.GONE);
			mRootThroughMapView.setVisibility(View.GONE);
			mRootThroughMapImageView.setVisibility(View.GONE);
			mRootThroughAddressText.setVisibility(View.GONE);
			if (mMsg.audios != null && mMsg.audios.size() > 0) {
				Audio audio = mMsg.audios.get(0);
				mRootThroughContentText.setAudioUrl(audio.shortUrl);
				mRootThroughContentText.setAudioName(audio.name);
			} else {
				mRootThroughContentText.setAudioUrl(null);
			}
			if (mMsg.videos != null && mMsg.videos.size() > 0) {
				Video video = mMsg.videos.get(0);
				mRootThroughContentText.setVideoUrl(video.shortUrl);
				mRootThroughContentText.setVideoTitle(video.title);
			} else {
				mRootThroughContentText.setVideoUrl(null);
			}
			mRootThroughVehicleLayout.setVisibility(View.VISIBLE);
			mRootThroughVehicleImageView.setVisibility(View.VISIBLE);
			mRootThroughContentText.setVisibility(View.VISIBLE);
			mRootThroughMapView.setVisibility(View.VISIBLE);
			mRootThroughMapImageView.setVisibility(View.VISIBLE);
			mRootThroughAddressText.setVisibility(View.VISIBLE);
			mRootThroughContentText.setCells(mMsg.rootTextCellList);
			mRootThroughContentText.setMovementMethod(LinkMovementMethod
					.getInstance());
			WBlogUtils.setThroughLineIcon(mRootThroughVehicleImageView,
					mMsg.rootTravellingDistance);
			
			// Address and map coordinates come from the forwarding message's travelling fields,
			// not from the root item.
			if (!TextUtils.isEmpty(mMsg.travellingAddress)) {
				mRootThroughAddressText.bringToFront();
				mRootThroughAddressText.setText(mMsg.travellingAddress);
			} else if (!TextUtils.isEmpty(mMsg.travellingName)) {
				mRootThroughAddressText.bringToFront();
				mRootThroughAddressText.setText(mMsg.travellingName);
			} else {
				mRootThroughAddressText.setVisibility(View.GONE);
			}

			final String url = MapUtils.mapUrlForCountry(mMsg.travellingLatitude,
					mMsg.travellingLongitude, -1,
					getResources().getDimensionPixelSize(
							R.dimen.timeline_thougth_map_height) + 10,
					mMsg.travellingCountryCode);
			mRootThroughMapImageView.setTag(url);
			if (mResMgr.cacheForType(7).containsKey(url)) {
				Bitmap mapbm = mResMgr.cacheForType(7).get(url);
				mRootThroughMapImageView.setImageBitmap(mapbm);
			} else {
				// 从网络上读
				add2RequestList(url, 7, false, 10, false, false, 0, 0);
				mSkinManager.setSkinImage(mRootThroughMapImageView,
						R.drawable.wb_mapdefault);
			}
			mRootThroughMapImageView.setOnClickListener(mThroughMapClickListener);
		}
	}

	/**
	 * Sets the root nickname and VIP icon only when a root author is present; VIP shows for any
	 * rootAuthorVipType above 0.
	 */
	private void updateRootHead() {
		if (!TextUtils.isEmpty(mMsg.rootAuthor)) {
			mRootNickTextView.setText(mMsg.rootNickName);
			if (mMsg.rootAuthorVipType > 0) {
				mRootVipIcon.setVisibility(View.VISIBLE);
			} else {
				mRootVipIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 地点信息
	 */
	private void updateLocationPartLayout() {
		if (mMsg.shareTagNo == 5) {
			mLocationLayout.setVisibility(View.GONE);
			mRootLocationLayout.setVisibility(View.GONE);
			if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
				updateThroughLayout();
			} else {
				updateRootThroughLayout();
			}
		}else if(mMsg.shareTagNo == 8)
		{
			updatePicView();
		} else if (mMsg.gps != null || mMsg.rootGps != null) {
			if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()) {
				updateLocationLayout();
			} else {
				updateRootLocationLayout();
			}
		}
		// Messages opened from the wall or nearby lists lose the lbs arrows whatever their tag.
		if (!canPassThrough()) {
			mMsgMainView.hideLbsArrows();
		}
	}

	/**
	 * 地点信息
	 */
	private void updateLocationLayout() {
		if (mMsg.type == MsgItem.FeedType.ORIGINAL.value()
				&& mMsg.gps != null && mMsg.gps.Longitude != 0) {
			// The merchant name is preferred; with neither name nor address the layout is not made
			// visible.
			if (TextUtils.isEmpty(mMsg.gps.MchtName)) {
				if (!TextUtils.isEmpty(mMsg.gps.Address)) {
					mLocationText.setText(mMsg.gps.Address);
					mLocationLayout.setVisibility(View.VISIBLE);
				}
			} else {
				mLocationLayout.setVisibility(View.VISIBLE);
				mLocationText.setText(mMsg.gps.MchtName);
			}
			// A street-view id switches the icon to the street-view image.
			if (!TextUtils.isEmpty(mMsg.gps.svid)) {
				mApp.getSkinManager().setSkinImage(mLocationIcon,
						R.drawable.icon_streetview);
			} else {
				mApp.getSkinManager().setSkinImage(mLocationIcon,
						R.drawable.wb_item_lbs);
			}
			mLocationIcon.setOnClickListener(new LocationIconClickListener(this));
			mMapImageView.setMapItem(new MapShareInfo(mMsg.gps,
					(byte) 20));
		}
	}

	/**
	 * Mirrors updateLocationLayout for the root GPS of a non-original message.
	 */
	private void updateRootLocationLayout() {
		if (mMsg.type != MsgItem.FeedType.ORIGINAL.value()
				&& mMsg.rootGps != null && mMsg.rootGps.Longitude != 0) {
			if (TextUtils.isEmpty(mMsg.rootGps.MchtName)) {
				if (!TextUtils.isEmpty(mMsg.rootGps.Address)) {
					mRootLocationText.setText(mMsg.rootGps.Address);
					mRootLocationLayout.setVisibility(View.VISIBLE);
				}
			} else {
				mRootLocationLayout.setVisibility(View.VISIBLE);
				mRootLocationText.setText(mMsg.rootGps.MchtName);
			}
			if (!TextUtils.isEmpty(mMsg.rootGps.svid)) {
				mRootLocationIcon
						.setImageResource(R.drawable.icon_streetview);
			} else {
				mRootLocationIcon.setImageResource(R.drawable.wb_item_lbs);
			}
			mRootLocationIcon.setOnClickListener(new RootLocationIconClickListener(this));
			mRootMapImageView.setMapItem(new MapShareInfo(
					mMsg.rootGps, (byte) 20));
		}
	}

	/**
	 * Private-message lists, sent or received, never show the comment list.
	 */
	private boolean isShowMoreItem() {
		if (ParameterEnums.MsgListType.getMsgListType(mMsgFrom) == ParameterEnums.MsgListType.MSG_SEND_PRIVATE
				|| ParameterEnums.MsgListType.getMsgListType(mMsgFrom) == ParameterEnums.MsgListType.MSG_RECV_PRIVATE) {
			return false;
		}
		return true;
	}

	/**
	 * 获取某条消息的评论列表
	 */
	final void initThreadList() {
		mNotNullMsgAdapter.setFooterColor(1);
		// 获取一级评论
		int seq = mApp.getMessageManager().getMsgByThread(mNotNullSeqCookie, mMsgByThreadType,
				mRooMsgtId, mRootAuthor,
				ParameterEnums.PageType.FIRST_PAGE, 10, 0, 0);
		// 不可点击
		mAllMsgTextView.setEnabled(false);
		// As in loadMore, only a positive sequence number gets a PageInfo entry.
		if (seq > 0) {
			mGetMsgSeqMap.put(seq, new PageInfo(seq,
					mRooMsgtId, ParameterEnums.PageType.FIRST_PAGE,
					mNotNullSeqCookie, false,
					0, 0));
		}
	}

	/**
	 * Shorthand with no rounding, radius ratio 0 and no reflection.
	 */
	protected void add2RequestList(String url, int type, boolean putInCache, int picWidht, int picHeight) {
		add2RequestList(url, type, false, 0, false, putInCache, picWidht, picHeight);
	}

	protected void add2RequestList(String url, int type, boolean roundCorner, float radiusRatio, boolean hasReflection,
			boolean putInCache, int picWidht, int picHeight) {
		mResMgr.enqueueImage(url, type, roundCorner, radiusRatio, hasReflection, putInCache, picWidht,
				picHeight);
	}

	/**
	 * Tasks posted here are not run, and isSupportAsyncLoading reports false.
	 */
	@Override
	public void postAsyncTask(Runnable obj) {
	}

	@Override
	public boolean isSupportAsyncLoading() {
		return false;
	}

	/**
	 * A cache hit returns the bitmap; a miss records a DataItem under the URL, queues a load into
	 * the cache and returns null.
	 */
	@Override
	public Bitmap requestImage(int type, String url, int id, float radioRatio) {
		Bitmap objOut = this.mResMgr.cacheForType(type).get(url);
		if (objOut == null) {
			DataItem objReq = new DataItem(id, type,
					url, radioRatio);

			imgReq.put(url, objReq);
			mResMgr.enqueueLoad(url, type, false, radioRatio, false, true);
		}
		return objOut;
	}

	/**
	 * Checks containsKey first so a miss returns null without touching the cache value.
	 */
	@Override
	public Bitmap getImageIfExist(int type, String url) {
		return mResMgr.cacheForType(type).containsKey(url) ? mResMgr.cacheForType(type).get(url) : null;
	}
	
	/**
	 * Restores the vote saved by recordVotedata onto the root item (or the message itself) when
	 * VoteManager has an entry with the same msgId.
	 */
	final void setMsg(){
		if(this.mMsg!=null){
		MsgItem msgitem = mMsg;
		if (mMsg.rootMsgItem != null) {
			msgitem = mMsg.rootMsgItem;
		}
		if (msgitem.msgVoteFlag) {
			VoteInfo info = VoteManager.getVote(msgitem.msgId);
			if(info!=null&& msgitem.msgId==info.msgId){
				// The stored status becomes fakePicId, and the voter lists are copied with clone
				// rather than shared with the stored entry.
				msgitem.fakePicId = info.status;
				if(info.voteUsers!=null)
				msgitem.voteUsers = (ArrayList) info.voteUsers.clone();
				if(info.voteAccounts!=null)
				msgitem.voteAccounts = (ArrayList) info.voteAccounts.clone();
				if(info.voteData!=null)
				msgitem.voteData = (PicVoteData) info.voteData.clone();
			}
		// Media type 262 is the vote area here; it is cast to VoteMediaArea and made to show its
		// voters.
		if(media!=null&&media.getType()== 262){
			VoteMediaArea area = (VoteMediaArea) media;
			mShowVoteUser = true;
			area.setVoteVisible(mShowVoteUser);
			area.requestLayout();
		}
		// Pushes the restored vote data into the area once the item has been updated.
		setVoteData();
		
		}
		}
	}
	
	/**
	 * The vote's closing time as the vote area shows it; null (no label) for a vote without one.
	 */
	private static String getVoteExpireTime(MsgItem item) {
		return item.voteInfo != null && item.voteInfo.expireTime > 0
				? TimeUtils.formatDateTime((int) item.voteInfo.expireTime) : null;
	}

	/**
	 * Pushes vote data only to a vote area (media type 262); other media and non-vote items are
	 * left unchanged.
	 */
	private void setVoteData(){
		if(this.mMsg!=null){
		MsgItem msgitem = mMsg;
		if (mMsg.rootMsgItem != null) {
			msgitem = mMsg.rootMsgItem;
		}
		if (msgitem.msgVoteFlag) {
			if(media!=null&&media.getType()== 262){
			VoteMediaArea area = (VoteMediaArea) media;
			area.setVoteData(msgitem.voteData, msgitem.voteUsers,msgitem.voteAccounts );
			area.requestLayout();
			}
		}
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		// Event 1092, registered in onResume, refreshes the vote area from the current item.
		case 1092:
			setVoteData();
			break;

		default:
			break;
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
