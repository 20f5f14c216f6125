/*
 * Shows the signed-in user's own profile screen: the header with a settings button, the nickname
 * and ID, the praise total, the statistics grid, a row of past avatars with an "add" tile, and
 * three menu lists. onCreate registers this activity with the message, API, cache, upload and
 * account dispatchers, and onDestroy unregisters all of them. onResume asks once for fresh account
 * data and refreshes the counts. Avatar images are loaded in the background and rebuild the row
 * when they arrive. A new avatar goes from PhotoProcessActivity through onActivityResult to an
 * upload whose result event replaces the account's head URL list. The second menu list is kept as
 * two index-aligned lists, mDataSecond for labels and listCount for counts.
 */
package com.tencent.WBlog.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.ImageZoomActivity;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.adapter.MyInfoListAdapter;
import com.tencent.WBlog.adapter.AdapterItem2;
import com.tencent.WBlog.adapter.SettingListAdapter;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.event.UploadEventListener;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroblogBottomTip;
import com.tencent.WBlog.component.MicroblogGridView;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.component.textwidget.NickIdText;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.DraftManager;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.PictureManager;
import com.tencent.WBlog.manager.PictureFailure;
import com.tencent.WBlog.manager.PictureSuccess;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.NewNumData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.plugin.ImageInfo;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.GetAccountResponse;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;
import com.tencent.weibo.stat.StatReporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 功能：我的界面
 */
@SuppressLint("ResourceAsColor")
public class MyInfoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, CacheEventListener, UiEventListener,
        UploadEventListener {
    /**
     * Request code for the profile edit screen, which onActivityResult checks. It shares the value
     * 1 with DIALOG_PROCESS_LOADING, but dialog ids and request codes are separate namespaces.
     */
    private static final int RESULT_UPDATE_INFO = 1;
    /**
     * Praise totals below this are shown as plain numbers. Totals from here up to
     * PRAISE_COUNT_SECOND_LEVEL are shown in units of ten thousand with one decimal place.
     */
    private static final long PRAISE_COUNT_FIRST_LEVEL = 10000;
    private static final long PRAISE_COUNT_SECOND_LEVEL = 10000000;
    /**
     * 微博头部
     */
    private MicroBlogHeader mHeader;
    private MessageManager mMessageMananger;
    private RemoteResourceManager mImageManager;
    /**
     * 个人信息模块
     */
    private NickIdText mUserNickId;
    MicroblogGridView mUserStatics;

    private TextView mPraise;
    /**
     * 点赞的布局 用于动画效果
     */
    private LinearLayout mPraisell;
    /**
     * 功能菜单
     */
    private NoScrollListView mListViewFirst;
    private NoScrollListView mListViewSecond;
    private NoScrollListView mListViewThird;
    /**
     * 功能菜单
     */
    private SettingListAdapter mAdapterFirst;
    private MyInfoListAdapter mAdapterSecond;
    private MyInfoListAdapter mAdapterThird;
    /**
     * Rows of the optional update list. It holds one AdapterItem2, filled only when an update is
     * available.
     */
    private List mDataFirst = new ArrayList();
    /**
     * Labels of the second menu list. Rows can be added or removed, so handlers find a row by
     * comparing its label with the string resource, not by a fixed position.
     */
    private List mDataSecond = new ArrayList();
    /**
     * Counts for the second list, kept index-aligned with mDataSecond. Every insert or remove in
     * one list is mirrored at the same index in the other.
     */
    private List listCount = new ArrayList();
    private List mDataThird = new ArrayList();

    /**
     * 用户头像设置
     */

    LinearLayout mHeaderRow;

    /**
     * Head URLs currently shown in the avatar row, in row order. Index 0 is the current avatar.
     * When the account has no URLs it holds only TAG_ADD_DEFAULT_PIC.
     */
    List mHistoryData = new ArrayList();
    /**
     * True when the row has fewer than six entries, so an add tile follows the avatars.
     */
    boolean mHaveAddIcon = false;

    private final static String TAG = "MyInfoActivity";
    public final static String TAG_ADD_DEFAULT_PIC = "add_default_pic";

    private AccountManager accountMgr;
    /**
     * Sequence number of the pending account request, or 0 when none is outstanding. onResume
     * sends a request only while this is 0.
     */
    int accountReq = 0;
    Account defaultAcc;
    byte mFaceUrlType;// 显示头像类型 0:小 １:大

    private DraftManager draftMgr;

    private static final String EXTRA_DRAFT = "draft_count";
    private int draftCount = 0;
    private int topicCount = 0;
    private int favoriteCount = 0;
    /**
     * URLs requested by getImageView but not yet seen in a cache event. Only events for these URLs
     * cause a row rebuild.
     */
    private List mReqUrl = new ArrayList();
    private HashMap mSeqMap = new HashMap();
    int listReq = 0;
    private static final int DIALOG_PROCESS_LOADING = 1;
    private static final int DLG_PROCESS_OOM = 2;
    private static final int RESULT_SET_PHOTO = 2;
    private LinearLayout mBottomToastView;
    private MicroblogBottomTip bottomToast;
    private BroadcastReceiver yellowTipsReceiver;
    private PictureManager uploadMgr;
    /**
     * Maps the sequence id returned by requestDownload to the uploaded file path. Upload events
     * whose token is not a key here are ignored.
     */
    private ConcurrentHashMap uploadQueue = new ConcurrentHashMap();

    /**
     * 添加臭美头像事件
     */
    DialogInterface.OnClickListener addSubHeaderClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positions match the item order in the chooser that updateAddHeadView builds:
            // camera first, then gallery.
            switch (which) {
                case 0:
                    startGetPhoto(PhotoProcessActivity.ACTION_GET_CAMERA);
                    break;
                case 1:
                    startGetPhoto(PhotoProcessActivity.ACTION_GET_GALLERY);
                    break;
            }
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            // Spinner shown from the moment an avatar upload starts until handleUploadEvent
            // receives its success or failure.
            case DIALOG_PROCESS_LOADING:
                dialog = new ProgressDialog(this);
                ((ProgressDialog) dialog).setTitle(null);
                ((ProgressDialog) dialog)
                        .setMessage(getString(R.string.dialog_pleasewait));
                ((ProgressDialog) dialog)
                        .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                break;
            // The positive button has an empty listener, so it only closes the dialog. The
            // negative button closes the activity as well.
            case DLG_PROCESS_OOM:
                dialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_title)
                        .setMessage(R.string.photo_oom)
                        .setPositiveButton(
                                R.string.menu_preference,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                    }
                                }).setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                }).create();
                break;
            default:
                break;
        }
        return dialog;
    }

    private AccountCallbackAdapter mAccountManagerCallback = new AccountCallbackAdapter() {

        @Override
        public void onUserInfoUpdated(int seq, boolean isOk, UpdateUserInfoResponse response) {
            // Only a successful update redraws the avatar row. A failed update leaves the old row
            // in place.
            if (isOk) {
                updateHeadView();
            }

        }

        @Override
        public void onAccountInfo(int seq, boolean isOk, GetAccountResponse response) {
            // The answer to onResume's requestAccount is the profile get (id 1); the stored
            // account takes it first, since onGetFinished reads it back from there.
            if (seq == accountReq) {
                if (isOk) {
                    mApp.getAccountManager2().updateAccount(response.account);
                }
                onGetFinished(1, seq, isOk, null);
            }
        }

        public void onGetFinished(int id, int seq, boolean isOk,
                List<Account> accountList) {
            // Reaching this branch is the only place besides changeAccount that resets accountReq.
            // Because of that, once a request has been answered with another id, onResume sends no
            // new request until changeAccount runs.
            if (isFinishing() || id == 0) {
                accountReq = 0;
                return;
            }
            if (isOk) {
                defaultAcc = mApp.getAccountManager2()
                        .getAccount();
                // The id picks the follow-up. 1 refreshes drafts and profile, 3 refreshes drafts
                // only, and 2 opens the edit screen. These run only on success. Id 4 triggers
                // checkForUploadData even after a failure.
                if (id == 1) {
                    updateDraftNum();
                    updateUserInfo();

                } else if (id == 3) {
                    updateDraftNum();
                } else if (id == 2) {
                    startEditMyInfoActivity();
                }
            }
            if (id == 4) {
                checkForUploadData();
            }

        }
    };
    private MsgCallbackAdapter mMessageManagerCallback = new MsgCallbackAdapter() {

        @Override
        public void onModelFResult(int seq, boolean isOk, NewNumData data) {
            // The new-count reply carries both counts that the two handlers below show.
            if (data != null) {
                OnGetNewPraiseMsgCountFinished(seq, isOk, data.newPraiseAmount);
                OnGetNewFollowersMsgCountFinished(seq, isOk, data.newFollowerAmount);
            }
        }

        public void onSetMsgReadFinished(int msgSeq, int fromId, boolean isOk) {
        }

        public void onGetMsgListFinished(int reqSeq, int type, boolean isOk,
                MsgItem msg) {
        }

        public void onGetFansListFinished(int reqSeq, boolean isOk, int newNum,
                int id) {
        }

        public void OnGetUnReadCountFinished(int seq, boolean isOk,
                long newFansNum, long atMeNum, long cmtNum, long directMsgNum,
                long sysMsgNum) {
        }

        public void OnGetUnClearCountFinished(int seq, boolean isOk,
                long newFansNum, long atMeNum, long cmtNum, long directMsgNum,
                long sysMsgNum) {

        }

        // Both count handlers drop failed replies, so a failed request leaves the current badge as
        // it is.
        public void OnGetNewPraiseMsgCountFinished(int seq, boolean isOk,
                int count) {
            if (isOk == false) {
                return;
            }
            updateNewPraiseAmount(count);

        }

        public void OnGetNewFollowersMsgCountFinished(int seq, boolean isOk,
                int count) {
            if (isOk == false) {
                return;
            }
            updateNewFollowerAmount(count);
        }

        public void OnCleanUnReadFinished(int seq, boolean isOk, int type) {

        }

    };

    private InitCallbackAdapter othermessageCallback = new InitCallbackAdapter() {

        public void OnThemeListHasNewFinished(int seq, boolean isOk,
                boolean hasNewThemeList) {
        }

        public void OnNewIDolListFinished(int seq, boolean isOk,
                boolean hasNewIdo) {

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_info);
        this.setActivityType((byte) 0);
        draftMgr = mApp.getDraftManager();
        mImageManager = mApp.getRemoteResourceManager();
        mMessageMananger = mApp.getMessageManager();
        mMessageMananger.getMsgCallbacks().register(mMessageManagerCallback);
        mApp.getWeiboApiManager().getDispatcher().register(othermessageCallback);
        mApp.getMessageDispatcher().addCacheListener(3005, (CacheEventListener) this);
        mApp.getMessageDispatcher().addUploadListener(5002, (UploadEventListener) this);
        mApp.getMessageDispatcher().addUploadListener(5001, (UploadEventListener) this);
        accountMgr = mApp.getAccountManager();
        accountMgr.getCallbacks().register(mAccountManagerCallback);
        defaultAcc = mApp.getAccountManager2().getAccount();
        uploadMgr = mApp.getPictureManager();
        // These calls must run in this order. updateUserInfo needs the views from initUserInfo and
        // initUserStatics, and the second-list counts need the adapters from initListView.
        // initBottomToast must create yellowTipsReceiver before onResume registers it.
        initHeaderPart();
        initUserInfo();
        initUserStatics();
        initListView();
        updateUserInfo();
        initHeader();
        initBottomToast();
        listReq = accountMgr.getAccountCache(5).requestAccountList(null, 1);
        DebugLog.logDebug(TAG, "[onCreate]...");
    }

    private void initHeaderPart() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT,
                MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
        mHeader.setTitle(getString(R.string.tab_more));
        mHeader.setRightText(getString(R.string.btn_setting));
        // The settings button opens the settings screen. The title click below scrolls the page
        // back to the top.
        mHeader.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportClick(160, 1615);
                startActivity(new Intent(MyInfoActivity.this,
                        MicroblogSettingActivity.class));
            }
        });
        mHeader.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToTop();
            }
        }, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Calling finish here does not consume the key. The event still goes on to the
            // superclass.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUserInfo() {
        mPraisell = (LinearLayout) findViewById(R.id.ll_praise);
        // Tapping the praise area opens the task-center page in the app's web view. handleUIEvent
        // opens the same page for event 1097.
        mPraisell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 任务中心 携带pvg_ref
                StatReporter.reportClick(160, 1616);

                startActivity(IntentUtils.getProtocolIntent(MyInfoActivity.this,
                                "TencentWeibo://webview?url=http://tasks.example/wuxian/task/level?pgv_ref=wb.andr.tasks&webviewtype=12",
                                true));
            }
        });

        // Tapping the profile block opens the edit screen. startEditMyInfoActivity does nothing
        // while the account is incomplete.
        RelativeLayout mUserInfoBody = (RelativeLayout) findViewById(R.id.profile_info);
        mUserInfoBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportClick(160, 1617);
                startEditMyInfoActivity();
            }
        });
        mUserNickId = (NickIdText) findViewById(R.id.nickIdText);
        mPraise = (TextView) findViewById(R.id.praise);
    }

    /**
     * 打开个人信息编辑页面
     */
    final void startEditMyInfoActivity() {
        // The account is passed as a Serializable inside a bundle stored under "userInfo". A
        // RESULT_OK reply shows the save-success toast in onActivityResult.
        if (WBlogUtils.isAccountComplete(defaultAcc)) {
            Intent intent = new Intent(this, MyInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("account",
                    defaultAcc);
            intent.putExtra("userInfo", bundle);
            startActivityForResult(intent,
                    RESULT_UPDATE_INFO);
        }
    }

    /**
     * 页面UI初始化
     */
    private void initUserStatics() {
        mUserStatics = (MicroblogGridView) findViewById(R.id.user_statics);
        // Without a complete account the grid gets no actions. updateUserInfo binds them later,
        // once the account data arrives.
        if (WBlogUtils.isAccountComplete(defaultAcc)) {
            mUserStatics.bindActions(
                    defaultAcc.id, defaultAcc.nickName);
        }
    }

    /**
     * 初始化头像
     */
    private void initHeader() {
        mHeaderRow = (LinearLayout) findViewById(R.id.headerRow);
        updateHeadView();
    }

    private String praiseDisplayStr(long praiseCount) {
        String praiseDisplay = null;
        // A zero argument means the account's own total is used instead. With no account at all,
        // the placeholder string is returned.
        if (praiseCount == 0) {
            if (defaultAcc == null) {
                praiseDisplay = getString(R.string.nouse);
                return praiseDisplay;
            }
            praiseCount = defaultAcc.praiseNum;
        }
        // For example, 9999 goes to the first branch, 10000 to the second, and 10000000 to the
        // third.
        if (praiseCount < PRAISE_COUNT_FIRST_LEVEL) {
            praiseDisplay = String.format(getString(R.string.praise_sum),
                    praiseCount);
        } else if (praiseCount < PRAISE_COUNT_SECOND_LEVEL) {
            // The count is divided as a double, so the fraction is kept: 12345 is shown as "1.2",
            // and 25600 as "2.6".
            DecimalFormat decimalFormat = new DecimalFormat("###.0");
            praiseDisplay = String.format(
                    getString(R.string.praise_sum_ten_m),
                    decimalFormat.format(praiseCount / 10000.0));
        } else {
            // Here the division is on longs before the cast, so the fraction is dropped. For
            // example, 12345678 / 10000 is 1234, which is passed as the Double 1234.0.
            String praiseNum = String.format(
                    getString(R.string.praise_sum_ten_m),
                    (double) (praiseCount / 10000));
            praiseDisplay = praiseNum;
        }
        return praiseDisplay;
    }

    @Override
    public void onPause() {
        // onPause and onResume add and remove the same receiver and UI listener, so tips and event
        // 1097 are handled only while the screen is in front.
        mApp.getYellowTipManager().unregisterReceiver(yellowTipsReceiver);
        mEventController.removeUiListener(1097,
                (UiEventListener) this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mApp.getMessageDispatcher().removeCacheListener(3005, (CacheEventListener) this);
        mApp.getMessageDispatcher().removeUploadListener(5002, (UploadEventListener) this);
        mApp.getMessageDispatcher().removeUploadListener(5001, (UploadEventListener) this);
        mMessageMananger.getMsgCallbacks().unregister(mMessageManagerCallback);
        mApp.getWeiboApiManager().getDispatcher().unregister(othermessageCallback);
        accountMgr.getCallbacks().unregister(mAccountManagerCallback);
        // mAdapterFirst exists only when initListView found WBlogUtils.isUpdateAvailable() true. The
        // other two adapters are always created.
        if (null != mAdapterFirst) {
            mAdapterFirst.unregisterSkinObserver();
        }
        mAdapterSecond.unregisterSkinObserver();
        mAdapterThird.unregisterSkinObserver();
        // Clearing the lists drops the references held by this activity before it is destroyed.
        mHistoryData.clear();
        mDataSecond.clear();
        listCount.clear();
        mDataThird.clear();
        mSeqMap.clear();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        mApp.getYellowTipManager().registerReceiver(yellowTipsReceiver);
        mEventController.addUiListener(1097,
                (UiEventListener) this);
        // The request is sent only when none is pending. For example, leaving and returning to the
        // screen while the first request is open sends nothing new.
        if (accountReq == 0) {
            accountReq = accountMgr.requestAccount(null);
        }
        // The draft row must be updated first. updateTopicNum, updateFavoriteNum and
        // updateBlackNum work out their indices from whether row 0 is the draft row.
        updateDraftNum();
        updateTopicNum();
        updateFavoriteNum();
        updateBlackNum();
        checkIsHaveAddIcon();
        mUserStatics.refreshAlbumBadge();
        checkForUploadData();
        // Starting the animation here makes a praise badge that is already visible shake again
        // each time the screen returns.
        startPraiseViewAnimation();
        showYellowTips();
    }

    @Override
    public void handleUIEvent(Message msg) {
        super.handleUIEvent(msg);
        switch (msg.what) {

            case 1097: {
                // 任务中心 携带pvg_ref
                startActivity(IntentUtils.getProtocolIntent(MyInfoActivity.this,
                                "TencentWeibo://webview?url=http://tasks.example/wuxian/task/level?pgv_ref=wb.andr.tasks&webviewtype=12",
                                true));
            }
                break;
        }
    }

    /**
     * 检查上传数据
     */
    private void checkForUploadData() {

        // Non-release builds always add the status listener. Release builds add it only on Wi-Fi.
        if (!DeviceInfo.isReleaseBuild()) {
            mApp.getWeiboApiManager().addStatusListener();
        } else {
            if (HttpTransport.isWifi()) {
                mApp.getWeiboApiManager().addStatusListener();
            }
        }
    }

    private void checkIsHaveAddIcon() {
        // The placeholder entry counts toward the limit. With no head URLs there is one entry, so
        // the add tile is shown.
        if (mHistoryData.size() < 6) {
            mHaveAddIcon = true;
        } else {
            mHaveAddIcon = false;
        }
    }

    final void backToTop() {
        ((ScrollView) findViewById(R.id.ScrollView01)).scrollTo(0, 0);
    }

    private void initListView() {
        mListViewFirst = (NoScrollListView) findViewById(R.id.scrollist_first);
        // The update row is shown only when WBlogUtils.isUpdateAvailable() is true. Otherwise the first
        // list is hidden and has no adapter.
        if (WBlogUtils.isUpdateAvailable()) {
            mListViewFirst.setVisibility(View.VISIBLE);
            mAdapterFirst = new SettingListAdapter(this, mDataFirst);
            mListViewFirst.setAdapter(mAdapterFirst);
            mListViewFirst.setOnItemClickListener(this);
            AdapterItem2 uptodateItem = new AdapterItem2(getString(R.string.update),
                    3);
            uptodateItem.setIconResId(R.drawable.wb_icon_new);
            // The lists are cleared before they are filled, so updateLanguage can call this method
            // again without duplicating rows.
            mDataFirst.clear();
            mDataFirst.add(uptodateItem);
            mAdapterFirst.notifyDataSetChanged();
        } else {
            mListViewFirst.setVisibility(View.GONE);
        }
        mListViewSecond = (NoScrollListView) findViewById(R.id.scrollist_second);
        mAdapterSecond = new MyInfoListAdapter(this,
                mDataSecond, listCount);
        mListViewSecond.setAdapter(mAdapterSecond);
        mListViewSecond.setOnItemClickListener(this);
        // The second list starts as topic and favorite with zero counts. The draft and blacklist
        // rows are added later by updateDraftNum and updateBlackNum when their counts are
        // non-zero.
        mDataSecond.clear();
        mDataSecond.add(getString(R.string.my_order_topic));
        mDataSecond.add(getString(R.string.title_my_favorite));
        // After this reset, a draft or blacklist row shown before is gone until the update methods
        // run again.
        listCount.clear();
        listCount.add(0);
        listCount.add(0);
        mAdapterSecond.notifyDataSetChanged();

        mListViewThird = (NoScrollListView) findViewById(R.id.scrollist_third);
        // The third list is passed null instead of a count list, so its rows carry no numbers.
        mAdapterThird = new MyInfoListAdapter(this,
                mDataThird, null);
        mListViewThird.setAdapter(mAdapterThird);
        mListViewThird.setOnItemClickListener(this);
        mDataThird.clear();
        mDataThird.add(getString(R.string.menu_help));
        mDataThird.add(getString(R.string.menu_feedback));
        mAdapterThird.notifyDataSetChanged();
    }

    @SuppressLint("ResourceAsColor")
    final void updateUserInfo() {
        // An incomplete account clears every profile field, so a half-filled account never shows
        // partial data.
        if (!WBlogUtils.isAccountComplete(defaultAcc)) {
            // 空
            mUserStatics.resetCounts();
            mUserNickId.setNickAndId("", "", false);
            updateUserAuthInfo(false, null);
            mPraise.setText(R.string.praise_default);
        } else {
            mUserStatics.bindActions(
                    defaultAcc.id, defaultAcc.nickName);
            // The last argument is true only when isVIP is 1. The same flag goes to
            // updateUserAuthInfo.
            mUserNickId.setNickAndId(
                    defaultAcc.nickName, defaultAcc.id,
                    defaultAcc.isVIP == 1);
            mUserNickId
                    .setMemberLevel(defaultAcc.memberVipLevel, defaultAcc.isValidMemberVip);
            mUserNickId.setLevel(defaultAcc.integralLevel);
            mUserNickId.setColors(mSkinManager.getSkinResourceId(R.color.my_info_nick_txt_color),
                    mSkinManager.getSkinResourceId(R.color.my_info_name_txt_color));
            mPraise.setText(praiseDisplayStr(defaultAcc.praiseNum));
            updateUserAuthInfo(defaultAcc.isVIP == 1, null);
            // updateUserStatics reads defaultAcc directly, which is why it is called only in this
            // branch.
            updateUserStatics();
        }

    }

    /**
     * Rebuilds the whole avatar row from the account's head URLs. With no account, only the
     * placeholder is shown.
     */
    public void updateHeadView() {
        // All children are removed and recreated. Click listeners and the add tile are attached
        // again below.
        mHeaderRow.removeAllViews();
        // 使用副本，避免清空账号自身的头像列表
        mHistoryData = new ArrayList();
        if (defaultAcc != null && defaultAcc.historyHeadUrlList != null) {
            mHistoryData.addAll(defaultAcc.historyHeadUrlList);
        }

        // The placeholder makes sure index 0 always exists. getImageView and onSkinChanged rely on
        // that.
        if (mHistoryData.size() == 0) {
            mHistoryData.add(TAG_ADD_DEFAULT_PIC);
        }
        checkIsHaveAddIcon();
        for (int i = 0; i < mHistoryData.size(); i++) {
            final int index = i;
            View headView = getImageView(
                    i,
                    (RelativeLayout) inflate(R.layout.header_item));
            // Child i matches mHistoryData entry i. The captured index is then passed to
            // startZoomActivity, so a tap opens the viewer at that avatar.
            mHeaderRow.addView(headView, i);
            mHeaderRow.getChildAt(i).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatReporter.reportClick(160, 1619);
                            startZoomActivity(index);
                        }
                    });
        }
        updateAddHeadView(mHeaderRow);
    }

    final void startZoomActivity(int pos) {
        ArrayList imgList = new ArrayList();
        // Every history entry goes to the viewer, not only the tapped one. The viewer opens at
        // pos.
        for (int j = 0; j < mHistoryData.size(); j++) {
            ImageInfo info = new ImageInfo();
            info.url = (String) mHistoryData.get(j);
            // Entry 0, the current avatar, always uses size "/0" and cache type 0. Other entries
            // use the larger "/2000" size with cache type 3 only when mFaceUrlType is not 0.
            if (j == 0) {
                info.size = "/0";
                info.cacheType = 0;
            } else if (mFaceUrlType == 0) {
                info.size = "/0";
                info.cacheType = 0;
            } else {
                info.size = "/2000";
                info.cacheType = 3;
            }
            imgList.add(info);
        }
        Intent intent = new Intent();
        intent.putExtra("microblog.intent.extra.URLLIST", imgList);
        intent.putExtra("microblog.intent.extra.URLLIST_POS", pos);
        intent.setClass(this, ImageZoomActivity.class);
        startActivity(intent);
    }

    private void updateAddHeadView(LinearLayout headerRow) {
        // The tile is inserted at index size, just after the last avatar, so it is always the last
        // child. onSkinChanged relies on that.
        if (mHaveAddIcon) {
            int size = mHistoryData.size();
            View headView = getAddHeadImageView((RelativeLayout) inflate(R.layout.header_item));
            // Tapping the tile opens a two-item chooser. addSubHeaderClickListener maps the choice
            // to a PhotoProcessActivity action.
            mHeaderRow.addView(headView, size);
            mHeaderRow.getChildAt(size).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatReporter
                                    .reportClick(160, 1620);
                            // 选择头像来源：拍照或相册
                            new AlertDialog.Builder(MyInfoActivity.this)
                                    .setTitle(R.string.avatar_view_title)
                                    .setItems(new String[] {
                                            getString(R.string.avatar_view_from_camera),
                                            getString(R.string.avatar_view_from_gallery)
                                    }, addSubHeaderClickListener)
                                    .show();
                        }
                    });
        }
    }

    /**
     * 启动设置头像界面
     */
    final void startGetPhoto(int actionId) {
        // The chosen action is passed as the "action" extra. The result comes back to
        // onActivityResult under RESULT_SET_PHOTO.
        Intent intent = new Intent(this, PhotoProcessActivity.class);
        intent.putExtra("action", actionId);
        startActivityForResult(intent, RESULT_SET_PHOTO);
    }

    private void updateUserAuthInfo(boolean bSpAuth, String strTitle) {
    }

    private void updateUserStatics() {
        // Copies the account's post, follower and following totals into the grid. defaultAcc must
        // not be null here.
        mUserStatics.setBroadcastCount(defaultAcc.postAmount);
        mUserStatics.setListenerCount(defaultAcc.followerAmount);
        mUserStatics.setListenCount(defaultAcc.followingAmount);
    }

    final void updateDraftNum() {
        // The draft row is kept only while drafts exist. It is always row 0 of the second list,
        // and its count is listCount[0].
        draftCount = draftMgr.getDraftCount();
        if (mDataSecond.size() > 0) {
            // With no drafts, an existing draft row is removed from both lists. If no draft row
            // exists, nothing changes.
            if (draftCount == 0) {
                if (((String) mDataSecond.get(0))
                        .equals(getString(R.string.draft_count))) {
                    mDataSecond.remove(0);
                    listCount.remove(0);
                }

            } else {
                // With drafts, an existing row just gets the new count. Otherwise a row is
                // inserted at 0, which moves every other row down by one. For example, [topic,
                // favorite] becomes [draft, topic, favorite].
                if (((String) mDataSecond.get(0))
                        .equals(getString(R.string.draft_count))) {
                    listCount.remove(0);
                    listCount.add(0, draftCount);
                } else {
                    mDataSecond.add(0, getString(R.string.draft_count));
                    listCount.add(0, draftCount);
                }

            }
        }
        mAdapterSecond.notifyDataSetChanged();

    }

    private void updateTopicNum() {
        topicCount = mApp.getPreferenceStore()
                .getOrderTopic(mApp.getUinString());
        // A stored value of -1 means there is no topic count, so the list is left unchanged.
        if (-1 != topicCount && null != mDataSecond && mDataSecond.size() > 0) {
            // The topic row is at 0 unless the draft row sits in front of it, in which case it is
            // at 1.
            if (((String) mDataSecond.get(0))
                    .equals(getString(R.string.my_order_topic))) {
                listCount.remove(0);
                listCount.add(0, topicCount);
            } else {
                listCount.remove(1);
                listCount.add(1, topicCount);
            }
            topicCount = 0;
            mAdapterSecond.notifyDataSetChanged();
        }
    }

    /**
     * 更新收藏总数
     */
    private void updateFavoriteNum() {
        favoriteCount = mApp.getAccountManager2()
                .getCount();
        // Like the topic count, -1 leaves the list unchanged.
        if (-1 != favoriteCount && null != mDataSecond && mDataSecond.size() > 0) {
            // The favorite row is at 1 without a draft row and at 2 with one. The check assumes
            // the list has at least two rows.
            if (((String) mDataSecond.get(1))
                    .equals(getString(R.string.title_my_favorite))) {
                listCount.remove(1);
                listCount.add(1, favoriteCount);
            } else {
                listCount.remove(2);
                listCount.add(2, favoriteCount);
            }
            mAdapterSecond.notifyDataSetChanged();
        }
    }

    /**
     * 更新黑名单
     */
    final void updateBlackNum() {
        int blackListCount = mApp.getPreferenceStore().getBlack(mApp.getUinString());
        // Three rows with the blacklist last means there is no draft row, so the blacklist is at
        // 2. A zero count removes it, and otherwise its count is replaced.
        if (3 == mDataSecond.size()
                && ((String) mDataSecond.get(2)).equals(getString(R.string.black_list_title))) {
            if (0 == blackListCount) {
                mDataSecond.remove(2);
                listCount.remove(2);
            } else {
                listCount.remove(2);
                listCount.add(2, blackListCount);
            }
        } else if (4 == mDataSecond.size()) {
            if (0 == blackListCount) {
                mDataSecond.remove(3);
                listCount.remove(3);
            } else {
                listCount.remove(3);
                listCount.add(3, blackListCount);
            }
        } else {
            // Otherwise no blacklist row exists, with two rows or with three rows led by drafts. A
            // positive count appends it at the end.
            if (blackListCount > 0) {
                mDataSecond.add(getString(R.string.black_list_title));
                listCount.add(blackListCount);
            }
        }
        mAdapterSecond.notifyDataSetChanged();
    }

    /**
     * 微博账号切换事件
     */
    public void changeAccount(String newName) {
        // Resetting accountReq lets the next onResume request data for the new account. The
        // follower and praise badges are cleared with zero because their update methods ignore
        // zero.
        listReq = accountMgr.getAccountCache(5).requestAccountList(null, 1);
        defaultAcc = mApp.getAccountManager2()
                .getAccount();
        draftCount = 0;
        accountReq = 0;
        updateHeadView();
        updateDraftNum();
        updateTopicNum();
        updateFavoriteNum();
        updateBlackNum();
        updateUserInfo();
        mUserStatics.setAlbumCount(0);
        updatePraiseView(0);
    }

    /**
     * 处理新增粉丝数
     * 
     * @param count
     */
    public void updateNewFollowerAmount(
            int count) {

        // Only positive counts are applied, so a 0 never clears an existing badge. changeAccount
        // clears it with setAlbumCount(0).
        if (count > 0) {
            mUserStatics.setAlbumCount(count);
        }
    }

    public void startPraiseViewAnimation() {
        TextView praiseAmountView = (TextView)findViewById(R.id.newPraiseAmount);
        // The shake plays only when the badge is visible, so a hidden badge is never animated.
        if (praiseAmountView.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(this,
                    R.anim.shake_vertical);
            praiseAmountView.startAnimation(anim);
        }
    }

    public void updateNewPraiseAmount(int count) {
        updatePraiseView(count);
    }

    final void updatePraiseView(int count) {
        TextView praiseAmountView = (TextView)findViewById(R.id.newPraiseAmount);
        // Zero or a negative count hides the badge. 1 to 99 are shown as "+n", and anything larger
        // as "+N". For example, 150 shows "+N".
        if (count <= 0) {
            praiseAmountView.setVisibility(View.GONE);
        } else {
            if (count <= 99) {
                praiseAmountView.setText("+" + count);
                praiseAmountView.setVisibility(View.VISIBLE);
            } else {
                praiseAmountView.setText("+N");
                praiseAmountView.setVisibility(View.VISIBLE);
            }
            startPraiseViewAnimation();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onSkinChanged() {
        super.onSkinChanged();
        final int nickTextColor = R.color.my_info_nick_txt_color;
        final int xipTextColor = R.color.my_info_name_txt_color;
        // With no head URLs the first child is the placeholder and is repainted for the new skin.
        // The last child, when it is the add tile, is then repainted.
        if (defaultAcc.historyHeadUrlList == null) {
            getImageView(
                    0,
                    (RelativeLayout) mHeaderRow.getChildAt(0));
        }
        if (mHaveAddIcon) {
            int index = mHeaderRow.getChildCount() - 1;
            getAddHeadImageView(mHeaderRow.getChildAt(index));
        }
        mUserNickId.setColors(mSkinManager.getSkinResourceId(nickTextColor),
                mSkinManager.getSkinResourceId(xipTextColor));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_UPDATE_INFO) {
                toast(R.string.info_save_success);
            }
            if (requestCode == RESULT_SET_PHOTO) {
                // The photo screen returns the processed file path and a filter level, which
                // defaults to 0. These go to the picture manager with -1 as the third argument.
                String filePath = data.getStringExtra("uploadPath");
                int filterLevel = data.getIntExtra("filter", 0);
                int seqId = uploadMgr.requestDownload(filePath, filterLevel, -1);
                showDialog(DIALOG_PROCESS_LOADING);
                // The returned sequence id becomes the key handleUploadEvent uses to match this
                // upload's success or failure.
                uploadQueue.put(seqId, filePath);
            }
        }
    }

    final View getImageView(int pos, View curNode) {
        ImageView imageView = (ImageView)curNode.findViewById(R.id.img_head);
        ImageView selectFlag = (ImageView)curNode
                .findViewById(R.id.img_head_select);
        // The URL is the history entry plus a size suffix from getImageSize. It is also the key
        // for the cache lookup and for mReqUrl.
        String url = (String)mHistoryData.get(pos)
                + getImageSize(pos);
        // Only the first avatar, the current one, shows the selection mark.
        if (pos == 0) {
            selectFlag.setVisibility(View.VISIBLE);
        } else {
            selectFlag.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(url)) {
            // A cache hit shows the bitmap at once. A miss shows the default head image and starts
            // a rounded load with radius 13. The later cache event rebuilds the row.
            if (mImageManager.cacheForType(getRequestType(pos)).containsKey(
                    url)) {
                imageView.setImageBitmap(mImageManager.cacheForType(
                        getRequestType(pos)).get(url));
            } else {
                mSkinManager.setSkinImage(imageView,
                        R.drawable.wb_head_default_180);
                mImageManager.loadImageRounded(url, getRequestType(pos),
                        false, 13.0F);
                // The URL is recorded only once, so repeated rebuilds before the load finishes do
                // not add duplicates.
                if (!mReqUrl.contains(url))
                    mReqUrl.add(url);
            }

        } else {
            mSkinManager.setSkinImage(imageView,
                    R.drawable.wb_head_default_180);
        }
        return curNode;
    }

    private View getAddHeadImageView(View curNode) {
        ImageView imageView = (ImageView)curNode.findViewById(R.id.img_head);
        ImageView selectFlag = (ImageView)curNode
                .findViewById(R.id.img_head_select);
        // The add tile hides the selection mark completely (GONE) and shows the add-avatar image
        // from the current skin.
        selectFlag.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        mSkinManager.setSkinImage(imageView, R.drawable.wb_add_avatar_140); //添加默认缩略图
        return curNode;
    }

    /**
     * 图片加载图片大小
     */
    private String getImageSize(int pos) {
        // The suffix is "/320" only when mFaceUrlType is 1 and the entry is not the current
        // avatar. Every other case uses "/180". getRequestType below follows the same rule,
        // returning 2 or 0.
        String postfix = mFaceUrlType == 1 && pos != 0 ? "/320"
                : "/180";
        return postfix;
    }

    private int getRequestType(int pos) {
        int type = mFaceUrlType == 1 && pos != 0 ? 2
                : 0;
        return type;
    }

    @Override
    public void handleCacheEvent(Message msg) {
        switch (msg.what) {
            case 3005:
                ImageRequest data = (ImageRequest) msg.obj;
                // Only URLs this screen asked for are handled. Each is removed once so the rebuild
                // happens one time per load. The rebuild is posted to the UI thread because the
                // event may come in on another thread.
                if (mReqUrl.contains(data.url)) {
                    mReqUrl.remove(data.url);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            updateHeadView();
                        }
                    });
                }
                break;
        }
    }

    final void updateLanguage() {
        mHeader.setTitle(getString(R.string.tab_more));
        final TextView _Text = (TextView) findViewById(R.id.txt_edit);
        _Text.setText(R.string.my_info_edit);
        mUserStatics.refreshTexts();
        // The second list is refilled with translated labels. initListView below clears and
        // rebuilds it again anyway, with counts reset to zero.
        mDataSecond.clear();
        mDataSecond.add(getString(R.string.my_order_topic));
        mDataSecond.add(getString(R.string.title_my_favorite));
        mAdapterSecond.notifyDataSetChanged();
        initHeaderPart();
        initListView();
        initHeader();
    }

    /**
     * 列表item点击事件
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Clicks are routed by the list's view id, since all three lists share this listener.
        switch (((ListView) parent).getId()) {
            case R.id.scrollist_first: {
                StatReporter.reportClick(160, 1613);
                // The availability check runs again at click time. If no update is available any
                // more, the row is hidden and a toast explains it.
                if (WBlogUtils.isUpdateAvailable()) {
                    updateApp();
                } else {
                    cancelUpdate();
                }
            }
                break;
            case R.id.scrollist_second: {
                // The row is found by its label, because the draft and blacklist rows shift the
                // positions of the others.
                if (((String) mDataSecond.get(position))
                        .equals(getString(R.string.draft_count))) {
                    StatReporter.reportClick(160, 1607);
                    Intent intent = new Intent(this, DraftActivity.class);
                    intent.putExtra(EXTRA_DRAFT, draftCount);
                    startActivity(intent);
                } else if (((String) mDataSecond.get(position))
                        .equals(getString(R.string.my_order_topic))) {
                    StatReporter.reportClick(160, 1608);
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("intent_topic", 2);
                    startActivity(intent);
                } else if (((String) mDataSecond.get(position))
                        .equals(getString(R.string.title_my_favorite))) {
                    StatReporter.reportClick(160, 1609);
                    Intent intent = new Intent(this, FavoriteActivity.class);
                    startActivity(intent);
                } else if (((String) mDataSecond.get(position))
                        .equals(getString(R.string.black_list_title))) {
                    StatReporter.reportClick(160, 1610);
                    String url = null;
                    // The blacklist URI carries the account id as a query parameter when one
                    // exists. The nickname goes in the "nick" extra.
                    if (defaultAcc.id != null) {
                        url = "weibo://t.qq.com/blacks?acc=" + defaultAcc.id;
                    } else {
                        url = "weibo://t.qq.com/blacks";
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.putExtra("nick", defaultAcc.nickName);
                    startActivity(intent);
                }
            }
                break;
            case R.id.scrollist_third: {
                // Help and feedback have fixed positions 0 and 1, because the third list never
                // changes.
                switch (position) {
                    case 0: {
                        StatReporter.reportClick(160, 1611);
                        IntentUtils.openUrlInBrowser(this,
                                        "http://help.example/touch/product/microblog_platform_app.html?ADTAG=veda.microblog.app");
                    }
                        break;
                    case 1: {
                        StatReporter.reportClick(160, 1612);
                        // The feedback post is pre-filled with the feedback topic tag, the app
                        // version information, and a separator character.
                        PostMsgAttachItemV2 attach = new PostMsgAttachItemV2();
                        attach.content = "#"
                                + getString(R.string.APP_FEEDBACK_TOPIC)
                                + "#"
                                + WBlogUtils.buildAppVersionInfo(this)
                                + "\uFF0C";

                        IntentUtils.openNewPost(this, attach);
                    }
                        break;
                }
            }
                break;
        }
    }

    /**
     * 升级版本
     */
    private int updateApp() {
        // Returns whatever checkUpdate returns. onItemClick ignores this value.
        return MissionRequests.getInstance().checkUpdate((byte) 1);

    }

    /**
     * 取消版本更新
     */
    private void cancelUpdate() {
        // The first list and its adapter exist only when an update was available at initListView
        // time, so both are checked first.
        if (null != mListViewFirst && null != mAdapterFirst) {
            mListViewFirst.setVisibility(View.GONE);
            mAdapterFirst.notifyDataSetChanged();
        }
        WBlogUtils.showResToastIf(mApp.getApplicationContext(),
                R.string.cannot_update, true);
    }

    @Override
    public void handleUploadEvent(Message msg) {
        switch (msg.what) {
            case 5001:
                PictureSuccess success = (PictureSuccess) msg.obj;
                // Only uploads started by onActivityResult here are handled. On success, the
                // returned paths replace the account's head URL list and the row is rebuilt from
                // them.
                if (uploadQueue.containsKey(success.token)) {
                    uploadQueue.remove(success.token);
                    dismissDialog(DIALOG_PROCESS_LOADING);
                    defaultAcc.historyHeadUrlList = success.paths;
                    updateHeadView();
                }
                break;
            case 5002:
                PictureFailure failData = (PictureFailure) msg.obj;
                // On failure the spinner is dismissed and a short toast is shown. The avatar row
                // is left unchanged.
                if (uploadQueue.containsKey(failData.token)) {
                    dismissDialog(DIALOG_PROCESS_LOADING);
                    uploadQueue.remove(failData.token);
                    Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    private void initBottomToast() {
        mBottomToastView = (LinearLayout) findViewById(R.id.msg_status_layout2);
        bottomToast = (MicroblogBottomTip) findViewById(R.id.msgstatus_toast2);

        bottomToast.setContainer(mBottomToastView);
        // Each broadcast re-checks the push tips. The receiver is registered and unregistered in
        // onResume and onPause.
        yellowTipsReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                showYellowTips();
            }
        };

    }

    final void showYellowTips() {
        // The tip is shown only when updatePushTips reports something to show and the tip is not
        // already on screen, so repeated broadcasts do not show it again.
        if (bottomToast != null && bottomToast.updatePushTips()) {
            if (!bottomToast.isShowing()) {

                bottomToast.showPushTips();
            }
        }
    }
}
