/*
 * Shows a user's profile and, for the signed-in user, lets it be edited and saved. onCreate picks
 * the account, builds the views in a loading state and starts the load on a worker; handleEvent
 * accepts the user-info reply and hands it to updateUserInfo, which fills the base, work and
 * education sections from rspQueryUserInfoEntity. Edits go out through MissionRequests while
 * pending values wait in the mUpdate fields and sex, and the m_type 1 reply copies them into
 * mAccount and the entity. Avatar uploads are matched by token through uploadQueue in
 * handleUploadEvent.
 */
package com.tencent.WBlog.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.AppConst;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ClearMenuDialog;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.activity.imageprocess.PictureActivity;
import com.tencent.WBlog.activity.myinfo.DatePickerDialog;
import com.tencent.WBlog.activity.myinfo.MyInfoDataManager;
import com.tencent.WBlog.adapter.BaseUserInfoAdapter;
import com.tencent.WBlog.adapter.ListItemModel;
import com.tencent.WBlog.component.BlankEmptyView;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.MyInfoEditContentView;
import com.tencent.WBlog.component.MyInfoEditHeaderView;
import com.tencent.WBlog.component.NoScrollListView;
import com.tencent.WBlog.event.UploadEventListener;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.AccountManager;
import com.tencent.WBlog.manager.MessageManager;
import com.tencent.WBlog.manager.PictureFailure;
import com.tencent.WBlog.manager.PictureManager;
import com.tencent.WBlog.manager.PictureSuccess;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.utils.ClickableLinkMovement;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.StringUtils;
import com.tencent.WBlog.utils.UserIconUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.Birthday;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.CompanyInfo;
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity.SchoolInfo;
import com.tencent.wbengine.cannon.JsonRspUpdateUserInfoEntity;
import com.tencent.weibo.cannon.Account;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 修改个人资料Activity
 */
public class MyInfoEditActivity extends BaseActivity implements
        View.OnClickListener, UploadEventListener{

    public static final int COMPANY_UPDATE_OK = 0x00000001;

    protected static final String TAG = "MyInfoEditActivity";
    /**
     * Id of the managed spinner dialog. onActivityResult shows it after an avatar upload starts
     * and saveMyInfo shows it when a save is sent; it is closed through dismissDialogInnternal. It
     * shares the value 1 with RESULT_SET_PHOTO, but dialog ids and request codes are matched in
     * separate places, so the two do not clash.
     */
    private static final int DIALOG_PROCESS_LOADING = 1;
    private static final int RESULT_SET_PHOTO = 1;
    /**
     * Request codes that onActivityResult matches to decide which row or entity list the returned
     * extras update.
     */
    protected static final int RESULT_SET_CAREER_TAG = 0x00000101;
    protected static final int RESULT_SET_PERSONAL_TAG = 0x00000102;
    protected static final int RESULT_SET_HOMETOWN = 0x00000103;
    protected static final int RESULT_SET_LOCATION = 0x00000104;
    protected static final int RESULT_SET_COMPANY = 0x00000105;
    protected static final int RESULT_SET_EDUCATION = 0x00000106;
    private AccountManager accountMgr;
    private PictureManager uploadMgr;
    JsonRspQueryUserInfoEntity rspQueryUserInfoEntity;
    Account mAccount;
    BaseUserInfoAdapter mBaseUserAdapter;
    /**
     * Holds the ordinal of an AppConst.State constant, cast to byte. saveMyInfo sets OnlyBasicInfo
     * or BothBasicPhotoInfo depending on photoChange.
     */
    byte opType = (byte) AppConst.State.NoChangedInfo.ordinal(); // 编辑页面修改了哪种类型的数据
    private byte faceUrlType;
    private int reqSetMasterFace; // 主头像请求
    int reqDelHeader;
    String mUpdateNickName;
    String mUpdateContents;
    private String mLocalPhotoPath;
    private int mFilterWay = 0;
    /**
     * Id returned by updateUserNickAndSummary for the last save; handleEvent resets it to 0 when
     * an m_type 1 success reply arrives.
     */
    int updateReq = 0; // 是否已向服务端发送修改资料请求
    private boolean infoChange = false; // 标识用户资料是否有修改过
    /**
     * Set true once a photo returns from PhotoProcessActivity and never set back to false in this
     * class, so every later save in this screen reports BothBasicPhotoInfo.
     */
    private boolean photoChange = false; // 头像是否修改过
    /**
     * While this is true, saveMyInfo does not call showDialog again for the spinner.
     */
    boolean progressShowing = false;
    /**
     * Birthday waiting to be confirmed; the m_type 1 success branch of handleEvent writes it into
     * rspQueryUserInfoEntity.birthday and clears it, but only when the entity is loaded.
     */
    JsonRspQueryUserInfoEntity.Birthday mUpdateBirthday;
    private int commentLastPosition = -1;
    private int nickLastPosition = -1;
    private final int TYPE_MAIN_HEADER = 1;
    private final int TYPE_SUB_HEADER = 2;
    private final int TYPE_SUBTOMAIN_HEADER = 3;
    byte mCurrentType = 0;
    private View mViewScroll;
    int mCurrentPostion;
    List<String> mData = new ArrayList<String>();
    private ScrollView mScrollView;
    /**
     * Maps each upload token from requestDownload to its local file path. handleUploadEvent
     * ignores results whose token is not a key here, so uploads that this screen did not start
     * leave its dialog and header alone. A success removes the token; a failure leaves it in the
     * map.
     */
    private ConcurrentHashMap<Integer, String> uploadQueue = new ConcurrentHashMap<Integer, String>();
    private ImageView imgVip;
    private TextView txtOffical;
    private TextView txtTipsOffical;
    /**
     * Gender waiting to be confirmed, set by updateSex; 0 means none is pending. The m_type 1
     * success reply copies it into mAccount and the entity, then clears it back to 0.
     */
    private int sex;
    private View relaTipsVip;
    private TextView txtBaseInfo;

    private DatePickerDialog mDialogDate;

    MyInfoEditHeaderView mEditHeader;
    MyInfoEditContentView mEditContents;
    BlankEmptyView mBlankView;
    private MicroblogHeaderV6 mHeader;
    private TextView txtWorkTips;
    private NoScrollListView mListView;
    private BaseUserInfoAdapter mLabelAdapter;
    private NoScrollListView mLabelListView;

    private final int FLAG_LOAD_CACHE = 0x100;
    ConfirmDialog mCfgDialog;
    private ConfirmDialog mCDialog;

    private Map<Integer, String> mReqMap = new HashMap<Integer, String>();
    private List<String> mReqUrls = new ArrayList<String>();

    String errMsg;
    boolean isSelf;
    /**
     * Sequence numbers of user-info queries this screen will accept. handleEvent only reads it,
     * and shows the retry view for any reply whose number is not in the set.
     */
    Set<Integer> seqSet = new HashSet<Integer>();
    private MessageManager mMessageMananger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_info_edit);
        accountMgr = mApp.getAccountManager();
        uploadMgr = mApp.getPictureManager();
        accountMgr.getCallbacks().register(mAccountManagerCallback);
        mMessageMananger = mApp.getMessageManager();
        mMessageMananger.getMsgCallbacks().register(mMessageManagerCallback);
        mApp.getMessageDispatcher().addUploadListener(5002, this);
        mApp.getMessageDispatcher().addUploadListener(5001, this);
        mAccount = new Account();
        Intent intent = getIntent();
        // Defaults to true when the extra is missing, so a caller that passes nothing gets the
        // edit screen for the signed-in account.
        isSelf = intent.getBooleanExtra("isSelf", true);
        Bundle extraBundle = intent.getBundleExtra("userInfo");
        // Another user's account is used only when the caller is not self and sent a "userInfo"
        // bundle; when that bundle is missing, the signed-in account is shown even if isSelf is
        // false.
        if(extraBundle != null && !isSelf){
            mAccount = (Account) extraBundle.getSerializable("account");
        }else{
            mAccount = mApp.getAccountManager2().getAccount();
        }

        // Seeds mData with the avatar history; handleUploadEvent replaces it after a successful
        // upload.
        if(mAccount.historyHeadUrlList != null){
            mData.addAll(mAccount.historyHeadUrlList);
        }
        initLayout();
        // initLayout has already put the blank view into its loading state; the worker runnable
        // starts the profile query whose reply comes back through handleEvent.
        mApp.postToWorker(new MyInfoEditLoadRunnable(this));

        // 设置斜杠功能
        setSlashFunction(0, R.id.userinfoLayout);
        IntentFilter filter = new IntentFilter();
        // 获取用户资料
        filter.addAction("/cbdata/user/userInfo");
        // 更新用户资料完成
        filter.addAction("/cbdata/api/updateUserInfo");
        filter.addAction("/cbdata/upload/headpic");
        // Subscribes to the three mission actions that handleEvent dispatches on: profile query,
        // profile update and head picture upload.
        registerForMission(filter);
    }

    private boolean isVip(){
        // Returns false when there is no account; isVIP values of 1 or more count as VIP.
        return mAccount!=null?mAccount.isVIP >= 1:false;
    }

    /**
     * 初始化
     */
    private void initLayout() {
        // Dividers on both lists are removed. initHeader must run before initUserView, because
        // initUserView calls mEditHeader.setEditable and mEditHeader is assigned in initHeader.
        // initBlankView runs last and hides the content until blankViewSucc.
        mListView = (NoScrollListView) findViewById(R.id.myinfo_edit_noscrolistview);
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mLabelListView = (NoScrollListView) findViewById(R.id.myinfo_edit_label_noslistview);
        mLabelListView.setDivider(null);
        mLabelListView.setDividerHeight(0);
        imgVip = (ImageView) findViewById(R.id.myinfo_img_vip);
        txtTipsOffical = (TextView) findViewById(R.id.myinfo_edit_offical);
        txtOffical = (TextView) findViewById(R.id.myinfo_edit_txt_offical);
        txtBaseInfo = (TextView) findViewById(R.id.myinfo_edit_tips_txt_baseinfo);
        mViewScroll = findViewById(R.id.mbMyEditLayout);
        mViewScroll.setOnClickListener(this);
        relaTipsVip = findViewById(R.id.myinfo_rela_tips_vip);
        txtWorkTips = (TextView) findViewById(R.id.myinfo_work_edit_tips_txt);
        initHeader();
        initUserView();
        initUserInfo();
        initLableInfo();
        initBlankView();
    }

    private void initLableInfo() {
    }

    /**
     * Starts with the content hidden and the spinner showing; over-scroll glow is turned off
     * through a helper that guards older platform levels.
     */
    private void initBlankView() {
        mBlankView = (BlankEmptyView) findViewById(R.id.blank_empty_view);
        mScrollView = (ScrollView) findViewById(R.id.myinfoLayout);
        ViewUtils.setOverScrollModeSafe(mScrollView, View.OVER_SCROLL_NEVER);
        mScrollView.setVisibility(View.GONE);
        mBlankView.setVisibility(View.VISIBLE);
        mBlankView.showLoading();
    }

    /**
     * Called once a profile reply is accepted; shows the content from the top and removes the
     * loading view.
     */
    public void blankViewSucc(){
        mScrollView.setVisibility(View.VISIBLE);
        mScrollView.scrollTo(0, 0);
        mBlankView.dismiss();
    }

    /**
     * When the blank view was already dismissed after an earlier successful load, the scroll view
     * keeps its visibility and only the error state is shown. A new BlankRetryListener is attached
     * on every call.
     */
    public void blankViewError(){
        if (!mBlankView.isDismissed()) {
            mScrollView.setVisibility(View.GONE);
        }
        mBlankView.showError();
        mBlankView.setListener(new BlankRetryListener(this));
    }

    /**
     * Both dismiss and cancel are called, and the field is cleared so later calls do nothing until
     * showCDialog or showSexPickerDialog creates a new dialog.
     */
    final void hideDialog() {
        if (mCDialog != null) {
            mCDialog.dismiss();
            mCDialog.cancel();
            mCDialog = null;
        }
    }

    /**
     * 初始化header
     */
    private void initHeader() {
        mHeader  = (MicroblogHeaderV6) findViewById(R.id.header);
        // Own profile: mode 7 with a save button that starts grey and without a background;
        // handleChange switches it to white with a background once something differs. Right text
        // is set twice, and R.string.save is the value that stays.
        if(isSelf){
            mHeader.setMode(7);
            String titlt = getString(R.string.info_edit_title);
            mHeader.setMiddleText(titlt);
            String save = getString(R.string.info_save);
            mHeader.setRightText(save);
            mHeader.setClickListener(new HeaderSaveListener(this));
            String confirm = getResources().getString(R.string.save);
            mHeader.setRightText(confirm);
            int colorRes = getResources().getColor(R.color.v6header_txt_gery);
            mHeader.setRightTextColor(colorRes);
            mHeader.setRightBackground(false);
        }else{
            // Another user's profile: mode 4, where the header listener only closes the screen.
            mHeader.setMode(4);
            mHeader.setClickListener(new FinishAction(this));
            String titlt = getResources().getString(R.string.userinfo_v6_str_more_info);
            mHeader.setMiddleText(titlt);
        }
        mEditHeader = (MyInfoEditHeaderView) findViewById(R.id.headerview);
        // computeVipType receives isVIP, auth and isWbStar; with no account the level is 0.
        byte vipLevel = mAccount!=null? MsgItemConverter.computeVipType(mAccount.isVIP, mAccount.auth, mAccount.isWbStar):0;
        mEditHeader.setVipLevel(vipLevel);
        mEditHeader.setActivityListener(new FaceClickHandler(this));
    }

    /**
     * 初始化内容区域View
     */
    private void initUserView() {
        mEditContents = (MyInfoEditContentView) findViewById(R.id.myinfo_edit_content);
        // The summary is editable only on the user's own profile, and the header (nickname) only
        // when that user is also not a VIP.
        mEditContents.setEditable(isSelf);
        mEditHeader.setEditable(isSelf && !isVip());
        // Another user's profile gets an extra top margin equal to the sum of the two dimension
        // resources.
        if(!isSelf){
            int delteY = (int) getResources().getDimension(R.dimen.myinfo_edit_content_limit_top_margin);
            int delteY1 = (int) getResources().getDimension(R.dimen.myinfo_edit_content_top_margin);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEditContents.getLayoutParams();
            params.topMargin = (delteY + delteY1);
            mEditContents.setLayoutParams(params);
        }
    }


    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        // 个人信息
        if(isSelf && (mAccount.summary == null)){
        	// With no summary on the own account, the editor starts empty instead of showing stale
        	// text.
        	mEditContents.setText("");
        }
        if (!TextUtils.isEmpty(mAccount.nickName)) {
            // "@" characters are stripped from the nickname before it is shown; an empty nickname
            // shows "" with the id.
            mEditHeader.setNickAndWbid(mAccount.nickName.replaceAll("@", ""), mAccount.id);
        }else{
            mEditHeader.setNickAndWbid("", mAccount.id);
        }
        // Change listeners are attached only for self, so another user's profile never feeds the
        // change tracking that drives handleChange.
        if(isSelf){
            mEditHeader.setHeaderClickListener(new EditChangeListener(this));
            mEditContents.setEditCallback(new EditTextChangeListener(this));
        }
    }

    final void reSetState() {
        // The nickname editor is reset only for non-VIP accounts, matching isInfoChange and
        // saveMyInfo, which read the nickname only when isVIP is 0.
        if (mAccount.isVIP==0) {
            mEditHeader.hideKeyboard();
            mEditHeader.resetEditUi();
        }
        mEditContents.resetState();
        mEditContents.showEditingState();
    }

    /**
     * Opens PictureActivity for faceUrl. If the type 1 image cache already holds the key faceUrl
     * plus "/120" (for "abc" the key is "abc/120"), that bitmap is passed in the extras with
     * DATA_TYPE 1 so the viewer can show it at once.
     */
    final void startPictureActivity(String faceUrl, int width, String size, int picDataType[]){
        Intent intent = new Intent();
        intent.putExtra("microblog.intent.extra.URL", faceUrl);
        intent.putExtra("microblog.intent.extra.TYPE", width);
        intent.putExtra("microblog.intent.extra.SIZE", size);
        intent.putExtra("microblog.intent.extra.ISGIF", false);
        intent.putExtra("microblog.intent.extra.VIEW_POSITION", picDataType);
        intent.putExtra("microblog.intent.extra.MSGID", -1);
        // 大图查看
        String faceUrlAndType = faceUrl + "/120";
        if(mApp.getRemoteResourceManager().cacheForType(1).containsKey(faceUrlAndType))
        {
            Bitmap cache = mApp.getRemoteResourceManager().cacheForType(1).get(faceUrlAndType);
            intent.putExtra("microblog.intent.extra.DATA_TYPE", 1);
            intent.putExtra("microblog.intent.extra.DATA", cache);
        }
        intent.setClass(MyInfoEditActivity.this, PictureActivity.class);
        startActivity(intent);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
        case DIALOG_PROCESS_LOADING: {
            ProgressDialog loadingDialog = new ProgressDialog(this);
            dialog = loadingDialog;
            loadingDialog.setTitle(null);
            loadingDialog.setMessage(getString(R.string.dialog_pleasewait));
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            break;
        }
        case DLG_PROCESS_OOM:
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setMessage(R.string.photo_oom)
                    .setPositiveButton(R.string.menu_preference,
                            new MyInfoEditBrowseListener(this))
                    .setNegativeButton(R.string.dialog_cancel,
                            new MyInfoEditDismissListener(this)).create();
            break;
        }
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the editing state and hides the keyboard so leaving the screen does not keep the
        // input method open.
        mEditContents.resetState();
        mEditHeader.hideKeyboard();
    }

    @Override
    public void onDestroy() {
        // Removes every listener and callback that onCreate added, using the same field instances,
        // then closes any confirm dialog and resets the shared MyInfoDataManager instance before
        // the base class tears down.
        mEditHeader.unregisterCacheListener();
        mApp.getMessageDispatcher().removeUploadListener(5002, this);
        mApp.getMessageDispatcher().removeUploadListener(5001, this);
        mMessageMananger.getMsgCallbacks().unregister(mMessageManagerCallback);
        accountMgr.getCallbacks().unregister(mAccountManagerCallback);
        mData.clear();
        hideDialog();
        mEditContents.resetState();
        mEditHeader.hideKeyboard();
        MyInfoDataManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean needCheckLogin() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored for all request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESULT_SET_PHOTO) {
                photoChange = true;
                mLocalPhotoPath = intent.getStringExtra("uploadPath");
                mFilterWay = intent.getIntExtra("filter", 0);
                //上传图片
                int token = uploadMgr.requestDownload(mLocalPhotoPath, mFilterWay, -1);
                uploadQueue.put(token, mLocalPhotoPath);
                showDialog(DIALOG_PROCESS_LOADING);
            } else if (requestCode == RESULT_SET_CAREER_TAG){
                // Updates the row that findItemById(201) returns in the work list; 201 is the
                // iconRes given to the major-tag row in buildWorkInfoList. Errors are printed and
                // the list stays as it was.
                if(mLabelAdapter != null){
                    try {
                        ListItemModel ainfo = mLabelAdapter.findItemById(201);
                        if(ainfo != null){
                            ainfo.subtitle = intent.getStringExtra("career");
                            ainfo.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                            mLabelAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if(requestCode == RESULT_SET_PERSONAL_TAG){
                if(mBaseUserAdapter != null){
                    try {
                        // Id 200 matches the iconRes of the personal-tag row built in changeData.
                        // An empty result puts back the add hint in the hint colour.
                        ListItemModel ainfo = mBaseUserAdapter.findItemById(200);
                        if(ainfo != null){
                            ainfo.subtitle = intent.getStringExtra("personal");
                            DebugLog.logDebug(TAG, "onActivityResult() ainfo.subtitle = " + ainfo.subtitle);
                            if(TextUtils.isEmpty(ainfo.subtitle)){
                                ainfo.subtitle = getResources().getString(R.string.info_edit_label_personal_add_hint);
                                ainfo.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                            }else {
                                ainfo.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                            }
                            mBaseUserAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else if(requestCode == RESULT_SET_HOMETOWN || requestCode == RESULT_SET_LOCATION){
                if(DebugLog.isDebugMode()){
                    DebugLog.logDebug(TAG, "[onActivityResult]  home town..");
                }
                String country = intent.getStringExtra("m_country");
                String province = intent.getStringExtra("m_province");
                String city = intent.getStringExtra("m_city");
                String countryCode = intent.getStringExtra("m_country_code");
                String provinceCode = intent.getStringExtra("m_province_code");
                String cityCode = intent.getStringExtra("m_city_code");
                // type picks the base-list row: 2 is the hometown row and 3 the location row, as
                // set by iconRes in changeData. Only the names are stored in the fields; the
                // region codes are sent straight to the server.
                int type = 0;
                if(requestCode == RESULT_SET_HOMETOWN){
                    type = 2;
                    homeCountry = country;
                    homeProvice = province;
                    homeCity = city;
                }else if(requestCode == RESULT_SET_LOCATION){
                    type = 3;
                    localCountry = country;
                    localProvice = province;
                    localCity = city;
                }
                ListItemModel item = mBaseUserAdapter.findItemById(type);
                String localText = StringUtils.formatRegion(country, province, city);
                item.subtitle = localText;
                item.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                mBaseUserAdapter.notifyDataSetChanged();
                // The hometown is saved with updateUserLocation and the current location with
                // updateUserAddress; the row text is updated first, before any reply.
                switch (requestCode) {
                case RESULT_SET_HOMETOWN:
                    MissionRequests.getInstance().updateUserLocation(countryCode, provinceCode, cityCode);
                    break;
                case RESULT_SET_LOCATION:
                    MissionRequests.getInstance().updateUserAddress(countryCode, provinceCode, cityCode);
                    break;

                default:
                    break;
                }
            }else if(requestCode == RESULT_SET_COMPANY){
                if(resultCode == RESULT_OK){
                    JsonRspQueryUserInfoEntity.CompanyInfo companyInfo = (JsonRspQueryUserInfoEntity.CompanyInfo) intent.getSerializableExtra("companyInfo");
                    int type = intent.getIntExtra("mtype", 0);
                    // Applies the add, remove or replace to the entity's company list, then
                    // rebuilds the whole work section from it.
                    handleWorkInfo(companyInfo, type);
                    buildWorkInfoList(mContext, rspQueryUserInfoEntity);
                }
            }else if(requestCode == RESULT_SET_EDUCATION){
                if(resultCode == RESULT_OK){
                    JsonRspQueryUserInfoEntity.SchoolInfo companyInfo = (JsonRspQueryUserInfoEntity.SchoolInfo) intent.getSerializableExtra("mOldSchoolInfo");
                    int type = intent.getIntExtra("mtype", 0);
                    // Applies the change to the entity's school list, then redraws the education
                    // section, which shows only the first school.
                    handleSchoolInfo(companyInfo, type);
                    updateEducation(rspQueryUserInfoEntity);
                }
            }
        }
    }

    /**
     * type 1 inserts in year order, 2 removes the element that List.remove matches, and 3 replaces
     * the element found by indexOf, falling back to index 0 when it is not found. Nothing happens
     * before the entity has loaded.
     */
    private void handleSchoolInfo(JsonRspQueryUserInfoEntity.SchoolInfo companyInfo, int type) {
        if(rspQueryUserInfoEntity != null){
            switch (type) {
            case 1:
                sortCompanyArrayByTime(companyInfo, rspQueryUserInfoEntity.school);
                break;
            case 2:
                rspQueryUserInfoEntity.school.remove(companyInfo);
                break;
            case 3:
                int index = rspQueryUserInfoEntity.school.indexOf(companyInfo);
                index = index < 0 ? 0 : index;
                rspQueryUserInfoEntity.school.set(index, companyInfo);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Keeps schools ordered by year, newest first, by inserting before the first entry with a
     * smaller year; equal years go after the existing ones. Example: years 2010, 2008, 2005 and a
     * new 2008 count past 2010 and 2008, stop at 2005 with index 2, giving 2010, 2008, new 2008,
     * 2005. If no entry is smaller, index stays -1 and the new one is appended; a null list is
     * created and stored in the entity.
     */
    private void sortCompanyArrayByTime(JsonRspQueryUserInfoEntity.SchoolInfo companyInfo, ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo> company) {
        int startIndex = 0;
        int index = -1;
        if(company != null){
            for (JsonRspQueryUserInfoEntity.SchoolInfo $Company : company) {
                if($Company.year >= companyInfo.year){
                    ++startIndex;
                }else{
                    index = startIndex;
                    break;
                }
            }
        }else{
            company = new ArrayList<JsonRspQueryUserInfoEntity.SchoolInfo>();
            rspQueryUserInfoEntity.school = company;
        }
        company.add(index==-1?startIndex:index, companyInfo);
    }

    private void handleWorkInfo(JsonRspQueryUserInfoEntity.CompanyInfo companyInfo, int type) {
        if(rspQueryUserInfoEntity != null){
            switch (type) {
            case 1:
                sortCompanyArrayByTime(companyInfo, rspQueryUserInfoEntity.company);
                break;
            case 2:
                rspQueryUserInfoEntity.company.remove(companyInfo);
                break;
            case 3:
                int index = rspQueryUserInfoEntity.company.indexOf(companyInfo);
                index = index < 0 ? 0: index;
                rspQueryUserInfoEntity.company.set(index, companyInfo);
                break;

            default:
                break;
            }
        }
    }

    /**
     * Same newest-first insertion by startYear, with one extra rule: when an existing entry has
     * the same startYear and its endYear is greater than the new startYear, the new entry goes in
     * front of it. Example: existing (2015 to 2018) and new startYear 2015 gives index 0; had the
     * existing endYear been 2015, the loop would count past it instead.
     */
    private void sortCompanyArrayByTime(JsonRspQueryUserInfoEntity.CompanyInfo companyInfo, ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo> company) {
        int startIndex = 0;
        int index = -1;
        if(company != null){
            for (JsonRspQueryUserInfoEntity.CompanyInfo $Company : company) {
                if($Company.startYear >= companyInfo.startYear){
                    if($Company.startYear == companyInfo.startYear){
                        if($Company.endYear > companyInfo.startYear){
                            index = startIndex;
                            break;
                        }
                    }
                    ++startIndex;
                }else{
                    index = startIndex;
                    break;
                }
            }
        }else{
            company = new ArrayList<JsonRspQueryUserInfoEntity.CompanyInfo>();
            rspQueryUserInfoEntity.company = company;
        }
        company.add(index==-1?startIndex:index, companyInfo);
    }

    /**
     * The chosen and processed photo comes back to onActivityResult under RESULT_SET_PHOTO.
     */
    final void startGetPhoto(int action) {
        Intent intent = new Intent(this, PhotoProcessActivity.class);
        intent.putExtra("action", action);
        startActivityForResult(intent, RESULT_SET_PHOTO);
    }

    /**
     * Compares the summary with the loaded personal text and, for non-VIP accounts only, the
     * trimmed nickname with the loaded nickname; before the entity loads it always reports no
     * change. The result is also stored in infoChange.
     */
    final boolean isInfoChange() {
        String summaryInput = mEditContents.getText();
        String nickInput = null;
        if(mAccount.isVIP==0){
            nickInput = mEditHeader.getNicknameEdit().getText().toString()
                    .trim();
        }
        if (rspQueryUserInfoEntity != null) {
            String personal = rspQueryUserInfoEntity.personal;
            String nickName = rspQueryUserInfoEntity.nickName;
            infoChange = !(summaryInput.equals(personal) && (nickInput == null || nickInput
                    .equals(nickName)));
        } else {
            infoChange = false;
        }
        return infoChange;
    }


    /**
     * Returns 0 when nothing changed or the entity is not loaded, 1 for nickname only, 2 for
     * summary only and 3 for both; showBackDialog passes it to showUndoMessage.
     */
    private int getInfoChangeState() {
        String summaryInput = mEditContents.getText();
        String nickInput = null;
        if(mAccount.isVIP==0){
            nickInput = mEditHeader.getNicknameEdit().getText().toString()
                    .trim();
        }
        boolean nickIsChanged  = false;
        boolean contentIsChanged = false;
        if (rspQueryUserInfoEntity != null) {
            if(nickInput != null && !nickInput.equals(rspQueryUserInfoEntity.nickName)){
                nickIsChanged = true;
            }
            if(!summaryInput.equals(rspQueryUserInfoEntity.personal)){
                contentIsChanged = true;
            }
        }
        int changeType = 0;
        if(nickIsChanged && contentIsChanged){
            changeType = 3;
        }else if(nickIsChanged){
            changeType = 1;
        }else if(contentIsChanged){
            changeType = 2;
        }
        return changeType;
    }

    final void saveMyInfo() {
        String newSummary = mEditContents.getText();
        // The summary limit is 140 units as counted by StringUtils.countGbkUnits; a longer summary
        // opens a ClearMenuDialog and nothing is sent.
        if(StringUtils.countGbkUnits(newSummary) > 140){
            final ClearMenuDialog cmDialog = new ClearMenuDialog(this, R.style.MyDialogBg);
            cmDialog.setListener(new SummaryOverLimitListener(this, newSummary));
            cmDialog.show();
            cmDialog.setHintText(getResources().getString(R.string.info_edit_personal_over_hint));
            return;
        }else {
            // The summary is compared with mAccount, not the server copy. mAccount.summary is
            // written only after the nickname checks pass.
            if (!newSummary.equals(mAccount.summary)) {
                infoChange = true;
            }else{
                infoChange = false;
            }
            if(mAccount.isVIP==0){
                String nickInput = mEditHeader.getNicknameEdit().getText().toString().trim();
                // An empty nickname is restored from the account and rejected with a toast. Length
                // is checked with String.length, so the 12 limit counts UTF-16 units: 13
                // characters open the over-limit dialog and nothing is sent.
                if (TextUtils.isEmpty(nickInput)) {
                    mEditHeader.getNicknameEdit().setText(mAccount.nickName);
                    toast(R.string.infoNickHint);
                    return;
                }else if(nickInput.length() > 12){
                    final ClearMenuDialog cmDialog = new ClearMenuDialog(this, R.style.MyDialogBg);
                    cmDialog.setListener(new NickOverLimitListener(this, nickInput));
                    cmDialog.show();
                    cmDialog.setHintText(getResources().getString(R.string.info_edit_name_over_hint));
                    return;
                }else if(!nickInput.equals(mAccount.nickName)){
                    infoChange = true;
                    // The new nickname is written into mAccount before the request goes out;
                    // handleEvent writes it again from mUpdateNickName when the save succeeds.
                    mAccount.nickName = nickInput ;
                }
            }
            // When nothing differs, no request is sent and no message is shown.
            if (infoChange) {// 有改变的内容
                if (!progressShowing) {
                    progressShowing = true;
                    showDialog(DIALOG_PROCESS_LOADING);
                }
                if (!photoChange) {// 未改变头像
                    opType = (byte) AppConst.State.OnlyBasicInfo.ordinal();
                } else {
                    opType = (byte) AppConst.State.BothBasicPhotoInfo.ordinal();
                }
                mAccount.summary = newSummary;
                mUpdateNickName = mAccount.nickName;
                mUpdateContents = mAccount.summary;
                // Nickname and summary always go out together; the m_type 1 branch of handleEvent
                // later commits mUpdateNickName and mUpdateContents.
                updateReq = MissionRequests.getInstance()
                        .updateUserNickAndSummary(mAccount.nickName, mAccount.summary);
            }
        }
    }

    final void dismissDialogInnternal(int id){
        // dismissDialog throws IllegalArgumentException for an id that was never shown through
        // showDialog, so the call is wrapped to allow dismissing without checking first.
        try {
            dismissDialog(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static final int DLG_PROCESS_OOM = 2;

    /**
     * 监听器
     */
    private DialogInterface.OnClickListener mainHeaderClickListener = new AvatarDialogClickListener(this);

    private DialogInterface.OnClickListener addSubHeaderClickListener = new AvatarPickDialogListener(this);

    Handler mHandler = new UiHandler(this);

    /**
     * Created when the object is built so that onCreate registers and onDestroy unregisters the
     * same instance.
     */
    private AccountCallbackAdapter mAccountManagerCallback = new AccountCallback(this);

    private MsgCallback mMessageManagerCallback = new MessageCallback(this);

    @Override
    public void handleUploadEvent(Message msg) {
        // The message type selects the case: 5002 carries a PictureFailure and 5001 a
        // PictureSuccess, each matched to this screen by token.
        switch (msg.what) {
        case 5002:
            if(DebugLog.isDebugMode()){
                DebugLog.logDebug(TAG, "[handleUploadEvent]  upload fail...");
            }
            PictureFailure fail = (PictureFailure) msg.obj;
            // On failure the token stays in uploadQueue. The toast uses the "msg" extra of the
            // failure intent when there is one, and the generic failure text otherwise.
            if(uploadQueue.containsKey(fail.token)){
                // 删除进度条
                dismissDialogInnternal(DIALOG_PROCESS_LOADING);
                String msgErr = getResources().getString(R.string.mainhead_set_fail);
                Toast.makeText(this, fail.intent!=null? fail.intent.getStringExtra("msg"):msgErr, Toast.LENGTH_SHORT).show();
            }
            break;
        case 5001:
            if(DebugLog.isDebugMode()){
                DebugLog.logDebug(TAG, "[handleUploadEvent]  upload succ...");
            }
            PictureSuccess success = (PictureSuccess) msg.obj;
            // On success the token is removed, and the avatar history, mData and faceUrl are all
            // replaced with the server's paths and tag before the header image is refreshed. The
            // case then continues into default, which only breaks.
            if(uploadQueue.containsKey(success.token)){
                uploadQueue.remove(success.token);
                // 删除进度条
                dismissDialogInnternal(DIALOG_PROCESS_LOADING);
                mData.clear();
                mAccount.historyHeadUrlList = success.paths;
                mAccount.faceUrl = success.tag;
                if(success.paths != null && success.paths.size() > 0){
                    mData.addAll(success.paths);
                }
                mEditHeader.updateHeadPic(success.tag);
                toast(R.string.mainhead_set_succ);
            }
        default:
            break;
        }
    }

    final void showCDialog() {
        int type = 0;
        // Dialog type 9 is used when the account has no avatar, 6 otherwise. The dialog is shown
        // first and given its listener afterwards.
        if(mAccount !=null && TextUtils.isEmpty(mAccount.faceUrl)){
            type = 9;
            mCDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) type);
        }else{
            type = 6;
            mCDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) type);
        }
        mCDialog.show();
        mCDialog.setListener(new CDialogListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retval = true;
        // The back key is always consumed. On the own profile with unsaved edits it opens a
        // confirmation instead of closing; any other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSelf && isInfoChange()) {
                showBackDialog();
            } else {
                finish();
            }
        } else{
            retval = super.onKeyDown(keyCode, event);
        }
        return retval;
    }

    final void showBackDialog() {
        // Any earlier confirmation is closed first. While the new dialog is held in mCfgDialog, a
        // successful m_type 1 save in handleEvent also finishes the screen.
        hideCfgDialog();
        mCfgDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) 10);
        mCfgDialog.show();
        mCfgDialog.setListener(new BackDialogListener(this));
        int state = getInfoChangeState();
        mCfgDialog.showUndoMessage(state);
    }

    final void hideCfgDialog() {
        if (mCfgDialog != null) {
            mCfgDialog.dismiss();
            mCfgDialog.cancel();
            mCfgDialog = null;
        }
    }

    /**
     * 更新个人资料显示
     */
    final void updateUserInfo(JsonRspQueryUserInfoEntity rspQueryUserInfoEntity){
        if(rspQueryUserInfoEntity != null){
                // The level is computed with computeRelationType from the entity's flags, which
                // can change the level set from the cached account in initHeader. Level 2 hides
                // several own-profile rows below.
                byte vipLevel = MsgItemConverter.computeRelationType(rspQueryUserInfoEntity.isVip,
                        rspQueryUserInfoEntity.auth, rspQueryUserInfoEntity.isWbStar);
            mEditHeader.setVipLevel(vipLevel);
            if(vipLevel > 0){
                UserIconUtils.setVipIcon(imgVip, vipLevel);
            }
        List<ListItemModel> itemList = changeData(this, rspQueryUserInfoEntity, vipLevel);
        // The base-list adapter is created once and then only given new items, so later rebuilds
        // keep the same adapter on mListView.
        if(mBaseUserAdapter == null){
            mBaseUserAdapter = new BaseUserInfoAdapter(this, itemList);
            mListView.setAdapter(mBaseUserAdapter);
        }else{
            mBaseUserAdapter.setItems(itemList);
        }

        //隐藏基本信息
        if(itemList != null && itemList.size()<=0){
            mListView.setVisibility(View.GONE);
            txtBaseInfo.setVisibility(View.GONE);
        }

        // 头像设置
        if(TextUtils.isEmpty(mAccount.faceUrl) && mAccount.historyHeadUrlList != null && mAccount.historyHeadUrlList.size() > 0){
                mAccount.faceUrl = mAccount.historyHeadUrlList.get(0);
            }
            mEditHeader.updateHeadPic(mAccount.faceUrl);
            if(DebugLog.isDebugMode()){
                DebugLog.logDebug(TAG, "[updateUserInfo] faceUrl:"+mAccount.faceUrl);
            }

            final String certificationinfo = rspQueryUserInfoEntity.certificationInfo;
        // Certification text is HTML and its links are handled by ClickableLinkMovement; on
        // another user's profile it is drawn grey. Without it, the VIP icon and the whole tip row
        // are hidden as well.
        if(!TextUtils.isEmpty(certificationinfo)){
            txtTipsOffical.setVisibility(View.VISIBLE);
            txtOffical.setVisibility(View.VISIBLE);
            relaTipsVip.setVisibility(View.VISIBLE);
            final Spanned spanStr = Html.fromHtml(certificationinfo);
            txtOffical.setText(spanStr);
            txtOffical.setMovementMethod(ClickableLinkMovement.getInstance());
            if(!isSelf){
                int txtColor = getResources().getColor(R.color.myinfo_txt_color_grey);
                txtOffical.setTextColor(txtColor);
            }
        }else{
            relaTipsVip.setVisibility(View.GONE);
            imgVip.setVisibility(View.GONE);
            txtTipsOffical.setVisibility(View.GONE);
            txtOffical.setVisibility(View.GONE);
        }

        final String content = rspQueryUserInfoEntity.personal;
        // Personal text is also HTML. Another user's text is shown in a disabled editor; when it
        // is blank the own profile shows an empty editor and another user's profile shows the
        // no_desc string.
        if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
            EditText infoTextView = (EditText) findViewById(R.id.infoEditText);
            infoTextView.setText(Html.fromHtml(content));
            infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
            if(!isSelf){
                infoTextView.setEnabled(false);
            }
        } else if (isSelf){
            EditText infoTextView = (EditText) findViewById(R.id.infoEditText);
            infoTextView.setText("");
        }else{
            EditText infoTextView = (EditText) findViewById(R.id.infoEditText);
            infoTextView.setText(getResources().getString(R.string.no_desc));
        }

        TextView txtSchoolTips = (TextView) findViewById(R.id.myinfo_edit_tips_txt_edu);
        RelativeLayout relaSchool = (RelativeLayout)findViewById(R.id.myinfo_edit_rela_edu);
            // An own profile at level 2 hides education and work; otherwise updateEducation and
            // buildWorkInfoList decide visibility and may still hide them.
            if(isSelf&&vipLevel == 2){
            txtSchoolTips.setVisibility(View.GONE);
            relaSchool.setVisibility(View.GONE);
        }else{
            txtSchoolTips.setVisibility(View.VISIBLE);
            relaSchool.setVisibility(View.VISIBLE);
            updateEducation(rspQueryUserInfoEntity);
        }

            if(isSelf && vipLevel == 2){
            txtWorkTips.setVisibility(View.GONE);
            mLabelListView.setVisibility(View.GONE);
        } else{
            txtWorkTips.setVisibility(View.VISIBLE);
            mLabelListView.setVisibility(View.VISIBLE);
            buildWorkInfoList(this, rspQueryUserInfoEntity);
        }
                TextView txtRegTime = (TextView) findViewById(R.id.myinfo_reg_txt);
        RelativeLayout regRela = (RelativeLayout) findViewById(R.id.myinfo_reg_rela);
        TextView txtRegTimeTitle = (TextView) findViewById(R.id.myinfo_reg_time_txt_title);
        // regTime 0 hides the registration row. Otherwise the value is treated as seconds; the
        // 1000L factor makes the multiplication long before the Date is built, and the date
        // appears in the title view while the other text view is hidden.
        if (rspQueryUserInfoEntity.regTime != 0) {
            txtRegTime.setVisibility(View.VISIBLE);
            regRela.setVisibility(View.VISIBLE);
            Date date = new Date(rspQueryUserInfoEntity.regTime * 1000L);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String regStr = sf.format(date);
            TextView mregTimeView = (TextView) findViewById(R.id.myinfo_edit_txt_reg);
            txtRegTimeTitle.setText(regStr);
            mregTimeView.setVisibility(View.GONE);
        } else{
            txtRegTime.setVisibility(View.GONE);
            regRela.setVisibility(View.GONE);
        }
        }
    }

    /**
     * Handles three cases. The own profile with no schools shows an add prompt. An empty list, or
     * an empty first school, hides the section. Otherwise only school.get(0) is shown, which
     * sortCompanyArrayByTime keeps as the newest year, and a year of 0 or less hides the section.
     */
    private void updateEducation(JsonRspQueryUserInfoEntity rspQueryUserInfoEntity) {
        TextView txtSchoolTips = (TextView) findViewById(R.id.myinfo_edit_tips_txt_edu);
        RelativeLayout relaSchool = (RelativeLayout)findViewById(R.id.myinfo_edit_rela_edu);
        if(isSelf && (rspQueryUserInfoEntity.school == null || rspQueryUserInfoEntity.school.size()<=0)){
            txtSchoolTips.setVisibility(View.VISIBLE);
            relaSchool.setVisibility(View.VISIBLE);
            TextView txtSchoolTime = (TextView) findViewById(R.id.myinfo_edit_txt_edu_time);
            TextView txtEducationName = (TextView) findViewById(R.id.myinfo_edit_txt_edu);
            txtSchoolTime.setText(R.string.myinfo_education_title_add);
            txtEducationName.setText(R.string.myinfo_education_title_hint);
            int tColor = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
            txtEducationName.setTextColor(tColor);
            relaSchool.setOnClickListener(new EducationAddListener(this));
        } else if(rspQueryUserInfoEntity.school == null
                    || rspQueryUserInfoEntity.school.size()==0 || StringUtils.isSchoolInfoEmpty(rspQueryUserInfoEntity.school.get(0))){
            txtSchoolTips.setVisibility(View.GONE);
            relaSchool.setVisibility(View.GONE);
        } else{
            txtSchoolTips.setVisibility(View.VISIBLE);
            relaSchool.setVisibility(View.VISIBLE);
            relaSchool.setOnClickListener(new EducationEditListener(this, rspQueryUserInfoEntity));
            JsonRspQueryUserInfoEntity.SchoolInfo schoolInfo = rspQueryUserInfoEntity.school.get(0);
            // The year is cast to int before it is put into the "enter year" text.
            if(schoolInfo.year > 0){
                String year = "" + (int) schoolInfo.year;
                String timeText = getResources().getString(R.string.microblog_userinfo_edit_time_enter, year);
                TextView txtSchoolTime = (TextView) findViewById(R.id.myinfo_edit_txt_edu_time);
                TextView txtEducationName = (TextView) findViewById(R.id.myinfo_edit_txt_edu);
                txtSchoolTime.setVisibility(View.VISIBLE);
                txtEducationName.setVisibility(View.VISIBLE);
                txtSchoolTime.setText(timeText);
                txtEducationName.setText(schoolInfo.school);
                int tColor = getResources().getColor(R.color.myinfo_txt_color_grey);
                txtEducationName.setTextColor(tColor);
                if(DebugLog.isDebugMode()){
                    DebugLog.logDebug(TAG, "[txtSchoolName]"+schoolInfo.school);
                }
            }else{
                txtSchoolTips.setVisibility(View.GONE);
                relaSchool.setVisibility(View.GONE);
            }
                ImageView imgArrow = (ImageView)findViewById(R.id.myinfo_imgview_arrow_right);
            // The arrow that marks the row as editable is shown only on the own profile.
            if (isSelf) {
                imgArrow.setVisibility(View.VISIBLE);
            } else {
                imgArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Region names last chosen in onActivityResult, kept for the hometown and for the current
     * location.
     */
    String homeCountry = "";
    String homeProvice = "";
    String homeCity = "";
    String localCountry = "";
    String localProvice = "";
    String localCity = "";

    /**
     * 根据内容是否改变来显示标题颜色
     */
    final void handleChange() {
        // The save button is white with a background only while isInfoChange reports a difference;
        // otherwise it is grey with no background.
        boolean changed = isInfoChange();
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[handleChange] isChange:" + changed);
        }

        int rightTextColor = 0;
        if (changed) {
            rightTextColor = getResources().getColor(R.color.v6header_txt_white);
            mHeader.setRightBackground(true);
        }else{
            rightTextColor = getResources().getColor(R.color.v6header_txt_gery);
            mHeader.setRightBackground(false);
        }
        mHeader.setRightTextColor(rightTextColor);
    }

    @Override
    public void onClick(View v) {
        // A tap on the outer layout ends editing, but only on the own profile, where editing can
        // happen.
        if(v == mViewScroll && isSelf){
            reSetState();
        }
    }

    /**
     * The work section holds at most one company row, built from the first entry of the
     * time-ordered list, and one major-tag row. The adapter is created again on every call. Any
     * exception is swallowed, and the section then stays as it was.
     */
    public void buildWorkInfoList(Context context, JsonRspQueryUserInfoEntity rspQueryUserInfoEntity){
        try {
            List<ListItemModel> itemList = new ArrayList<ListItemModel>();
            // The own profile without companies gets an add prompt; another user's profile without
            // companies gets no company row.
            if(isSelf && ( rspQueryUserInfoEntity.company == null || rspQueryUserInfoEntity.company.size()<=0)){
                ListItemModel info = new ListItemModel();
                info.clickable = false;
                info.title =getResources().getString(R.string.myinfo_company_add_str);
                info.subtitle = getResources().getString(R.string.myinfo_company_add_work);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                info.clickListener = new WorkAddListener(this);
                itemList.add(info);
            }else if(rspQueryUserInfoEntity.company != null && rspQueryUserInfoEntity.company.size()>0){
                ListItemModel info = new ListItemModel();
                JsonRspQueryUserInfoEntity.CompanyInfo companyInfo = rspQueryUserInfoEntity.company.get(0);
                if(!TextUtils.isEmpty(companyInfo.comName)){
                    info.subtitle = companyInfo.comName;
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                }else{
                    info.subtitle =getResources().getString(R.string.myinfo_company_add_work);
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                }
                if(!isSelf){//如果是查看他人信息，让item不能点击
                    info.clickable = false;
                }
                info.clickListener = new WorkEditListener(this, companyInfo, rspQueryUserInfoEntity);
                if (companyInfo.startYear > 0) {
                    String year = "" + (int) companyInfo.startYear;
                    String timeText = getResources()
                            .getString(
                                    R.string.microblog_userinfo_edit_time_enter,
                                    year);
                    info.title = timeText;
                }else {
                    info.title = getResources().getString(R.string.myinfo_company_add_str);
                }
                // This last assignment decides the flag whatever the earlier lines set: false on
                // the own profile, true on another user's profile.
                info.clickable = !isSelf;
                itemList.add(info);
            }
            // Category 4 tags fill the major row. Its iconRes 201 is the id onActivityResult uses
            // to update the row after RESULT_SET_CAREER_TAG.
            List tagList = MyInfoDataManager.filterTagsByCategory(4, rspQueryUserInfoEntity.tags);
            String contents = MyInfoDataManager.joinTagContents(tagList);
            // The own profile always gets the major row, with a hint when it is empty; another
            // user's profile shows it only when there is tag text.
            if(isSelf){
                ListItemModel info = new ListItemModel();
                info.title = getResources().getString(R.string.info_edit_label_major);
                info.iconRes = 201;
                if(isSelf && TextUtils.isEmpty(contents)){
                    info.subtitle = getResources().getString(R.string.info_edit_label_major_empty);
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                }else{
                    info.subtitle = contents;
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                }
                info.clickListener = new MajorAddListener(this);
                info.clickable = isSelf?false:true;
                itemList.add(info);
            }else{
                if(tagList.size() > 0 && !TextUtils.isEmpty(contents)){
                    ListItemModel info = new ListItemModel();
                    info.iconRes = 201;
                    info.title = getResources().getString(R.string.info_edit_label_major);
                    info.subtitle = contents;
                    if(!isSelf){
                        info.clickable = false;
                    }
                    info.clickListener = new MajorEditListener(this);
                    info.clickable = !isSelf;
                    itemList.add(info);
                }
            }
            // When no row was built, the section title and list are hidden; otherwise only the
            // title is made visible here, while updateUserInfo sets the list's visibility.
            if(itemList.size()<=0){
                txtWorkTips.setVisibility(View.GONE);
                mLabelListView.setVisibility(View.GONE);
            }else{
                txtWorkTips.setVisibility(View.VISIBLE);
                mLabelAdapter = new BaseUserInfoAdapter(this, itemList);
                mLabelListView.setAdapter(mLabelAdapter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the base rows in the order birthday, sex, hometown, location, personal tags, using
     * iconRes 1, 4, 2, 3 and 200, which updateSex and onActivityResult use to find rows again. For
     * each field, an empty value on the own profile gives a hint row with an add listener, and a
     * set value gives a display row with an edit listener.
     */
    public List<ListItemModel> changeData(Context context, JsonRspQueryUserInfoEntity rspQueryUserInfoEntity, int vipType){
        DebugLog.logDebug(TAG, "vipType = "+vipType+" sex = "+rspQueryUserInfoEntity.gender);
        List<ListItemModel> itemList = new ArrayList<ListItemModel>();
        if(rspQueryUserInfoEntity != null){
            if(isSelf && (rspQueryUserInfoEntity.birthday == null || rspQueryUserInfoEntity.birthday.year <=0)){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_info_brith);
                info.iconRes = 1;
                String str = context.getResources().getString(R.string.myinfo_birthday_empty);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                info.subtitle = str;
                info.clickable = false;
                info.clickListener = new BirthdayAddListener(this);
                // At vipType 2 the own profile leaves out the birthday, sex and hometown rows;
                // location and personal-tag rows are added regardless of level.
                if(vipType != 2){
                    itemList.add(info);
                }
            }else if(rspQueryUserInfoEntity.birthday != null && rspQueryUserInfoEntity.birthday.year > 0){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_info_brith);
                String str = StringUtils.formatBirthday(rspQueryUserInfoEntity.birthday);
                info.subtitle = str;
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                if(!isSelf){
                    info.clickable = false;
                }
                info.clickListener = new BirthdayEditListener(this, rspQueryUserInfoEntity);
                info.iconRes = 1;
                info.clickable = isSelf?false:true;
                if(!isSelf || vipType != 2){
                    itemList.add(info);
                }
            }
            // Only gender 1 or 2 counts as set; any other value on the own profile shows the add
            // prompt, and on another user's profile shows no row.
            if(isSelf && ( rspQueryUserInfoEntity.gender != 1 && rspQueryUserInfoEntity.gender != 2)){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_info_sex);
                info.iconRes = 4;
                String str = context.getResources().getString(R.string.myinfo_sex_empty);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                info.subtitle = str;
                info.clickable = false;
                info.clickListener = new SexAddListener(this);
                if(vipType != 2){
                    itemList.add(info);
                }
            }else if( rspQueryUserInfoEntity.gender == 1 || rspQueryUserInfoEntity.gender == 2){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_info_sex);
                info.subtitle = StringUtils.genderText(rspQueryUserInfoEntity.gender);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                if(!isSelf){
                    info.clickable = false;
                }
                info.clickListener = new SexEditListener(this);
                info.iconRes = 4;
                info.clickable = isSelf?false:true;
                if(!isSelf || vipType != 2){
                    itemList.add(info);
                }
            }
            if(isSelf && (rspQueryUserInfoEntity.hometown == null || TextUtils.isEmpty(rspQueryUserInfoEntity.hometown.countryName))){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_home);
                info.subtitle = context.getResources().getString(R.string.myinfo_hometown_str_empty);
                info.clickable = false;
                info.iconRes = 2;
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                info.clickListener = new HometownAddListener(this);
                if(vipType != 2){
                    itemList.add(info);
                }
            }else if(!StringUtils.isLocationEmpty(rspQueryUserInfoEntity.hometown)){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_home);
                info.subtitle = StringUtils.formatLocationText(rspQueryUserInfoEntity.hometown);
                int colorRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                info.iconRes = 2;
                if(!isSelf){
                    info.clickable = false;
                }
                info.clickListener = new HometownEditListener(this, rspQueryUserInfoEntity);
                info.clickable = isSelf?false:true;
                if(!isSelf || vipType != 2){
                    itemList.add(info);
                }
            }
            if(isSelf && (rspQueryUserInfoEntity.location == null || TextUtils.isEmpty(rspQueryUserInfoEntity.location.countryName))){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_loc);
                info.subtitle = getResources().getString(R.string.myinfo_location_str_empty);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                info.iconRes = 3;
                info.clickListener = new LocationAddListener(this);
                info.clickable = isSelf?false:true;
                itemList.add(info);
            }else if(rspQueryUserInfoEntity.location != null){
                ListItemModel info = new ListItemModel();
                info.title = context.getResources().getString(R.string.microblog_userinfo_edit_loc);
                info.subtitle = StringUtils.formatLocationText(rspQueryUserInfoEntity.location);
                info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                info.iconRes = 3;
                info.clickable = isSelf?false:true;
                if(!isSelf){
                    info.clickable = false;
                }
                info.clickListener = new LocationEditListener(this, rspQueryUserInfoEntity);
                itemList.add(info);
            }
            // Category 2 tags fill the personal-tag row that onActivityResult updates through id
            // 200.
            List tagList = MyInfoDataManager.filterTagsByCategory(2, rspQueryUserInfoEntity.tags);
            String contents = MyInfoDataManager.joinTagContents(tagList);
            if(isSelf){
                ListItemModel info = new ListItemModel();
                if(TextUtils.isEmpty(contents)){
                    info.title = getResources().getString(R.string.info_edit_label_personal);
                    info.subtitle = getResources().getString(R.string.info_edit_label_personal_add_hint);
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey_hint);
                }else{
                    info.title = getResources().getString(R.string.info_edit_label_personal);
                    info.subtitle = contents;
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                }
                info.iconRes = 200;
                info.clickListener = new PersonalTagListener(this);
                info.clickable = false;
                itemList.add(info);
            }else{
                if(!TextUtils.isEmpty(contents)){
                    ListItemModel info = new ListItemModel();
                    info.title = getResources().getString(R.string.info_edit_label_personal);
                    info.subtitle = contents;
                    info.textRes = getResources().getColor(R.color.myinfo_txt_color_grey);
                    info.iconRes = 200;
                    info.clickable = true;
                    itemList.add(info);
                }
            }
        }
        return itemList;
    }

    final void showSexPickerDialog() {
        // Dialog type 11 is the gender picker; the picked value reaches updateSex through
        // SexPickerListener.
        mCDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) 11);
        mCDialog.setListener(new SexPickerListener(this));
        mCDialog.show();
    }

    /**
     * 请求更新个人资料性别
     */
    final void updateSex(int sex){
        // The row text changes right away; the value is kept in sex until the m_type 1 success
        // reply copies it into mAccount and the entity.
        mBaseUserAdapter.findItemById(4).subtitle = StringUtils.genderText(sex);
        mBaseUserAdapter.notifyDataSetChanged();
        this.sex = sex;
        MissionRequests
                .getInstance().updateUserGender(sex);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void checkScroll(){
        int[] location = new int[2];
        mListView.getLocationInWindow(location);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        int itemHeight = mListView.getChildAt(0).getHeight();
        int dialogHeight = DisplayUtils.dipToPx(mContext, 300.0F);
        int paddingHeight = (screenHeight - itemHeight - dialogHeight)/2;
        if(location[1] > paddingHeight){
            int scrollY = mScrollView.getScrollY();
            mScrollView.scrollTo(0, (scrollY+location[1]-200));
        }
    }

    final void showDatePickerDialog(int year , int month, int day){
        // Any earlier picker is closed first. A year of 0 or less leaves the picker on its own
        // default date, and the page is scrolled after the dialog is shown.
        hideDatePickerDialog();
        mDialogDate = new DatePickerDialog(this, R.style.MyDialogBg);
        mDialogDate.show();
        if(year>0){
            mDialogDate.setSelectedDate(year, month, day);
        }
        mDialogDate.setOnDateSelectListener(new BirthdayDateListener(this));
        checkScroll();
    }

    private void hideDatePickerDialog() {
        if (mDialogDate != null) {
            mDialogDate.dismiss();
            mDialogDate.cancel();
            mDialogDate = null;
        }
    }

    @Override
    protected void handleEvent(Intent intent) {
        // Every branch runs inside one try block whose catch is empty, so an exception stops
        // handling of that event without any message.
        if(intent == null){
            return;
        }
        try {
            if("/cbdata/user/userInfo".equals(intent.getAction())){
                if (MissionUtil.hasException(intent)) {
                //显示无网络刷新页面
                    Toast.makeText(this, getResources().getString(R.string.toast_err_nonetwork), Toast.LENGTH_SHORT).show();
                    blankViewError();
                    return;
                }
                // A reply without extras changes nothing, so the loading view stays.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // 请求返回序列号
                    int reqSeq = MissionUtil.getMissionSeq(intent);
                    int result = bundle.getInt("result");
                    bundle.getString("msg");
                    JsonRspQueryUserInfoEntity data = (JsonRspQueryUserInfoEntity) bundle.getSerializable("data");
                    // A reply is applied only when it succeeded and its sequence number is one
                    // this screen is waiting for. Any other reply shows the retry view. The entity
                    // field is overwritten only when the reply is accepted here.
                    boolean needUpdate = result == 0 && seqSet.contains(reqSeq);
                    if (needUpdate) {
                        rspQueryUserInfoEntity = data;
                        blankViewSucc();
                        updateUserInfo(rspQueryUserInfoEntity);
                        if(rspQueryUserInfoEntity == null ){
                            return;
                        }else {
                            // After the screen is filled, a worker task is posted; it runs only
                            // when the accepted entity is not null.
                            mApp.postToWorker(new UserInfoCacheListener(this));
                        }
                    }else{
                        blankViewError();
                        return;
                    }
                }
            }else if("/cbdata/api/updateUserInfo".equals(intent.getAction())){
                // A failed update only shows the no-network toast here.
                if (MissionUtil.hasException(intent)) {
                    Toast.makeText(this, getResources().getString(R.string.toast_err_nonetwork), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonRspUpdateUserInfoEntity rspUpdateUserInfoEntity = (JsonRspUpdateUserInfoEntity) intent.getSerializableExtra("data");
                // A result of 0 means success. m_type 2 and 3 only show the success toast; m_type
                // 1 closes the spinner and commits every pending value into mAccount and the
                // loaded entity.
                if(rspUpdateUserInfoEntity.result==0){//0表示处理成功
                    int reqType = intent.getIntExtra("m_type", 0);
                    switch (reqType) {
                    case 3:
                    case 2:
                        WBlogUtils.showTextToastWithDuration(
                                mApp,
                                getResources().getString(
                                        R.string.myinfo_education_edit_modify_succ),
                                false);
                        break;
                    case 1://个人信息修改成功

                       dismissDialogInnternal(DIALOG_PROCESS_LOADING);
                       updateReq = 0;
                       if (mUpdateBirthday != null) {
                                if (rspQueryUserInfoEntity != null) {
                                    rspQueryUserInfoEntity.birthday = mUpdateBirthday;
                                    mUpdateBirthday = null;
                                }
                            }
                        if (mUpdateNickName != null) {// 昵称也修改了
                                if (mAccount != null) {
                                    mAccount.nickName = mUpdateNickName;
                                }
                                if (rspQueryUserInfoEntity != null) {
                                    rspQueryUserInfoEntity.nickName = mUpdateNickName;
                                }
                                mUpdateNickName = null;
                            }
                        if (mUpdateContents != null) {
                                if (mAccount != null) {
                                    mAccount.summary = mUpdateContents;
                                }
                                if (rspQueryUserInfoEntity != null) {
                                    rspQueryUserInfoEntity.personal = mUpdateContents;
                                }
                                mUpdateContents = null;
                            }
                        if(sex != 0){
                            if(mAccount != null )
                                mAccount.gender = sex;
                            if (rspQueryUserInfoEntity != null) {
                                rspQueryUserInfoEntity.gender = sex;
                            }
                            sex = 0;
                        }
                        WBlogUtils.showTextToastWithDuration(
                                mApp,
                                getResources().getString(
                                        R.string.myinfo_education_edit_modify_succ),
                                false);
                        // When the back confirmation dialog is still held, the screen closes once
                        // the save succeeds. The updated account is then passed to updateAccount.
                        if(mCfgDialog != null){
                            finish();
                                hideCfgDialog();
                            }
                        mApp.getAccountManager2().updateAccount(mAccount);
                        break;
                    default:
                        break;
                    }
                }else {
                    // On failure the message is stored in errMsg and a DismissProgressTask is
                    // posted to the main thread.
                    errMsg = getResources().getString(R.string.info_save_fail);
                    mApp.postToMain(new DismissProgressTask(this));
                }
            }else if("/cbdata/upload/headpic".equals(intent.getAction())){
                // The spinner is closed whether the upload event succeeded or not; only an
                // exception adds the failure toast.
                dismissDialogInnternal(DIALOG_PROCESS_LOADING);
                if (MissionUtil.hasException(intent)) {
                    Toast.makeText(this, getResources().getString(R.string.mainhead_set_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
