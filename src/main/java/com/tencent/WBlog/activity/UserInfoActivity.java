/*
 * Shows one user's profile page: the head image, praise count, follow and block state, post
 * counters, a strip of gallery thumbnails and a pageable list of that user's posts. The target
 * account comes from a URI or intent extras; after the views are built, an account request and the
 * first list page are sent. Each account request's id is kept in a req field, and each list
 * request's id is a key in mMsgSeqMap, stored with its MsgResponseCallback. While mAccountResponse
 * is still null, most update methods fall back to intent data or to disabled controls. Image urls
 * are recorded as they are requested, so cache event 3005 can refresh the head or gallery. A
 * floating back-to-top button lives in its own WindowManager window and is shown, dimmed or hidden
 * as the list scrolls.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.ImageZoomActivity;
import com.tencent.WBlog.adapter.ScrollIdleListener;
import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.QuickBarDialog;
import com.tencent.WBlog.component.TabChangeCallback;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroblogUserInfoGridView;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.component.pullrefresh.PullRefreshView;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.KeptMsgCallback;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.ViewMeasuredResults;
import com.tencent.WBlog.msglist.MsgItemView;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.ClickableLinkMovement;
import com.tencent.WBlog.utils.ImageUrlUtil;
import com.tencent.WBlog.utils.ListPositionUtil;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.MessageOpener;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.PicInf;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.stat.StatReporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own list scroll and item-click listener, answers ScrollIdleListener through isIdle,
 * and receives UI events 1006 to 1009 and cache event 3005 while resumed.
 */
public class UserInfoActivity extends BaseActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		ScrollIdleListener, CacheEventListener, UiEventListener {
	/**
	 * subType starts at SUB_TYPE_ALL in initMsgsView and is forwarded with every my-publish list
	 * request and stored in its MsgResponseCallback.
	 */
	public static final byte SUB_TYPE_ALL = 0;
	public static final byte SUB_TYPE_ORI = 1;
	/**
	 * These hold the same values as the literal thresholds in getPraiseSring. Below the first, the
	 * exact count is shown; from it upward, the count is shown in units of 10000.
	 */
	private static final long PRAISE_COUNT_FIRST_LEVEL = 10000L;
	private static final long PRAISE_COUNT_SECOND_LEVEL = 10000000L;
	/**
	 * These are the member levels setMemberLevel maps to icons; any level outside 1 to 7 hides the
	 * member icon.
	 */
	public static final int MEMBER_VIP_LEVEL_1 = 1;
	public static final int MEMBER_VIP_LEVEL_2 = 2;
	public static final int MEMBER_VIP_LEVEL_3 = 3;
	public static final int MEMBER_VIP_LEVEL_4 = 4;
	public static final int MEMBER_VIP_LEVEL_5 = 5;
	public static final int MEMBER_VIP_LEVEL_6 = 6;
	public static final int MEMBER_VIP_LEVEL_7 = 7;
	/**
	 * These are the integral levels setIntegralLevel maps to icons; any level outside 1 to 10
	 * hides the level icon.
	 */
	public static final int INTEGRAL_LEVEL_1 = 1;
	public static final int INTEGRAL_LEVEL_2 = 2;
	public static final int INTEGRAL_LEVEL_3 = 3;
	public static final int INTEGRAL_LEVEL_4 = 4;
	public static final int INTEGRAL_LEVEL_5 = 5;
	public static final int INTEGRAL_LEVEL_6 = 6;
	public static final int INTEGRAL_LEVEL_7 = 7;
	public static final int INTEGRAL_LEVEL_8 = 8;
	public static final int INTEGRAL_LEVEL_9 = 9;
	public static final int INTEGRAL_LEVEL_10 = 10;
	/**
	 * Matches the page size of 10 sent with each my-publish list request in loadData and
	 * doLoadMore.
	 */
	private static final int FETCH_DATA_COUNT = 10;
	/**
	 * Matches the count of 20 requested by reflashMicroGallery.
	 */
	private static final int DEFAULT_MICROGALLERY_FETCH_COUNT = 20;
	/**
	 * onScroll shows the back-to-top button once the first visible list position reaches 5.
	 * Position 0 is the profile header row, so this is the fifth message row.
	 */
	private static final int START_SHOW_BACK_TO_TOP_ITEM = 5;
	/**
	 * Dialog id handled by onCreateDialog.
	 */
	private static final int DLG_MORE = 1;
	/**
	 * These are drawable image levels. Level 1 is the up arrow and the resting back-to-top button.
	 * Level 2 is the down arrow and the dimmed button while the list scrolls. Level 3 is the
	 * disabled arrow set by userInfoFail.
	 */
	private static final int LEVEL_UP_DOWN_ARROW_UP_ENABLE = 1;
	private static final int LEVEL_UP_DOWN_ARROW_DOWN_ENABLE = 2;
	private static final int LEVEL_UP_DOWN_ARROW_DOWN_DISABLE = 3;
	/**
	 * Set in the constructor to add_default_pic, the same placeholder literal that updateHeadView
	 * stores and that getHeadView and startZoomActivity compare against.
	 */
	private final String TAG_ADD_DEFAULT_PIC;

	GpsInf mUserGpsInf;
	Animation mPraiseAmination = null;
	int mFollowReq = 0;
	boolean mBtnBackTopHasAdded;
	GpsInf mMyGpsInf;
	TextView mPraiseCount;
	ImageView mPraiseBtn;
	View mPraiselayout;
	WindowManager mWindowManager;
	protected float mListPositionY;
	LinearLayout mMicroGalleryLayout;
	RelativeLayout mMicroRootLayout;
	TextView mMicroPhotoCountText;
	ListView mListView;
	View mLoadingView;
	/**
	 * For thumbnails, only the value 1 switches head entries after index 0 to /320 with cache type
	 * 2. In startZoomActivity, any nonzero value switches those entries to /2000 with cache type
	 * 2. Index 0 always uses the default size and cache type 0.
	 */
	byte mFaceUrlType;
	MicroBlogHeader mHeader;
	ImageView mBtnBackTop;
	/**
	 * Identity of the profile shown, filled from the intent in getExtras: title holds the account
	 * id, subtitle the nickname and summary a face url.
	 */
	UserInfoSummary mUser;
	int mMicroPhotoSize;
	View mProfileView;
	/**
	 * Urls of gallery thumbnails requested by getMicroPhoto, each recorded once; handleCacheEvent
	 * checks a loaded url against this list.
	 */
	private List mMicroPhotoReqList;
	private MicroblogUserInfoGridView mGridView;
	QuickBarDialog mQuickBar;
	/**
	 * The list adapter that refresh, load-more, footer state and clicks all go through;
	 * initMsgsView starts it as mAdapter.
	 */
	UserInfoMsgListAdapter mCurrentAdapter;
	UserInfoMsgListAdapter mAdapter;
	UserInfoMsgListAdapter mOriAdapter;
	private ImageView mBindPhoneImageView;
	private ImageView mMemberLevelImageView;
	private ImageView mIntegralLevelImageView;
	private ImageView mWorldCupIcon;
	private LinearLayout mRelationLayout;
	private TextView mRelationText;
	private TextView mAccountIdView;
	private TextView mNicknameView;
	private TextView mUserInfoText;
	private ImageView mBtnOpenCloseProfile;
	private ImageView mBtnMoreOption;
	private ImageView mBtnSayHi;
	private View mMoreLayout;
	private View mSayHiLayout;
	/**
	 * Head image urls rebuilt by updateHeadView; only index 0 is drawn in the header, and the
	 * whole list is handed to the zoom view.
	 */
	List mHeadUrlList = new ArrayList();
	List mReportList;

	/**
	 * Cookie taken once from mApp.nextSeqId in initParams and passed with every list request this
	 * page sends.
	 */
	private long mSeqCookie;

	private RelativeLayout mUserProfileView;

	private View mUserDescView;

	private TextView mUserDesText;

	private TextView mUserAuthDesText;

	private TabChangeCallback mChangeTab;

	protected long mReadSeq;

	// request seq -> pending list request
	ConcurrentHashMap mMsgSeqMap;

	com.tencent.WBlog.manager.RemoteResourceManager mResMgr;

	com.tencent.WBlog.manager.AccountManager mAccMgr;

	private Account mMyAccount;

	/**
	 * Null until the account arrives. blackUser, doRemoveBlackList, openCloseProfile, updateIdView
	 * and updateProfile read its account without a null check, so they need it loaded.
	 */
	GetAccountResponse mAccountResponse;

	com.tencent.WBlog.manager.MessageManager mMsgMgr;

	/**
	 * True while the description is collapsed. openCloseProfile flips it after each toggle, and
	 * updateOpenCloseProfileState sets it back to true.
	 */
	private boolean isCloseProfile = true;

	/**
	 * Set when the menu key is pressed and cleared when the options menu closes; while it is set,
	 * showBackTop leaves the button hidden.
	 */
	private boolean mIsMenuShown;

	private DialogInterface.OnClickListener mMoreDialogOnClickListener;
	private View.OnClickListener mBtnFollowClickListener;
	private View.OnClickListener mOpenClickListener;
	private AccountCallback mAccountManagerCallback;
	private KeptMsgCallback mFavoriteCallback;
	private MsgCallback mMessageManagerCallback;
	/**
	 * Returned by isIdle. It is false from the first touch scroll or fling until the list settles
	 * again.
	 */
	private boolean bScrollIdle;
	PullRefreshView pullRefreshView;
	byte subType;
	/**
	 * Keeps doLoadMore() from starting overlapping pages. It is cleared when a load-more response
	 * reaches updateAdapter, or at once when no request could be sent.
	 */
	boolean mBusy;
	/**
	 * mAccReq holds the id of the latest account request. mFollowReq, mCancelFollowReq, mBlackReq
	 * and mCancelBlackReq must each be 0 before a new request of their kind is sent.
	 */
	int mAccReq;
	int mPraiseReq;
	int mCancelFollowReq;
	int mBlackReq;
	int mCancelBlackReq;
	private List mHeadReqList;
	/**
	 * mSelectedPos and mFromTop hold a list row and its top offset. startFastSend measures the
	 * offset, and onActivityResult restores the position for request code 9999.
	 */
	protected int mSelectedPos;
	protected int mFromTop;

    /**
     * Only field defaults and listener objects are set here. Each listener is given this activity,
     * and no views exist until onCreate.
     */
    public UserInfoActivity()
    {
        mMicroPhotoReqList = new ArrayList();
        mPraiseReq = 0;
        isCloseProfile = true;
        mMsgSeqMap = new ConcurrentHashMap();
        mIsMenuShown = false;
        mPraiseAmination = null;
        mUser = new UserInfoSummary(this);
        mCancelFollowReq = 0;
        mFollowReq = 0;
        mCancelBlackReq = 0;
        mBlackReq = 0;
        mAccReq = 0;
        mReportList = new ArrayList();
        mReadSeq = -1L;
        mHeadReqList = new ArrayList();
        TAG_ADD_DEFAULT_PIC = "add_default_pic";
        mMoreDialogOnClickListener = new MoreDialogClickListener(this);
        mBtnFollowClickListener = new UserInfoFollowClickListener(this, this);
        mOpenClickListener = new OpenProfileClickListener(this);
        mAccountManagerCallback = new UserInfoAccountCallbackImpl(this);
        mFavoriteCallback = new UserInfoFavoriteCallback(this);
        mMessageManagerCallback = new UserInfoMessageCallback(this);
        bScrollIdle = true;
        mFromTop = 0;
        mSelectedPos = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_info);
        // Order matters here. getExtras fills mUser before initParams and initLayout use it.
        // initLayout finds mLoadingView and creates mCurrentAdapter before getAccountInfo and
        // getMsgs rely on them.
        getExtras();
        initParams();
        initLayout();
        getAccountInfo();
        getMsgs();
        setSlashFunction(0, R.id.win_bg);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Each registration here is undone one for one in onPause, so favorite, UI and cache
        // events reach the page only between resume and pause.
        mApp.getFavoriteManager().getCallbacks().register(mFavoriteCallback);
        mEventController.addUiListener(1006, this);
        mEventController.addUiListener(1007, this);
        mEventController.addUiListener(1008, this);
        mEventController.addUiListener(1009, this);
        mEventController.addCacheListener(3005, this);
        mAdapter.refresh();
        mOriAdapter.refresh();
        mCurrentAdapter.refresh();
        // The back-to-top button comes back on resume only when the current list already holds
        // items; onScroll decides after that.
        if (mCurrentAdapter.getItemCount() > 0)
            showBackTop();
    }

    @Override
    protected void onPause()
    {
        mApp.getFavoriteManager().getCallbacks().unregister(mFavoriteCallback);
        mEventController.removeUiListener(1006, this);
        mEventController.removeUiListener(1007, this);
        mEventController.removeUiListener(1008, this);
        mEventController.removeUiListener(1009, this);
        mEventController.removeCacheListener(3005, this);
        // Hides the floating button while the page is not in front and drops the measured row
        // results of every adapter.
        removeBackTop();
        mAdapter.clearMeasuredResults();
        mOriAdapter.clearMeasuredResults();
        mCurrentAdapter.clearMeasuredResults();
        mQuickBar.hideBar();
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        mPraiseAmination = null;
        mHeadUrlList.clear();
        // These unregister the manager callbacks registered in initParams; the event listeners
        // were already removed in onPause.
        mMsgMgr.getMsgCallbacks().unregister(mMessageManagerCallback);
        mAccMgr.getCallbacks().unregister(mAccountManagerCallback);
        mAdapter.release();
        mOriAdapter.release();
        // mAdapter and mOriAdapter are released; mCurrentAdapter is only set to null here.
        mCurrentAdapter = null;
        mGridView.unregisterSkinObserver();
        // The button is removed from the WindowManager only if the flag says it was attached. A
        // failed removal is printed, and the flag then stays set.
        if (canShowTop() && mBtnBackTopHasAdded)
        {
            try
            {
                mWindowManager.removeView(mBtnBackTop);
                mBtnBackTopHasAdded = false;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    private void getExtras()
    {
        // Both GpsInf structs are decoded from byte-array extras; followUser later passes them to
        // followAccount when following.
        mMyGpsInf = (GpsInf)JceUtils.decodeStruct(getIntent().getByteArrayExtra("ownGpsInf"), GpsInf.class);
        mUserGpsInf = (GpsInf)JceUtils.decodeStruct(getIntent().getByteArrayExtra("someoneGpsInf"), GpsInf.class);
        Uri uri = getIntent().getData();
        // A data URI takes precedence over extras. Its acc parameter gives the account id, and a
        // non-empty nick parameter is URI-decoded into the nickname.
        if (uri != null)
        {
            mUser.title = uri.getQueryParameter("acc");
            if (!TextUtils.isEmpty(uri.getQueryParameter("nick")))
                mUser.subtitle = WBlogUtils.decodeUriComponent(uri.getQueryParameter("nick"));
        } else
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                // extra_simple_acc holds an encoded SimpleAccount with id, nickname and face url,
                // and the small-size suffix is appended to the face url. Without it, only the
                // extra_acc string is read and the nickname stays unset.
                SimpleAccount simpleAccount = (SimpleAccount)JceUtils.decodeStruct(bundle.getByteArray("extra_simple_acc"), SimpleAccount.class);
                if (simpleAccount != null)
                {
                    mUser.title = simpleAccount.id;
                    mUser.subtitle = simpleAccount.nickName;
                    mUser.summary = DisplayUtils.appendSmallSize(simpleAccount.faceUrl);
                } else
                {
                    mUser.title = bundle.getString("extra_acc");
                }
                DebugLog.logDebug("Dana", (new StringBuilder()).append("[getExtras] userAcc:").append(mUser.title).append(" mNick:").append(mUser.subtitle).toString());
            }
        }
    }

    /**
     * Compares the shown account id with the logged-in wbid; the result is false whenever either
     * of them is null.
     */
    final boolean isMySelf()
    {
        String myAccount = mApp.getWbid();
        return mUser != null && mUser.title != null && myAccount != null && mUser.title.equals(myAccount);
    }

    private void initParams()
    {
        // One cookie serves the page's whole life; getMsgs, doLoadMore and the gallery request all
        // send it.
        mSeqCookie = mApp.nextSeqId();
        mAccMgr = MicroblogAppInterface.getInstance().getAccountManager();
        // These manager callbacks stay registered until onDestroy, unlike the event listeners that
        // are added on each resume.
        mAccMgr.getCallbacks().register(mAccountManagerCallback);
        mMsgMgr = MicroblogAppInterface.getInstance().getMessageManager();
        mMsgMgr.getMsgCallbacks().register(mMessageManagerCallback);
        mResMgr = mApp.getRemoteResourceManager();
        mMyAccount = MicroblogAppInterface.getInstance().getAccountManager2().getAccount();
        // The "window" service is the WindowManager that the back-to-top button is later added to
        // and removed from.
        mWindowManager = (WindowManager)getSystemService("window");
        mBtnBackTop = (ImageView)inflate(R.layout.list_back2top);
        mSkinManager.setSkinBackground(mBtnBackTop, R.drawable.back_top);
        // The attach runnable is posted to this thread's queue, so it runs only after onCreate has
        // returned.
        mBtnBackTop.setOnClickListener(new UserInfoBackTopClickListener(this));
        (new Handler()).post(new BackTopAttachRunnable(this));
    }

    private void initLayout()
    {
        // initHeader runs first because initProfileView hides the header's right button.
        // mProfileView is inflated before initMsgsView adds it as the list header, and before the
        // init methods that look up views inside it.
        initHeader();
        mProfileView = inflate(R.layout.userinfo_profile);
        initMsgsView();
        initHeadView();
        initMicroGalleryView();
        initPraiseView();
        initFuctionView();
        initProfileView();
        initGridView();
        initQuickBar();
    }

    final void setMemberLevel(int level)
    {
        // Out-of-range levels such as 0 or 8 hide the icon. Levels 1 to 7 pick icon_member_01 to
        // icon_member_07 and make the icon visible.
        if ((level < 1) || (level > 7))
            mMemberLevelImageView.setVisibility(View.GONE);
        else
            switch (level)
            {
            case MEMBER_VIP_LEVEL_1:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_01);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_2:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_02);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_3:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_03);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_4:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_04);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_5:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_05);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_6:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_06);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            case MEMBER_VIP_LEVEL_7:
                mMemberLevelImageView.setImageResource(R.drawable.icon_member_07);
                mMemberLevelImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
    }

    final void setIntegralLevel(int level)
    {
        // Levels 0 or 11 hide the icon. Levels 1 to 10 pick icon_lv_01 to icon_lv_10 and make the
        // icon visible.
        if ((level < 1) || (level > 10))
            mIntegralLevelImageView.setVisibility(View.GONE);
        else
            switch (level)
            {
            case INTEGRAL_LEVEL_1:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_01);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_2:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_02);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_3:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_03);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_4:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_04);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_5:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_05);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_6:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_06);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_7:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_07);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_8:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_08);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_9:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_09);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            case INTEGRAL_LEVEL_10:
                mIntegralLevelImageView.setImageResource(R.drawable.icon_lv_10);
                mIntegralLevelImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
    }

    private void getAccountInfo()
    {
        // With an account id, the loading view is shown and an account request goes out, its id
        // kept in mAccReq.
        if (!TextUtils.isEmpty(mUser.title))
        {
            if (mLoadingView.getVisibility() != View.VISIBLE)
                mLoadingView.setVisibility(View.VISIBLE);
            mAccReq = mAccMgr.requestAccount(mUser.title);
        } else
        {
            // Without an id, message 1091 goes to the shared MessageHandler and the page finishes.
            // When a response exists, the message carries the account id and isFollowing.
            // dispatchMessage handles it on this thread at once rather than queueing it.
            MessageHandler dataManager = MicroblogAppInterface.getInstance().getMessageHandler();
            Message message = dataManager.obtainMessage(1091);
            if (mAccountResponse != null && mAccountResponse.account != null)
            {
                message.obj = mAccountResponse.account.id;
                message.arg1 = mAccountResponse.account.isFollowing;
            }
            dataManager.dispatchMessage(message);
            finish();
        }
    }

    final void getMsgs()
    {
        loadData(PageType.FIRST_PAGE, 0, 0L);
    }

    private void loadData(PageType pageType, int offset, long seq)
    {
        // Starts the shared BackoffPoller before any list request is sent.
        BackoffPoller.getInstance().start();
        mCurrentAdapter.setFooterColor(1);
        // The first real item shown gives firstTime and firstId; with an empty list both stay 0.
        MsgItem msgItem = mCurrentAdapter.getFirstRealItem();
        long firstId = 0L;
        int firstTime = 0;
        if (msgItem != null)
        {
            firstId = msgItem.msgId;
            firstTime = msgItem.time;
        }
        // Sends FIRST_PAGE, a count of 10 and offset 0, together with the first item's time and id
        // and the current subType.
        int reqSeq = mApp.getMessageManager().getMsgListMyPublish(mSeqCookie, mUser.title, PageType.FIRST_PAGE, 10, 0, 0L, firstTime, firstId, subType);
        // A positive id means the request went out. It is stored with a MsgResponseCallback built
        // with 0 in the slot where doLoadMore passes 1.
        if (reqSeq > 0)
            mMsgSeqMap.put(reqSeq, new MsgResponseCallback(this, MsgListType.MSG_MY_PUBLISH, 0, 1, subType));
    }

    private void initHeader()
    {
        mHeader = (MicroBlogHeader)findViewById(R.id.header);
        mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        // The right button is shown only when logged in; initProfileView and updateRelationState
        // change it afterwards.
        mHeader.getRightButton().setVisibility(mApp.isLoggedIn() ? View.VISIBLE : View.GONE);
        mHeader.setLeftClickListener(new UserInfoHeaderLeftClickListener(this));
        mHeader.setRightText("\u2014");
        mHeader.setRightClickListener(new UserInfoHeaderRightClickListener(this, this));
        mHeader.setHeaderType(MicroBlogHeader.HeaderType.TEXT_MIDDLE);
        mHeader.setTitle(getString(R.string.title_userinfo));
    }

    /**
     * isFollowing of 1 means the tap unfollows; anything else follows. Each request goes out only
     * while its id is 0, so repeated taps while one is pending send nothing.
     */
    final void followUser()
    {
        if (mAccountResponse != null && mAccountResponse.account != null)
        {
            boolean followed;
            if (mAccountResponse.account.isFollowing == 1)
                followed = true;
            else
                followed = false;
            if (!followed)
            {
                if (mFollowReq == 0)
                {
                    StatReporter.reportAction(180, 1801);
                    // The follow request carries both GpsInf structs decoded from the intent; the
                    // unfollow request below passes null for both.
                    mFollowReq = mAccMgr.followAccount(WBlogUtils.toSimpleAccount(mAccountResponse.account), true, mMyGpsInf, mUserGpsInf);
                }
            } else
            if (mCancelFollowReq == 0)
            {
                StatReporter.reportAction(180, 1802);
                mCancelFollowReq = mAccMgr.followAccount(WBlogUtils.toSimpleAccount(mAccountResponse.account), false, null, null);
            }
        }
    }

    private void initMicroGalleryView()
    {
        mMicroGalleryLayout = (LinearLayout)findViewById(R.id.ly_microgallery);
        mMicroGalleryLayout.setOnClickListener(new MicroGalleryClickListener(this));
        mMicroRootLayout = (RelativeLayout)findViewById(R.id.ly_mg_root);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)mMicroRootLayout.getLayoutParams();
        Display display = getWindowManager().getDefaultDisplay();
        // The cell size is the shorter screen side, less both margins and paddings, divided by 6.
        // For example, on 480x800 with margin 10 and padding 5: (480 - 2*15) / 6 = 75.
        mMicroPhotoSize = (Math.min(display.getWidth(), display.getHeight()) - 2 * (marginLayoutParams.leftMargin + mMicroGalleryLayout.getPaddingLeft())) / 6;
        mMicroPhotoCountText = (TextView)findViewById(R.id.tv_microphoto_count);
        // The gallery request goes out right away, using the id from getExtras and the cookie from
        // initParams.
        reflashMicroGallery();
    }

    private void reflashMicroGallery()
    {
        // Asks for the first 20 broadcast messages of the user with every cursor at 0. A positive
        // id is stored with a MSG_MICROGALLERY callback and subtype 0.
        int reqSeq = MicroblogAppInterface.getInstance().getMessageManager().getMsgListBroadcast(mSeqCookie, mUser.title, PageType.FIRST_PAGE, 20, 0, 0L, 0, 0L, 0L, 0);
        if (reqSeq > 0)
            mMsgSeqMap.put(reqSeq, new MsgResponseCallback(this, MsgListType.MSG_MICROGALLERY, 0, 1, (byte)0));
    }

    private void initHeadView()
    {
        updateHeadView();
    }

    /**
     * mHeadUrlList is never left empty. The account's historyHeadUrlList come first, then the face url from
     * the intent, then the "add_default_pic" placeholder. Callers can always read index 0. With
     * more than one head the frame switches to the second background and gets extra right and
     * bottom padding.
     */
    final void updateHeadView()
    {
        mHeadUrlList.clear();
        // Once a response exists, the intent face url is no longer used, even when
        // historyHeadUrlList is null.
        if (mAccountResponse != null)
        {
            if (mAccountResponse.account.historyHeadUrlList != null)
                mHeadUrlList.addAll(mAccountResponse.account.historyHeadUrlList);
        } else
        if (!TextUtils.isEmpty(mUser.summary))
            mHeadUrlList.add(mUser.summary);
        if (mHeadUrlList.size() == 0)
            mHeadUrlList.add("add_default_pic");
        // Only index 0 is drawn into the header view; the other entries are used by
        // startZoomActivity.
        getHeadView(0, mProfileView);
        RelativeLayout headerLayout = (RelativeLayout)mProfileView.findViewById(R.id.ly_header);
        if (mHeadUrlList.size() > 1)
        {
            headerLayout.setPadding(1, 1, 11, 11);
            mSkinManager.setSkinBackground(headerLayout, R.drawable.profile_head2);
        } else
        {
            mSkinManager.setSkinBackground(headerLayout, R.drawable.profile_head1);
        }
        // A new HeadClickListener is set on each update.
        headerLayout.setOnClickListener(new HeadClickListener(this, this));
    }

    final void getMicroPhoto(View itemView, PicInf picInf)
    {
        // A null picInf or an empty url leaves the item view unchanged.
        if (picInf != null && !TextUtils.isEmpty(picInf.picUrl))
        {
            ImageView imageView = (ImageView)itemView.findViewById(R.id.img_photo);
            // The thumbnail url is the picture url plus /120, so base p becomes p/120; this full
            // string is the key for cache type 8.
            String url = (new StringBuilder()).append(picInf.picUrl).append("/120").toString();
            if (mResMgr.cacheForType(8).containsKey(url))
                imageView.setImageBitmap(mResMgr.cacheForType(8).get(url));
            else
            {
                // On a cache miss, the view is tagged with the url and shows the default picture
                // while the load runs. The url is recorded once, for handleCacheEvent.
                imageView.setTag(url);
                mSkinManager.setSkinImage(imageView, R.drawable.wb_album_pic_default);
                mResMgr.loadImageWithOptions(url, 8, false, 0.0F, false);
                if (!mMicroPhotoReqList.contains(url))
                    mMicroPhotoReqList.add(url);
            }
        }
    }

    final View getHeadView(int index, View itemView)
    {
        ImageView imageView = (ImageView)itemView.findViewById(R.id.img_head);
        // index must lie within mHeadUrlList; updateHeadView makes sure index 0 exists.
        String headUrl = (String)mHeadUrlList.get(index);
        if (headUrl.equals("add_default_pic"))
            mSkinManager.setSkinImage(imageView, R.drawable.wb_head_default_180);
        else
        if (!TextUtils.isEmpty(headUrl))
        {
            // The url is the head url plus the size from getImageSize. For example, with
            // mFaceUrlType 1, index 2 gives h/320 in cache type 2, while index 0 gives h/180 in
            // cache type 0.
            String url = (new StringBuilder()).append(headUrl).append(getImageSize(index)).toString();
            if (mResMgr.cacheForType(getRequestType(index)).containsKey(url))
                imageView.setImageBitmap(mResMgr.cacheForType(getRequestType(index)).get(url));
            else
            {
                mSkinManager.setSkinImage(imageView, R.drawable.wb_head_default_180);
                // On a miss, a rounded image with radius 10 is loaded into the same cache type.
                // The url is recorded once so cache event 3005 refreshes the head.
                mResMgr.loadImageRounded(url, getRequestType(index), false, 10F);
                if (!mHeadReqList.contains(url))
                    mHeadReqList.add(url);
            }
        } else
        {
            mSkinManager.setSkinImage(imageView, R.drawable.wb_head_default_180);
        }
        return itemView;
    }

    private int getRequestType(int index)
    {
        // Only head entries after index 0 with mFaceUrlType 1 use cache type 2; everything else
        // uses type 0.
        int type = 0;
        if (mFaceUrlType == 1 && index != 0)
            type = 2;
        return type;
    }

    private String getImageSize(int index)
    {
        String size;
        // Uses the same test as getRequestType: /320 for later entries when mFaceUrlType is 1,
        // otherwise /180.
        if (mFaceUrlType == 1 && index != 0)
            size = "/320";
        else
            size = "/180";
        return size;
    }

    final void startZoomActivity(int position)
    {
        if (position == 0)
        {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = (String)mHeadUrlList.get(0);
            // Tapping the head when only the placeholder exists shows the not-set toast and opens
            // nothing. updateHeadView adds the placeholder only to an empty list.
            if (imageInfo.url.equals("add_default_pic") && mHeadUrlList.size() == 1)
            {
                WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.not_set_head, true);
                return;
            }
        }
        ArrayList imageList = new ArrayList();
        int index = 0;
        // Every head url, including index 0, becomes an ImageInfo in list order, so position is a
        // valid index into the list sent.
        do
        {
            if (index >= mHeadUrlList.size())
                break;
            ImageInfo info = new ImageInfo();
            info.url = (String)mHeadUrlList.get(index);
            // Index 0 and mFaceUrlType 0 use /0 with cache type 0; any other type value loads
            // later entries at /2000 from cache type 2.
            if (index == 0)
            {
                info.size = "/0";
                info.cacheType = 0;
            } else
            if (mFaceUrlType == 0)
            {
                info.size = "/0";
                info.cacheType = 0;
            } else
            {
                info.size = "/2000";
                info.cacheType = 2;
            }
            imageList.add(info);
            index++;
        } while (true);
        Intent intent = new Intent();
        // ImageZoomActivity gets the whole list and the tapped position through these two extras.
        intent.putExtra("microblog.intent.extra.URLLIST", imageList);
        intent.putExtra("microblog.intent.extra.URLLIST_POS", position);
        intent.setClass(this, ImageZoomActivity.class);
        startActivity(intent);
    }

    private void initPraiseView()
    {
        // The praise animation is loaded once here and set to null in onDestroy.
        mPraiseAmination = AnimationUtils.loadAnimation(this, R.anim.people_like);
        mPraiseBtn = (ImageView)findViewById(R.id.btn_praise);
        mPraiselayout = findViewById(R.id.rl_praise);
        mPraiselayout.setOnClickListener(new PraiseClickListener(this, this));
        mPraiseCount = (TextView)findViewById(R.id.praise_count_txt);
        updatePraiseView();
    }

    final void updatePraiseView()
    {
        long count;
        // Without a response the count is 0, which getPraiseSring turns into the placeholder
        // string.
        if (mAccountResponse != null)
            count = mAccountResponse.account.praiseNum;
        else
            count = 0L;
        mPraiseCount.setText(getPraiseSring(count));
        // A loaded account enables praise, unless the account manager already reports a praise for
        // this user id, in which case both views are disabled again.
        if (mAccountResponse != null)
        {
            mPraiselayout.setEnabled(true);
            mPraiseBtn.setEnabled(true);
            if (MicroblogAppInterface.getInstance().getAccountManager2().hasPraised(mUser.title))
            {
                mPraiseBtn.setEnabled(false);
                mPraiselayout.setEnabled(false);
            }
        } else
        {
            mPraiselayout.setEnabled(false);
            mPraiseBtn.setEnabled(false);
        }
    }

    /**
     * A count of 0 with no account loaded yet shows the placeholder string. With an account loaded
     * it re-reads the account's praiseNum. Under 10000 the exact number is shown. From 10000 the
     * count is divided by 10000 with one decimal, so 123456 becomes "12.3" and 10000 becomes
     * "1.0".
     */
    final String getPraiseSring(long count)
    {
        String text;
        if (count == 0L)
        {
            if (mAccountResponse == null)
                return getString(R.string.nouse);
            else
                count = mAccountResponse.account.praiseNum;
        }
        if (count < 10000L)
            s_format:
            text = String.format(getString(R.string.praise_sum), new Object[] {
                Long.valueOf(count)
            });
        else
        if (count < 10000000L)
        {
            DecimalFormat decimalFormat = new DecimalFormat("###.0");
            text = String.format(getString(R.string.praise_sum_ten_m), new Object[] {
                decimalFormat.format(count / 10000.0)
            });
        } else
        {
            double value = count / 10000.0;
            text = String.format(getString(R.string.praise_sum_ten_m), new Object[] {
                (new DecimalFormat("###.0")).format(value)
            });
        }
        return text;
    }

    private void initFuctionView()
    {
        mBtnMoreOption = (ImageView)mProfileView.findViewById(R.id.more);
        mMoreLayout = mProfileView.findViewById(R.id.morelayout);
        mBtnSayHi = (ImageView)mProfileView.findViewById(R.id.sayhi);
        mSayHiLayout = mProfileView.findViewById(R.id.hilayout);
        mBtnMoreOption.setOnClickListener(new MoreOptionClickListener(this, this));
        mBtnSayHi.setOnClickListener(new SayHiClickListener(this, this));
        updateFuctionView();
    }

    /**
     * Say-hi is enabled only when bChatable is 1. It is never re-enabled otherwise. Everything is
     * disabled on the user's own profile.
     */
    final void updateFuctionView()
    {
        if (mAccountResponse != null)
        {
            mBtnMoreOption.setEnabled(true);
            mMoreLayout.setEnabled(true);
            if (mAccountResponse.account.bChatable == 1)
            {
                mSayHiLayout.setEnabled(true);
                mBtnSayHi.setEnabled(true);
            }
            // The own-profile check uses the account manager's current account id. It runs after
            // the enables above, so it overrides them.
            if (mAccountResponse.account.id.equals(mApp.getAccountManager2().getAccount().id))
            {
                mBtnSayHi.setEnabled(false);
                mSayHiLayout.setEnabled(false);
                mBtnMoreOption.setEnabled(false);
                mMoreLayout.setEnabled(false);
            }
        } else
        {
            mBtnSayHi.setEnabled(false);
            mSayHiLayout.setEnabled(false);
            mBtnMoreOption.setEnabled(false);
            mMoreLayout.setEnabled(false);
        }
    }

    final void doSayHi()
    {
        // inBlacklist ends up true only when a response exists and its isBlack is 1; in that case
        // only the toast is shown.
        boolean inBlacklist = true;
        if (mAccountResponse == null || mAccountResponse.account.isBlack != 1)
            inBlacklist = false;
        if (inBlacklist)
        {
            toast(R.string.userinyourblacklist);
            return;
        }
        if (mAccountResponse != null)
        {
            StatReporter.reportAction(180, 1803);
            // Opens the chat through IntentUtils with the account id and nickname; without a
            // response nothing happens.
            IntentUtils.openUrlWithParams(this, mAccountResponse.account.id, mAccountResponse.account.nickName);
        }
    }

    final void gotoMicroGallery()
    {
        // Needs an account id. It sends a VIEW intent for the weibo microgallery URI with the
        // account, nickname and a fromInfo flag as extras.
        if (!TextUtils.isEmpty(mUser.title))
        {
            StatReporter.reportAction(180, 1604);
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/microgallery"));
            intent.putExtra("shareaccont", mUser.title);
            intent.putExtra("nick", mUser.subtitle);
            intent.putExtra("fromInfo", true);
            startActivity(intent);
        }
    }

    private void initProfileView()
    {
        mUserDescView = mProfileView.findViewById(R.id.user_desc);
        mUserProfileView = (RelativeLayout)mProfileView.findViewById(R.id.profilearea);
        // mLoadingView is looked up here, so getAccountInfo has to run after initLayout.
        mLoadingView = findViewById(R.id.loadingview);
        mBtnOpenCloseProfile = (ImageView)mProfileView.findViewById(R.id.opencloseprofile);
        mBtnOpenCloseProfile.setOnClickListener(mOpenClickListener);
        // The toggle arrow stays hidden until updateOpenCloseProfileState finds the text long
        // enough to collapse.
        mBtnOpenCloseProfile.setVisibility(View.GONE);
        mNicknameView = (TextView)findViewById(R.id.tv_nickname);
        // At this point the nickname and id come from intent data; updateProfile and updateIdView
        // replace them later.
        mNicknameView.setText(getNickName());
        mAccountIdView = (TextView)findViewById(R.id.tv_name1);
        String accountText = getAccountId();
        // getAccountId hands back the empty literal when no id is known; otherwise the id gets an
        // @ prefix, so abc shows as @abc.
        if (accountText != "")
            accountText = (new StringBuilder()).append("@").append(getAccountId()).toString();
        mAccountIdView.setText(accountText);
        mUserInfoText = (TextView)mProfileView.findViewById(R.id.tv_profile);
        mUserInfoText.setVisibility(View.GONE);
        mBindPhoneImageView = (ImageView)mProfileView.findViewById(R.id.isbingphone);
        mWorldCupIcon = (ImageView)mProfileView.findViewById(R.id.worldCupIcon);
        mRelationLayout = (LinearLayout)findViewById(R.id.ll_rerlation);
        // On the user's own profile, the relation area and the header's right button are hidden.
        if (mMyAccount != null && mUser.title != null && mUser.title.equals(mMyAccount.id))
        {
            mRelationLayout.setVisibility(View.GONE);
            mHeader.getRightButton().setVisibility(View.GONE);
        }
        mRelationText = (TextView)findViewById(R.id.tv_relation);
        mMemberLevelImageView = (ImageView)mProfileView.findViewById(R.id.member);
        mIntegralLevelImageView = (ImageView)mProfileView.findViewById(R.id.level);
        mIntegralLevelImageView.setOnClickListener(new IntegralLevelClickListener(this));
        mUserAuthDesText = (TextView)mProfileView.findViewById(R.id.tv_auth_desc);
        mUserDesText = (TextView)mProfileView.findViewById(R.id.tv_desc);
        // Runs last because it writes to mRelationText, which is looked up just above, and to the
        // header.
        updateRelationState();
    }

    /**
     * Only runs for other users' profiles. With no response the right button is disabled and
     * blank. When not blocked it shows follow or unfollow, with a relation line from isFollower.
     * When blocked the button is hidden and its listener is swapped for the blocked handler.
     */
    final void updateRelationState()
    {
        // Uses the same own-profile test as initProfileView; for the user's own profile, nothing
        // below runs.
        if (mMyAccount == null || mUser.title == null || !mUser.title.equals(mMyAccount.id))
            if (mAccountResponse == null)
            {
                mHeader.getRightButton().setEnabled(false);
                // Until the account arrives, the right button is disabled and its text is blank.
                mHeader.setRightText("");
            } else
            if (mAccountResponse.account.isBlack != 1)
            {
                mHeader.getRightButton().setVisibility(View.VISIBLE);
                if (mAccountResponse.account.isFollowing == 1)
                {
                    mHeader.getRightButton().setEnabled(true);
                    mHeader.setRightClickListener(mBtnFollowClickListener);
                    mHeader.setRightText(getString(R.string.had_concerned));
                    if (mAccountResponse.account.isFollower == 1)
                    {
                        mRelationText.setVisibility(View.VISIBLE);
                        mRelationText.setText(R.string.relation_followed_mutual);
                    } else
                    {
                        mRelationText.setVisibility(View.VISIBLE);
                        mRelationText.setText(R.string.relation_followed);
                    }
                } else
                if (mAccountResponse.account.isFollowing != 1)
                {
                    mHeader.getRightButton().setEnabled(true);
                    mHeader.setRightClickListener(mBtnFollowClickListener);
                    mHeader.setRightText(getString(R.string.had_unconcerned));
                    if (mAccountResponse.account.isFollower == 1)
                    {
                        mRelationText.setVisibility(View.VISIBLE);
                        mRelationText.setText(R.string.relation_followed_follow_me);
                    } else
                    {
                        mRelationText.setVisibility(View.VISIBLE);
                        mRelationText.setText(R.string.relation_none);
                    }
                }
            } else
            if (mAccountResponse.account.isBlack == 1)
            {
                // When blocked, the button is hidden but left enabled, the relation line is shown
                // empty, and a BlockedHeaderClickListener replaces the follow listener.
                mHeader.getRightButton().setEnabled(true);
                mHeader.getRightButton().setVisibility(View.GONE);
                mRelationText.setVisibility(View.VISIBLE);
                mRelationText.setText("");
                mHeader.setRightText(getString(R.string.had_blocked));
                mHeader.setRightClickListener(new BlockedHeaderClickListener(this));
            }
    }

    private void initGridView()
    {
        mGridView = (MicroblogUserInfoGridView)findViewById(R.id.btn_bar);
        updateGridView();
        // The tab callback is kept in mChangeTab and also handed to the grid.
        mChangeTab = new UserInfoTabChangeListener(this);
        mGridView.setCallback(mChangeTab);
    }

    final void updateGridView()
    {
        String accountId = getAccountId();
        String nickName = getNickName();
        // Links use the best known id and nickname, taken from intent data until the account
        // arrives. The four counters are set only from a loaded account.
        mGridView.setLinks(accountId, nickName);
        if (mAccountResponse != null)
        {
            mGridView.setBroadcastCount(mAccountResponse.account.postAmount);
            mGridView.setOriginalBroadcastCount(mAccountResponse.account.oriPostAmount);
            mGridView.setListenerCount(mAccountResponse.account.followerAmount);
            mGridView.setListenCount(mAccountResponse.account.followingAmount);
        }
    }

    private void initMsgsView()
    {
        mListView = (ListView)findViewById(R.id.pullrefershlistview);
        // The header is added as not selectable, so list position 0 is the profile and message
        // rows start at 1; onItemClick subtracts one.
        mListView.addHeaderView(mProfileView, null, false);
        mListView.setOnScrollListener(this);
        // Previous adapters are released if this runs again.
        if (mAdapter != null)
            mAdapter.release();
        if (mOriAdapter != null)
            mOriAdapter.release();
        // Two adapters are kept. mAdapter is attached, becomes mCurrentAdapter, and subType starts
        // at 0, the value of SUB_TYPE_ALL.
        mAdapter = new UserInfoMsgListAdapter(this, false);
        mOriAdapter = new UserInfoMsgListAdapter(this, false);
        mListView.setAdapter(mAdapter);
        mCurrentAdapter = mAdapter;
        subType = 0;
        mListView.setOnItemLongClickListener(new UserInfoMsgLongClickListener(this));
        mListView.setOnTouchListener(new ListTouchListener(this));
        mListView.setOnItemClickListener(this);
        pullRefreshView = (PullRefreshView)findViewById(R.id.pullrefreshview);
        // Pull-to-refresh on the list is turned off, but the refresh callback is still set.
        pullRefreshView.setListRefreshEnabled(false);
        pullRefreshView.setRefreshCallback(new UserInfoRefreshListener(this));
    }

    private void initQuickBar()
    {
        mQuickBar = new QuickBarDialog(mContext, R.style.quickbardialog);
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        AlertDialog alertDialog;
        switch (id)
        {
        default:
            alertDialog = null;
            break;

        // DLG_MORE builds its items from the loaded account and returns null when there is none.
        case DLG_MORE:
            ArrayList itemList = new ArrayList();
            if (mAccountResponse != null && mAccountResponse.account != null)
            {
                // The first entry is always the @ item, with the she text for gender 2 and the he
                // text otherwise. Array entries therefore start at index 1 in the click listener.
                if (mAccountResponse.account.gender == 2)
                    itemList.add((new StringBuilder()).append("@").append(getResources().getString(R.string.userinfo_contextmenu_at_she)).toString());
                else
                    itemList.add((new StringBuilder()).append("@").append(getResources().getString(R.string.userinfo_contextmenu_at_he)).toString());
                // A blocked account gets the cancel-black item array, and any other account gets
                // the normal more array; both share the title and click listener.
                if (mAccountResponse.account.isBlack == 1)
                {
                    String cancelBlackItems[] = getResources().getStringArray(R.array.userinfo_more_cancel_black_dlg);
                    int cancelCount = cancelBlackItems.length;
                    int cancelIndex = 0;
                    while (cancelIndex < cancelCount)
                    {
                        String item = cancelBlackItems[cancelIndex];
                        itemList.add(item);
                        cancelIndex++;
                    }
                    alertDialog = (new AlertDialog.Builder(mContext)).setTitle(R.string.dialog_title_more).setItems((CharSequence[])itemList.toArray(new String[itemList.size()]), mMoreDialogOnClickListener).create();
                } else
                {
                    String moreItems[] = getResources().getStringArray(R.array.userinfo_more_dlg);
                    int moreCount = moreItems.length;
                    int moreIndex = 0;
                    while (moreIndex < moreCount)
                    {
                        String item = moreItems[moreIndex];
                        itemList.add(item);
                        moreIndex++;
                    }
                    alertDialog = (new AlertDialog.Builder(mContext)).setTitle(R.string.dialog_title_more).setItems((CharSequence[])itemList.toArray(new String[itemList.size()]), mMoreDialogOnClickListener).create();
                }
            } else
            {
                alertDialog = null;
            }
            break;
        }
        return alertDialog;
    }

    /**
     * Needs a loaded account. A blocked user goes to doRemoveBlackList and anyone else goes to
     * doBlackAccount.
     */
    final void blackUser()
    {
        if (mAccountResponse.account.isBlack == 1)
            doRemoveBlackList();
        else
            doBlackAccount();
    }

    final void atUser()
    {
        String atName;
        if (mAccountResponse != null)
        {
            // Prefers chineseId and falls back to the id. For example, an empty chineseId with id
            // abc gives the draft "@abc ".
            atName = mAccountResponse.account.chineseId;
            if (mAccountResponse.account.chineseId == null || mAccountResponse.account.chineseId.length() == 0)
                atName = mAccountResponse.account.id;
        } else
        {
            // With no account the draft text is just "@ ".
            atName = "";
        }
        PostMsgAttachItemV2 postItem = new PostMsgAttachItemV2();
        postItem.content = (new StringBuilder()).append("@").append(atName).append(" ").toString();
        // The draft is opened as an ORIGINAL post with the mention already filled in.
        postItem.postType = (byte)PostType.ORIGINAL.value();
        IntentUtils.openNewPost(mContext, postItem);
    }

    final void doRemoveBlackList()
    {
        // Only one unblock request is sent at a time, and a loaded account is needed.
        if (mCancelBlackReq == 0)
        {
            StatReporter.reportAction(180, 1812);
            mCancelBlackReq = mAccMgr.removeFromBlacklist(mAccountResponse.account.id);
        }
    }

    private void doBlackAccount()
    {
        // Nothing happens while a block request is pending. Without an account a failure toast is
        // shown, and an already blocked account gets no dialog.
        if (mBlackReq == 0)
            if (mAccountResponse != null)
            {
                boolean inBlacklist = mAccountResponse.account.isBlack == 1;
                // The confirmation dialog's positive button is handled by BlockConfirmListener and
                // its negative button by BlockCancelListener.
                if (!inBlacklist)
                    (new AlertDialog.Builder(mContext)).setTitle(R.string.blocked_note_title).setMessage(R.string.blocked_note).setPositiveButton(R.string.dialog_ok, new BlockConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, new BlockCancelListener(this)).create().show();
            } else
            {
                showToast(getString(R.string.black_fail));
            }
    }

    final void cancelBlackAccount()
    {
        // The dialog appears only for a blocked account with no unblock pending; without an
        // account a failure toast is shown instead.
        if (mAccountResponse != null)
        {
            boolean inBlacklist = mAccountResponse.account.isBlack == 1;
            if (inBlacklist && mCancelBlackReq == 0)
                (new AlertDialog.Builder(mContext)).setTitle(R.string.unblocked_note_title).setMessage(R.string.unblocked_note).setPositiveButton(R.string.dialog_ok, new UnblockConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, new UnblockCancelListener(this)).create().show();
        } else
        {
            showToast(getString(R.string.cancel_black_fail));
        }
    }

    final void report()
    {
        // Confirming is handled by ReportConfirmListener and cancelling by ReportCancelListener;
        // the dialog is owned by this activity.
        Dialog dialog = (new AlertDialog.Builder(this)).setTitle(R.string.dialog_title).setMessage(R.string.dialog_inform_user_icon).setPositiveButton(R.string.dialog_ok, new ReportConfirmListener(this)).setNegativeButton(R.string.dialog_cancel, new ReportCancelListener(this)).create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    final void openCloseProfile()
    {
        // Needs a loaded account, and isVIP decides which text expands. Opening sets the arrow to
        // level 1 and closing sets it to level 2, then the flag flips.
        if (isCloseProfile)
        {
            openProfile(mAccountResponse.account.isVIP == 1);
            mBtnOpenCloseProfile.setImageLevel(LEVEL_UP_DOWN_ARROW_UP_ENABLE);
        } else
        {
            closeProfile(mAccountResponse.account.isVIP == 1);
            mBtnOpenCloseProfile.setImageLevel(LEVEL_UP_DOWN_ARROW_DOWN_ENABLE);
        }
        isCloseProfile = !isCloseProfile;
    }

    private void openProfile(boolean isAuth)
    {
        // Both texts become multi-line with up to 100 lines. For a VIP the auth text shows, and
        // the description shows only when the summary is non-empty. For anyone else only the auth
        // text is hidden.
        mUserDesText.setSingleLine(false);
        mUserAuthDesText.setSingleLine(false);
        mUserDesText.setMinLines(1);
        mUserDesText.setMaxLines(100);
        mUserAuthDesText.setMinLines(1);
        mUserAuthDesText.setMaxLines(100);
        if (isAuth)
        {
            mUserAuthDesText.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mAccountResponse.account.summary))
                mUserDesText.setVisibility(View.GONE);
            else
                mUserDesText.setVisibility(View.VISIBLE);
        } else
        {
            mUserAuthDesText.setVisibility(View.GONE);
        }
    }

    private void closeProfile(boolean isAuth)
    {
        // A VIP keeps the auth text to one line and hides the description; others keep the
        // description to one line and hide the auth text.
        if (isAuth)
        {
            mUserAuthDesText.setMaxLines(1);
            mUserDesText.setVisibility(View.GONE);
        } else
        {
            mUserDesText.setMaxLines(1);
            mUserAuthDesText.setVisibility(View.GONE);
        }
    }

    private String getNickName()
    {
        String nick = null;
        if (mAccountResponse != null)
            nick = mAccountResponse.account.nickName;
        // Falls back from the server nickname to the intent nickname and then to an empty string,
        // so the result is never null.
        if (TextUtils.isEmpty(nick))
        {
            if (!TextUtils.isEmpty(mUser.subtitle))
                nick = mUser.subtitle;
            else
                nick = "";
        }
        return nick;
    }

    final void updateIdView()
    {
        // Needs a loaded account. The @id text is replaced by @chineseId only when one is set, so
        // chineseId x shows @x; otherwise the text stays.
        String alias = mAccountResponse.account.chineseId;
        if (alias != null && alias.length() > 0)
            mAccountIdView.setText((new StringBuilder()).append("@").append(alias).toString());
    }

    private String getAccountId()
    {
        // Takes the server id first, then the intent id, then an empty string, so the result is
        // never null.
        String accountId = null;
        if (mAccountResponse != null)
            accountId = mAccountResponse.account.id;
        else
        if (!TextUtils.isEmpty(mUser.title))
            accountId = mUser.title;
        if (TextUtils.isEmpty(accountId))
            accountId = "";
        return accountId;
    }

    final void userInfoFail()
    {
        // Puts the page into a failed state: error texts, no description or auth text, the
        // placeholder as header text, all action controls disabled and the arrow at level 3.
        mUserInfoText.setText(R.string.load_userinfo_fail);
        mRelationText.setText(R.string.get_relation_fail);
        mUserDesText.setVisibility(View.GONE);
        updateUserAuthInfo(false, false, null);
        mHeader.setRightText(getString(R.string.nouse));
        mBtnMoreOption.setEnabled(false);
        mMoreLayout.setEnabled(false);
        mSayHiLayout.setEnabled(false);
        mBtnSayHi.setEnabled(false);
        mPraiseBtn.setEnabled(false);
        mPraiselayout.setEnabled(false);
        mBtnOpenCloseProfile.setEnabled(false);
        mBtnOpenCloseProfile.setImageLevel(LEVEL_UP_DOWN_ARROW_DOWN_DISABLE);
        mBindPhoneImageView.setVisibility(View.GONE);
    }

    private void updateUserAuthInfo(boolean isAuth, boolean authFlag, String authInfo)
    {
        // The auth text starts hidden and is shown only for a VIP with non-empty text.
        mUserAuthDesText.setVisibility(View.GONE);
        if (!isAuth)
        {
            mUserAuthDesText.setVisibility(View.GONE);
        } else
        {
            mUserAuthDesText.setVisibility(View.VISIBLE);
            // A null authInfo falls back to the has_no_vip_info string.
            String text = getString(R.string.has_no_vip_info);
            if (authInfo != null)
                text = authInfo;
            // Outer whitespace is trimmed and inner carriage returns are removed, so "\r\n"
            // becomes empty and hides the view, while "A\r\nB" becomes "A\nB".
            String trimmed = text.trim().replace("\r", "");
            if (trimmed.equals(""))
            {
                mUserAuthDesText.setVisibility(View.GONE);
            } else
            {
                mUserAuthDesText.setVisibility(View.VISIBLE);
                AuthImageGetter imageGetter = new AuthImageGetter(this);
                // The auth icon HTML is prepended and the result is parsed with AuthImageGetter
                // resolving its images. The link movement method makes links in the text
                // clickable.
                mUserAuthDesText.setText(Html.fromHtml((new StringBuilder()).append(ImageUrlUtil.getAuthIconHtml(this)).append(trimmed).toString(), imageGetter, null));
                mUserAuthDesText.setMovementMethod(ClickableLinkMovement.getInstance());
            }
        }
    }

    /**
     * A isBindMobile of 1 or 2 shows the phone icon. An empty introduction shows the no-profile text
     * only for users who are not authenticated.
     */
    final void updateProfile()
    {
        // Reads the account from the first line on, so a response must be loaded.
        String profileInfo = ImageUrlUtil.buildProfileInfo(this, mAccountResponse.account);
        if (profileInfo != null && profileInfo.length() > 0)
        {
            mUserInfoText.setVisibility(View.VISIBLE);
            mUserInfoText.setText(profileInfo);
        } else
        {
            mUserInfoText.setVisibility(View.GONE);
        }
        String nickName = getNickName();
        // An empty nickname leaves the intent-based text in place.
        if (!"".equals(nickName))
            mNicknameView.setText(nickName);
        if (mAccountResponse.account.isBindMobile == 1 || mAccountResponse.account.isBindMobile == 2)
            mBindPhoneImageView.setVisibility(View.VISIBLE);
        else
            mBindPhoneImageView.setVisibility(View.GONE);
        if (mAccountResponse != null)
        {
            if (mAccountResponse.account.summary != null)
            {
                String introduction = mAccountResponse.account.summary.trim().replace("\r", "");
                if (!introduction.equals(""))
                {
                    mUserDesText.setVisibility(View.VISIBLE);
                    mUserDesText.setText(Html.fromHtml(ImageUrlUtil.formatHtml(this, introduction)));
                    mUserDesText.setMovementMethod(ClickableLinkMovement.getInstance());
                } else
                if (mAccountResponse.account.isVIP != 1)
                {
                    mUserDesText.setVisibility(View.VISIBLE);
                    mUserDesText.setText(Html.fromHtml(ImageUrlUtil.formatHtml(this, getString(R.string.no_profile))));
                }
            }
            // The auth text and the toggle state are recomputed after the description text is set,
            // because the toggle measures that text.
            updateUserAuthInfo(mAccountResponse.account.isVIP == 1, mAccountResponse.account.auth == 1, mAccountResponse.account.vipSummary);
            updateOpenCloseProfileState(mAccountResponse.account.isVIP == 1);
        }
    }

    public void updateOpenCloseProfileState(boolean isAuth)
    {
        mBtnOpenCloseProfile.setVisibility(View.VISIBLE);
        if (!isAuth)
        {
            mUserAuthDesText.setVisibility(View.GONE);
            // The width is the laid-out width of the profile area, and getWidth is 0 before the
            // first layout pass.
            int width = mUserProfileView.getWidth();
            // A description that fits on one line hides the toggle. A longer one starts collapsed
            // to one line and becomes clickable.
            if (ImageUrlUtil.getLineCount(mUserDesText.getText().toString(), width, mUserDesText.getPaint()) <= 1)
            {
                mBtnOpenCloseProfile.setEnabled(false);
                mBtnOpenCloseProfile.setVisibility(View.GONE);
            } else
            {
                isCloseProfile = true;
                mUserDesText.setOnClickListener(mOpenClickListener);
                mBtnOpenCloseProfile.setImageLevel(LEVEL_UP_DOWN_ARROW_DOWN_ENABLE);
                closeProfile(false);
            }
        } else
        {
            // A VIP always gets the toggle, starting collapsed, with both texts clickable.
            isCloseProfile = true;
            mBtnOpenCloseProfile.setImageLevel(LEVEL_UP_DOWN_ARROW_DOWN_ENABLE);
            mUserDesText.setOnClickListener(mOpenClickListener);
            mUserAuthDesText.setOnClickListener(mOpenClickListener);
            closeProfile(true);
        }
        // The whole description block also toggles the profile on click.
        mUserDescView.setOnClickListener(mOpenClickListener);
    }

    public boolean doLoadMore()
    {
        boolean started = false;
        // mBusy is set before the request and cleared at once if nothing was sent; otherwise
        // updateAdapter clears it when the page arrives.
        if (!mBusy)
        {
            mBusy = true;
            started = doLoadMore(false);
            if (!started)
                mBusy = false;
        }
        return started;
    }

    public boolean doLoadMore(boolean skip)
    {
        boolean started = false;
        // Returns false without a request when skip is set or the current list is empty.
        if (skip || mCurrentAdapter.getItemCount() == 0)
            return started;
        mCurrentAdapter.setFooterColor(1);
        // The last real item's time and id form the cursor; a missing item sends 0 for both.
        MsgItem msgItem = mCurrentAdapter.getLastRealItem();
        long lastId;
        int lastTime;
        if (msgItem != null)
        {
            lastTime = msgItem.time;
            lastId = msgItem.msgId;
        } else
        {
            lastTime = 0;
            lastId = 0L;
        }
        int reqSeq;
        if (msgItem != null && msgItem.isFake)
            reqSeq = mApp.getMessageManager().getMsgListMyPublish(mSeqCookie, mUser.title, PageType.NEXT_PAGE, 10, lastTime, lastId, 0, 0L, subType);
        else
            reqSeq = mApp.getMessageManager().getMsgListMyPublish(mSeqCookie, mUser.title, PageType.NEXT_PAGE, 10, lastTime, lastId, 0, 0L, subType);
        // An id of 0 means nothing was sent, so the footer goes back to state 0.
        if (reqSeq == 0)
            mCurrentAdapter.setFooterColor(0);
        else
        {
            // The callback is built with 1 in the slot where loadData passes 0, and subType is
            // recorded with it.
            mMsgSeqMap.put(reqSeq, new MsgResponseCallback(this, MsgListType.MSG_MY_PUBLISH, 1, 1, subType));
            started = true;
        }
        return started;
    }

    protected void detail(int position)
    {
    	boolean inRange = false;
        // Only positions up to the last item open a detail. onItemClick has already taken off the
        // header row.
        if (mCurrentAdapter != null)
        {
            if (position <= mCurrentAdapter.getItemCount() - 1)
                inRange = true;
            if (inRange)
            {
                MsgItem msgItem = mCurrentAdapter.getMsgItem(position);
                MessageOpener.openMessageDetail(this, msgItem);
            }
        }
    }

    final void showToast(String msg)
    {
        (new Handler(Looper.getMainLooper())).post(new ToastRunnable(this, msg));
    }

    final void updateAdapter(int totalCount, boolean hasMoreReslut, byte type, List list, MsgListAdapter adapter, MsgResponseCallback cb, long lastSeq, long readSeq)
    {
        // requestMode 0 is a refresh and goes to setRefreshData; any other mode appends after
        // lastSeq.
        if (cb.requestMode == 0)
        {
            setRefreshData(type, list, adapter, readSeq);
        } else
        {
            setLoadMoreData(list, adapter, lastSeq);
        }
        // The pull view's footer is enabled only while the server reports more results.
        pullRefreshView.setFooterEnabled(hasMoreReslut);
        if (cb.requestMode == 0)
        {
            // For a refresh with results, the footer is 0 if more pages exist and 61445 if not,
            // and the list takes focus. For example, totalCount 5 with no more results gives
            // 61445. An empty refresh shows 61457.
            if (totalCount > 0)
            {
                if (hasMoreReslut)
                    adapter.setFooterColor(0);
                else
                    adapter.setFooterColor(61445);
                mListView.requestFocusFromTouch();
            } else
            {
                adapter.setFooterColor(61457);
            }
        } else
        {
            // A load-more response releases the mBusy guard taken in doLoadMore().
            mBusy = false;
            if (hasMoreReslut)
                adapter.setFooterColor(0);
            else
                adapter.setFooterColor(61445);
        }
        adapter.notifyDataSetChanged();
    }

    private void setRefreshData(byte msgType, List datas, MsgListAdapter adapter, long readseq)
    {
        // Type 0 replaces the items, and type 1 prepends them using readseq.
        if (msgType == 0)
        {
            adapter.replaceItems(datas);
            return;
        }
        if (msgType == 1)
            adapter.prependItems(datas, readseq);
        else
        {
            // For other types, any overlap merges the lists. For example, shown [A,B] and new
            // [C,A] overlap on A, so [C,A,A,B] is sorted and deduplicated before setItems; with no
            // overlap the new list replaces the old one.
            List currentList = adapter.getItems();
            boolean overlaps = false;
            Iterator iterator = datas.iterator();
            do
            {
                if (!iterator.hasNext())
                    break;
                MsgItem msgItem = (MsgItem)iterator.next();
                if (currentList.contains(msgItem))
                {
                    overlaps = true;
                    break;
                }
            } while (true);
            // new items overlap the shown ones: merge instead of replacing
            if (overlaps)
            {
                currentList.addAll(0, datas);
                WBlogUtils.sortAndDeduplicateMsgItems(currentList);
                adapter.setItems(currentList);
                return;
            }
            adapter.replaceItems(datas);
        }
    }

    private void setLoadMoreData(List datas, MsgListAdapter adapter, long lastSeq)
    {
        adapter.appendItemsAfter(datas, lastSeq);
    }

    @Override
    public void handleUIEvent(Message message)
    {
        super.handleUIEvent(message);
        // Every action here needs a login; without one, the login screen opens and the event is
        // dropped.
        boolean loggedIn = mApp.isLoggedIn();
        if (!loggedIn)
        {
            IntentUtils.openLogin(this);
            return;
        }
        switch (message.what)
        {
        case 1006:
            StatReporter.reportPage(this, 9001);
            // arg1 is the adapter position of the message. 1006 opens a rebroadcast draft and 1007
            // a comment draft, both through startFastSend.
            startFastSend(PostMsgHelper.buildPostAttach(PostType.REBROADCAST.value(), mCurrentAdapter.getMsgItem(message.arg1)));
            break;

        case 1007:
            StatReporter.reportPage(this, 9002);
            startFastSend(PostMsgHelper.buildPostAttach(PostType.COMMENT.value(), mCurrentAdapter.getMsgItem(message.arg1)));
            break;

        case 1008:
            StatReporter.reportPage(this, 9003);
            // 1008 toggles the favorite state of the message at arg1.
            handleFavorite(mCurrentAdapter.getMsgItem(message.arg1));
            break;
        }
    }

    private void handleFavorite(MsgItem msgItem)
    {
        // Toggles the favorite: a message already among the favorite ids is unfavorited, and any
        // other is favorited.
        if (mApp.getAccountManager2().getFavoriteIds().contains(msgItem.msgId))
        {
            mApp.getFavoriteManager().setFavorite(false, msgItem.msgId);
        } else
        {
            mApp.getFavoriteManager().setFavorite(true, msgItem.msgId);
        }
    }

    @Override
    public void handleCacheEvent(Message message)
    {
        if (message.what == 3005)
        {
            ImageRequest data = (ImageRequest)message.obj;
            // Head urls are checked before gallery urls. The refresh runs through runOnUiThread,
            // so view changes happen on the main thread whatever thread delivers the event.
            if (mHeadReqList.contains(data.url))
                runOnUiThread(new HeadImageRefreshRunnable(this));
            else
            if (mMicroPhotoReqList.contains(data.url))
                runOnUiThread(new MicroPhotoRefreshRunnable(this, data));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        switch (scrollState)
        {
        default:
            break;

        // Idle turns measured-result caching back on and refreshes the visible rows.
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            ViewMeasuredResults.enabled = true;
            onListIdle(view, scrollState);
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            // Touch scrolling turns measured-result caching off; a fling leaves the flag as it is.
            ViewMeasuredResults.enabled = false;
            onListTouchScroll(view, scrollState);
            break;

        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            onListFling(view, scrollState);
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // For example, a first visible position of 5 shows the button, while 4 or less hides it.
        if (firstVisibleItem >= START_SHOW_BACK_TO_TOP_ITEM)
            showBackTop();
        else
            removeBackTop();
    }

    protected void onListTouchScroll(AbsListView view, int scrollState)
    {
        // Touch scrolling and flinging both dim the button to level 2 and mark the list busy for
        // isIdle.
        translucentBackTop();
        bScrollIdle = false;
    }

    protected void onListFling(AbsListView view, int scrollState)
    {
        translucentBackTop();
        bScrollIdle = false;
    }

    protected void onListIdle(AbsListView view, int scrollState)
    {
        // The button is shown again whenever scrolling stops, whatever the position.
        showBackTop();
        bScrollIdle = true;
        if (mCurrentAdapter != null)
        {
            // the visible rows load what they skipped while scrolling
            for (int i = 0; i < view.getChildCount(); i++)
                if (view.getChildAt(i) instanceof MsgItemView)
                    ((MsgItemView)view.getChildAt(i)).onReset();
            mCurrentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isIdle()
    {
        // Answers ScrollIdleListener with the flag the scroll callbacks keep.
        return bScrollIdle;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu)
    {
        super.onOptionsMenuClosed(menu);
        mIsMenuShown = false;
        showBackTop();
    }

    /**
     * The floating button is hidden while the menu is open and comes back in
     * onOptionsMenuClosed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            // The flag set here keeps showBackTop from showing the button until
            // onOptionsMenuClosed clears it.
            mIsMenuShown = true;
            removeBackTop();
        }
        return handled;
    }

    protected void showBackTop()
    {
        if (canShowTop())
        {
            mBtnBackTop.setImageLevel(LEVEL_UP_DOWN_ARROW_UP_ENABLE);
            // The level is always reset to 1, but the button becomes visible only while the
            // activity is in front and the menu is closed.
            if (mIsFront && !mIsMenuShown)
                mBtnBackTop.setVisibility(View.VISIBLE);
        }
    }

    protected void removeBackTop()
    {
        if (canShowTop())
            mBtnBackTop.setVisibility(View.GONE);
    }

    protected void translucentBackTop()
    {
        if (canShowTop())
            mBtnBackTop.setImageLevel(LEVEL_UP_DOWN_ARROW_DOWN_ENABLE);
    }

    protected boolean canShowTop()
    {
        // This always returns true here. If it returned false, showBackTop, removeBackTop,
        // translucentBackTop and the removal in onDestroy would all do nothing.
        return true;
    }

    protected void back2Top()
    {
        (new Handler(Looper.getMainLooper())).post(new BackToTopRunnable(this));
    }

    protected WindowManager.LayoutParams getLayoutParams()
    {
        // A wrap-content application window that does not take focus, so key events keep going to
        // the activity. It uses a translucent pixel format, gravity 85 and a 10-pixel offset on x
        // and y.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.gravity = 85;
        layoutParams.x = 10;
        layoutParams.y = 10;
        return layoutParams;
    }

    @Override
    public void onSkinChanged()
    {
        super.onSkinChanged();
        // The head is redrawn only before the account loads.
        if (mAccountResponse == null)
            getHeadView(0, mProfileView);
        if (mAccountResponse != null)
        {
            // This mirrors the description logic of updateProfile, except that a VIP with an empty
            // summary has the description hidden here.
            if (mAccountResponse.account.summary != null)
            {
                String introduction = mAccountResponse.account.summary.trim().replace("\r", "");
                if (!introduction.equals(""))
                {
                    mUserDesText.setVisibility(View.VISIBLE);
                    mUserDesText.setText(Html.fromHtml(ImageUrlUtil.formatHtml(this, introduction)));
                    mUserDesText.setMovementMethod(ClickableLinkMovement.getInstance());
                } else
                    if (mAccountResponse.account.isVIP != 1)
                    {
                        mUserDesText.setVisibility(View.VISIBLE);
                        mUserDesText.setText(Html.fromHtml(ImageUrlUtil.formatHtml(this, getString(R.string.no_profile))));
                    } else
                    {
                        mUserDesText.setVisibility(View.GONE);
                    }
            }
            updateUserAuthInfo(mAccountResponse.account.isVIP == 1, mAccountResponse.account.auth == 1, mAccountResponse.account.vipSummary);
            updateOpenCloseProfileState(mAccountResponse.account.isVIP == 1);
        }
        // The back-to-top image is re-skinned after the profile texts.
        mSkinManager.setSkinImage(mBtnBackTop, R.drawable.back_top);
    }

    @Override
    protected void afterShowTipView()
    {
        // Stores false through setUserTipShown after the tip view has been shown.
        mApp.getPreferenceStore().setUserTipShown(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9999 restores the row and offset saved by startFastSend.
        if(requestCode == 9999)
        {
            ListPositionUtil.restorePosition(mListView, mSelectedPos, mFromTop);
        }
    }

    private void startFastSend(PostMsgAttachItemV2 copyMsgItem)
    {
        // Saves the current top offset of mSelectedPos before the quick-send screen opens, so
        // onActivityResult can restore it.
        mFromTop = ListPositionUtil.getItemTop(mListView, mSelectedPos);
        FastSendActivity.startFastSendActivity(this, copyMsgItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        boolean handled = false;
        // When logged out, only the exit item is handled; any other item opens the login screen
        // and returns false.
        if (mApp.isLoggedIn() || menuItem.getItemId() == R.id.menu_exit)
            handled = super.onOptionsItemSelected(menuItem);
        else
            IntentUtils.openLogin(mContext);
        return handled;
    }

    @Override
    protected boolean needCheckLogin()
    {
        // The page opens without a login; handleUIEvent, onItemClick and onOptionsItemSelected
        // each check the login for their own actions.
        return false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The footer row loads the next page only in footer state 0 or 16. Other rows open the
        // message, shifted by one for the header row.
        if (view instanceof PaginationListItem)
        {
            if (mCurrentAdapter.getFooterColor() == 0 || mCurrentAdapter.getFooterColor() == 16)
                doLoadMore();
        } else
        if (mApp.isLoggedIn())
            detail(position - 1);
        else
            IntentUtils.openLogin(this);
    }
}
