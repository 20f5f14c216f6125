/*
 * Runs the screen for writing a post (original, rebroadcast or comment) with text, emoticons,
 * pictures, a video, a location and anonymous or disclose flags, then sends it, saves it as a
 * draft or deletes its draft on exit. All edits land in one shared PostMsgAttachItemV2,
 * mCurrentMsg, which initParams builds from the launch intent, the post manager's last item, a
 * stored draft or a fresh message; mOldMsg is taken from it at once to detect changes later.
 * loadView must run after initParams because it reads the message's post type to pick a simple or
 * full layout and binds that message into the edit box, button bar and input item view. Views
 * report user actions as numbered UI events handled in handleUIEvent, picker screens report back
 * through onActivityResult, and worker tasks or the picture uploader send their results to
 * picHandler. Leaving through the back key or the left header button goes through trySaveDraft,
 * while the right header button goes through postMsg.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.ConfirmDialog;
import com.tencent.WBlog.activity.dialog.LatestPicPopup;
import com.tencent.WBlog.activity.dialog.LoadingDialog;
import com.tencent.WBlog.activity.dialog.PicItem;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.component.InputHeader;
import com.tencent.WBlog.component.InputItemView;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.component.input.DiscloseButtonController;
import com.tencent.WBlog.component.input.InputEventAdapter;
import com.tencent.WBlog.component.input.MicroBlogInputButtonBarV6;
import com.tencent.WBlog.component.input.MicroBlogInputEditBoxV6;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroblogInputEditV6;
import com.tencent.WBlog.component.input.OnImageClickListener;
import com.tencent.WBlog.component.input.OnIndexPairListener;
import com.tencent.WBlog.component.input.TextPair;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.manager.PictureDecodeListener;
import com.tencent.WBlog.manager.PostMsgPictureUploader;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PoiInfoData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.WallPoiInfoData;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.PoiInfo;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.stat.StatReporter;

import java.io.File;
import java.util.ArrayList;

/**
 * Registered as a UI listener for the codes in initEventListener from onCreate until onDestroy,
 * and as a cache listener only between onResume and onPause, so cache events reach it only while
 * it is in the foreground.
 */
public class MicroblogNewInputV6 extends BaseActivity implements CacheEventListener, UiEventListener, OnImageClickListener,
        PictureDecodeListener {

    private static final String TAG = "MicroblogNewInputV6";

    /**
     * Read by isOpenDraft with a default of -1; only the byte OPNE_SRC_DRAFT marks a launch from
     * the draft list.
     */
    public static final String KEY_OPEN_SRC = "KEY_OPEN_SRC";//打开的来源。
    /**
     * Holds a serialized PostMsgAttachItemV2; if reading or casting it throws, initParams falls
     * back to a new empty original post.
     */
    public static final String INPUT_EXTRAS = "postMsgItem";// for serializable
    public static final String INPUT_EXTRAS_TAG = "photoTag";
    public static final String INPUT_EXTRAS_WALL_LIST = "Wall_list";
    public static final String INPUT_EXTRAS_DISCLOSE = "To_disclose";
    public static final String INPUT_EXTRAS_DISCLOSE_TOPIC = "disclose_topic";
    /**
     * Read by gpsEnable; when both this and INPUT_EXTRAS_GPS_CONTRO are true the location is
     * locked on and the picture-wall extras are also read.
     */
    public static final String INPUT_EXTRAS_GPS = "gpsEnable";// 启动时检查是否开启lbs
    public static final String INPUT_EXTRAS_GPS_CONTRO = "gpsControl";
    public static final String INPUT_EXTRAS_QUICKPHOTO = "quickPhoto"; //是否为快速拍照
    public static final String INPUT_EXTRAS_PIC_WALL = "picWall";

    public static final byte OPNE_SRC_DRAFT = 1;

    /**
     * These are matched against the result code, not the request code, and onActivityResult tests
     * them before RESULT_OK, so a screen can return them whatever request started it.
     */
    public static final int RESULT_CODE_GET_MULTI_PHOTO = 10011;
    public static final int RESULT_CODE_CAMMERA = 10010;
    public static final int RESULT_CODE_VIDEO = 10012;

    /**
     * Request codes; onActivityResult dispatches on them only after it has ruled out the special
     * result codes above.
     */
    public static final int RESULT_AT_FRIENDS = 10000;
    public static final int RESULT_TOPIC = 10001;
    public static final int RESULT_GET_PHOTO = 10002;// 获取照片
    public static final int RESULT_GET_MULTI_PHOTO = 10003;// 获取多张照片
    public static final int RESULT_GET_VIDEO = 10004;// 视频
    public static final int RESULT_OPEN_POI_LIST = 10005;// POI
    public static final int RESULT_QUICK_PHOTO = 10006;// 快速拍照
    public static final int RESULT_GET_RECENT_PICTURE = 10007;// 获取最近图片
    public static final int RESULT_GET_PICFOLDER_BACK = 10008;// 获取picfolder返回
    public static final int RESULT_GET_PICSCAN_BACK = 10009;// 获取picscan返回

    /**
     * RESULT_DRAFT is set as the activity result; its extras carry RESULT_DRAFT_ACTION
     * (RESULT_DRAFT_SEND or RESULT_DRAFT_DELETE) and, except after saveDrafe, the draft id under
     * RESULT_DRAFT_ID as a long.
     */
    public static final int RESULT_DRAFT = 2;
    public static final int RESULT_DRAFT_SEND = 1;
    public static final int RESULT_DRAFT_DELETE = 3;
    public static final String RESULT_DRAFT_ACTION = "draftAction";
    public static final String RESULT_DRAFT_ID = "draftId";

    public static final byte MAX_SELECT_PIC_COUNT = 9; // 选择的最多图片数量

    private static final int SOFTKEYBOARDSHOW = 1;
    private static final int SOFTKEYBOARDHIDE = 2;
    private static final int SOFTKEYBOARD_RESIZE = 1;
    private static final int SOFTKEYBOARD_NO_RESIZE = 2;

    /**
     * loadView picks the full layout only in portrait with heightPixels above 500 and an original
     * post; for example 800 px portrait original gives the full layout, while the same screen for
     * a rebroadcast gives the simple one.
     */
    private static final int MAXHEIGHTUSINGSIMPLELAYOUT = 500; // 超过此高度且竖屏时使用完整布局
    /**
     * In onCreate a screen under 360 px tall starts with the soft keyboard hidden instead of
     * visible.
     */
    private static final int MAXHEIGHTUSINGOTHEREDIT = 360;

    /**
     * What codes for mInputHandler: the more-button area is inflated or shown 300 ms after the
     * keyboard is asked to hide.
     */
    private static final int BTN_MORE_INFLATE = 3;
    private static final int BTN_MORE_SHOW = 4;

    /**
     * The message being edited; the edit box, button bar and input item view are bound to this
     * same object, and event and result handlers change it in place.
     */
    PostMsgAttachItemV2 mCurrentMsg = null; // 当前Msg
    /**
     * Built from mCurrentMsg right after initParams; trySaveDraft closes without asking when the
     * current message still equals it.
     */
    private PostMsgAttachItemV2 mOldMsg = null; // 创建时msg
    /**
     * Bitmap of the first picture, taken from its thumbnail when that file exists and otherwise
     * from the root path, or the video thumbnail; reset to null when photos or video are cleared.
     */
    Bitmap mCurrentPhoto = null; // 当前图片
    /**
     * Set from the video picker's returned data and turned into a path on the worker by
     * VideoPathResolveTask.
     */
    Uri mVideoUrl = null; // 视频原始路径
    /**
     * Sequence returned by requestLocation; postMsg passes it to cancelRequest so a pending lookup
     * is dropped once the post is sent.
     */
    int locationSeq = 0;
    /**
     * Filled by updatePOIList; successful responses append to it, and only a null response or
     * onDestroy clears it.
     */
    private ArrayList<PoiData> mPoiList = new ArrayList<PoiData>();

    private InputEventAdapter mInputEditListener;
    InputHeader mHeader;
    MicroBlogInputEditBoxV6 mEditBox;
    InputUiHandler mInputHandler;
    LatestPicPopup mPopWin;// 选择最新图片弹出
    MicroBlogInputButtonBarV6 mButtonBar;
    DiscloseButtonController mBtnMoreBox; // 更多按钮区域
    ViewStub mViewStubBtnMore;
    ResizeRelativeLayout mWholeView;
    MicroBlogInputEmoView mEmoView;

    private MicroblogInputEditV6 mEtContent = null;
    private MessageHandler mEventDispatcher;
    /**
     * Only event 1047 checks this flag; the other emoticon events insert text regardless.
     */
    private boolean bMediaViewEnable = true; // 是否有效标志位,
    /**
     * Recomputed in each loadView; when true the edit box hides its image area and the input item
     * view is bound instead.
     */
    boolean usingSimpleLayout = true;
    /**
     * What codes sent to picHandler by this class, from worker results, cache events and broadcast
     * results.
     */
    private final int FLAG_SHOW_MEDIAREA = 256;
    private final int FLAG_POST_MSG_SUCC = 257;
    private final int FLAG_POST_MSG_FAILU = 258;
    private final int FLAG_SHOW_CONFIRM = 259;
    private final int FLAG_SHOW_VEDIO = 260;
    private final int FLAG_SHOW_TOAST = 261;
    private final int FLAG_SHOW_LASTEST_PIC_POPWIN = 262;
    private LoadingDialog mLoadingDialog;
    private ConfirmDialog mConfirmDialog;
    /**
     * Stays false until the first loadView finishes, so the disclose topic and the direct-disclose
     * event run only on the first load, not when loadView runs again after rotation or a quick
     * photo.
     */
    private boolean isLoaded = false;

    /**
     * Orientation at the last loadView; onConfigurationChanged rebuilds the views only when the
     * new orientation differs from it.
     */
    private int mOrientation;

    private RelativeLayout relaMiddle;

    /**
     * Posted to the worker in onCreate and removed from it in onDestroy.
     */
    private Runnable rCheck = new LatestPicLoadTask(this);
    private String discloseTopic;
    /**
     * False when the launch extras lock the location on; onConfigurationChanged keeps it across
     * the view rebuild.
     */
    private boolean mLBSCancelable = true;

    private boolean isPicWallList = false;
    private ArrayList<PoiData> mWallPoiList;
    /**
     * Set by getDirectDisclose from the INPUT_EXTRAS_DISCLOSE extra.
     */
    private boolean directDisclose = false;
    private InputItemView mInputItem;

    private PostMsgPictureUploader mPostMsgPicDecoder;

    int mIsRESIZABLE = SOFTKEYBOARD_RESIZE;

    /**
     * Toggled by events 1084 and 1085 and mirrored into mCurrentMsg.isDiscloseMsg by those
     * handlers and by setDiscloseIcon.
     */
    private boolean isDisclose = false;

    /**
     * Click listener for the list dialog postMsg shows when canSend reports the text as too long.
     */
    private DialogInterface.OnClickListener listener = new DeleteDraftDialogListener(this);

    //图片加载之类处理Handler
    Handler picHandler = new MicroblogV6InputMessageHandler(this);

    /**
     * Created here rather than in onCreate so loadView can hand it to the edit box as the click
     * callback on every call.
     */
    public MicroblogNewInputV6() {
        mInputEditListener = new EmoViewHideCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setActivityType((byte) 2);
        // Must come before setContentView, which happens inside loadView, since window features
        // cannot be requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Runs before the soft input check below because that check reads mCurrentMsg.writeInWall
        // and draftId.
        initParams();
        // The keyboard starts hidden on short screens or for a new wall post (writeInWall with no
        // draft id); for example a 320 px tall screen hides it whatever the message is.
        if (screenHeight < MAXHEIGHTUSINGOTHEREDIT || (mCurrentMsg.writeInWall && -1 == mCurrentMsg.draftId)) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        setRequestedOrientation(getResources().getConfiguration().orientation);
        initEventListener();

        // Assigned before loadView because getDirectDisclose, reached from loadView, dispatches
        // through it.
        mEventDispatcher = MicroblogAppInterface.getInstance().getMessageHandler();

        loadView();

        // Location is not started for a quick-photo launch here; the RESULT_QUICK_PHOTO result
        // calls gpsEnable after the camera screen returns.
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey(INPUT_EXTRAS_QUICKPHOTO)
                || !getIntent().getExtras().getBoolean(INPUT_EXTRAS_QUICKPHOTO)) {
            gpsEnable();
        }

        // Draft in the full layout: pictures are pushed into the edit box again, one path per root
        // path.
        if (isOpenDraft() && usingSimpleLayout == false) {
            ArrayList<String> tImgPath = new ArrayList<String>();
            // Each index uses its thumbnail when listed, non-empty and present on disk, else the
            // root path; for roots [a, b] and thumbnails [ta] with ta present the list is [ta, b].
            for (int i = 0; i < mCurrentMsg.picRootPaths.size(); i++) {
                if (i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))
                        && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(i))) {
                    tImgPath.add(mCurrentMsg.picThumbnailPaths.get(i));
                } else {
                    tImgPath.add(mCurrentMsg.picRootPaths.get(i));
                }
            }
            mEditBox.setImages(tImgPath, mCurrentMsg.isAnonymous);

            // A draft's video is only resolved when its file still exists; SolveVideoPathTask does
            // the work on the worker thread.
            if (!TextUtils.isEmpty(mCurrentMsg.videoPath)) {
                File videoFile = new File(mCurrentMsg.videoPath);
                if (videoFile.exists()) {
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(TAG, "[onCreate] vedioPath:" + mCurrentMsg.videoPath + " file exist:" + videoFile.exists());
                    }
                    mApp.postToWorker(new SolveVideoPathTask(this));
                }
            }
        }

        mApp.postToWorker(rCheck);

        // Intents with this action arrive in handleEvent, which reports send success or failure
        // through picHandler.
        IntentFilter filter = new IntentFilter();// 创建IntentFilter对象
        filter.addAction("/cbdata/api/publishMessage");// 添加自定义的接收器
        registerForMission(filter);

    }

    /**
     * <p>
     * Title: loadView
     * </p>
     * <p>
     * Description: 初始化所有View
     * </p>
     */
    private void loadView() {
        // loadView is also called after rotation and after a quick photo, so earlier views are
        // released and their listeners removed before the new content view replaces them.
        if (mEditBox != null) {
            mEditBox.onDetach();
            mEditBox = null;
        }
        if (mEmoView != null) {
            mEmoView.releaseAdapters();
            mEmoView = null;
        }
        if (mButtonBar != null) {
            mButtonBar = null;
        }
        if (mBtnMoreBox != null) {
            mBtnMoreBox.hide();
            mBtnMoreBox = null;
        }
        if (mInputItem != null) {
            mInputItem.unregisterListeners();
        }
        // 初始化本地全局变量。
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        mOrientation = getResources().getConfiguration().orientation;
        // Example: portrait, heightPixels 1280, postType ORIGINAL gives the full layout; the same
        // in landscape or for a comment gives the simple one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && screenHeight > MAXHEIGHTUSINGSIMPLELAYOUT
                && mCurrentMsg.postType == PostType.ORIGINAL.value()) {
            usingSimpleLayout = false;
        } else {
            usingSimpleLayout = true;
        }

        if (usingSimpleLayout) {
            setContentView(R.layout.microblog_new_input_simple_v6);
        } else {
            setContentView(R.layout.microblog_new_input_v6);
        }
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[onCreate] usingSimpleLayout:" + usingSimpleLayout);
        }

        relaMiddle = (RelativeLayout) findViewById(R.id.input_middle);
        mViewStubBtnMore = (ViewStub) findViewById(R.id.input_viewstub_btnmore_area);
        mWholeView = (ResizeRelativeLayout) findViewById(R.id.mbInputLayout);
        mHeader = (InputHeader) findViewById(R.id.mb_input_header);
        // The send text starts grey for all but rebroadcasts; refreshHeaderTxtColor later switches
        // it by whether the message is empty.
        if (mCurrentMsg.postType != PostType.REBROADCAST.value())
            mHeader.setRightTextGrey();
        mEditBox = (MicroBlogInputEditBoxV6) findViewById(R.id.edit_rl);
        mEditBox.setClickCallback(mInputEditListener);
        // The header indicator is set up from the edit text's maximum length, and
        // HeaderColorChangeListener then receives count changes from the edit box.
        mHeader.setIndicatorColor(mEditBox.getEditText().getMaxLength());
        mEditBox.setCountListener(new HeaderColorChangeListener(this));
        mEmoView = (MicroBlogInputEmoView) findViewById(R.id.input_emo_view);
        mButtonBar = (MicroBlogInputButtonBarV6) findViewById(R.id.buttonBar);
        if (usingSimpleLayout) {
            mInputItem = (InputItemView) findViewById(R.id.edit_inputitemview);
        }
        // 初始化View
        initHeader();
        initEmoView();
        initEditBox();
        initMediaBox();
        initButtonBar();
        initDiscloseTopic();
        initDiscloseWriteView();
        if (usingSimpleLayout) {
            initInputItemView();
        }
        // 只在竖屏的时候初始化
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mInputHandler = new InputUiHandler(this);
            initResizeLayout();
        }
        isLoaded = true;
    }

    /**
     * <p>
     * Title: refreshHeaderTxtColor
     * </p>
     * <p>
     * Description: 刷新界面发送按钮文字颜色
     */
    final void refreshHeaderTxtColor() {
        // Grey when isEmptyMsg reports nothing to send, white otherwise; nothing happens while
        // mCurrentMsg is null.
        DebugLog.logDebug(TAG, "refreshHeaderTxtColor() ");
        if (null != mCurrentMsg) {
            if (mCurrentMsg.isEmptyMsg()) {
                mHeader.setRightTextGrey();
            } else {
                mHeader.setRightTextWhite();
            }
        }
    }

    private void initParams() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey(INPUT_EXTRAS)) {
            try {
                mCurrentMsg = (PostMsgAttachItemV2) mBundle.getSerializable(INPUT_EXTRAS);
                // A rebroadcast or comment without a draft id is prefilled: if the post manager's
                // last item has the same relMsgId and non-empty fastsendContent, content becomes
                // fastsendContent followed by that item's content; otherwise a stored draft for
                // the same relMsgId and type supplies content and draftId, so a later save updates
                // that draft.
                if ((mCurrentMsg.postType != (byte) (PostType.ORIGINAL.value()))
                        && (mCurrentMsg.draftId == -1)) {
                    PostMsgAttachItemV2 t = mApp.getPostMsgManager().getLastItem();
                    if (t != null && mCurrentMsg.relMsgId == t.relMsgId && !TextUtils.isEmpty(t.fastsendContent)) {
                        mCurrentMsg.content = t.fastsendContent + t.content;
                    } else {
                        PostMsgAttachItemV2 attachItemV2 = mApp.getDraftManager().getDraft(mCurrentMsg.relMsgId, mCurrentMsg.postType);
                        if (attachItemV2 != null) {
                            mCurrentMsg.content = attachItemV2.content;
                            mCurrentMsg.draftId = attachItemV2.draftId;
                        }
                    }
                }
            } catch (Exception e) {
                mCurrentMsg = createNewMsg();
            }
        } else {
            //创建新的消息体。
            mCurrentMsg = createNewMsg();
        }

        // Taken after the prefill above so pre-loaded content does not count as a user change in
        // trySaveDraft.
        mOldMsg = new PostMsgAttachItemV2(mCurrentMsg);

        //是否为快速拍照发表。
        if (mBundle != null && mBundle.containsKey(INPUT_EXTRAS_QUICKPHOTO) && mBundle.getBoolean(INPUT_EXTRAS_QUICKPHOTO)) {
            if (FileUtils.isExternalStorageWritable()) {
                if (FileUtils.isStorageLow()) {
                    WBlogUtils.showLowMemoryToast(mContext, 0);
                }
            }
            if (mBundle.containsKey(INPUT_EXTRAS_TAG)) {
                // 得到要贴的标签
                ImgTagInfo tag = (ImgTagInfo) mBundle.getSerializable(INPUT_EXTRAS_TAG);
                mCurrentMsg.tagName = tag.tagName;
                MicroblogAppInterface.getInstance().getImgTagManager().addLocalTag(tag);
            }

            Intent intent = new Intent(this, PhotoProcessActivity.class);
            intent.putExtra("action", 8000);
            startActivityForResult(intent, RESULT_QUICK_PHOTO);

        } else {
            // Pictures whose thumbnail or upload file is missing are handed to the uploader to be
            // processed again from their root path.
            if (isMsgWithOrignalPic(mCurrentMsg)) {
                tryHandlePic(mCurrentMsg);
            }

            if (mBundle != null && mBundle.containsKey(INPUT_EXTRAS_DISCLOSE_TOPIC)) {
                discloseTopic = mBundle.getString(INPUT_EXTRAS_DISCLOSE_TOPIC);
            }
            //判断是不是微信的图片
            if (isFromWechat()) {
                MicroblogAppInterface.getInstance().getPostMsgManager().setSendInBackground(true);
            }
        }

    }

    /**
     * One uploader is created lazily and reused; this activity is passed as its
     * PictureDecodeListener, so decodeFirstImage and decodeAllImage are its callbacks.
     */
    private void tryHandlePic(PostMsgAttachItemV2 msg) {
        if (mPostMsgPicDecoder == null) {
            mPostMsgPicDecoder = new PostMsgPictureUploader();
        }
        mPostMsgPicDecoder.startUpload(msg, this);
    }

    /**
     * <p>
     * Title: gpsEnable
     * </p>
     * <p>
     * Description: 根据启动参数和设置决定是否开启定位
     * </p>
     */
    private void gpsEnable() {
        // With the GPS extra set, either the location dialog is shown or a lookup starts; without
        // it, only original posts with no location and location enabled in preferences start one.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey(INPUT_EXTRAS_GPS) && mBundle.getBoolean(INPUT_EXTRAS_GPS)) {
            // 判断系统Lbs设置是否启动。
            if (!mApp.getPreferenceStore().isConfirmDialog()) {
                mEditBox.showLbsDialog();
            } else {// 系统已经打开lbs
                // An existing location, for example from a draft, is kept rather than looked up
                // again.
                if (!mCurrentMsg.hasLocation()) {
                    locationSeq = mEditBox.requestLocation();
                }
                // Location control locks the location on: mLBSCancelable becomes false and the
                // edit box is told not to allow changing it; picture-wall extras are applied only
                // in this case.
                if (mBundle.containsKey(INPUT_EXTRAS_GPS_CONTRO) && mBundle.getBoolean(INPUT_EXTRAS_GPS_CONTRO)) {
                    if (mBundle.containsKey(INPUT_EXTRAS_PIC_WALL)) {
                        isPicWallList = mBundle.getBoolean(INPUT_EXTRAS_PIC_WALL);
                        mEditBox.setWriteInWall(isPicWallList);
                        if (mBundle.containsKey(INPUT_EXTRAS_WALL_LIST)) {
                            mWallPoiList = (ArrayList<PoiData>) mBundle.getSerializable(INPUT_EXTRAS_WALL_LIST);
                        }
                    }
                    mLBSCancelable = false;
                    mEditBox.setAllowLocation(false);
                }
            }
        } else {
            if (mCurrentMsg.postType == (byte) PostType.ORIGINAL.value() && !mCurrentMsg.hasLocation()) {
                if (mApp.getPreferenceStore().isLbsEnabled()) {
                    // An account with isVIP equal to 1 that has not confirmed the dialog sees it
                    // first; every other case requests a location at once.
                    if (mApp.getAccountManager2().getAccount().isVIP == 1 && !mApp.getPreferenceStore().isConfirmDialog()) {
                        mEditBox.showLbsDialog();
                    } else {
                        locationSeq = mEditBox.requestLocation();
                    }
                }
            }
        }
    }

    /**
     * Acts only before the first loadView completes and only when the disclose extra is true,
     * dispatching event 1086, the code handleUIEvent answers with showKeyBoardLater.
     */
    private void getDirectDisclose() {
        if (!isLoaded) {
            Bundle mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.containsKey(INPUT_EXTRAS_DISCLOSE) && mBundle.getBoolean(INPUT_EXTRAS_DISCLOSE)) {
                directDisclose = mBundle.getBoolean(INPUT_EXTRAS_DISCLOSE);
                if (directDisclose) {
                    Message msg = mEventDispatcher.obtainMessage(1086);
                    mEventDispatcher.dispatchMessage(msg);
                }
            }
        }
    }

    /**
     * Registers this activity for 26 UI event codes; removeEventListener must remove exactly the
     * same codes, or the controller keeps a reference to the destroyed activity.
     */
    private void initEventListener() {
        mEventController.addUiListener(1047, (UiEventListener) this);
        mEventController.addUiListener(1076, (UiEventListener) this);
        mEventController.addUiListener(1074, (UiEventListener) this);
        mEventController.addUiListener(1073, (UiEventListener) this);
        mEventController.addUiListener(1075, (UiEventListener) this);
        mEventController.addUiListener(1046, (UiEventListener) this);
        mEventController.addUiListener(1048, (UiEventListener) this);
        mEventController.addUiListener(1051, (UiEventListener) this);
        mEventController.addUiListener(1052, (UiEventListener) this);
        mEventController.addUiListener(1053, (UiEventListener) this);
        mEventController.addUiListener(1054, (UiEventListener) this);
        mEventController.addUiListener(1055, (UiEventListener) this);
        mEventController.addUiListener(1056, (UiEventListener) this);
        mEventController.addUiListener(1049, (UiEventListener) this);
        mEventController.addUiListener(1050, (UiEventListener) this);
        mEventController.addUiListener(1084, (UiEventListener) this);
        mEventController.addUiListener(1085, (UiEventListener) this);
        mEventController.addUiListener(1086, (UiEventListener) this);
        mEventController.addUiListener(1087, (UiEventListener) this);
        mEventController.addUiListener(1057, (UiEventListener) this);
        mEventController.addUiListener(1058, (UiEventListener) this);
        mEventController.addUiListener(1059, (UiEventListener) this);
        mEventController.addUiListener(1060, (UiEventListener) this);
        mEventController.addUiListener(1061, (UiEventListener) this);
        mEventController.addUiListener(1062, (UiEventListener) this);
        mEventController.addUiListener(1063, (UiEventListener) this);

    }

    private void removeEventListener() {
        mEventController.removeUiListener(1047, (UiEventListener) this);
        mEventController.removeUiListener(1076, (UiEventListener) this);
        mEventController.removeUiListener(1074, (UiEventListener) this);
        mEventController.removeUiListener(1073, (UiEventListener) this);
        mEventController.removeUiListener(1075, (UiEventListener) this);
        mEventController.removeUiListener(1046, (UiEventListener) this);
        mEventController.removeUiListener(1048, (UiEventListener) this);
        mEventController.removeUiListener(1051, (UiEventListener) this);
        mEventController.removeUiListener(1052, (UiEventListener) this);
        mEventController.removeUiListener(1053, (UiEventListener) this);
        mEventController.removeUiListener(1054, (UiEventListener) this);
        mEventController.removeUiListener(1055, (UiEventListener) this);
        mEventController.removeUiListener(1056, (UiEventListener) this);
        mEventController.removeUiListener(1049, (UiEventListener) this);
        mEventController.removeUiListener(1050, (UiEventListener) this);
        mEventController.removeUiListener(1084, (UiEventListener) this);
        mEventController.removeUiListener(1085, (UiEventListener) this);
        mEventController.removeUiListener(1086, (UiEventListener) this);
        mEventController.removeUiListener(1087, (UiEventListener) this);
        mEventController.removeUiListener(1057, (UiEventListener) this);
        mEventController.removeUiListener(1058, (UiEventListener) this);
        mEventController.removeUiListener(1059, (UiEventListener) this);
        mEventController.removeUiListener(1060, (UiEventListener) this);
        mEventController.removeUiListener(1061, (UiEventListener) this);
        mEventController.removeUiListener(1062, (UiEventListener) this);
        mEventController.removeUiListener(1063, (UiEventListener) this);
    }

    /**
     * Installed only from the portrait branch of loadView.
     */
    private void initResizeLayout() {
        mWholeView.setSizeChangedListener(new InputResizeListener(this));
    }

    /**
     * <p>
     * Title: createNewMsg
     * </p>
     * <p>
     * Description: 没有传入msg，创建新的msg
     * </p>
     */
    private PostMsgAttachItemV2 createNewMsg() {
        // Other fields keep the defaults of the no-argument constructor.
        PostMsgAttachItemV2 attachItem = new PostMsgAttachItemV2();
        attachItem.postType = (byte) PostType.ORIGINAL.value();
        attachItem.content = "";
        return attachItem;
    }

    private void initHeader() {
        // The title follows post type and anonymity; the feedback extra then overrides it, and any
        // exception while reading that extra is ignored so the normal title stays.
        setTitleText(mCurrentMsg.postType);

        try {
            if (getIntent().getBooleanExtra("fromFeedback", false)) {
                mHeader.setTitle(getResources().getString(R.string.menu_feedback));
            }
        } catch (Exception e) {
        }

        mHeader.setLeftClickListener(new MicroblogV6HeaderLeftClickListener(this));
        mHeader.setRightClickListener(new MicroblogV6HeaderRightClickListener(this));
    }

    /**
     * <p>
     * 设置标题栏文字
     * </p>
     *
     * @param type
     */
    public void setTitleText(byte type) {
        if ((null != mCurrentMsg) && (mCurrentMsg.isAnonymous > 0)) {
            if (type == PostType.ORIGINAL.value()) {
                mHeader.setTitle(getString(R.string.microblog_input_anonymous));

            } else if (type == PostType.REBROADCAST.value()) {
                mHeader.setTitle(getString(R.string.microblog_input_rebroadcast_anonymous));

            } else if (type == PostType.COMMENT.value()) {
                String titleStr = mCurrentMsg.mTitle;
                if (!TextUtils.isEmpty(titleStr)) {
                    mHeader.setTitle(titleStr);
                } else {
                    mHeader.setTitle(getString(R.string.microblog_input_comment_anonymous));
                }
            }

        } else {
            if (type == PostType.ORIGINAL.value()) {
                mHeader.setTitle(getString(R.string.microblog_input_broadcast));
            }
            if (type == PostType.REBROADCAST.value()) {
                mHeader.setTitle(getString(R.string.microblog_input_REBROADCAST));
            }
            if (type == PostType.COMMENT.value()) {
                String titleStr = mCurrentMsg.mTitle;
                if (!TextUtils.isEmpty(titleStr)) {
                    mHeader.setTitle(titleStr);
                } else {
                    mHeader.setTitle(getString(R.string.microblog_input_COMMENT));
                }
            }
        }
    }

    /**
     * Only called in the simple layout, where mInputItem was looked up.
     */
    private void initInputItemView() {
        mInputItem.bindItem(mCurrentMsg);
    }

    /**
     * Focus is requested before binding so the keyboard, when shown, targets this edit text.
     */
    private void initEditBox() {
        mEtContent = mEditBox.getEditText();
        mEtContent.requestFocus();
        mEtContent.requestFocusFromTouch();

        mEditBox.bindPostMsg(mCurrentMsg);
        mEditBox.refreshAfterPostTypeChange();

        // The simple layout shows no images; the full one calls onPause on the edit box and then
        // sets image mode from the anonymous flag.
        if (usingSimpleLayout) {
            mEditBox.hideImageArea();
        } else {
            mEditBox.onPause();
            if (null != mCurrentMsg) {
                mEditBox.setImageMode(mCurrentMsg.isAnonymous);
            }
        }
        // Anonymous posts change both the edit box style and the middle area background; the else
        // branch resets the background to white because the same view is reused in every layout.
        if ((null != mCurrentMsg) && (mCurrentMsg.isAnonymous > 0)) {
            mEditBox.applyAnonymousStyle();
            int color = getResources().getColor(R.color.new_input_edittext_bg_anonymous);
            relaMiddle.setBackgroundColor(color);
        } else {
            int color = getResources().getColor(R.color.white);
            relaMiddle.setBackgroundColor(color);
        }
        if (null != mCurrentMsg && DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[initEditBox] msgContent:" + mCurrentMsg.content + " isAnnymous:" + mCurrentMsg.isAnonymous);
        }
    }

    /**
     * Emoticon view setup runs one second later on picHandler; onDestroy removes it if it has not
     * run yet.
     */
    private void initEmoView() {
        picHandler.postDelayed(new MicroblogV6EmoViewOrientationTask(this), 1000);
    }

    private void initButtonBar() {
        mButtonBar.setAttachItem(mCurrentMsg);
        mButtonBar.setEmoView(mEmoView);
        mButtonBar.onPostTypeChanged(mCurrentMsg.postType);
        mButtonBar.setFlag(usingSimpleLayout);
        mButtonBar.setInputEdit(mEtContent);
        // Comments run the pause hook before the resume hook that all types run.
        if (mCurrentMsg.postType == (byte) PostType.COMMENT.value()) {
            mButtonBar.onPauseHook();
        }
        mButtonBar.onResumeHook();
        // 初始化本地图片
        if (mCurrentMsg.hasPhoto() && mCurrentPhoto == null) {
            if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0)) && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0))) {
                mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
            } else {
                mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
            }
        }
    }

    /**
     * <p>
     * Title: initDiscloseTopic
     * </p>
     * <p>
     * Description: 首次加载时把传入的话题插入输入框
     * </p>
     */
    private void initDiscloseTopic() {
        // Runs only on the first load; topic abc is inserted as #abc#.
        if (!isLoaded && !TextUtils.isEmpty(discloseTopic)) {
            mEtContent.requestFocus();
            mEtContent.insertText("#" + discloseTopic + "#");
        }
    }

    /**
     * init runs only for rebroadcast and original posts, while getDirectDisclose runs for every
     * type.
     */
    private void initDiscloseWriteView() {
        if (mCurrentMsg.postType == PostType.REBROADCAST.value()
                || mCurrentMsg.postType == PostType.ORIGINAL.value()) {
            mEtContent.init();
        }

        getDirectDisclose();
    }

    /**
     * <p>
     * 设置当前是否为私信
     * </p>
     */
    private void setDiscloseIcon() {
        // Called from the disclose events after isDisclose changes; the more-button area may not
        // exist yet, so only the message flag is certain to be updated.
        mCurrentMsg.isDiscloseMsg = isDisclose;
        if (mBtnMoreBox != null) {
            mBtnMoreBox.setSelected(isDisclose);
        }
    }

    /**
     * <p>
     * Title: setEmoViewGone
     * </p>
     * <p>
     * Description: 隐藏表情控件。
     * </p>
     */
    final void setEmoViewGone() {
        if (mEmoView != null && mEmoView.getVisibility() == View.VISIBLE) {
            mEmoView.setVisibility(View.GONE);
        }
    }

    /**
     * <p>
     * Title: setBtnMoreViewGone
     * </p>
     * <p>
     * Description: 隐藏更多按钮区域
     * </p>
     */
    final void setBtnMoreViewGone() {
        if (mBtnMoreBox != null) {
            mBtnMoreBox.hide();
        }
    }

    /**
     * Only the full layout shows pictures here; with no pictures a recent-picture lookup runs when
     * there is no user info list or the recent path has changed, and the changed flag is reset so
     * the next load skips it.
     */
    private void initMediaBox() {
        if (!usingSimpleLayout) {
            ArrayList<String> imgPaths = null;
            if (mCurrentMsg.hasPhoto()) {
                imgPaths = new ArrayList<String>();
                for (int i = 0; i < mCurrentMsg.picRootPaths.size(); i++) {
                    if (i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))
                            && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(i))) {
                        imgPaths.add(mCurrentMsg.picThumbnailPaths.get(i));
                    } else {
                        imgPaths.add(mCurrentMsg.picRootPaths.get(i));
                    }
                }
                mEditBox.setImages(imgPaths, mCurrentMsg.isAnonymous);
            } else if (mApp.getAccountManager2().getUserInfos() == null) {
                findRecentPicture(mApp.getPreferenceStore().getRecentPath());
            } else if (mApp.getPreferenceStore().isRecentPathChanged()) {
                findRecentPicture(mApp.getPreferenceStore().getRecentPath());
                mApp.getPreferenceStore().setRecentPathChanged(false);
            } else if (mApp.getAccountManager2().getUserInfos().size() > 0) {
            }
        }
    }

    private void findRecentPicture(String recent_search_type) {
    }

    @Override
    public void onPause() {
        // The settings flush is posted before super.onPause.
        mApp.getSettingMonitor().postFlush();
        super.onPause();
        // Cache listeners are removed here and added back in onResume, so cache events are not
        // handled while the activity is paused.
        mEventController.removeCacheListener(3005, (CacheEventListener) this);
        mEventController.removeCacheListener(3007, (CacheEventListener) this);

    }

    @Override
    public void onResume() {
        super.onResume();

        mEventController.addCacheListener(3005, (CacheEventListener) this);
        mEventController.addCacheListener(3007, (CacheEventListener) this);
    }

    @Override
    public void onDestroy() {

        // Cleanup runs after super.onDestroy; every step below checks for null or tolerates a view
        // that was never created.
        super.onDestroy();

        if (mEmoView != null) {
            mEmoView.releaseAdapters();
        }
        if (mInputItem != null) {
            mInputItem.unregisterListeners();
        }
        // Drops pending emoticon tasks and FLAG_ messages so they do not touch views after the
        // activity is gone.
        if (picHandler != null) {
            picHandler.removeCallbacksAndMessages(null);
        }
        if (mInputHandler != null) {
            mInputHandler.removeCallbacksAndMessages(null);
        }
        mEventController.removeCacheListener(3005, (CacheEventListener) this);
        mEventController.removeCacheListener(3007, (CacheEventListener) this);

        mApp.removeFromWorker(rCheck);

        mPoiList.clear();
        mWallPoiList = null;

        // Callbacks on the edit box are cleared before it is detached so it keeps no reference
        // back to this activity.
        if (mEditBox != null) {
            mEditBox.setClickCallback((InputEventAdapter) null);
            mEditBox.setCountListener((OnIndexPairListener) null);
            mEditBox.onDetach();
        }
        removeEventListener();

        hideDialog();

        hideLatestPicPop();
        // Stops location collection started by requestLocation calls.
        mApp.getLocationManager2().stopCollector();

        MicroblogAppInterface.getInstance().getPostMsgManager().setSendInBackground(false);
    }

    /**
     * Coordinates are passed only when gpsInf exists and latitude or longitude is non-zero; for
     * example latitude 0 with longitude 116 is still passed, while both zero is not.
     * gps_cancelable is added only when it is false, and the result arrives under
     * RESULT_OPEN_POI_LIST.
     */
    private void onDisplayPOIBrowse() {
        Intent intent = new Intent(this, MicroblogMapActivity.class);
        if (mCurrentMsg.gpsInf != null
                && (mCurrentMsg.gpsInf.Latitude != 0 || mCurrentMsg.gpsInf.Longitude != 0)) {
            intent.putExtra("latitude", mCurrentMsg.gpsInf.Latitude);
            intent.putExtra("longitude", mCurrentMsg.gpsInf.Longitude);
            if (!TextUtils.isEmpty(mCurrentMsg.gpsDefaultAddress)) {
                intent.putExtra("default_location", mCurrentMsg.gpsDefaultAddress);
            }
            intent.putExtra("current_location", mCurrentMsg.gpsInf);
            if (!mLBSCancelable) {
                intent.putExtra("gps_cancelable", mLBSCancelable);
            }
        }
        intent.putExtra("wall_topic", mCurrentMsg.wallTopic);
        if (mWallPoiList != null && mWallPoiList.size() > 0) {
        }

        startActivityForResult(intent, RESULT_OPEN_POI_LIST);

    }

    @Override
    protected boolean needCheckLogin() {
        // This screen does not ask the base activity to check the login.
        return false;
    }

    /**
     * Preview pictures are moved into the message first so trySaveDraft compares and saves them
     * like any other picture.
     */
    public void onHeaderLeftBtnClick() {
        StatReporter.reportClick(280, 9051);
        transferPreview2Finish();
        trySaveDraft(false);
    }

    /**
     * Unchanged message: just finish. Empty draft: delete its stored draft if it has an id and
     * report RESULT_DRAFT_DELETE, then finish. Otherwise a confirm dialog decides, through
     * DraftExitCallback.
     */
    private void trySaveDraft(boolean fromKey) {
        if (null != mOldMsg && mCurrentMsg.equals(mOldMsg)) {
            finish();
        } else {
            if (mCurrentMsg.isEmptyDraft()) {
                if (mCurrentMsg.draftId != -1) {
                    mApp.getDraftManager().deleteDraft(mCurrentMsg);
                    Intent intent = new Intent();
                    Bundle data = new Bundle();
                    data.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_DELETE);
                    data.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
                    intent.putExtras(data);
                    setResult(RESULT_DRAFT, intent);
                }
                finish();
            } else {
                // Any dialog still open is closed first so mConfirmDialog refers only to the new
                // one.
                hideDialog();
                mConfirmDialog = new ConfirmDialog(this, R.style.MyDialogBg, (byte) 8);
                mConfirmDialog.show();
                mConfirmDialog.setListener(new DraftExitCallback(this));
            }
        }
    }

    /**
     * <p>
     * Title: saveDrafe
     * </p>
     * <p>
     * Description: 保存草稿
     * </p>
     */
    final void saveDrafe() {
        // An existing draft is updated and the activity result reports RESULT_DRAFT_SEND; a new
        // draft is saved without setting a result. Both show a toast on success or failure.
        if (mCurrentMsg.draftId != -1) {
            if (mApp.getDraftManager().updateDraft(mCurrentMsg)) {
                Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
                setResult(RESULT_DRAFT, intent);
            } else {
                Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (mApp.getDraftManager().saveDraft(mCurrentMsg)) {
                Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft_fail, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Preview pictures are added to the message before canSend checks it.
     */
    public void onHeaderRightBtnClick() {
        StatReporter.reportClick(280, 2808);
        transferPreview2Finish();
        postMsg();
    }

    public void onVoteHeaderRightBtnClick() {
        postMsg();
    }

    private void postMsg() {
        // canSend codes handled here: 0 sendable, 1 empty, 2 text over the limit, 3 video too
        // large; any other code does nothing.
        switch (mCurrentMsg.canSend()) {
            case 0:
                // A wall message with no pictures is not sent yet; the wall dialog lets the user
                // send anyway or go back.
                if (mCurrentMsg.isWallMsg() && mCurrentMsg.picRootPaths.size() == 0) {
                    showWallDialog();
                    break;
                }
                // The pending location lookup is cancelled before sending so a late reply does not
                // change the message that was sent.
                MicroblogAppInterface.getInstance().getLocationManager2().cancelRequest(locationSeq);
                MicroblogAppInterface.getInstance().getPostMsgManager().send(mCurrentMsg);
                // With network thumbnails the screen stays open behind a loading dialog until
                // handleEvent reports the result; otherwise it closes at once, and a draft is
                // first updated and reported as RESULT_DRAFT_SEND with its id.
                if (isFromWechat()) {
                    hideDialog();
                    showLoadingDialog();
                } else {
                    if (mCurrentMsg.draftId == -1) {
                        finish();
                    } else {
                        mApp.getDraftManager().updateDraft(mCurrentMsg);
                        Intent intent = new Intent();
                        Bundle data = new Bundle();
                        data.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
                        data.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
                        intent.putExtras(data);
                        setResult(RESULT_DRAFT, intent);
                        finish();
                    }
                }
                break;
            case 1:
                WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(),
                        R.string.content_empty, true);
                break;
            case 2:
                DialogUtils.showListDialogRes(mContext, R.string.text_count_over, R.array.dialog_delete_text_over_send,
                        listener);
                break;
            case 3:
                showLargeVideoDialog();
                break;

            default:
                break;
        }

    }

    @Override
    public void handleUIEvent(Message msg) {
        // The base class sees each event first; the switch then changes mCurrentMsg or the views
        // by event code, where msg.obj is an Integer for emoticon and mood codes, a String path
        // for preview codes and a GetPOIListResponse for 1054.
        super.handleUIEvent(msg);
        switch (msg.what) {
            case 1046: {
                int index = (Integer) msg.obj;
                // The index from msg.obj is narrowed to a byte; values above 127 would wrap.
                mCurrentMsg.moodType = (byte) index;
                break;
            }
            // Emoji insertion from this event is ignored while media views are disabled via
            // setMediaViewEnable. msg.obj must be a valid index into WBlogConst.EMOCODE.
            case 1047:
                if (isMediaViewEnable()) {
                    int emoIndex = (Integer) msg.obj;
                    mEtContent.insertText(WBlogConst.EMOCODE[emoIndex]);
                    WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
                    mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(emoIndex, mApp.getPreferenceStore().getRecentEmos()));
                }
                break;
            case 1048:
                mCurrentPhoto = null;
                // All five picture lists are cleared together so that index i keeps referring to
                // the same picture in each.
                mCurrentMsg.picThumbnailPaths.clear();
                mCurrentMsg.picRootPaths.clear();
                mCurrentMsg.picUploadPath.clear();
                mCurrentMsg.filter.clear();
                mCurrentMsg.degrees.clear();
                mCurrentMsg.tagName = null;
                break;
            case 1049: {
                String path = (String) msg.obj;
                // The preview count on the button bar is read again after each change so it
                // matches previewPicRootPaths.
                mCurrentMsg.deletePreviewPhoto(path);
                mButtonBar.setPreviewCount(mCurrentMsg.previewPicRootPaths.size());
                break;
            }
            case 1050: {
                String path = (String) msg.obj;
                mCurrentMsg.addPreviewPhoto(path);
                mButtonBar.setPreviewCount(mCurrentMsg.previewPicRootPaths.size());
                break;
            }
            case 1051:
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(TAG, "[handleUIEvent]  useSimpleLayout:" + usingSimpleLayout);
                }
                break;
            case 1052:
                mCurrentPhoto = null;

                mCurrentMsg.videoPath = null;
                break;
            case 1053:
                // Clears location and wall data together, then updatePOIList(null) empties the POI
                // list and hides the location.
                mCurrentMsg.gpsInf = null;
                mCurrentMsg.regionId = null;
                mCurrentMsg.wallId = -1;
                mCurrentMsg.wallTopic = null;
                mCurrentMsg.writeInWall = false;
                mEditBox.onPanelToggled(false);
                updatePOIList(null);
                break;
            case 1054:
                mEditBox.onPanelToggled(false);
                updatePOIList((GetPOIListResponse) msg.obj);
                break;
            case 1055:
                mEditBox.onPanelToggled(true);
                break;
            case 1056:
                onDisplayPOIBrowse();
                break;
            case 1057:
                if (mViewStubBtnMore != null) {
                    // A visible area is hidden; otherwise the keyboard is hidden and, after 300
                    // ms, the area is inflated the first time or shown later. removeMessages
                    // before each send keeps repeated taps from queueing more than one pending
                    // message.
                    if (mBtnMoreBox != null && mBtnMoreBox.getVisibility() == View.VISIBLE) {
                        if (mBtnMoreBox.getVisibility() == View.VISIBLE) {
                            mBtnMoreBox.hide();
                        } else {
                            InputMethodUtils.hideSoftInput(mContext, mEtContent);
                            mInputHandler.removeMessages(BTN_MORE_SHOW);
                            Message msgBtnMoreShow = Message.obtain();
                            msgBtnMoreShow.what = BTN_MORE_SHOW;
                            mInputHandler.sendMessageDelayed(msgBtnMoreShow, 300l);
                        }
                    } else {
                        if (mBtnMoreBox == null) {
                            InputMethodUtils.hideSoftInput(mContext, mEtContent);
                            mInputHandler.removeMessages(BTN_MORE_INFLATE);
                            Message msgBtnMoreInflate = Message.obtain();
                            msgBtnMoreInflate.what = BTN_MORE_INFLATE;
                            mInputHandler.sendMessageDelayed(msgBtnMoreInflate, 300l);
                        } else {
                            InputMethodUtils.hideSoftInput(mContext, mEtContent);
                            mInputHandler.removeMessages(BTN_MORE_SHOW);
                            Message msgBtnMoreShow = Message.obtain();
                            msgBtnMoreShow.what = BTN_MORE_SHOW;
                            mInputHandler.sendMessageDelayed(msgBtnMoreShow, 300l);
                        }
                    }
                }
                break;
            case 1059:
                trySaveDraft(true);
                break;
            case 1060: {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(TAG, "[UI_EVENT_INPUT_PIC_CLICK] ...");
                }

                ArrayList<String> images = null;
                // The picker receives the current root paths as the existing selection, or null
                // when there are none; anonymous posts use the overload with an extra byte
                // argument.
                if (mCurrentMsg != null && mCurrentMsg.picRootPaths != null && (mCurrentMsg.picRootPaths.size() > 0)) {
                    images = mCurrentMsg.picRootPaths;
                }

                if (mCurrentMsg != null && mCurrentMsg.isAnonymous > 0) {
                    IntentUtils.openPicMultiSelect(MicroblogNewInputV6.this, (byte) 2, images);
                } else {
                    IntentUtils.openPicMultiSelect(MicroblogNewInputV6.this, images);
                }
                break;
            }
            case 1061:
                if (mBtnMoreBox != null) {
                    mBtnMoreBox.hide();
                }
                // Toggle: a visible panel is hidden and the keyboard shown; otherwise the keyboard
                // is hidden and the panel shown 200 ms later on picHandler.
                if (mEmoView.getVisibility() == View.VISIBLE) {
                    mEmoView.setVisibility(View.GONE);
                    InputMethodUtils.showSoftInput(this, mEtContent);
                } else {
                    InputMethodUtils.hideSoftInput(this, mEtContent);
                    picHandler.postDelayed(new ShowEmoViewTask(this), 200);
                }
                break;
            case 1062: {
                int position = msg.arg1;
                // arg1 is the tapped picture's position; 9 is passed along with the message.
                IntentUtils.openPhotoSlipper(mContext, position, mCurrentMsg, 9, false);
                break;
            }
            case 1063:
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(TAG, "[UI_EVENT_INPUT_TOPIC_CLICK] topic bt click...");
                }
                // Inserts an empty topic, leaving the cursor between the two hash signs, and shows
                // the keyboard for typing it.
                insertTopicTxt("");
                InputMethodUtils.showSoftInput(this, mEtContent);
                break;
            case 1073: {
                int emoPos = (Integer) msg.obj;
                mEtContent.insertText(WBlogConst.EMOCODE[emoPos]);
                WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
                mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(emoPos, mApp.getPreferenceStore().getRecentEmos()));
                break;
            }
            case 1074:
                // The keyboard is shown again only when the input method reports it active for
                // this edit text; the emoticon panel is hidden either way.
                if (InputMethodUtils.isSoftInputActive(this, mEtContent)) {
                    InputMethodUtils.showSoftInput(this, mEtContent);
                }
                mButtonBar.setEmoViewVisible(false);
                break;
            case 1075: {
                // A synthetic delete key is sent straight to the edit text so it deletes as if the
                // key were pressed.
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
                break;
            }
            case 1076: {
                // Unlike 1073 this also hides the emoticon panel before inserting.
                mButtonBar.setEmoViewVisible(false);

                int i = (Integer) msg.obj;
                mEtContent.insertText(WBlogConst.EMOCODE[i]);
                WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
                if (InputMethodUtils.isSoftInputActive(this, mEtContent)) {
                    InputMethodUtils.showSoftInput(this, mEtContent);
                }
                mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(i, mApp.getPreferenceStore().getRecentEmos()));
                break;
            }
            case 1084:
                // Enabling disclose clears the first-time tips preference, highlights emoticons
                // again and updates the button; repeated enable events are ignored.
                if (!isDisclose) {
                    isDisclose = true;
                    mCurrentMsg.isDiscloseMsg = isDisclose;
                    if (mApp.getPreferenceStore().isFirstDiscloseTips()) {
                        mApp.getPreferenceStore().setFirstDiscloseTips(false);
                    }
                    WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
                    setDiscloseIcon();
                }

                break;
            case 1085:
                if (isDisclose) {
                    isDisclose = false;
                    mCurrentMsg.isDiscloseMsg = isDisclose;
                    setDiscloseIcon();
                }

                WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
                break;
            case 1086:
                showKeyBoardLater();
                break;
            default:
                break;
        }

    }

    /**
     * Example with empty content at the start of the text: inserting ## leaves the selection at 2,
     * so it moves to 1, between the hashes; when the index is 1 or less the cursor stays where it
     * is.
     */
    private void insertTopicTxt(String content) {
        mEtContent.requestFocus();
        mEtContent.insertText("#" + content + "#");
        int index = mEtContent.getSelectionStart();
        if (index - 1 > 0) {
            mEtContent.setSelection(index - 1);
        }
    }

    final boolean isOpenDraft() {
        byte flag = getIntent().getByteExtra(KEY_OPEN_SRC, (byte) -1);
        boolean res = flag == OPNE_SRC_DRAFT;
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(TAG, "[isOpenDraft] flag:" + res);
        }
        return res;
    }

    /**
     * <p>
     * Title: updatePOIList
     * </p>
     * <p>
     * Description: 更新位置数据
     * </p>
     *
     * @param tResp 为null时清除位置
     */
    private void updatePOIList(final GetPOIListResponse tResp) {
        if (tResp != null) {
            if (tResp.walls != null) {
                for (Wall e : tResp.walls) {
                    mPoiList.add(new WallPoiInfoData(e));
                }
            }
            if (tResp.poiList != null) {
                for (PoiInfo e : tResp.poiList) {
                    if (!TextUtils.isEmpty(e.name) && !TextUtils.isEmpty(e.address)) {
                        mPoiList.add(new PoiInfoData(e.name, e.type, e.typeName, e.address, e.poiId, e.districtCode, e.distance,
                                e.hotValue, ""));
                    }
                }
            }
            mCurrentMsg.gpsDefaultAddress = tResp.gpsinf.Address;
            mEditBox.showGpsInfo(tResp.gpsinf);
        } else {
            // 失败消息
            mPoiList.clear();
            mCurrentMsg.gpsDefaultAddress = null;
            mEditBox.hideLocation();
        }

    }

    /**
     * <p>
     * Title: showLargeVideoDialog
     * </p>
     * <p>
     * Description: 大视频提示
     * </p>
     */
    private void showLargeVideoDialog() {
        // The positive button dismisses the dialog, while the negative continue-send button is
        // handled by MicroblogV6DraftExitListener.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(R.string.title_video_toolarget).setMessage(R.string.toast_video_toolarge)
                .setPositiveButton(R.string.dialog_cancel, new MicroblogV6DialogDismissListener(this))
                .setNegativeButton(R.string.dialog_contine_send, new MicroblogV6DraftExitListener(this)).create().show();
    }

    private void afterSelectAtFriends(Intent data) {
        // Names are inserted with a leading @, added when missing, so alice becomes @alice; the
        // keyboard returns whether or not a name came back.
        String atFriendStr = data.getStringExtra("AtNames");
        if (!TextUtils.isEmpty(atFriendStr)) {
            if (!atFriendStr.startsWith("@")) {
                atFriendStr = "@" + atFriendStr;
            }
            mEtContent.requestFocus();
            mEtContent.insertText(atFriendStr);
        }
        showKeyBoardLater();
    }

    private void afterSelectTopic(Intent data) {
        // A returned topic is wrapped as #topic#; an empty one only notifies the edit text that
        // input is idle.
        String discloseStr = data.getStringExtra("InputTopic");
        if (!TextUtils.isEmpty(discloseStr)) {
            mEtContent.requestFocus();
            mEtContent.insertText("#" + discloseStr + "#");
        } else {
            mEtContent.onInputIdle();
        }

        showKeyBoardLater();
    }

    /**
     * A curPosition extra other than -1 means the browse screen returned, which may delete and
     * replace pictures; -1 means a single new picture from the camera.
     */
    private void afterGetPhotoReturn(boolean isOK, Intent data) {
        if (isOK) {
            if (!TextUtils.isEmpty(mCurrentMsg.videoPath)) {
                mButtonBar.showVideoPicker();
            }
            transferPreview2Finish();
            ArrayList<Integer> deletePicList = data.getIntegerArrayListExtra("del_action");
            int zoomInIndex = data.getIntExtra("curPosition", -1);

            if (-1 != zoomInIndex) {
                handleGetPhotoFromBrowse(data, deletePicList);
            } else {
                handleGetPhotoFromCamera(data);
            }

            // mCurrentPhoto is reloaded from the first picture after the lists change, or cleared
            // when none remain.
            if (mCurrentMsg.hasPhoto()) {
                if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0))
                        && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0))) {
                    mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
                } else {
                    mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
                }
            } else {
                mCurrentPhoto = null;
            }
            // TextPair keeps the displayed path in first and the root path in second, so the edit
            // box can map each shown image back to its original.
            if (!usingSimpleLayout) {
                ArrayList<String> imgPaths = new ArrayList<String>();
                ArrayList<TextPair> extraImgPaths = new ArrayList<TextPair>();
                if (mCurrentMsg.hasPhoto()) {
                    for (int i = 0; i < mCurrentMsg.picRootPaths.size(); i++) {
                        TextPair pair = new TextPair();
                        if (i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))) {
                            imgPaths.add(mCurrentMsg.picThumbnailPaths.get(i));
                            pair.first = mCurrentMsg.picThumbnailPaths.get(i);
                        } else {
                            imgPaths.add(mCurrentMsg.picRootPaths.get(i));
                            pair.first = mCurrentMsg.picRootPaths.get(i);
                        }
                        pair.second = mCurrentMsg.picRootPaths.get(i);
                        extraImgPaths.add(pair);
                    }
                    mButtonBar.onMediaPicked();
                    if (mEditBox != null) {
                        mEditBox.setImagesWithExtra(imgPaths, mCurrentMsg.isAnonymous, extraImgPaths);
                    }
                } else {
                    if (mEditBox != null) {
                        mEditBox.setImagesWithExtra(imgPaths, mCurrentMsg.isAnonymous, extraImgPaths);
                    }
                }
            }
            showKeyBoardLater();
            // Runs after the lists are rebuilt so any picture still missing a thumbnail or upload
            // file is processed.
            if (isMsgWithOrignalPic(mCurrentMsg)) {
                tryHandlePic(mCurrentMsg);
            }
        } else {
            // On cancel the keyboard comes back only if the message still has pictures.
            if (mCurrentMsg.hasPhoto()) {
                showKeyBoardLater();
            }
        }
    }

    /**
     * Root and thumbnail paths are added only when new. Filter and degree default to 0, and a new
     * upload path is both added to the message and queued for upload.
     */
    private void handleGetPhotoFromCamera(Intent data) {
        String originalPath = data.getStringExtra("originalPath");
        if (!TextUtils.isEmpty(originalPath)) {
            if (!mCurrentMsg.picRootPaths.contains(originalPath)) {
                mCurrentMsg.picRootPaths.add(originalPath);
            }
        }
        String thumbnailPath = data.getStringExtra("thumbnailPath");
        if (!TextUtils.isEmpty(thumbnailPath)) {
            if (!mCurrentMsg.picThumbnailPaths.contains(thumbnailPath)) {
                mCurrentMsg.picThumbnailPaths.add(thumbnailPath);
            }
        }
        int selectedFilter = data.getIntExtra("filter", 0);
        String uploadPath = data.getStringExtra("uploadPath");
        int degree = data.getIntExtra("degree", 0);
        if (!TextUtils.isEmpty(uploadPath)) {
            if (!mCurrentMsg.picUploadPath.contains(uploadPath)) {
                mCurrentMsg.addPhoto(uploadPath, selectedFilter, degree);
                mApp.getPostMsgManager().uploadPicture(uploadPath, selectedFilter, -1);
            }
        }
    }

    /**
     * Indices from del_action are removed from each list in the order given; each removal is
     * bounds-checked against that list's current size.
     */
    private void handleGetPhotoFromBrowse(Intent data, ArrayList<Integer> deletePicList) {
        if (deletePicList != null) {
            for (Integer i : deletePicList) {
                if (i < mCurrentMsg.picRootPaths.size()) {
                    mCurrentMsg.picRootPaths.remove((int) i);
                }
                if (i < mCurrentMsg.picThumbnailPaths.size()) {
                    mCurrentMsg.picThumbnailPaths.remove((int) i);
                }
                if (i < mCurrentMsg.picUploadPath.size()) {
                    mCurrentMsg.deletePhoto(i);
                }
            }
        }
        // Each returned thumbnail not already present is stored at its position in the returned
        // list, so that list's order must match picThumbnailPaths.
        ArrayList<String> largeImgPath = data.getStringArrayListExtra("thumbimageListPath");
        if (largeImgPath != null) {
            for (String s : largeImgPath) {
                if (!TextUtils.isEmpty(s)) {
                    if (!mCurrentMsg.picThumbnailPaths.contains(s)) {
                        int i = largeImgPath.indexOf(s);
                        mCurrentMsg.picThumbnailPaths.set(i, s);
                    }
                }
            }
        }

        // uploadimageListPath, filterList and degree are read by the same index, so the filter and
        // degree lists must be at least as long as the upload list.
        ArrayList<String> uploadImgPath = data.getStringArrayListExtra("uploadimageListPath");
        ArrayList<Integer> selectedFilter = data.getIntegerArrayListExtra("filterList");
        ArrayList<Integer> degree = data.getIntegerArrayListExtra("degree");
        if (uploadImgPath != null) {
            for (String s : uploadImgPath) {
                if (!TextUtils.isEmpty(s)) {
                    if (!mCurrentMsg.picUploadPath.contains(s)) {
                        int i = uploadImgPath.indexOf(s);
                        mCurrentMsg.setPhoto(i, s, selectedFilter.get(i), degree.get(i));
                        mApp.getPostMsgManager().uploadPicture(s, selectedFilter.get(i), -1);
                    }
                }
            }
        }
    }

    /**
     * A picker result replaces the whole root list with ImagePathList. It then clears the
     * thumbnail and upload lists and adds one empty entry to each for every path, up to 9. For
     * example, 3 returned paths leave 3 "" thumbnails and 3 "" uploads. tryHandlePic then fills
     * these placeholders in.
     */
    final void afterGetMultiPhotosReturn(boolean isOK, Intent data) {
        if (isOK) {
            // A video already in the message makes the button bar show its video picker.
            if (!TextUtils.isEmpty(mCurrentMsg.videoPath)) {
                mButtonBar.showVideoPicker();
            }
            if (mCurrentMsg.hasPreviewPhoto()) {
                mCurrentMsg.clearPreviewPhoto();
            }
            ArrayList<Integer> deletePicList = data.getIntegerArrayListExtra("InputImageDeleteList");
            if (deletePicList != null) {
                for (Integer i : deletePicList) {
                    if (i < mCurrentMsg.picRootPaths.size()) {
                        mCurrentMsg.picRootPaths.remove((int) i);
                    }
                    if (i < mCurrentMsg.picThumbnailPaths.size()) {
                        mCurrentMsg.picThumbnailPaths.remove((int) i);
                    }
                    if (i < mCurrentMsg.picUploadPath.size()) {
                        mCurrentMsg.deletePhoto(i);
                    }
                }
            }
            // The delete list is applied first; a returned path list then replaces the root list
            // as a whole.
            if (data.getStringArrayListExtra("ImagePathList") != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("ImagePathList");
                mCurrentMsg.picRootPaths = pathList;
                mCurrentMsg.picThumbnailPaths.clear();
                mCurrentMsg.clearPhoto();
                for (int i = 0; i < pathList.size() && i < 9; i++) {
                    mCurrentMsg.picThumbnailPaths.add("");
                    mCurrentMsg.addPhoto("");
                }
            }
            // Called even when no path list came back, so existing pictures with missing files are
            // reprocessed.
            tryHandlePic(mCurrentMsg);

            if (mCurrentMsg.hasPhoto()) {
                if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0))
                        && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0))) {
                    mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
                } else {
                    mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
                }
            } else {
                mCurrentPhoto = null;
            }
            if (!usingSimpleLayout) {
                ArrayList<String> imgPaths = new ArrayList<String>();
                for (int i = 0; i < mCurrentMsg.picRootPaths.size(); i++) {
                    if (i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))
                            && FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(i))) {
                        imgPaths.add(mCurrentMsg.picThumbnailPaths.get(i));
                    } else {
                        imgPaths.add(mCurrentMsg.picRootPaths.get(i));
                    }
                }
                mEditBox.setImages(imgPaths, mCurrentMsg.isAnonymous);
                mButtonBar.onMediaPicked();
            }
        } else {
            if (mCurrentMsg.hasPhoto()) {
                showKeyBoardLater();
            }
        }
    }

    private void afterGetVideoReturn(boolean isOK, Intent data) {
        if (isOK) {
            // A message that already has thumbnails makes the button bar show its photo picker;
            // preview pictures are discarded before the video is taken.
            if (!mCurrentMsg.picThumbnailPaths.isEmpty()) {
                mButtonBar.showPhotoPicker();
            }
            if (mCurrentMsg.hasPreviewPhoto()) {
                mCurrentMsg.clearPreviewPhoto();
            }
            if (data != null) {
                mVideoUrl = data.getData();
            }
            // Path resolution runs on the worker; solveVedioPath then reports through picHandler.
            // The keyboard is asked back whether or not a video was chosen.
            if (mVideoUrl != null) {
                mApp.postToWorker(new VideoPathResolveTask(this));
            }
        }
        showKeyBoardLater();
    }

    /**
     * The check reads mCurrentMsg.videoPath, not the path argument; results go to picHandler as
     * messages, a toast text for an unsupported file or FLAG_SHOW_VEDIO with the path, instead of
     * touching views here.
     */
    final void solveVedioPath(String path) {
        if (!MicroBlogInputButtonBarV6.isVideoFile(mCurrentMsg.videoPath)) {
            mCurrentMsg.videoPath = null;
            Message msg = Message.obtain();
            msg.what = FLAG_SHOW_TOAST;
            msg.obj = mApp.getResources().getString(R.string.toast_unsupport_video);
            picHandler.sendMessage(msg);
        } else {
            mCurrentPhoto = mButtonBar.getVideoThumbnail();
            Message msg = Message.obtain();
            msg.what = FLAG_SHOW_VEDIO;
            msg.obj = path;
            picHandler.sendMessage(msg);
        }
    }

    private void afterPOIListViewReturn(Intent data) {
        if (data != null) {
            // mapactivityfinishType 1 cancels the location and resets the confirm preference, 3
            // applies the chosen POI with region id and GPS info, 4 replaces only GPS info and
            // region id, and 0 or other values change nothing.
            int state = data.getIntExtra("mapactivityfinishType", 0);
            switch (state) {
                case 1:
                    mEditBox.cancelLocation();
                    mApp.getPreferenceStore().setConfirmDialog(false);
                    break;
                case 3:
                    PoiData poiData = data.getParcelableExtra("poi");
                    byte[] regionId = data.getByteArrayExtra("gps_data");
                    GpsInf gpsInfo = (GpsInf) data.getSerializableExtra("gps_info");
                    mEditBox.applyPoi(poiData, regionId, gpsInfo);
                    break;
                case 4:
                    byte[] mRegionId = data.getByteArrayExtra("gps_data");
                    GpsInf mGpsInfo = (GpsInf) data.getSerializableExtra("gps_info");
                    byte[] newRegionId = data.getByteArrayExtra("gps_data");
                    mEditBox.setGpsData(mGpsInfo, newRegionId);
                    break;
                default:
                    break;
            }
            showKeyBoardLater();
        }
    }

    private void afterGetRecentPicture(Intent data) {
        // Requires data with extras; recentpicture_select is passed on as the search type.
        Bundle recentbundle = data.getExtras();
        String select_picture = recentbundle.getString("recentpicture_select");
        findRecentPicture(select_picture);
    }

    private void autoSaveDrafe() {
        // Saves only when the message is not an empty draft.
        if (!mCurrentMsg.isEmptyDraft()) {
            saveDrafe();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; refreshHeaderTxtColor at the end runs for all
        // branches since pictures or video may have changed.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CODE_CAMMERA) {
            DebugLog.logDebug(TAG, "[onActivityResult]  RESULT_CODE_CAMMERA..");
            afterGetPhotoReturn(true, data);
        } else if (resultCode == RESULT_CODE_GET_MULTI_PHOTO) {
            DebugLog.logDebug(TAG, "[onActivityResult]  RESULT_CODE_GET_MULTI_PHOTO..");
            afterGetMultiPhotosReturn(true, data);
        } else if (resultCode == RESULT_CODE_VIDEO) {
            DebugLog.logDebug(TAG, "[onActivityResult]  RESULT_CODE_VIDEO..");
            mCurrentMsg.isVideoIn = true;
            afterGetVideoReturn(true, data);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request codes 8006 and 8007 are handled as video results, both on success and on
                // cancel.
                case 8006:
                case 8007:
                    afterGetVideoReturn(true, data);
                    break;
                case RESULT_AT_FRIENDS:
                    afterSelectAtFriends(data);
                    break;
                case RESULT_TOPIC:
                    afterSelectTopic(data);
                    break;
                case RESULT_GET_PHOTO:
                    DebugLog.logDebug(TAG, "[onActivityResult]  get photo result..");
                    afterGetPhotoReturn(true, data);
                    break;
                case RESULT_GET_MULTI_PHOTO:
                    afterGetMultiPhotosReturn(true, data);
                    break;
                case RESULT_OPEN_POI_LIST:
                    afterPOIListViewReturn(data);
                    break;
                case RESULT_QUICK_PHOTO: {
                    // The first load happened before any picture existed, so the views are rebuilt
                    // and location started now, then the photo is applied as a camera result.
                    loadView();
                    gpsEnable();
                    afterGetPhotoReturn(true, data);
                    break;
                }
                case RESULT_GET_RECENT_PICTURE:
                    afterGetRecentPicture(data);
                    break;
                case RESULT_GET_PICFOLDER_BACK:
                    if (mApp.getPreferenceStore().isRecentPathChanged()) {
                        findRecentPicture(mApp.getPreferenceStore().getRecentPath());
                        mApp.getPreferenceStore().setRecentPathChanged(false);
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case 8006:
                case 8007:
                    afterGetVideoReturn(false, data);
                    break;
                case RESULT_GET_PHOTO:
                    afterGetPhotoReturn(false, data);
                    break;
                case RESULT_GET_MULTI_PHOTO:
                    afterGetMultiPhotosReturn(false, data);
                    break;
                case RESULT_QUICK_PHOTO: // 快速拍照
                    // A cancelled quick photo leaves nothing to post, so the screen closes.
                    finish();
                    break;
                default:
                    break;
            }
        }
        refreshHeaderTxtColor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, since repeats are passed to the base class; it
        // behaves like the left header button without the click report and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            transferPreview2Finish();
            trySaveDraft(false);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Returns true at the first picture whose thumbnail is missing or whose upload path is missing
     * or absent on disk. Example: roots [a, b], thumbnails [ta, tb] present, uploads [ua] present
     * gives false at 0 and true at 1. No root paths gives false.
     */
    private boolean isMsgWithOrignalPic(PostMsgAttachItemV2 msg) {
        boolean res = false;
        for (int i = 0; i < msg.picRootPaths.size(); i++) {
            // 缩略图或上传图不存在时需要重新处理原图
            if (i < msg.picThumbnailPaths.size() && !TextUtils.isEmpty(msg.picThumbnailPaths.get(i))
                    && FileUtils.fileExists(msg.picThumbnailPaths.get(i))) {
                res |= i >= msg.picUploadPath.size() || TextUtils.isEmpty(msg.picUploadPath.get(i))
                        || !FileUtils.fileExists(msg.picUploadPath.get(i));
                if (res) {
                    break;
                }
            } else {
                res = true;
                break;
            }

        }
        return res;
    }

    /**
     * The popup is anchored above the media button and reports through LatestPicPopListener.
     */
    final void showLastestPicPop(PicItem item) {
        ImageView mediaBtn = mButtonBar.getMediaButton();
        mPopWin = new LatestPicPopup(mContext);
        mPopWin.showAbove(mediaBtn);
        mPopWin.setPicInfo(item);
        mPopWin.setCallback(new LatestPicPopListener(this));
    }

    /**
     * Safe to call repeatedly since mPopWin is nulled after hiding.
     */
    final void hideLatestPicPop() {
        if (mPopWin != null) {
            mPopWin.hide();
            mPopWin = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 如果屏幕方向不一致，重新loadView，并保留定位相关状态
        if (mOrientation != newConfig.orientation) {
            mEditBox.dismissDialog();
            boolean tmpLbs = mLBSCancelable;
            boolean tmpWall = isPicWallList;
            loadView();
            mLBSCancelable = tmpLbs;
            isPicWallList = tmpWall;
            mEditBox.setAllowLocation(mLBSCancelable);
            mEditBox.setWriteInWall(isPicWallList);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Gates only the emoticon insertion for event 1047.
     */
    final void setMediaViewEnable(boolean flag) {
        bMediaViewEnable = flag;
    }

    private boolean isMediaViewEnable() {
        return bMediaViewEnable;
    }

    @Override
    public void onImageClick(String url, View view) {

    }

    /**
     * Uploader callback: loads the first thumbnail only if no bitmap is held yet, then sends an
     * empty message with what 0 to picHandler; assumes picThumbnailPaths has an entry at index 0.
     */
    @Override
    public void decodeFirstImage() {
        if (mCurrentPhoto == null) {
            mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
            picHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void decodeAllImage() {

    }

    /**
     * Preview roots not yet in the message are appended with empty thumbnail and upload
     * placeholders so the lists stay aligned; for example previews [p, q] with q already present
     * add only p. The uploader then fills the placeholders.
     */
    private void transferPreview2Finish() {
        if (mCurrentMsg.hasPreviewPhoto()) {
            for (String s : mCurrentMsg.previewPicRootPaths) {
                if (!mCurrentMsg.picRootPaths.contains(s)) {
                    mCurrentMsg.picRootPaths.add(s);
                    mCurrentMsg.picThumbnailPaths.add("");
                    mCurrentMsg.addPhoto("");
                }
            }

            mCurrentMsg.clearPreviewPhoto();
            tryHandlePic(mCurrentMsg);
        }
    }

    private void showWallDialog() {
        // With a video the second button is delete-video, handled by WallVideoCancelListener;
        // without one it is select-picture, which only dismisses. The send-anyway button uses
        // MicroblogV6DraftExitListener in both.
        if (mCurrentMsg.hasVideo()) {
            DialogUtils.showTwoButtonDialog(mContext, getString(R.string.wall_msg_vedio), getString(R.string.send_also),
                    getString(R.string.delete_vedio), new MicroblogV6DraftExitListener(this), new WallVideoCancelListener(this));
        } else {
            DialogUtils.showTwoButtonDialog(mContext, getString(R.string.wall_msg_no_pic), getString(R.string.send_also),
                    getString(R.string.select_pic), new MicroblogV6DraftExitListener(this), new MicroblogV6DialogDismissListener(this));
        }
    }

    @Override
    public void handleCacheEvent(Message msg) {
        // Only code 3005 is handled here; it fires FLAG_SHOW_MEDIAREA when the loaded URL matches
        // the first network thumbnail path of the message.
        switch (msg.what) {
            case 3005:
                ImageRequest imageRequest = (ImageRequest) msg.obj;
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(TAG, "[handleCacheEvent]  succ url:" + imageRequest.url + " bitmap:" + imageRequest.bitmap);
                }
                if ((mCurrentMsg != null) && (mCurrentMsg.picNetThumbPaths.size() > 0) && (imageRequest != null)
                        && (imageRequest.url != null) && (imageRequest.url.equals(mCurrentMsg.picNetThumbPaths.get(0)))) {
                    String handleMsg = mCurrentMsg.picNetThumbPaths.get(0);
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(TAG, "[handleCacheEvent] handleMsg:" + handleMsg);
                    }
                    Message msgOrigin = Message.obtain();
                    msgOrigin.what = FLAG_SHOW_MEDIAREA;
                    msgOrigin.obj = imageRequest.url;
                    picHandler.sendMessage(msgOrigin);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void finish() {
        // Every close, including those from postMsg and trySaveDraft, uses this exit animation.
        super.finish();
        overridePendingTransition(0, R.anim.menu_out);
    }

    /**
     * <p>
     * Title: isFromWechat
     * </p>
     * <p>
     * Description: 判断是否来自微信过来的图片。
     * </p>
     */
    private boolean isFromWechat() {
        // Decided by whether the message has any network thumbnail paths.
        boolean res = false;
        if ((null != mCurrentMsg) && (mCurrentMsg.picNetThumbPaths.size() > 0)) {
            res = true;
            DebugLog.logDebug(TAG, "[isFromWechat] true");
        } else {

            DebugLog.logDebug(TAG, "[isFromWechat] false");
        }
        return res;

    }

    final void showConfirmDialog() {
        // Uses a different style and dialog type from the draft dialog and reports through
        // InputExitCallback.
        mConfirmDialog = new ConfirmDialog(this, R.style.MyDialogBgHalf, (byte) 1);
        mConfirmDialog.show();
        mConfirmDialog.setListener(new InputExitCallback(this));
    }

    /**
     * <p>
     * Title: showLoadingDialog
     * </p>
     * <p>
     * Description: 显示发送中对话框。
     */
    private void showLoadingDialog() {

        // Shown by postMsg when the message has network thumbnail paths; closed by hideDialog.
        mLoadingDialog = new LoadingDialog(this, R.style.MyDialogBg);
        mLoadingDialog.show();
        String waitingMsg = getResources().getString(R.string.send_now);
        mLoadingDialog.setTips(waitingMsg);

    }

    final void hideDialog() {

        // Each dialog is dismissed, cancelled and nulled, so a second call does nothing.
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }

        if (null != mConfirmDialog) {
            mConfirmDialog.dismiss();
            mConfirmDialog.cancel();
            mConfirmDialog = null;
        }

    }

    /**
     * <p>
     * Title: showKeyBoardLater
     * </p>
     * <p>
     * Description: 延迟显示键盘
     * </p>
     */
    private void showKeyBoardLater() {
        // The emoticon panel is hidden first so the keyboard does not appear together with it; the
        // edit box is then told to refresh its location display.
        if (mEmoView.getVisibility() == View.VISIBLE) {
            mEmoView.setVisibility(View.GONE);
        }
        mEditBox.onLocationChanged();

        InputMethodUtils.showSoftInputDelayed(MicroblogNewInputV6.this, mEtContent);
    }

    @Override
    protected void handleEvent(Intent intent) {
        super.handleEvent(intent);
        if (intent != null && "/cbdata/api/publishMessage".equals(intent.getAction())) {
            // The extra key is the class's toString, that is "class " followed by the full class
            // name, and it is removed so the same intent is not processed twice under this key.
            String className = MicroblogNewInputV6.class + "";
            String accountId = intent.getStringExtra(className);
            intent.removeExtra(className);
            // Only intents carrying that key and the boolean source extra set to true are handled;
            // success and failure are both forwarded to picHandler as FLAG_POST_MSG_SUCC or
            // FLAG_POST_MSG_FAILU.
            if (accountId != null && intent.getBooleanExtra("isFromWeChat", false)) {
                boolean flag = intent.getBooleanExtra("isWeChatSendMsgSucc", false);
                if (flag) {
                    // 如果成功，关掉界面
                    DebugLog.logDebug(TAG, "[handleEvent] WeChat sendMsgSucc...");
                    Message msg = Message.obtain();
                    msg.what = FLAG_POST_MSG_SUCC;
                    picHandler.sendMessage(msg);
                } else {
                    DebugLog.logDebug(TAG, "[handleEvent] WeChat sendMsgFaile...");
                    Message msg = Message.obtain();
                    msg.what = FLAG_POST_MSG_FAILU;
                    picHandler.sendMessage(msg);
                }
            }

        }
    }

}
