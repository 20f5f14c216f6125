/*
 * Runs the signed-in user's profile page. A loading view covers the scroll view until user info
 * arrives. onCreate wires the views and listeners, queues LoadUserInfoRunnable on a worker, and
 * registers for the follow, base-info and head-picture mission actions. getAccountInfo records
 * each base-info request id in reqUserList. handleEvent accepts only replies with a recorded id:
 * it converts them to a UserInfoSample, hands that to uiHandler with what 256, and queues a save
 * on the worker. A failed reply to a recorded request switches to the error view. onDestroy
 * removes the account listener, the message callback and the UI event listener, and dismisses both
 * dialogs.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ExistConfirmDialog;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.cache.UserInfoSample;
import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.MyInfoHeaderView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.AccountListener;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspGetBaseAccountInfoEntity;
import com.tencent.wbengine.cannon.JsonRspUserActionEntity;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.cannon.anonymous.GetUserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class MyInfoActivityV6 extends BaseFragmentActivity
{
    private static final String TAG = "MyInfoActivityV6";
    public static final String TAG_ADD_DEFAULT_PIC = "add_default_pic";
    ScrollView mScrollView;
    BlankEmptyView mBlankView;
    MyInfoHeaderView mHeaderView;
    private LoadingDialog mLoadingDialog;
    /**
     * These are message codes for uiHandler. handleEvent sends 256 as a literal, so it must stay
     * equal to FLAG_USERINFO.
     */
    private final int FLAG_USERINFO = 256;
    private final int FLAG_DIALOG = 257;
    private final int FLAG_SHOW_LOADING = 258;
    private final int FLAG_HIDE_LOADING = 259;
    private final int FLAG_SHOW_LOGIN = 260;
    private final int FLAG_SHOW_RED_POINT = 261;
    private final int FLAG_HIDE_RED_POINT = 262;
    private JsonRspGetBaseAccountInfoEntity jsonRspGetBaseAccountInfoEntity;
    private GetUserInfoResponse mAccountResponse;
    UserInfoSample mUserEntity;
    /**
     * Holds the ids of base-info requests this activity sent. Each id is removed when its reply
     * arrives, so a repeated reply with the same id is ignored.
     */
    private List<Integer> reqUserList = new ArrayList();
    /**
     * onActivityResult compares against the literals 16 and 17, so these constants and those
     * checks must change together.
     */
    private final int RESULT_UPDATE_INFO = 16;
    private final int REQUEST_LOGIN = 17;
    /**
     * Makes the first onResume skip the reload check, because onCreate has already queued a load.
     */
    private boolean isFirst = true;
    private List<String> mReqUrls = new ArrayList();
    private AccountManager mAccMgr;
    private ExistConfirmDialog mCfDialog;
    int oldNum;
    /**
     * The handler is bound to the main looper, so messages posted to it are handled on the UI
     * thread.
     */
    Handler uiHandler = new MyInfoHandler(this, Looper.getMainLooper());
    private MsgCallback mMessageManagerCallback = new FansCountCallback(this);

    private AccountListener mListener = new ScrollResetCallback(this);

    private UiEventListener uiEventListener = new MessageTotalUiEventHandler(this);

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myinfov6_layout);
        this.mAccMgr = this.mApp.getAccountManager();
        initLayout();
        registeCallBack();
        delayTask();
        IntentFilter filter = new IntentFilter();
        filter.addAction("/cbdata/api/setFollow");
        filter.addAction("/cbdata/user/getBaseUserInfo");
        filter.addAction("/cbdata/upload/headpic");
        registerForMission(filter);
    }

    /**
     * Loads user info off the UI thread. It is reused on return from profile editing and when a
     * resume finds an empty nickname.
     */
    final void delayTask()
    {
        this.mApp.postToWorker(new LoadUserInfoRunnable(this));
    }

    /**
     * With true, it hides the blank view and shows the content. With false, it shows the error
     * state and attaches BlankViewCallback to that view. The false branch does not hide the scroll
     * view.
     */
    final void resetUIState(boolean state)
    {
        if (state)
        {
            this.mBlankView.dismiss();
            this.mScrollView.setVisibility(View.VISIBLE);
        }
        else
        {
            this.mBlankView.showError();
            this.mBlankView.setListener(new BlankViewCallback(this));
        }
    }

    /**
     * Does nothing when no wbid is set. Otherwise it records the returned request id, so that
     * handleEvent can recognise the reply as its own.
     */
    final void getAccountInfo()
    {
        if (!TextUtils.isEmpty(this.mApp.getWbid()))
        {
            int reqId = MissionRequests.getInstance().getBaseUserInfo(null);
            this.reqUserList.add(Integer.valueOf(reqId));
        }
    }

    /**
     * Any dialog already open is closed first, so these methods keep at most one loading dialog
     * alive. The tips are set after show.
     */
    public void showLoadingDialog(String title) {
        hideLoadingDialog();
        mLoadingDialog = new LoadingDialog(this, R.style.MyDialogBg);
        mLoadingDialog.show();
        mLoadingDialog.setTips(title);
    }

    /**
     * Does nothing when no dialog exists, which lets onDestroy call it unconditionally.
     */
    final void hideLoadingDialog(){
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the system resources and
     * returns it in pixels.
     */
    private int getStatusBarHeight() {
        return Resources.getSystem()
                .getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Replaces any open confirm dialog before showing a new one. LogoutCallback is attached after
     * show.
     */
    final void showCfDialog()
    {
        hideCfDialog();
        this.mCfDialog = new ExistConfirmDialog(this, R.style.MyDialogBg);
        this.mCfDialog.show();
        this.mCfDialog.setListener(new LogoutCallback(this));
    }

    private void hideCfDialog(){
        if(this.mCfDialog != null){
            this.mCfDialog.dismiss();
            this.mCfDialog.cancel();
            this.mCfDialog = null;
        }
    }

    private void initLayout()
    {
        this.mScrollView = ((ScrollView)findViewById(R.id.myinfo_scrollview));
        this.mBlankView = ((BlankEmptyView)findViewById(R.id.mblankview));
        // Content stays hidden behind the loading view until resetUIState(true).
        this.mScrollView.setVisibility(View.GONE);
        this.mBlankView.showLoading();
        // Mode 2 is View.OVER_SCROLL_NEVER.
        ViewUtils.setOverScrollModeSafe(this.mScrollView, 2);
        MicroblogHeaderV6 header = (MicroblogHeaderV6)
                findViewById(R.id.myinfo_v6_header);
        header.setMode(5);
        header.setMiddleText(getResources().getString(R.string.accout_me));

        RelativeLayout keepItem = (RelativeLayout)findViewById(R.id.setting_item_keep);
        keepItem.setOnClickListener(new MyInfoActionClickListener(this));
        // Each row's long-click handler is attached only in debug mode.
        if (DebugLog.isDebugMode())
        {
            keepItem.setOnLongClickListener(new MyInfoDialogLongClickListener(this));
        }

        RelativeLayout draftItem = (RelativeLayout)findViewById(R.id.setting_item_draft);
        draftItem.setOnClickListener(new MyInfoTabClickListener(this));
        if (DebugLog.isDebugMode())
        {
            draftItem
                    .setOnLongClickListener(new MyInfoSecondDialogLongClickListener(this));
        }

        RelativeLayout settingItem = (RelativeLayout)findViewById(R.id.setting_item_setting_more);
        settingItem.setOnClickListener(new MyInfoSettingsClickListener(this));
        if (DebugLog.isDebugMode())
        {
            settingItem.setOnLongClickListener(new FeatureGuideLongClickListener(this));
        }

        Button btnLogout = (Button)findViewById(R.id.myinfo_btn_logout);
        int header_height = (int)getResources().getDimension(R.dimen.my_info_headerview_height);
        int margin = (int)getResources().getDimension(R.dimen.my_info_margin_top);
        int item_height = (int)getResources().getDimension(R.dimen.my_info_item_height);
        int menu_height = (int)getResources().getDimension(R.dimen.microblog_header_height);
        int footer_height = (int)getResources().getDimension(R.dimen.list_footer_height);
        // Height used above the logout button: profile header, title bar, two margins, status bar
        // and three item rows. For example, 200 + 48 + 2×10 + 24 + 3×50 = 442 px.
        int top_height = header_height + menu_height + 2 * margin + getStatusBarHeight() + item_height * 3;
        int screen_height = DisplayConfig.getScreenHeight() ;
        // The logout button's top margin is the screen height left after the top block, one more
        // item row, the footer and a margin. For example, 800 − 442 − 50 − 40 − 10 = 258. On short
        // screens where the result is zero or negative, the title bar height is used instead.
        int boomMargin = screen_height - top_height - item_height - footer_height - margin;
        if (boomMargin <= 0) boomMargin = menu_height;

        // This cast requires the button's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (btnLogout.getLayoutParams());
        lp.topMargin = boomMargin;
        btnLogout.setLayoutParams(lp);

        btnLogout.setOnClickListener(new CfDialogClickListener(this));
        if (DebugLog.isDebugMode())
        {
            btnLogout.setOnLongClickListener(new CrashLogCopyLongClickListener(this));
        }
        this.mHeaderView = ((MyInfoHeaderView)findViewById(R.id.myinfo_v6_headerview));
        this.mHeaderView.setListener(new MyInfoHeaderActionListener(this));

        // The account listener and the message callback registered here are removed in onDestroy.
        this.mApp.getAccountManager().addListener(this.mListener);
        this.mApp.getMessageManager().getMsgCallbacks().register(this.mMessageManagerCallback);
        this.mApp.getMessageManager().addKeywordDispatch();
    }

    protected void onResume()
    {
        super.onResume();
        // On a later resume, user info is reloaded only if the header still has no nickname, which
        // means no earlier load filled it.
        if ((!this.isFirst) && (isEmptyWords()))
        {
            delayTask();
        }
        this.isFirst = false;

        // Queued on every resume, including the first.
        this.mApp.postToWorker(new CacheCheckRunnable(this));
    }

    private boolean isEmptyWords()
    {
        return TextUtils.isEmpty(this.mHeaderView.getNickname());
    }

    protected void onPause()
    {
        super.onPause();
    }

    public void onDestroy()
    {
        super.onDestroy();
        hideLoadingDialog();
        hideCfDialog();
        // Called after super.onDestroy, together with dismissing the dialogs and removing the
        // listeners.
        this.mHeaderView.unregisterCacheListener();

        unRegistCallBack();

        this.mApp.getAccountManager().removeListener(this.mListener);
        this.mApp.getMessageManager().getMsgCallbacks().unregister(this.mMessageManagerCallback);
    }

    private void registeCallBack() {
        // The same event id, 1110, must be passed to removeUiListener in unRegistCallBack.
        this.mEventController.addUiListener(1110, this.uiEventListener);
    }

    private void unRegistCallBack() {
        this.mEventController.removeUiListener(1110, this.uiEventListener);
    }

    protected boolean menuBtnEnable()
    {
        return true;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 16 is RESULT_UPDATE_INFO, after which user info is reloaded. 17 is REQUEST_LOGIN, after
        // which the tab screen is opened to change account.
        if (requestCode == 16)
        {
            delayTask();
        }
        else if (requestCode == 17)
        {
            IntentUtils.openMicroblogTabChangeAccount(this);
        }
    }

    final void showOrHideParentRed(boolean state)
    {
        // The red point is changed only when this activity runs inside a MicroblogTab; 2 is the
        // index passed to it.
        if ((getParent() != null) && ((getParent() instanceof MicroblogTab)))
            ((MicroblogTab)getParent()).showOrHideRedPoint(2, state);
    }

    protected void handleEvent(Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("/cbdata/api/setFollow"))
        {
            DebugLog.logDebug("MyInfoActivityV6", "handleEvent() MissionActions.ACTION_USER_ACTION");
            JsonRspUserActionEntity result = (JsonRspUserActionEntity)intent.getSerializableExtra("key_data");
            // A successful follow action triggers a fresh base-info request, because the shown
            // account data may have changed.
            if ((result != null) && (result.isSucc))
            {
                getAccountInfo();
            }
        }
        else if (action.equals("/cbdata/user/getBaseUserInfo"))
        {
            DebugLog.logDebug("MyInfoActivityV6", "handleEvent() MissionActions.ACTION_GET_BASE_USERINFO");
            int reqId = MissionUtil.getMissionSeq(intent);
            // This field is overwritten by every base-info reply, whether or not its id was
            // recorded here.
            this.jsonRspGetBaseAccountInfoEntity = ((JsonRspGetBaseAccountInfoEntity)intent.getSerializableExtra("key_data"));
            if ((this.jsonRspGetBaseAccountInfoEntity != null) && (this.jsonRspGetBaseAccountInfoEntity.isSucc))
            {
                // Only replies to requests recorded by getAccountInfo update the page, and each id
                // is dropped after its first reply.
                if (this.reqUserList.contains(Integer.valueOf(reqId)))
                {
                    this.reqUserList.remove(Integer.valueOf(reqId));
                    this.mUserEntity = UserInfoSampleDao.fromSimpleAccount(this.jsonRspGetBaseAccountInfoEntity.simpleAccount);
                    if (this.mUserEntity != null){
                        // The face URL in the converted entity is replaced with the one held by
                        // AccountManager2's current account.
                        this.mUserEntity.faceUrl = this.mApp.getAccountManager2().getAccount().faceUrl;
                    }
                    Message msg = Message.obtain();
                    // 256 is FLAG_USERINFO, the code uiHandler uses for new user info.
                    msg.what = 256;
                    msg.obj = this.mUserEntity;
                    this.uiHandler.sendMessage(msg);
                    // The received info is persisted on the worker thread.
                    this.mApp.postToWorker(new SaveUserInfoRunnable(this));
                }
            }else{
                // A failed or empty base-info response to a request sent here shows the error
                // view.
                if (this.reqUserList.remove(Integer.valueOf(reqId)))
                {
                    resetUIState(false);
                }
            }
        } else if("/cbdata/upload/headpic".equals(intent.getAction())){
            // The uploaded picture's URL comes in the imageURL extra and goes straight to the
            // header view.
            String url = intent.getStringExtra("imageURL");
            this.mHeaderView.updateHeadPic(url);
        }
    }

    /**
     * Same as getAccountInfo, so it does nothing while no wbid is set.
     */
    public void performRefresh()
    {
        getAccountInfo();
    }
}
