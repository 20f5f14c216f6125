/*
 * Runs the screen for writing an original post, a repost or a comment, all held in one
 * PostMsgAttachItemV2. That message comes from the launching intent, from a matching draft or last
 * quick-send, or is created empty, and the edit box, button bar, media box and item view are all
 * bound to that same instance. loadView inflates one of two layouts based on orientation, screen
 * height and post type, and it runs again on rotation or after a quick-photo capture. UI events in
 * handleUIEvent and child-activity results in onActivityResult change the message's parallel
 * picture lists (root, thumbnail, upload) by index, so those lists are kept the same length.
 * Leaving goes through postMsg, which hands the message to the post manager, or through
 * trySaveDraft, which compares it with a snapshot taken at start and then prompts, deletes or
 * finishes.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.imageprocess.PhotoProcessActivity;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.CacheEventListener;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.InputHeader;
import com.tencent.WBlog.component.InputItemView;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.component.drawable.BitmapDrawableWrapper;
import com.tencent.WBlog.component.input.DiscloseButtonController;
import com.tencent.WBlog.component.input.MicroBlogInputButtonBar;
import com.tencent.WBlog.component.input.MicroBlogInputEditBox;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroBlogInputMediaBox;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.component.input.OnImageClickListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.manager.PictureDecodeListener;
import com.tencent.WBlog.manager.PostMsgPictureUploader;
import com.tencent.WBlog.manager.ImageRequest;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PoiInfoData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.model.WallPoiInfoData;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.ImgTagInfo;
import com.tencent.weibo.cannon.PoiInfo;
import com.tencent.weibo.cannon.Wall;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives UI events, cache events, media-box image clicks and picture-decode callbacks. UI
 * listeners are added in initEventListener and removed in removeEventListener. Cache listeners are
 * added in onResume and removed in onPause, so cache events arrive only while the screen is
 * resumed.
 */
public class MicroblogNewInput extends BaseActivity implements CacheEventListener, UiEventListener, OnImageClickListener, PictureDecodeListener{
	/**
	 * Message codes for mInputHandler, posted by event 1057 with a 300 ms delay after the soft
	 * keyboard is hidden.
	 */
	private static final int BTN_MORE_INFLATE = 3;
	private static final int BTN_MORE_SHOW = 4;
	/**
	 * onCreate starts with the keyboard hidden when the screen is shorter than this many pixels.
	 */
	private static final int MAXHEIGHTUSINGOTHEREDIT = 360;
	/**
	 * Same threshold as the literal 500 that loadView compares the screen height with when it
	 * picks the full layout.
	 */
	private static final int MAXHEIGHTUSINGSIMPLELAYOUT = 500;
	private static final int SOFTKEYBOARDHIDE = 2;
	private static final int SOFTKEYBOARDSHOW = 1;
	private static final int SOFTKEYBOARD_NO_RESIZE = 2;
	private static final int SOFTKEYBOARD_RESIZE = 1;

	/**
	 * Extra key for the serialized message to edit; when it is absent, initParams creates a new
	 * empty original post.
	 */
	public static final String INPUT_EXTRAS = "postMsgItem";
	public static final String INPUT_EXTRAS_IS_FIRST_VOTE = "firstVote";//投票入口，是不是第一次调用
	private static final String TAG = "MicroblogNewInput";
	/**
	 * Request codes for startActivityForResult; onActivityResult matches them only when the result
	 * code is RESULT_OK.
	 */
	public static final int RESULT_TOPIC                   = 10001;
	public static final int RESULT_AT_FRIENDS              = 10000;
	public static final int RESULT_GET_PHOTO               = 10002;
	public static final int RESULT_GET_MULTI_PHOTO         = 10003;
	public static final int RESULT_GET_VIDEO               = 10004;
	/**
	 * These are compared with the result code, not the request code, so a child returning one of
	 * them goes straight to photo, multi-photo or video handling whatever request started it.
	 */
	public static final int RESULT_CODE_CAMMERA            = 10009;
	public static final int RESULT_CODE_VIDEO              = 10011;
	public static final int RESULT_CODE_GET_MULTI_PHOTO    = 10010;
	public static final int RESULT_OPEN_POI_LIST           = 10005;
	public static final int RESULT_QUICK_PHOTO               = 10006;
	public static final int RESULT_GET_RECENT_PICTURE  = 10007;
	public static final int RESULT_GET_PICFOLDER_BACK = 10008;

	/**
	 * Result code this screen sets when it changes a draft; RESULT_DRAFT_ACTION then carries
	 * RESULT_DRAFT_SEND or RESULT_DRAFT_DELETE.
	 */
	public static final int RESULT_DRAFT = 2;
	public static final int RESULT_DRAFT_SEND 	   = 1;
	public static final int RESULT_DRAFT_DELETE   = 3;

	MicroblogInputEdit mEtContent;
	private MicroBlogInputEditBox mEditBox;
	MicroBlogInputEmoView mEmoView;
	InputHeader mHeader;
	MicroBlogInputButtonBar mButtonBar;
	ViewStub mViewStubBtnMore;	// 附件功能按钮区
	DiscloseButtonController mBtnMoreBox;
	private MessageHandler mEventDispatcher;
	InputMessageHandler mInputHandler;
	Handler picHandler;
	MicroBlogInputMediaBox mMediaBox;
	/**
	 * The message being composed; widgets receive this same object, so their edits and this
	 * class's edits affect one instance.
	 */
	PostMsgAttachItemV2 mCurrentMsg;
	/**
	 * Copy taken in initParams; trySaveDraft closes without prompting when mCurrentMsg still
	 * equals it.
	 */
	private PostMsgAttachItemV2 mOldMsg = null;
	/**
	 * Preview bitmap for the button bar, loaded from the first thumbnail if that file exists,
	 * otherwise from the first root path, or taken from the video thumbnail.
	 */
	Bitmap mCurrentPhoto;
	private Uri mVideoUrl;
	private InputItemView mInputItem;
	private int mOrientation;
	private RelativeLayout relaMiddle;
	/**
	 * Sequence number returned by requestLocation; postMsg passes it to cancelRequest. It stays 0
	 * when no request was made.
	 */
	int locationSeq = 0;
	/**
	 * POIs collected from location responses by updatePOIList; cleared by event 1053 or onDestroy,
	 * and passed to the map screen.
	 */
	private ArrayList<PoiData> mPoiList = new ArrayList<PoiData>();
	
	/**
	 * Created on the first image click and reused afterwards, together with animPicContainer.
	 */
	private View animPicFlingView;
	RelativeLayout animPicContainer;

	private boolean bMediaViewEnable = true;
	/**
	 * Message code that showMediaSecondPage sends to picHandler with the bitmap as obj.
	 */
	private final int FLAG_SHOW_MEDIAREA = 0x100; 
	/**
	 * When true, the simple layout is used: mMediaBox stays null, mInputItem is bound, and the
	 * button bar shows its picker.
	 */
	boolean usingSimpleLayout = true;
	/**
	 * False only during the first loadView, so the disclose topic is inserted and direct disclose
	 * is dispatched once and not again when the layout reloads.
	 */
	private boolean isLoaded = false;
	/**
	 * Set to false when the intent takes control of GPS; the map screen receives it, and
	 * onConfigurationChanged restores it across a reload.
	 */
	private boolean mLBSCancelable = true;
	private boolean isPicWallList = false;
	private ArrayList<PoiData> mWallPoiList;
	private boolean directDisclose = false;
	int mIsRESIZABLE = 1;
	private boolean isDisclose;
	private String discloseTopic;
	private ImageView discloseIcon;
	private ResizeRelativeLayout mWholeView;
	/**
	 * Click handler for the list dialog shown when canSend reports the text is over the limit.
	 */
	private DialogInterface.OnClickListener listener = new DeleteTextOverSendListener(this);

	public static final String INPUT_EXTRAS_PIC_WALL = "picWall";
	public static final String INPUT_EXTRAS_WALL_LIST = "Wall_list";
	public static final String INPUT_EXTRAS_GPS_CONTRO = "gpsControl";
	public static final String INPUT_EXTRAS_GPS = "gpsEnable";
	public static final String INPUT_EXTRAS_DISCLOSE = "To_disclose";
	public static final String INPUT_EXTRAS_DISCLOSE_TOPIC = "disclose_topic";
	public static final String RESULT_DRAFT_ACTION = "draftAction";
	public static final String RESULT_DRAFT_ID = "draftId";
	public static final String INPUT_EXTRAS_QUICKPHOTO = "quickPhoto";
	public static final String INPUT_EXTRAS_TAG = "photoTag";

	public static final String KEY_OPEN_SRC= "KEY_OPEN_SRC";
	public static final byte OPNE_SRC_DRAFT = 1;

	public MicroblogNewInput()
	{
		// Created in the constructor so it exists before onCreate; initEmoView posts a delayed
		// task to it during loadView.
		picHandler = new MediaHandler(this);
	}

	/**
	 * Needs mCurrentMsg set first, since layout choice and every init step read it. Widgets from
	 * an earlier inflate are released before setContentView so loadView can run again on rotation
	 * and after a quick photo. The full layout needs portrait, a height above 500 px and an
	 * original post. For example, a portrait 800 px screen writing an original post gets the full
	 * layout, while a repost or any landscape screen gets the simple one.
	 */
	private void loadView()
	{
		if(mEditBox != null)
		{
			mEditBox.release();
			mEditBox = null;
		}
		if(mEmoView != null)
		{
			mEmoView.releaseAdapters();
			mEmoView = null;
		}
		if(mButtonBar != null)
		{
			mButtonBar = null;
		}
		if(mMediaBox != null)
		{
			mMediaBox.release();
			mMediaBox = null;
		}
		if(mBtnMoreBox != null)
		{
			mBtnMoreBox.hide();
			mBtnMoreBox = null;
		}
		if (mInputItem != null)
		{
			mInputItem.unregisterListeners();
		}

		int screenHeight = getResources()
				.getDisplayMetrics().heightPixels;
		mOrientation = getResources().getConfiguration().orientation;
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&  screenHeight>500 && mCurrentMsg.postType == ParameterEnums.PostType.ORIGINAL.value()) 
		{
			usingSimpleLayout = false;
			setContentView(R.layout.microblog_new_input);
		} else
		{
			usingSimpleLayout = true; 
			setContentView(R.layout.microblog_new_input_simple);
		}
		if (DebugLog.isDebugMode())
		{
			DebugLog.logDebug(TAG, "[onCreate] usingSimpleLayout:" + usingSimpleLayout);
		}

		// InputArea is defined as RelativeLayout
		relaMiddle = (RelativeLayout) findViewById(R.id.input_middle);
		mViewStubBtnMore =  (ViewStub) findViewById(R.id.input_viewstub_btnmore_area);
		mWholeView = (ResizeRelativeLayout)findViewById(R.id.mbInputLayout);
		mHeader = (InputHeader)findViewById(R.id.mb_input_header);
		mEditBox = (MicroBlogInputEditBox)findViewById(R.id.edit_rl);
		// The header's length indicator takes its limit from the edit text's maximum length.
		mHeader.setIndicatorColor(mEditBox.getEditText().getMaxLength());
		mEditBox.setListener(new NewInputSizeListener(this));
		mEmoView = (MicroBlogInputEmoView)findViewById(R.id.input_emo_view);
		mButtonBar = (MicroBlogInputButtonBar)findViewById(R.id.buttonBar);
		//inputitemview
		if (usingSimpleLayout)
		{
			// The item view exists only in the simple layout; in the full layout mInputItem keeps
			// whatever it held before.
			mInputItem = (InputItemView) findViewById(R.id.edit_inputitemview);
		}
		// The init calls run in this order because initEditBox sets mEtContent, which
		// initButtonBar, initDiscloseTopic and initDiscloseWriteView use, and initMediaBox must
		// run before initButtonBar so the bar can link to the media box.
		initHeader();
		initEmoView();
		initEditBox();
		initMediaBox();
		initButtonBar();
		initDiscloseTopic();
		initDiscloseWriteView();
		if (usingSimpleLayout)
		{
			initInputItemView();
		}
		// Only portrait creates mInputHandler and the resize listener; a landscape load creates
		// neither.
		if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			mInputHandler = new InputMessageHandler(this);
			initResizeLayout();
		}
		applySkin();
		// Set last, so the init methods above see false on the first load and true on every
		// reload.
		isLoaded = true;
	}

	private void delayTask()
	{
		// Runs DelayedPicLoadTask on the application's worker after the view is built.
		mApp.postToWorker(new DelayedPicLoadTask(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Order matters here: initParams must set mCurrentMsg before the soft-input mode reads it,
		// and mEventDispatcher must be set before loadView, because loadView reaches
		// getDirectDisclose, which dispatches on it.
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setActivityType((byte) 2);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		initParams();
		// The keyboard starts hidden on short screens or for a new wall post (draftId -1);
		// otherwise it is forced visible. For example, a 320 px tall screen always starts hidden.
		if(screenHeight < MAXHEIGHTUSINGOTHEREDIT || (mCurrentMsg.writeInWall && (-1 == mCurrentMsg.draftId)))
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		} else
		{
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); 
		}
		//锁定屏幕方向
		setRequestedOrientation(getResources().getConfiguration().orientation);

		initEventListener();
		mEventDispatcher = MicroblogAppInterface.getInstance().getMessageHandler();
		
		loadView();
		// gpsEnable is skipped only when the quick-photo extra is true; in that case it runs
		// later, when RESULT_QUICK_PHOTO returns.
		if (getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey(INPUT_EXTRAS_QUICKPHOTO)
					&& getIntent().getExtras().getBoolean(INPUT_EXTRAS_QUICKPHOTO))
			{
				//这种情况下不调用gpsenable
			}else
			{
				gpsEnable();
			}
		}else
		{
			gpsEnable();	
		}
		delayTask();
		
	}

	/**
	 * For a repost or comment not opened from a draft (draftId -1), the content is pre-filled. If
	 * the last sent item targets the same relMsgId and has quick-send text, that text is placed
	 * before the content, so "ok " plus "abc" gives "ok abc". Otherwise a saved draft for this
	 * relMsgId and post type supplies the content and draftId, so later saves update that draft
	 * instead of creating a new one.
	 */
	private void initParams()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(INPUT_EXTRAS))
		{
			mCurrentMsg = (PostMsgAttachItemV2)extras.getSerializable(INPUT_EXTRAS);
			if (mCurrentMsg.postType != (byte) ParameterEnums.PostType.ORIGINAL.value()
					&& mCurrentMsg.draftId == -1)//从草稿箱进入应该不处理，转发列表进入新增要处理
			{
		
				PostMsgAttachItemV2 current = mApp.getPostMsgManager().getLastItem();
				if (current != null && mCurrentMsg.relMsgId == current.relMsgId
						&& !TextUtils.isEmpty(current.fastsendContent))
				{
					mCurrentMsg.content = current.fastsendContent + current.content;
				}else
				{
					PostMsgAttachItemV2 item = mApp.getDraftManager().getDraft(mCurrentMsg.relMsgId, mCurrentMsg.postType);
					if (item != null)
					{
						mCurrentMsg.content = item.content;
						mCurrentMsg.draftId = item.draftId;
					}
				}
			}
		}else
		{
			mCurrentMsg = createNewMsg();
		}
		// The snapshot is taken after the pre-fill but before the quick-photo tag is set below, so
		// the tag name is set after it.
		mOldMsg = new PostMsgAttachItemV2(mCurrentMsg);
		if(extras != null
				&& extras.containsKey(INPUT_EXTRAS_QUICKPHOTO)
				&& extras.getBoolean(INPUT_EXTRAS_QUICKPHOTO))
		{
			// Shows the low-storage toast only when external storage is writable but reported as
			// low.
			if(FileUtils.isExternalStorageWritable() && FileUtils.isStorageLow())
			{
				WBlogUtils.showLowMemoryToast(mContext, 0);
			}
			//从快速拍照过来的，显示如果有tag要设置tag，就先设置上
			if (extras.containsKey(INPUT_EXTRAS_TAG))
			{
				ImgTagInfo tag = (ImgTagInfo)extras.getSerializable(INPUT_EXTRAS_TAG);
				mCurrentMsg.tagName= tag.tagName;
				MicroblogAppInterface.getInstance().getImgTagManager().setCurrentTag(tag);
			}
			// The quick-photo path opens the photo processor at once; its result, or its
			// cancellation, comes back to onActivityResult as RESULT_QUICK_PHOTO.
			Intent i = new Intent(this, PhotoProcessActivity.class);
			i.putExtra("action", 8000);
			startActivityForResult(i, RESULT_QUICK_PHOTO);
		}else
		{
			// Starts processing when any picture lacks an existing thumbnail or upload file; see
			// isMsgWithOrignalPic.
			if(isMsgWithOrignalPic(mCurrentMsg))	// 有未压缩图
			{
				tryHandlePic(mCurrentMsg);
			}
			if (extras != null && extras.containsKey(INPUT_EXTRAS_DISCLOSE_TOPIC))
			{
				discloseTopic = extras.getString(INPUT_EXTRAS_DISCLOSE_TOPIC);
			}
		}
	}


	/**
	 * Runs from ShowSecondPageTask on the worker. The same cached path goes into the thumbnail,
	 * root and upload lists, which keeps them aligned; the lists are changed on the UI thread,
	 * which edits them too. The bitmap is handed to picHandler so the view work happens on its
	 * thread.
	 */
	final void showMediaSecondPage(final String picNetThumbPath, final Bitmap bitmap)
	{
		final String locPicUrl = mApp.getRemoteResourceManager().cacheForType(1).getCachePath(picNetThumbPath);
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				mCurrentMsg.picThumbnailPaths.add(locPicUrl);
				mCurrentMsg.picRootPaths.add(locPicUrl);
				mCurrentMsg.addPhoto(locPicUrl);
			}
		});
		if (DebugLog.isDebugMode())
		{
			DebugLog.logDebug(TAG, "[showMediaSecondPage]  locPicUrl:" + locPicUrl + " bitmap:" + bitmap);
		}
		Message msg = Message.obtain();
		msg.what = FLAG_SHOW_MEDIAREA;
		msg.obj = bitmap;
		picHandler.sendMessage(msg);
	}

	/**
	 * Uses a new uploader each time, with this activity as the PictureDecodeListener that receives
	 * decodeFirstImage and decodeAllImage.
	 */
	private void tryHandlePic(PostMsgAttachItemV2 mCurrentMsg2)
	{
		new PostMsgPictureUploader().startUpload(mCurrentMsg2, this);
	}

	/**
	 * With the gpsEnable extra set: if the first-use dialog has not been confirmed, it is shown;
	 * otherwise location is requested unless the message already has one. The gpsControl extra
	 * also locks the location controls and can force wall updates with the wall list from the
	 * intent. Without that extra, an original post without location and with LBS enabled requests
	 * location directly, except that a VIP account that has not confirmed gets the dialog first.
	 */
	private void gpsEnable()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(INPUT_EXTRAS_GPS)
				&& extras.getBoolean(INPUT_EXTRAS_GPS))
		{
			if(!mApp.getPreferenceStore().isConfirmDialog()) {
				mEditBox.showFirstUseDialog();
			}else{
				if(!mCurrentMsg.hasLocation())
				{
					// locationSeq identifies this request. postMsg passes it to cancelRequest.
					locationSeq = mEditBox.requestLocation();				
				}
				if (extras.containsKey(INPUT_EXTRAS_GPS_CONTRO) && 
						extras.getBoolean(INPUT_EXTRAS_GPS_CONTRO)) 
				{
					if (extras.containsKey(INPUT_EXTRAS_PIC_WALL)){
						isPicWallList = extras.getBoolean(INPUT_EXTRAS_PIC_WALL);
						mEditBox.setForceWallUpdate(isPicWallList);
						if (extras.containsKey(INPUT_EXTRAS_WALL_LIST)) {
							mWallPoiList = (ArrayList<PoiData>) extras.getSerializable(INPUT_EXTRAS_WALL_LIST);
						}
					}
					// Once the intent controls GPS, the user cannot cancel the location here or on
					// the map screen.
					mLBSCancelable = false;
					mEditBox.setEnabledState(false);
				}
			}
		}else if( mCurrentMsg.postType == (byte) ParameterEnums.PostType.ORIGINAL.value() && !mCurrentMsg.hasLocation() && mApp.getPreferenceStore().isLbsEnabled())
		{
			if(mApp.getAccountManager2().getAccount().isVIP == 1 && !mApp.getPreferenceStore().isConfirmDialog()) {
				mEditBox.showFirstUseDialog();
			}else{
				locationSeq = mEditBox.requestLocation();
			}
		}
	}
	
	private void getDirectDisclose(){
		// Runs only during the first loadView; a reload after rotation does not dispatch event
		// 1086 again.
		if (!isLoaded)
		{
			Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey(INPUT_EXTRAS_DISCLOSE)
					&& extras.getBoolean(INPUT_EXTRAS_DISCLOSE))
			{
				directDisclose = extras.getBoolean(INPUT_EXTRAS_DISCLOSE);
				if (directDisclose)
				{
					Message m = mEventDispatcher.obtainMessage(1086);
					mEventDispatcher.dispatchMessage(m);
				}		
			}
		}
	}

	private void initEventListener()
	{
		// This list must match removeEventListener so every registration is undone in onDestroy.
		// 1086 and 1087 are registered, but handleUIEvent has no case for them, so they reach only
		// super.handleUIEvent.
		mEventController.addUiListener(1047, (UiEventListener)this);
		mEventController.addUiListener(1076, (UiEventListener)this);
		mEventController.addUiListener(1074, (UiEventListener)this);
		mEventController.addUiListener(1073, (UiEventListener)this);
		mEventController.addUiListener(1075, (UiEventListener)this);
		mEventController.addUiListener(1046, (UiEventListener)this);
		mEventController.addUiListener(1048, (UiEventListener)this);
		mEventController.addUiListener(1051, (UiEventListener)this);
		mEventController.addUiListener(1052, (UiEventListener)this);
		mEventController.addUiListener(1053, (UiEventListener)this);
		mEventController.addUiListener(1054, (UiEventListener)this);
		mEventController.addUiListener(1055, (UiEventListener)this);
		mEventController.addUiListener(1056, (UiEventListener)this);
		mEventController.addUiListener(1049, (UiEventListener)this);
		mEventController.addUiListener(1050, (UiEventListener)this);
		mEventController.addUiListener(1084, (UiEventListener)this);
		mEventController.addUiListener(1085, (UiEventListener)this);
		mEventController.addUiListener(1086, (UiEventListener)this);
		mEventController.addUiListener(1087, (UiEventListener)this);
		mEventController.addUiListener(1057, (UiEventListener)this);
		mEventController.addUiListener(1058, (UiEventListener)this);
		mEventController.addUiListener(1059, (UiEventListener)this);
	}

	private void removeEventListener()
	{
		// Same codes as initEventListener; called from onDestroy.
		mEventController.removeUiListener(1047, (UiEventListener)this);
		mEventController.removeUiListener(1076, (UiEventListener)this);
		mEventController.removeUiListener(1074, (UiEventListener)this);
		mEventController.removeUiListener(1073, (UiEventListener)this);
		mEventController.removeUiListener(1075, (UiEventListener)this);
		mEventController.removeUiListener(1046, (UiEventListener)this);
		mEventController.removeUiListener(1048, (UiEventListener)this);
		mEventController.removeUiListener(1051, (UiEventListener)this);
		mEventController.removeUiListener(1052, (UiEventListener)this);
		mEventController.removeUiListener(1053, (UiEventListener)this);
		mEventController.removeUiListener(1054, (UiEventListener)this);
		mEventController.removeUiListener(1055, (UiEventListener)this);
		mEventController.removeUiListener(1056, (UiEventListener)this);
		mEventController.removeUiListener(1049, (UiEventListener)this);
		mEventController.removeUiListener(1050, (UiEventListener)this);
		mEventController.removeUiListener(1084, (UiEventListener)this);
		mEventController.removeUiListener(1085, (UiEventListener)this);
		mEventController.removeUiListener(1086, (UiEventListener)this);
		mEventController.removeUiListener(1087, (UiEventListener)this);
		mEventController.removeUiListener(1057, (UiEventListener)this);
		mEventController.removeUiListener(1058, (UiEventListener)this);
		mEventController.removeUiListener(1059, (UiEventListener)this);
	}

	private void initResizeLayout()
	{
		// Gives the resize layout a listener that reports size changes, which is how soft keyboard
		// show and hide are detected in portrait.
		mWholeView.setSizeChangedListener(new InputLayoutChangeListener(this));
	}


	private PostMsgAttachItemV2 createNewMsg()
	{
		// Fields not set here keep the defaults from PostMsgAttachItemV2's constructor.
		PostMsgAttachItemV2 msg = new PostMsgAttachItemV2();
		msg.postType = (byte) ParameterEnums.PostType.ORIGINAL.value();
		msg.content = "";
		return msg;
	}

	private void initVoteHeader()
	{
		mHeader.setTitle(this.getString(
				R.string.vote_issue_edit_header_title));
		mHeader.setLeftClickListener( new VoteHeaderLeftClickListener(this));
		mHeader.setRightClickListener(new VoteHeaderRightClickListener(this));
	}

	private void initHeader()
	{
		setTitleText(mCurrentMsg.postType);
		mHeader.setLeftClickListener(new HeaderLeftClickListener(this));
		mHeader.setRightClickListener(new HeaderRightClickListener(this));
	}
	
	/**
	 * Picks the anonymous title when isAnonymous is above 0; a post type that matches none of the
	 * three values leaves the title unchanged.
	 */
	public void setTitleText(byte postType){
		if(mCurrentMsg != null && mCurrentMsg.isAnonymous > 0)
		{
			if(postType == ParameterEnums.PostType.ORIGINAL.value())
				mHeader.setTitle(getString(R.string.microblog_input_anonymous));
			else if (postType == ParameterEnums.PostType.REBROADCAST.value())
				mHeader.setTitle(getString(R.string.microblog_input_rebroadcast_anonymous));
			else if (postType == ParameterEnums.PostType.COMMENT.value())
				mHeader.setTitle(getString(R.string.microblog_input_comment_anonymous));
		}
		else
		{
			if(postType == ParameterEnums.PostType.ORIGINAL.value())
				mHeader.setTitle(getString(R.string.microblog_input_broadcast));
			if (postType == ParameterEnums.PostType.REBROADCAST.value())
				mHeader.setTitle(getString(R.string.microblog_input_REBROADCAST));
			if (postType == ParameterEnums.PostType.COMMENT.value())
				mHeader.setTitle(getString(R.string.microblog_input_COMMENT));
		}
	}

	private void initInputItemView() {
		mInputItem.bindItem(mCurrentMsg);
	}

	private void initEditBox()
	{
		// Focus is requested before the message is bound so the keyboard opens on this field.
		mEtContent = mEditBox.getEditText();
		mEtContent.requestFocus();
		mEtContent.requestFocusFromTouch();
		mEditBox.setAttachItem(mCurrentMsg);
		mEditBox.updateTextCountForType();
		// Anonymous posts get anonymous colours and background; comments and reposts get a white
		// middle area; a non-anonymous original post keeps the layout's colour.
		if(mCurrentMsg != null && mCurrentMsg.isAnonymous > 0)
		{
			mEditBox.applyAnonymousColors();
			//匿名，改变最后的输入框的颜色
			int color = getResources().getColor(R.color.new_input_edittext_bg_anonymous);
			relaMiddle.setBackgroundColor(color);
		} else if(mCurrentMsg != null 
				&& (mCurrentMsg.postType == ParameterEnums.PostType.COMMENT.value() || mCurrentMsg.postType == ParameterEnums.PostType.REBROADCAST.value()) )
		{
			//评论或转发，改变最后的输入框的颜色
			int color = getResources().getColor(R.color.white);
			relaMiddle.setBackgroundColor(color);
		}
		if(mCurrentMsg != null )
		{
			if(DebugLog.isDebugMode())
			{
				DebugLog.logDebug(TAG, "[initEditBox] msgContent:" + mCurrentMsg.content + " isAnnymous:" + mCurrentMsg.isAnonymous);
			}
		}
	}


	private void initEmoView()
	{
		// Runs EmoViewOrientationTask after 1000 ms on picHandler instead of during layout.
		picHandler.postDelayed(new EmoViewOrientationTask(this), 1000);
	}

	private void initButtonBar()
	{
		// Ties the bar to the same message, emoticon view and edit text; the media box exists only
		// in the full layout, where the selected count comes from the preview list.
		mButtonBar.setAttachItem(mCurrentMsg);
		mButtonBar.setEmoView(mEmoView);
		if(mMediaBox != null)
		{
			mButtonBar.setMediaBox(mMediaBox);
			mButtonBar.setSelectedCount(mCurrentMsg.previewPicRootPaths.size());
		}
		mButtonBar.applyPostType(mCurrentMsg.postType);
		// The picker shows only in the simple layout, which has no media box to pick from.
		if (usingSimpleLayout)
		{
			mButtonBar.setPickerVisible(true);
		} else
		{
			mButtonBar.setPickerVisible(false);
		}
		mButtonBar.setInputEdit(mEtContent);
		if(mCurrentMsg.postType == (byte) ParameterEnums.PostType.COMMENT.value())
		{
			mButtonBar.onDetached();
		}
		if(mCurrentMsg != null && mCurrentMsg.isAnonymous > 0 )
		{
			mButtonBar.onBarReset();
		}

		// Reads index 0 of the thumbnail and root lists, so both must be non-empty whenever
		// hasPhoto is true. A preview already loaded is reused instead of being decoded again.
		if(mCurrentMsg.hasPhoto())
		{
			if (mCurrentPhoto == null)
			{
				if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0))
						&& FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0)))
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
				}else
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
				}
			}
			mButtonBar.setPreviewBitmapWithCount(mCurrentPhoto);
		}else if(!TextUtils.isEmpty(mCurrentMsg.videoPath))
		{
			if(mCurrentPhoto == null) 
			{
				mCurrentPhoto = mButtonBar.getVideoThumbnail();
			}
			mButtonBar.setPreviewBitmap(mCurrentPhoto);
		}
	}

	/**
	 * On the first load only, wraps the intent's topic as a hashtag, so "news" becomes "#news#".
	 */
	private void initDiscloseTopic()
	{
		if(!isLoaded)
		{
			if (!TextUtils.isEmpty(discloseTopic))
			{
				mEtContent.requestFocus();
				mEtContent.insertText("#" + discloseTopic + "#");
			}
		}
	}	

	private void initDiscloseWriteView()
	{
		// Only reposts and original posts initialise the edit text and find the disclose icon; for
		// comments discloseIcon stays null, and setDiscloseIcon then skips the image.
		if (mCurrentMsg.postType == ParameterEnums.PostType.REBROADCAST.value()
				|| mCurrentMsg.postType == ParameterEnums.PostType.ORIGINAL.value())
		{
			mEtContent.init();
			discloseIcon = (ImageView) this.findViewById(R.id.disclose_write_icon);
		}
		getDirectDisclose();
	}
	
	private void setDiscloseIcon(){
		// Writes the flag into the message first, so the message reflects it even when there is no
		// icon.
		mCurrentMsg.isDiscloseMsg = isDisclose;
		if (null != discloseIcon)
		{
			if(isDisclose){
				discloseIcon.setImageResource(R.drawable.icon_post_fresh_selected);				
			}
			else
			{
				discloseIcon.setImageResource(R.drawable.icon_post_fresh_nor);				
			}
		}
	}


	final void setEmoViewGone() {
		if(mEmoView != null && mEmoView.getVisibility() == View.VISIBLE) {		 
			mEmoView.setVisibility(View.GONE);
		}
	}

	final void setBtnMoreViewGone() {
		if(mBtnMoreBox != null)
		{
			mBtnMoreBox.hide();
		}
	}

	final void setMediaViewGone() {
		if(mMediaBox != null && mMediaBox.getVisibility() == View.VISIBLE)	
			mMediaBox.setVisibility(View.GONE);
	}

	/**
	 * Only the full layout has a media box. When there are photos, each slot uses the thumbnail if
	 * that file exists, otherwise the root path: roots [a, b] with thumbnails [ta, ""] give [ta,
	 * b]. Without photos: a null name list or a changed recent path starts a rescan (the changed
	 * flag is cleared); a non-empty list shows the grid; otherwise a placeholder. A new wall post
	 * shows the box at once.
	 */
	private void initMediaBox()
	{
		if(!usingSimpleLayout)
		{
			this.mMediaBox = (MicroBlogInputMediaBox)findViewById(R.id.media_box);
			mMediaBox.setImageClickListener(this);
			this.mMediaBox.setAttachItem(mCurrentMsg);
			if(mCurrentMsg.hasPhoto())
			{
				mMediaBox.showFinishPanel();
				ArrayList<String> finishList = new ArrayList<String>();
				for(int i = 0; i < mCurrentMsg.picRootPaths.size(); i++)
				{
					if(i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))
							&& FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(i)))
					{
						finishList.add(mCurrentMsg.picThumbnailPaths.get(i));
					} else
					{
						finishList.add(mCurrentMsg.picRootPaths.get(i));
					}
				}
				mMediaBox.showFinishPicList(finishList);
			} else
			{
				mMediaBox.hideFinishPanel();
				if(mApp.getAccountManager2().getUserNames() == null)
				{
					findRecentPicture(mApp.getPreferenceStore().getRecentPath());		
				} else if (mApp.getPreferenceStore().isRecentPathChanged()) {
					findRecentPicture(mApp.getPreferenceStore().getRecentPath());
					mApp.getPreferenceStore().setRecentPathChanged(false);
				} else if(mApp.getAccountManager2().getUserNames().size() > 0)
				{
					mMediaBox.showPicGrid();
					mMediaBox.showPicList(mApp.getAccountManager2().getUserNames());
				} else
				{
					mMediaBox.showPlaceholder();
				}
			}
			if (mCurrentMsg.writeInWall && (-1 == mCurrentMsg.draftId))
			{
				mMediaBox.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void findRecentPicture(String dirPath){
		// Starts a new plain thread each time; PicLoadTask receives this activity along with the
		// directory.
		new Thread(new PicLoadTask(this, dirPath)).start();
	}



	@Override
	public void onPause() {
		// Settings are flushed before super.onPause.
		mApp.getSettingMonitor().postFlush();
		super.onPause();        
		// Cache events 3005 and 3007 are received only between onResume and onPause.
		mEventController.removeCacheListener(3005, (CacheEventListener)this);
		mEventController.removeCacheListener(3007, (CacheEventListener)this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mEventController.addCacheListener(3005, (CacheEventListener)this);
		mEventController.addCacheListener(3007, (CacheEventListener)this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The edit box and emoticon adapters are released here as in loadView, and the location
		// collector is stopped so it does not keep running after the screen is gone.
		if(mEmoView != null) {
			mEmoView.releaseAdapters();
		}
		if (mMediaBox != null) {
			mMediaBox.release();
		}
		if (mInputItem != null)
		{
			mInputItem.unregisterListeners();
		}
		mPoiList.clear();
		mWallPoiList = null;
		mEditBox.release();
		removeEventListener();
		mApp.getLocationManager2().stopCollector();
	}


	/**
	 * Coordinates are sent only when a fix exists and is not (0, 0); a fix at exactly 0/0 is
	 * treated as no fix. gps_cancelable is added only when it is false. The wall POI list from the
	 * intent is used when it is non-empty; otherwise the POIs collected here are sent.
	 */
	private void onDisplayPOIBrowse()
	{
		Intent intent = new Intent(this, MicroblogMapActivity.class);
		if (mCurrentMsg.gpsInf != null && 
				(mCurrentMsg.gpsInf.Latitude != 0 || mCurrentMsg.gpsInf.Longitude != 0))
		{
			intent.putExtra("latitude", mCurrentMsg.gpsInf.Latitude);
			intent.putExtra("longitude", mCurrentMsg.gpsInf.Longitude);
			if(!TextUtils.isEmpty(mCurrentMsg.gpsDefaultAddress))
			{
				intent.putExtra("default_location", mCurrentMsg.gpsDefaultAddress);
			}
			intent.putExtra("current_location", mCurrentMsg.gpsInf);
			if (!mLBSCancelable)
			{
				intent.putExtra("gps_cancelable", mLBSCancelable);
			}
		}
		intent.putExtra("wall_topic", mCurrentMsg.wallTopic);
		if (mWallPoiList != null && mWallPoiList.size() > 0)
		{
			intent.putExtra("tomappoi", mWallPoiList);
		} else
		{
			intent.putExtra("tomappoi", mPoiList);
		}
		startActivityForResult(intent, RESULT_OPEN_POI_LIST);
	}

	@Override
	protected boolean needCheckLogin()
	{
		return false;
	}

	public void onHeaderLeftBtnClick() {
		StatReporter.reportClick(280, 9051);
		// Previews are merged first so the draft comparison and save include pictures that were
		// only selected.
		transferPreview2Finish();
		trySaveDraft(false);
	}
	
	public void onVoteHeaderLeftBtnClick()
	{
		finishForVoteEdit();
	}
	
	private void finishForVoteEdit()
	{
		startVotePicEditActivity(mCurrentMsg);
		finish();
	}
	
	final void startVotePicEditActivity(PostMsgAttachItemV2 msg) {}
	
	
	/**
	 * Three outcomes. An unchanged message just finishes. An empty message deletes its stored
	 * draft if it has one (draftId not -1) and reports RESULT_DRAFT_DELETE with that id. Anything
	 * else asks whether to save, with different wording when it comes from the vote editor.
	 */
	private void trySaveDraft(boolean bFromVote)
	{
		if(mOldMsg != null && mCurrentMsg.equals(mOldMsg))
		{
			if (bFromVote)
			{
				startVotePicEditActivity(null);
			}
			finish();
		} else if(mCurrentMsg.isEmptyDraft())
		{
			if(mCurrentMsg.draftId != -1)
			{
				mApp.getDraftManager().deleteDraft(mCurrentMsg);
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				extras.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_DELETE);
				extras.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
				intent.putExtras(extras);
				setResult(RESULT_DRAFT, intent);
			}
			if (bFromVote)
			{
				startVotePicEditActivity(null);
			}
			finish();
		}else
		{
			CharSequence msg = null;
			if (bFromVote)
			{
				msg = getText(R.string.microblog_tips_savedraft_from_vote);
			}else
			{
				msg = getText(R.string.microblog_tips_savedraft);
			}
			DialogUtils.showConfirmDialog(mContext, 0, getText(R.string.microblog_title_savedraft), msg,
					getText(R.string.save), getText(R.string.not_save), new DraftSaveDialogListener(this, bFromVote),
					new DraftDiscardListener(this, bFromVote));
		}
	}

	/**
	 * An existing draft is updated and RESULT_DRAFT is reported with RESULT_DRAFT_SEND but without
	 * the draft id; a new draft is saved and no result is set. Toasts use the application context
	 * so they stay visible after the activity finishes.
	 */
	final void saveDrafe() {
		if(mCurrentMsg.draftId != -1)
		{
			if(mApp.getDraftManager().updateDraft(mCurrentMsg))
			{
				Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
				setResult(RESULT_DRAFT, intent);
			} else
			{
				Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft_fail, Toast.LENGTH_SHORT).show();
			}
		}else
		{
			if(mApp.getDraftManager().saveDraft(mCurrentMsg))
			{
				Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft, Toast.LENGTH_SHORT).show();
			}else
			{
				Toast.makeText(mApp.getApplicationContext(), R.string.microblog_savedraft_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void onHeaderRightBtnClick() {
		StatReporter.reportClick(280, 2808);
		transferPreview2Finish();
		postMsg();
	}

	public void onVoteHeaderRightBtnClick()
	{
		postMsg();
	}

	/**
	 * canSend returns 0 when the message can be sent, 1 for empty content, 2 when the text is over
	 * the limit (the user is asked what to delete), and 3 for a large video; any other value does
	 * nothing.
	 */
	private void postMsg()
	{
		int res = mCurrentMsg.canSend();
		switch(res)
		{
		case 0:
			// A wall message with no pictures opens the wall dialog instead of sending.
			if (this.mCurrentMsg.isWallMsg())
			{
				if (mCurrentMsg.picRootPaths.size() == 0)
				{
					showWallDialog();
				} else
				{
					// The pending location request is cancelled before the message is handed to
					// the post manager.
					MicroblogAppInterface.getInstance().getLocationManager2().cancelRequest(locationSeq);
					MicroblogAppInterface.getInstance().getPostMsgManager().send(mCurrentMsg);
			
					// A message opened from a draft also updates that draft and reports
					// RESULT_DRAFT_SEND with its id, so the caller can act on that draft entry.
					if(mCurrentMsg.draftId == -1)
					{
						finish();
					} else{
						mApp.getDraftManager().updateDraft(mCurrentMsg);
						Intent intent = new Intent();
						Bundle extras = new Bundle();
						extras.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
						extras.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
						intent.putExtras(extras);
						setResult(RESULT_DRAFT, intent);
						finish();
					}
				}
			} else
			{
				MicroblogAppInterface.getInstance().getLocationManager2().cancelRequest(locationSeq);
				MicroblogAppInterface.getInstance().getPostMsgManager().send(mCurrentMsg);
				if(mCurrentMsg.draftId == -1)
				{
					finish();
				} else{
					mApp.getDraftManager().updateDraft(mCurrentMsg);
					Intent intent = new Intent();
					Bundle extras = new Bundle();
					extras.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
					extras.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
					intent.putExtras(extras);
					setResult(RESULT_DRAFT, intent);
					finish();
				}
				
			}				
			break;
		case 1:
			//未输入内容
			WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.content_empty, true);
			break;
		case 2:
			//提示删除信息
			DialogUtils.showListDialogRes(mContext, R.string.text_count_over, R.array.dialog_delete_text_over_send,
					listener);
			break;
		case 3:
			showLargeVideoDialog();
			break;
		default:
			
		}
	}

	@Override
	public void handleUIEvent(Message msg) {
		// super handles the event first; every case below then works on mCurrentMsg and the
		// current widgets.
		super.handleUIEvent(msg);
		switch(msg.what)
		{
		case 1046:
		{
			// The mood arrives as an Integer and is stored narrowed to a byte.
			int mood = (Integer)msg.obj;
			mCurrentMsg.moodType = (byte)mood;
			break;
		}
		case 1047:
			// Unlike 1073, this case inserts only while the media view is enabled (see
			// setMediaViewEnable).
			if(isMediaViewEnable()) {
				int pos = (Integer)msg.obj;
				// pos indexes the emoticon code table, so it must be inside its bounds.
				mEtContent.insertText(WBlogConst.EMOCODE[pos]);
				WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);

				// Moves pos into the recent-emoticons list kept in preferences.
				mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(pos, mApp.getPreferenceStore().getRecentEmos()));
			}
			break;
		case 1073:
		{
			int pos = (Integer)msg.obj;
			mEtContent.insertText(WBlogConst.EMOCODE[pos]);
			WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(pos, mApp.getPreferenceStore().getRecentEmos()));
			break;
		}
		case 1075:
		{
			// Sends a delete key-down to the edit text, so it deletes the same way a keyboard
			// backspace does.
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			break;
		}
		case 1048:
			// Clears every picture list together, keeping them aligned at length zero, and drops
			// the tag.
			mCurrentPhoto = null;
			mCurrentMsg.picThumbnailPaths.clear();
			mCurrentMsg.picRootPaths.clear();
			mCurrentMsg.picUploadPath.clear();
			mCurrentMsg.filter.clear();
			mCurrentMsg.degrees.clear();
			mCurrentMsg.tagName = null;
			break;
		case 1053:
			// Removing the location also clears the wall and region, hides the locating indicator
			// and clears the POI list.
			mCurrentMsg.gpsInf = null;
			mCurrentMsg.regionId = null;
			mCurrentMsg.wallId = -1;
			mCurrentMsg.wallTopic = null;
			mCurrentMsg.writeInWall = false;
			mEditBox.setLocatingVisible(false);
			updatePOIList(null);
			break;
		case 1054:
			mEditBox.setLocatingVisible(false);
			updatePOIList((GetPOIListResponse)msg.obj);
			break;
		case 1055:
			mEditBox.setLocatingVisible(true);
			break;
		case 1056:
			onDisplayPOIBrowse();
			break;
		case 1051:
			// Previews are merged before the media box lists the root paths; the keyboard is
			// hidden before the box is shown.
			transferPreview2Finish();
			if(!usingSimpleLayout)
			{
				if(mMediaBox.getVisibility() != View.VISIBLE)
				{
					InputMethodUtils.hideSoftInput(this, mEtContent);
					mMediaBox.setVisibility(View.VISIBLE);
				}
				mMediaBox.showFinishPanel();
				mMediaBox.clearSelection();
				mMediaBox.showFinishPicList(mCurrentMsg.picRootPaths);
			}
			if(DebugLog.isDebugMode())
			{
				DebugLog.logDebug(TAG, "[handleUIEvent]  useSimpleLayout:" + usingSimpleLayout);
			}
			break;
		case 1052:
			// After the video is removed, the media box is refilled the same way initMediaBox does
			// when there are no photos.
			mCurrentPhoto = null;
			mCurrentMsg.videoPath = null; 
			if(!usingSimpleLayout)
			{
				mMediaBox.hideFinishPanel();
				if(mApp.getAccountManager2().getUserNames() == null)
				{
					findRecentPicture(mApp.getPreferenceStore().getRecentPath());	
				} else if (mApp.getPreferenceStore().isRecentPathChanged()) {
					findRecentPicture(mApp.getPreferenceStore().getRecentPath());
					mApp.getPreferenceStore().setRecentPathChanged(false);
				} else if(mApp.getAccountManager2().getUserNames().size() > 0)
				{
					mMediaBox.showPicGrid();
					mMediaBox.showPicList(mApp.getAccountManager2().getUserNames());
				} else
				{
					mMediaBox.showPlaceholder();
				}
			}
			break;
		case 1050:
		{
			String path = (String) msg.obj;
			// Each preview add or delete refreshes the selected count from the preview list size.
			mCurrentMsg.addPreviewPhoto(path);
			mButtonBar.setSelectedCount(mCurrentMsg.previewPicRootPaths.size());
			break;
		}
		case 1049:
		{
			String path = (String) msg.obj;
			mCurrentMsg.deletePreviewPhoto(path);
			mButtonBar.setSelectedCount(mCurrentMsg.previewPicRootPaths.size());
			break;
		}
		case 1057:
			// 检查点击前的状态
			if(mViewStubBtnMore != null)
			{
				if(mBtnMoreBox != null && mBtnMoreBox.getVisibility() == View.VISIBLE) {
					if(mBtnMoreBox.getVisibility() == View.VISIBLE) {	
						mBtnMoreBox.hide();
					} else
					{
						InputMethodUtils.hideSoftInput(mContext, mEtContent);
						mInputHandler.removeMessages(BTN_MORE_SHOW);
						Message btnMoreMsg = Message.obtain();
						btnMoreMsg.what = BTN_MORE_SHOW;
						mInputHandler.sendMessageDelayed(btnMoreMsg, 300);	
					}
				} else {
					if(mBtnMoreBox == null) {
						InputMethodUtils.hideSoftInput(mContext, mEtContent);
						mInputHandler.removeMessages(BTN_MORE_INFLATE);
						Message btnMoreMsg = Message.obtain();
						btnMoreMsg.what = BTN_MORE_INFLATE;
						mInputHandler.sendMessageDelayed(btnMoreMsg, 300);	
					} else
					{
						InputMethodUtils.hideSoftInput(mContext, mEtContent);
						mInputHandler.removeMessages(BTN_MORE_SHOW);
						Message btnMoreMsg = Message.obtain();
						btnMoreMsg.what = BTN_MORE_SHOW;
						mInputHandler.sendMessageDelayed(btnMoreMsg, 300);	
					}
				}
			}
			break;
		case 1074:
			// Shows the keyboard again when it is active for the edit text, then closes the
			// emoticon view.
			if (InputMethodUtils.isSoftInputActive(this,mEtContent))
			{
				InputMethodUtils.showSoftInput(this, mEtContent);
			}
			mButtonBar.setEmoViewVisible(false);
			break;
		case 1076:
		{
			// Closes the emoticon view before inserting the code, then restores the keyboard and
			// records the recent emoticon as 1073 does.
			mButtonBar.setEmoViewVisible(false);
			int pos = (Integer)msg.obj;
			mEtContent.insertText(WBlogConst.EMOCODE[pos]);
			WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
			if (InputMethodUtils.isSoftInputActive(this,mEtContent))
			{
				InputMethodUtils.showSoftInput(this, mEtContent);
			}
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(pos, mApp.getPreferenceStore().getRecentEmos()));
			break;
		}
		case 1058:
			finishForVoteEdit();
			break;
		case 1059:
			trySaveDraft(true);
			break;
		case 1084:
			// Switching disclose on also clears the first-time tip flag and, for a new original
			// post without location that was not opened from a draft, requests location.
			if (!isDisclose)
			{
				isDisclose = true;
				mCurrentMsg.isDiscloseMsg = isDisclose;
				if(mApp.getPreferenceStore().isFirstDiscloseTips())
				{
					mApp.getPreferenceStore().setFirstDiscloseTips(false);
				}
				if(!mCurrentMsg.hasLocation() && mCurrentMsg.postType == ParameterEnums.PostType.ORIGINAL.value() && !isOpenDraft())
				{
					locationSeq = mEditBox.requestLocation();
				}
				WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
				setDiscloseIcon();
			}
			break;
		case 1085:
			// Turning disclose off updates the icon only if it was on, but the emoticons are
			// highlighted again either way.
			if (isDisclose)
			{
				isDisclose = false;
				mCurrentMsg.isDiscloseMsg = isDisclose;
				setDiscloseIcon();
			}
			WBlogUtils.highlightEmoticons(mCurrentMsg.content, mEtContent);
			break;
		default:
			break;
		}
	}

	private boolean isOpenDraft()
	{
		// Defaults to -1 when the extra is absent, so only an explicit OPNE_SRC_DRAFT byte gives
		// true.
		boolean flag = getIntent().getByteExtra(KEY_OPEN_SRC, (byte)-1) == OPNE_SRC_DRAFT;
		if (DebugLog.isDebugMode())
		{
			DebugLog.logDebug(TAG, "[isOpenDraft] flag:" + flag);
		}
		return flag;
	}


	/**
	 * Walls are appended first, then POIs that have both a name and an address. The list is not
	 * cleared before appending, so repeated responses add up until a null response clears it. A
	 * non-null response must carry gpsinf, whose address becomes the message's default address.
	 */
	private void updatePOIList(GetPOIListResponse response)
	{
		if(response != null)
		{
			List<Wall> walls = response.walls;
			if(walls != null)					
			{
				for (Wall wall : walls)
				{
					mPoiList.add(new WallPoiInfoData(wall));
				}
			}

			List<PoiInfo> poiList = response.poiList;
			if(poiList != null)					
			{
				for (PoiInfo minfo : poiList)
				{
					if (!TextUtils.isEmpty(minfo.name)
							&& !TextUtils.isEmpty(minfo.address))
					{
						PoiInfoData info = new PoiInfoData(
								minfo.name, minfo.type, minfo.typeName,
								minfo.address, minfo.poiId,
								minfo.districtCode, minfo.distance,
								minfo.hotValue, "");
						mPoiList.add(info);
					}
				}
			}
			mCurrentMsg.gpsDefaultAddress = response.gpsinf.Address;
			mEditBox.showGpsInfo(response.gpsinf);
		}else
		{
			mPoiList.clear();
			mCurrentMsg.gpsDefaultAddress = null;
			mEditBox.hideGpsInfo();
		}
	}

	private void showLargeVideoDialog()
	{
		// The positive button is the cancel action and the negative button sends anyway through
		// DraftSaveExitListener.
		AlertDialog dialog = new AlertDialog.Builder(this)
		.setTitle(R.string.title_video_toolarget)
		.setMessage(R.string.toast_video_toolarge)
		.setPositiveButton(R.string.dialog_cancel, new LargeVideoCancelListener(this))
		.setNegativeButton(R.string.dialog_contine_send, new DraftSaveExitListener(this))
		.create();
		dialog.show();
	}


	private void afterSelectAtFriends(Intent data)
	{
		// Names get a leading "@" when it is missing, so "Tom" becomes "@Tom"; the keyboard is
		// shown again even when nothing is inserted.
		String atList = data.getStringExtra("AtNames");
		if(!TextUtils.isEmpty(atList))
		{
			if (!atList.startsWith("@")) {
				atList = "@" + atList;
			}
			mEtContent.requestFocus();
			mEtContent.insertText(atList);
		}
		InputMethodUtils.showSoftInputDelayed(this, mEtContent);
	}

	private void afterSelectTopic(Intent data)
	{
		// An empty topic inserts nothing and calls onInputIdle on the edit text instead.
		String topic = data.getStringExtra("InputTopic");
		if(!TextUtils.isEmpty(topic))
		{
			mEtContent.requestFocus();
			mEtContent.insertText("#" + topic + "#");
		}else
		{
			mEtContent.onInputIdle();
		}
		InputMethodUtils.showSoftInputDelayed( this, mEtContent);
	}

	/*
	 * 处理从相机 或 从相册选择图后返回
	 */
	private void afterGetPhotoReturn(boolean success, Intent intent)
	{
		if(success)
		{
			// An attached video is switched out through the button bar before photos are added,
			// and pending previews are merged first.
			if(!TextUtils.isEmpty(mCurrentMsg.videoPath)) 
			{
				mButtonBar.sendVideoMessage();
			}	
			transferPreview2Finish();
			// 分布处理小图和大图列表
			ArrayList<Integer> actionList = intent.getIntegerArrayListExtra("del_action");
			int curPostion = intent.getIntExtra("curPosition", -1);
			// The curPosition extra tells the two return paths apart: present means the
			// multi-picture browser, absent means the camera or a single pick.
			if (-1 != curPostion)
			{
				handleGetPhotoFromBrowse(intent, actionList);
			} else
			{
				handleGetPhotoFromCamera(intent);
			}
			// update view
			if(mCurrentMsg.hasPhoto()) {
				if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0))
						&& FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0)))
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
				} else
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
				}
			}
			else {
				mCurrentPhoto = null;
			}
			mButtonBar.setPreviewBitmapWithCount(mCurrentPhoto);
			// In the full layout the media box is shown and refilled. Here the thumbnail is
			// preferred whenever its path is non-empty, without checking that the file exists.
			if(!usingSimpleLayout)
			{
				if (mMediaBox.getVisibility() != View.VISIBLE)
				{
					mMediaBox.setVisibility(View.VISIBLE);
				}
				if(mCurrentMsg.hasPhoto()) {
					mMediaBox.showFinishPanel();
					mMediaBox.clearSelection();
					ArrayList<String> finishList = new ArrayList<String>();
					for( int i = 0; i < mCurrentMsg.picRootPaths.size(); i++)
					{
						if(i < mCurrentMsg.picThumbnailPaths.size() && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i))){
							finishList.add(mCurrentMsg.picThumbnailPaths.get(i));
						}
						else{
							finishList.add(mCurrentMsg.picRootPaths.get(i));
						}
					}
					mMediaBox.showFinishPicList(finishList);
					mButtonBar.updateCount();		
				}else	{
					mMediaBox.hideFinishPanel();
					if(mApp.getAccountManager2().getUserNames() != null && mApp.getAccountManager2().getUserNames().size() > 0) {
						mMediaBox.showPicGrid();
						mMediaBox.showPicList(mApp.getAccountManager2().getUserNames());
					}
					else{
						mMediaBox.showPlaceholder();
					}
				}
			}
			// Processing starts again when any picture still lacks a usable thumbnail or upload
			// file.
			if(isMsgWithOrignalPic(mCurrentMsg))	// 有未压缩图
			{
				tryHandlePic(mCurrentMsg);
			}
		} else
		{
			if(mCurrentMsg.hasPhoto()) {
				InputMethodUtils.showSoftInputDelayed(this, mEtContent);
			}
		}
	}

	/**
	 * Each returned path is added only when it is non-empty and not already listed, so a repeated
	 * return does not add duplicates; a new upload path also starts its upload right away with the
	 * returned filter.
	 */
	private void handleGetPhotoFromCamera(Intent data)
	{
		// 单张返回	界面
		String pathbigPic = data.getStringExtra("originalPath");
		if(!TextUtils.isEmpty(pathbigPic) && !mCurrentMsg.picRootPaths.contains(pathbigPic)) {
			mCurrentMsg.picRootPaths.add(pathbigPic);
		}
		String pathSmallPic = data.getStringExtra("thumbnailPath");
		if(!TextUtils.isEmpty(pathSmallPic) && !mCurrentMsg.picThumbnailPaths.contains(pathSmallPic))	{
			mCurrentMsg.picThumbnailPaths.add(pathSmallPic);
		}
		int filter = data.getIntExtra("filter", 0);
		String uploadPath = data.getStringExtra("uploadPath");
		int degree = data.getIntExtra("degree", 0);
		if(!TextUtils.isEmpty(uploadPath) && !mCurrentMsg.picUploadPath.contains(uploadPath))	{
			mCurrentMsg.addPhoto(uploadPath, filter, degree);
			mApp.getPostMsgManager().uploadPicture(uploadPath, filter, -1);
		}

	}

	/**
	 * Deletions are applied one at a time, in the order given, to lists that are already
	 * shrinking, so each index refers to positions after the earlier removals. A replaced
	 * thumbnail or upload path is written at its index in the returned list, after the old file
	 * there is deleted. filterList and degree are read at that same index, so they must be at
	 * least as long as the upload list.
	 */
	private void handleGetPhotoFromBrowse(Intent data, ArrayList<Integer> actionList)
	{	
		// 多张返回   界面
		if (actionList != null)
		{
			// 删除Action提前
			for (Integer i : actionList)
			{
				int pos = i.intValue();
				if (pos < mCurrentMsg.picRootPaths.size())
				{
					mCurrentMsg.picRootPaths.remove(pos);
				}
				if (pos < mCurrentMsg.picThumbnailPaths.size())
				{
					FileUtils
					.deleteRecursively(mCurrentMsg.picThumbnailPaths.get(pos));
					mCurrentMsg.picThumbnailPaths.remove(pos);
				}
				if (pos < mCurrentMsg.picUploadPath.size())
				{
					FileUtils.deleteRecursively(mCurrentMsg.picUploadPath
							.get(pos));
					mCurrentMsg.deletePhoto(i);
				}
			}
		}
		ArrayList<String> thumbimageListPath = data.getStringArrayListExtra("thumbimageListPath");
		if( thumbimageListPath != null)
		{
			for(String str:thumbimageListPath)
			{
				if(!TextUtils.isEmpty(str) && !mCurrentMsg.picThumbnailPaths.contains(str))	{
					int pos =thumbimageListPath.indexOf(str); 
					FileUtils.deleteRecursively(mCurrentMsg.picThumbnailPaths.get(pos));
					mCurrentMsg.picThumbnailPaths.set(pos,str);
				}
			}
		}
		
		ArrayList<String> upoadImageList = data.getStringArrayListExtra("uploadimageListPath");
		ArrayList<Integer> filterList = data.getIntegerArrayListExtra("filterList");
		ArrayList<Integer> degreeList = data.getIntegerArrayListExtra("degree");
		if( upoadImageList != null)
		{
			for(String str:upoadImageList)
			{
				if(!TextUtils.isEmpty(str) && !mCurrentMsg.picUploadPath.contains(str))	{
					int pos =upoadImageList.indexOf(str); 
					FileUtils.deleteRecursively(mCurrentMsg.picUploadPath.get(pos));
					mCurrentMsg.setPhoto(pos,str, filterList.get(pos).intValue(), degreeList.get(pos).intValue());
					mApp.getPostMsgManager().uploadPicture(str, filterList.get(pos).intValue(), -1);
				}
			}
		}
	}

	
	private void afterGetMultiPhotosReturn(boolean success, Intent data)
	{
		if(success)
		{
			// Choosing photos replaces a video and drops any preview selection.
			if(!TextUtils.isEmpty(mCurrentMsg.videoPath)) 
			{
				mButtonBar.sendVideoMessage();
			}	
			if(mCurrentMsg.hasPreviewPhoto()) {
				mCurrentMsg.clearPreviewPhoto();
			}
			//更新媒体栏，删除用户删掉的图片
			ArrayList<Integer> deleteList = data.getIntegerArrayListExtra( "InputImageDeleteList");
			if(deleteList != null)
			{
				for(Integer i: deleteList)
				{
					int pos = i.intValue();
					if(pos < mCurrentMsg.picRootPaths.size())
					{
						mCurrentMsg.picRootPaths.remove(pos);
					}
					if(pos < mCurrentMsg.picThumbnailPaths.size())
					{
						FileUtils.deleteRecursively(mCurrentMsg.picThumbnailPaths.get(pos));
						mCurrentMsg.picThumbnailPaths.remove(pos);
					}
					if(pos < mCurrentMsg.picUploadPath.size())
					{
						FileUtils.deleteRecursively(mCurrentMsg.picUploadPath.get(pos));
						mCurrentMsg.deletePhoto(i);
					}
				}
			}

			// 返回结果，更新媒体栏，添加增量的图片
			ArrayList<String> picPathList;
			// Each new root gets an empty thumbnail and upload placeholder so the three lists stay
			// the same length until tryHandlePic fills them. The limit counts returned entries,
			// not added ones, so with 12 returned paths only the first 9 are looked at, even if
			// some were already present.
			ArrayList<String> imageList = data.getStringArrayListExtra("ImagePathList");
			if(imageList != null)
			{
			
				picPathList = imageList;
				int length = picPathList.size();
				// 最多9张图
				for(int index = 0; index < length && index < 9; index++)
				{
					if(!mCurrentMsg.picRootPaths.contains(picPathList.get(index)))
					{
						mCurrentMsg.picRootPaths.add(picPathList.get(index));
						mCurrentMsg.picThumbnailPaths.add("");
						mCurrentMsg.addPhoto("");
					}
				}
			}
			
			tryHandlePic(mCurrentMsg);
			
			// update view
			if(mCurrentMsg.hasPhoto()) {
				if (!TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(0))
						&& FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(0)))
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
				} else
				{
					mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picRootPaths.get(0));
				}
			}else	{
				mCurrentPhoto = null;
			}
			mButtonBar.setPreviewBitmapWithCount(mCurrentPhoto);
			if(!usingSimpleLayout)
			{
				if (mMediaBox.getVisibility() != View.VISIBLE)
				{
					mMediaBox.setVisibility(View.VISIBLE);
				}
				if(!mMediaBox.isFinishShown())
				{
					mMediaBox.showFinishPanel();
				}
				mMediaBox.clearSelection();
				ArrayList<String> finishList = new ArrayList<String>();
				for( int i = 0; i < mCurrentMsg.picRootPaths.size(); i++)
				{
					if(i < mCurrentMsg.picThumbnailPaths.size()  && !TextUtils.isEmpty(mCurrentMsg.picThumbnailPaths.get(i)) 
							&& FileUtils.fileExists(mCurrentMsg.picThumbnailPaths.get(i)))
					{
						finishList.add(mCurrentMsg.picThumbnailPaths.get(i));
					}
					else
					{
						finishList.add(mCurrentMsg.picRootPaths.get(i));
					}
				}
				mMediaBox.showFinishPicList(finishList);
				mButtonBar.updateCount();
			}
		} else
		{
			if(mCurrentMsg.hasPhoto()) {
				InputMethodUtils.showSoftInputDelayed(this, mEtContent);
			}
		}
	}

	private void afterGetVideoReturn(boolean success, Intent data)
	{
		if(success)
		{
			// Choosing a video switches out existing photos and drops previews; the keyboard is
			// shown again whether or not the pick succeeded.
			if(!mCurrentMsg.picThumbnailPaths.isEmpty()) 
			{
				mButtonBar.sendPhotoMessage();
			}	
			if(mCurrentMsg.hasPreviewPhoto()) {
				mCurrentMsg.clearPreviewPhoto();
			}
			mVideoUrl = data.getData();
			if (mVideoUrl != null)
			{
				mButtonBar.setVideoFromUri(mVideoUrl);
				mCurrentPhoto = mButtonBar.getVideoThumbnail();
				mButtonBar.setPreviewBitmap(mCurrentPhoto);
			}
		}
		InputMethodUtils.showSoftInputDelayed(this, mEtContent);
	}

	private void afterPOIListViewReturn(Intent data)
	{
		if(data != null)
		{
			// Return type 3 applies the chosen POI. Type 1 stops location and resets the confirm
			// flag, so gpsEnable shows the first-use dialog again next time.
			int returnFlag = data.getIntExtra("mapactivityfinishType", 0);
			switch(returnFlag)
			{
			case 3:
				PoiData poiData = (PoiData) data.getParcelableExtra("poi");
				mEditBox.onPoiSelected(poiData);
				break;
			case 1:
				mEditBox.stopLocation();
				mApp.getPreferenceStore().setConfirmDialog(false);
				break;
			}
			InputMethodUtils.showSoftInputDelayed(this, mEtContent);
		}
	}
	
	private void afterGetRecentPicture(Intent data)
	{
		Bundle bundle= data.getExtras();
		// Rescans the folder the picker returned.
		String pathString = bundle.getString("recentpicture_select");
		findRecentPicture(pathString);
	}
	
	private void autoSaveDrafe()
	{
		if(!mCurrentMsg.isEmptyDraft()) {
			saveDrafe();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result codes are checked before request codes, so 10009, 10010 and 10011 bypass the
		// RESULT_OK switch entirely.
		super.onActivityResult(requestCode, resultCode, data);
		if ( resultCode == RESULT_CODE_CAMMERA)
		{
			afterGetPhotoReturn(true, data);
		} else if (resultCode  == RESULT_CODE_GET_MULTI_PHOTO)
		{
			afterGetMultiPhotosReturn(true, data);
		} else if (resultCode  == RESULT_CODE_VIDEO)
		{
			afterGetVideoReturn(true, data);
		}
		else if(resultCode == Activity.RESULT_OK) 							// 返回条件满足
		{
			switch(requestCode)	
			{
			// Requests 8006 and 8007 are handled as a video pick.
			case 8006:
			case 8007:
				afterGetVideoReturn(true, data);
				break;
			case RESULT_AT_FRIENDS:	// 添加附件（@）页面返回
			{
				afterSelectAtFriends(data);
			}
			break;
			case RESULT_TOPIC:	// 添加话题页面返回
			{
				afterSelectTopic(data);
			}
			break;
			case RESULT_GET_PHOTO:
				DebugLog.logDebug(TAG, "[onActivityResult] get photo result..");
				afterGetPhotoReturn(true, data);
				break;
			case RESULT_GET_MULTI_PHOTO:
				afterGetMultiPhotosReturn(true, data);
				break;
			case RESULT_OPEN_POI_LIST:
				afterPOIListViewReturn(data);
				break;
			// The quick-photo screen opened before any location request, so the layout is reloaded
			// and GPS set up here before the photo is added.
			case RESULT_QUICK_PHOTO:
				//重新布局，并加载GPS信息
				loadView();
				gpsEnable();
				afterGetPhotoReturn(true, data);
				break;
			case RESULT_GET_RECENT_PICTURE:
				afterGetRecentPicture(data);
				break;
			case RESULT_GET_PICFOLDER_BACK:
			{
				if (mApp.getPreferenceStore().isRecentPathChanged()) {
					findRecentPicture(mApp.getPreferenceStore().getRecentPath());
					mApp.getPreferenceStore().setRecentPathChanged(false);
				}
				break;
			}
			default:
				break;
			}
		}else
		{
			switch(requestCode)	
			{
			case 8006:
			case 8007:
				afterGetVideoReturn(false, data);
				break;
			case RESULT_GET_PHOTO:
			{
				afterGetPhotoReturn(false, data);
			}
			break;
			case RESULT_GET_MULTI_PHOTO:
			{
				afterGetMultiPhotosReturn(false, data);
				break;
			}
			// Cancelling the quick photo closes this screen too.
			case RESULT_QUICK_PHOTO:
			{
				finish();
				break;
			}
			default:
				break;
			}

		}
	}

	/*
	 * 是否含有原始图片
	 */
	private boolean isMsgWithOrignalPic(PostMsgAttachItemV2 msg)
	{
		boolean result = false;
		for( int i = 0; i<msg.picRootPaths.size(); i++)
		{
			if(i < msg.picThumbnailPaths.size() && !TextUtils.isEmpty(msg.picThumbnailPaths.get(i))
					&& FileUtils.fileExists(msg.picThumbnailPaths.get(i)))
			{
				if(i < msg.picUploadPath.size() && !TextUtils.isEmpty(msg.picUploadPath.get(i))
						&& FileUtils.fileExists(msg.picUploadPath.get(i)))
				{
					continue;
				} else
				{
					result = true;
					break;
				}
			} else
			{
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		final int repeatTimes = event.getRepeatCount();
		// Only the first back key-down is handled, so holding the key does not open several draft
		// dialogs; the event is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK && repeatTimes == 0)
		{
			transferPreview2Finish();
			trySaveDraft(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The edit box dialog is dismissed before the reload. The location-lock and wall flags are
		// saved around loadView and applied again to the newly inflated edit box, which starts in
		// its default state.
		if (mOrientation != newConfig.orientation)
		{
			mEditBox.dismissDialog();	// 清理
			boolean gpsEnable = this.mLBSCancelable;
			boolean isWall = isPicWallList;
			loadView();
			this.mLBSCancelable = gpsEnable;
			this.isPicWallList = isWall;
			mEditBox.setEnabledState(gpsEnable);
			mEditBox.setForceWallUpdate(isWall);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存实例状态
	}

	final void setMediaViewEnable(boolean enable) {
		// The flag gates emoticon insertion for event 1047 and is passed on to the media box when
		// one exists.
		bMediaViewEnable = enable;
		if(mMediaBox != null) mMediaBox.setEnabledFlag(enable);
	}
	
	private boolean isMediaViewEnable() {
		return bMediaViewEnable;
	}

	@Override
	public void onImageClick(final String imagePath, final View v) {
		// startPos holds x, y, width and height of the clicked view relative to mWholeView; endPos
		// holds the button bar's x and y.
		int startPos[] = new int[4];
		ViewUtils.computeLocationInParent(v, mWholeView, startPos);
		startPos[2] = v.getWidth();
		startPos[3] = v.getHeight();
		
		int endPos[] = new int[2];
		ViewUtils.computeLocationInParent(mButtonBar, mWholeView, endPos);
		int buttonH = mButtonBar.getHeight() * 3 / 4;
		
		RelativeLayout.LayoutParams llp;
		// The container and fling view are created on the first click and then reused; each click
		// only moves them to the new start position.
		if (null == animPicFlingView) {
			animPicContainer = new RelativeLayout(this);
			animPicFlingView = new View(this);
			animPicFlingView.setBackgroundColor(0x88FF0000);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					startPos[2], startPos[3]);
			
			animPicContainer.addView(animPicFlingView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT , RelativeLayout.LayoutParams.MATCH_PARENT));
			mWholeView.addView(animPicContainer, rlp);
			llp = rlp;
		} else {
			llp = (RelativeLayout.LayoutParams) animPicContainer
					.getLayoutParams();
		}
		llp.leftMargin = startPos[0];
		llp.topMargin = startPos[1];
		
		animPicContainer.setLayoutParams(llp);
		animPicContainer.setVisibility(View.VISIBLE);
		
		if (v instanceof ImageView) {
			Drawable d = ((ImageView) v).getDrawable();
			if (d instanceof BitmapDrawable) {
				animPicFlingView.setBackgroundDrawable(new BitmapDrawableWrapper(((BitmapDrawable)d).getBitmap()));
			}
		}
		
		// Shrinks the image to three quarters of the bar height over its width; a 120 px wide view
		// with an 80 px bar gives 60 / 120 = 0.5. It moves to 10 dp right of the bar's left edge.
		// The fade starts at 200 ms and lasts 150 ms, so the view is invisible before the 400 ms
		// move ends.
		float scaleFactor = (float)buttonH/(float)startPos[2];
		TranslateAnimation tra = new TranslateAnimation(0, 
				endPos[0] + ViewUtils.dipToPx(10.0F) - startPos[0], 0, endPos[1] - startPos[1]);
		tra.setInterpolator(new DecelerateInterpolator());
		tra.setDuration(400);
		ScaleAnimation sca = new ScaleAnimation(1, scaleFactor, 1, scaleFactor, 0.5f, 0.5f);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setStartOffset(200);
		alpha.setDuration(150);
		sca.setDuration(400);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(sca);
		as.addAnimation(alpha);
		animPicFlingView.startAnimation(as);
		// The end listener is on the translation, which runs on the container while scale and fade
		// run on the inner view.
		tra.setAnimationListener(new AnimationEndListener(this));
		animPicContainer.startAnimation(tra);
	}


	@Override
	public void decodeFirstImage()
	{
		// Only the first decode is kept; empty message 0 on picHandler then updates the view on
		// that handler's thread.
		if(mCurrentPhoto == null) {
			mCurrentPhoto = ImageUtils.loadBitmap(mCurrentMsg.picThumbnailPaths.get(0));
			picHandler.sendEmptyMessage(0);
		}	
	}

	@Override
	public void decodeAllImage() {
	}

	private void transferPreview2Finish()
	{
		// Each preview path not already listed becomes a root path with empty thumbnail and upload
		// placeholders, keeping the lists aligned. Previews are cleared and processing starts only
		// when previews exist.
		if(mCurrentMsg.hasPreviewPhoto())
		{
			for(String finishPath: mCurrentMsg.previewPicRootPaths) {
				if(!mCurrentMsg.picRootPaths.contains(finishPath)) {
					mCurrentMsg.picRootPaths.add(finishPath);
					mCurrentMsg.picThumbnailPaths.add("");
					mCurrentMsg.addPhoto("");
				}
			}
			mCurrentMsg.clearPreviewPhoto();
			tryHandlePic(mCurrentMsg);
		}
	}
	
	private void showWallDialog()
	{
		// With a video the choices are send anyway or delete the video; without one they are send
		// anyway or pick a picture.
		if(mCurrentMsg.hasVideo())
		{
			DialogUtils.showTwoButtonDialog(mContext, getString(R.string.wall_msg_vedio),
					getString(R.string.send_also),
					getString(R.string.delete_vedio),
					new LocationDraftExitListener(this),
					new ButtonBarHideListener(this));
		} else
		{
			DialogUtils.showTwoButtonDialog(mContext, getString(R.string.wall_msg_no_pic),
					getString(R.string.send_also),
					getString(R.string.select_pic),
					new DraftExitListener(this),
					new MediaBoxShowListener(this));
		}
	}

	@Override
	public void handleCacheEvent(Message msg)
	{
		// Only 3005 is acted on; 3007 is registered in onResume but falls to default here.
		switch(msg.what)
		{
		case 3005:
			ImageRequest request = (ImageRequest) msg.obj;
			if(DebugLog.isDebugMode())
			{
				DebugLog.logDebug(TAG, "[handleCacheEvent]  succ url:" + request.url);
			}
			// Acts only when the loaded URL matches the first network thumbnail, then runs
			// ShowSecondPageTask on the worker, which calls showMediaSecondPage.
			if(mCurrentMsg != null && mCurrentMsg.picNetThumbPaths.size() > 0 && request != null && 
					request.url != null && request.url.equals(mCurrentMsg.picNetThumbPaths.get(0)) ) 
			{
				String picNetThumbPath = mCurrentMsg.picNetThumbPaths.get(0);
				if(DebugLog.isDebugMode())
				{
					DebugLog.logDebug(TAG, "[handleCacheEvent] handleMsg:" + picNetThumbPath);
				}
				mApp.postToWorker(new ShowSecondPageTask(this, picNetThumbPath));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including those from dialogs and results, uses the menu_out exit
		// animation.
		overridePendingTransition(0, R.anim.menu_out);
	}

}
