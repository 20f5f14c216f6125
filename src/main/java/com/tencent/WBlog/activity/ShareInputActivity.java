/*
 * Lets the user write the text for a share message built from a PostMsgAttachItemV2 passed in the
 * intent, which is either a gallery share or a street-map share with a picture. onCreate reads the
 * item, copies in any saved draft text, builds the layout and loads the first upload picture as a
 * thumbnail. The soft keyboard, the emoticon panel and the photo panel take turns at the bottom of
 * the screen, coordinated through the bShow* flags and the views' visibility. UI events registered
 * in onResume insert emoticons or delete text. onPause keeps or drops the draft according to bSave
 * and the current text, and postMsg sends the message and clears bSave before finishing.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;

/**
 * Implements UiEventListener so mEventController can deliver the numbered UI events to
 * handleUIEvent while the activity is in the foreground.
 */
public class ShareInputActivity extends BaseActivity implements UiEventListener
{
	private final String TAG = "ShareInputActivity";

	/**
	 * Request code for AtContactsActivity; onActivityResult matches it to insert the chosen names.
	 */
	public static final int RESULT_AT_FRIENDS = 100;

	// 键盘操作
	private static final int SOFTKEYBOARDHIDE = 2;
	/**
	 * SOFTKEYBOARD_RESIZE has the same value 1 as SOFTKEYBOARDSHOW, so comparisons against either
	 * give the same answer.
	 */
	private static final int SOFTKEYBOARDSHOW = 1;
	private static final int SOFTKEYBOARD_RESIZE = 1;
	/**
	 * Static fields are shared by every instance of this activity and outlive any single one.
	 */
	static int softkeyBoardMsg = SOFTKEYBOARDSHOW;
	/**
	 * setEmoViewVisibility and setPhotoViewVisibility size and show their panels only while this
	 * is above zero (the emoticon panel also in landscape); with zero, the in-animation still runs
	 * but the panel stays hidden.
	 */
	static int mSoftKeyboardHeight = 0;
	/**
	 * Reset to false in onPause.
	 */
	static boolean softkeyBoardPortait = false;

	// currently edited item
	PostMsgAttachItemV2 mCurrentMsg;

	// text handler
	ShareInputViewHandler mInputHandler;

	// UI
	private TextView mTitle;
	private ImageView mBtnSend;
	private ImageView mBtnClose;
	private View mDeleteText;
	private ImageView mBtnAt;
	private ImageView mBtnExpression;
	MicroblogInputEdit mEtContent;
	MicroBlogInputEmoView mEmoView;
	private TextView mTxtRemainCount;
	private LinearLayout mPhotoThumbView;
	private ImageView mPhotoImage;
	View mWholePhotoView;

	private int mOrientation;

	// 记录当前按钮状态
	private boolean bShowSoftKeyBoard = true;
	/**
	 * Read by needShowEmoView; cleared whenever the emoticon panel is hidden.
	 */
	private boolean bShowEmoView = false;
	private boolean bShowPhotoView = false;

	// 键盘动画
	private Animation mOutAnimation = null;
	/**
	 * mInAnimation plays each time a bottom panel is opened; it is loaded once in initAnimation
	 * and reused.
	 */
	private Animation mInAnimation = null;

	Context mContext;

	// 图片地址
	private String mBitmapPath;
	/**
	 * Decoded from the first picture path; may be null when the message has no picture or decoding
	 * fails, and every use checks for that.
	 */
	Bitmap mBitmap = null;

	// 是否保存草稿
	boolean bSave = true;

	// 表情面板默认高度
	private int mDefaultVEmoHeight = 0;
	/**
	 * Photo panel height in landscape, two-thirds of the portrait height; a 300px resource gives
	 * 300 * 2 / 3 = 200px.
	 */
	private int mDefaultHEmoHeight = 0;

	/**
	 * Result code returned to the caller after a draft is sent; the extras carry
	 * RESULT_DRAFT_ACTION and RESULT_DRAFT_ID.
	 */
	private static final int RESULT_DRAFT = 2;
	public static final String RESULT_DRAFT_ACTION = "draftAction";
	public static final String RESULT_DRAFT_ID = "draftId";
	/**
	 * Only RESULT_DRAFT_SEND is written in this class; UPDATE and DELETE are public values for
	 * callers to compare against.
	 */
	private static final int RESULT_DRAFT_SEND = 1;
	public static final int RESULT_DRAFT_UPDATE = 2;
	public static final int RESULT_DRAFT_DELETE = 3;

	/**
	 * Handles the choice in the over-length dialog that postMsg shows when canSend returns 2.
	 */
	private DialogInterface.OnClickListener listener = new ShareInputDeleteDialogListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mContext = this;

		setActivityType((byte) 2);
		// requestWindowFeature must run before setContentView, which initLayout calls further
		// down. ADJUST_RESIZE lets the window shrink when the keyboard opens, so
		// ResizeRelativeLayout sees size changes, and STATE_VISIBLE asks for the keyboard on
		// entry.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 监听键盘弹动
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		mInputHandler = new ShareInputViewHandler(this);

		// 初始化草稿箱内容
		mCurrentMsg = initMsg(getIntent());
		// initMsg has already called finish when the intent carried no item; returning here skips
		// the layout setup, which would dereference the null message.
		if (mCurrentMsg == null)
		{
			return;
		}

		// init UI
		initLayout();

		// 获取并显示图片
		getAndDisplayBitmap(mCurrentMsg);

		// init animation
		initAnimation();
	
		// get default emotion height
		mDefaultVEmoHeight = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
		// Seeds the shared keyboard height with the default panel height, so the greater-than-zero
		// checks in the panel methods pass from the start.
		mSoftKeyboardHeight = mDefaultVEmoHeight;
		mDefaultHEmoHeight = mDefaultVEmoHeight * 2 / 3;
	}

	private void initAnimation(){
		mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		
		mOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.banner_dismiss);
		mOutAnimation.setDuration(200);
	}

	@Override
	public void onPause()
	{
		super.onPause();

		System.gc();
		softkeyBoardPortait = false;

		// 隐藏键盘
		InputMethodUtils.hideSoftInput(this, mEtContent);

		// Unregisters the same five event ids that onResume registers, so events reach this
		// activity only while it is resumed.
		mEventController.removeUiListener(1047, this);
		mEventController.removeUiListener(1076, this);
		mEventController.removeUiListener(1074, this);
		mEventController.removeUiListener(1073, this);
		mEventController.removeUiListener(1075, this);

		// 保存草稿
		if (mCurrentMsg !=null && (mCurrentMsg.isMicroGalleryShare() || mCurrentMsg.isStreetMapShareMsg()))
		{
			// Only gallery and street-map shares keep drafts. Non-empty text with bSave still true
			// is stored: gallery drafts are keyed by shareAccId and street-map drafts use a single
			// last-item slot. After a send (bSave false) or with empty text, the stored draft is
			// removed.
			if (bSave && !TextUtils.isEmpty(getMsgContent()))
			{
				mCurrentMsg.content = getMsgContent();
						
				// Gallery and street-map branches mirror the lookups in initMsg, so a draft saved
				// here is found again the next time the same share opens.
				if (mCurrentMsg.isMicroGalleryShare()) 
				{
					mApp.getPostMsgManager().putShareAccItem(mCurrentMsg);
				}
				else if (mCurrentMsg.isStreetMapShareMsg())
				{
					mApp.getPostMsgManager().setLastItem(mCurrentMsg);		
				}
			}
			else 
			{
				if (mCurrentMsg.isMicroGalleryShare())
				{
					mApp.getPostMsgManager().removeShareAccItem(mCurrentMsg.shareInf.shareAccId);
				}
				else if (mCurrentMsg.isStreetMapShareMsg())
				{
					mApp.getPostMsgManager().clearLastItem();
				}
			}
		}

	}

	@Override
	public void onResume()
	{
		super.onResume();

		mEventController.addUiListener(1047, this);
		mEventController.addUiListener(1076, this);
		mEventController.addUiListener(1074, this);
		mEventController.addUiListener(1073, this);
		mEventController.addUiListener(1075, this);

		// The keyboard is reopened on every resume, including a return from AtContactsActivity.
		InputMethodUtils.showSoftInputDelayed(this, mEtContent);
	}

	@Override
	public void onDestroy()
	{
		if (mEtContent != null)
		{
			// The watcher was built with a reference to this activity; removing it stops text
			// callbacks after destruction.
			mEtContent.removeTextChangedListener(mEditTextCallback);
		}
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The text has to be captured before initLayout, because setContentView replaces the
		// EditText. initContent then restores it through getDraftContent, which for gallery shares
		// also strips the gallery share text.
		mCurrentMsg.content = getMsgContent();
		initLayout();
		getAndDisplayBitmap(mCurrentMsg);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Empty and without a super call, so the framework saves no view state; text survives rotation
	 * only through onConfigurationChanged.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
	}

	private void initLayout()
	{
		// Replaces the whole view tree, so every view field is reassigned by initHeader and
		// initContent on each call.
		setContentView(R.layout.microgallery_input_layout);
		initHeader();

		initContent();
	}

	private void initHeader()
	{
		mTitle = (TextView) findViewById(R.id.txtTitle);
		// The layout supplies the default title; street-map shares override it.
		if (mCurrentMsg != null && mCurrentMsg.isStreetMapShareMsg())
		{
			mTitle.setText(R.string.streetmapshare);
		}
		mBtnSend = (ImageView) findViewById(R.id.btnSend);
		mBtnSend.setOnClickListener(new ShareSendListener(this));

		mBtnClose = (ImageView) findViewById(R.id.btnClose);
		mBtnClose.setOnClickListener(new ShareInputDiscardClickListener(this));
	}

	final void postMsg()
	{
		mCurrentMsg.content = getMsgContent();

		// canSend codes as handled below: 0 sends, 1 shows the empty-content toast, 2 shows the
		// over-length dialog, and any other value does nothing.
		int ret = mCurrentMsg.canSend();
		DebugLog.logDebug(TAG, "[postMsg] currentMsgCanSend:" + ret);

		switch (ret)
		{
		case 0:

			// do/while(false) runs its body exactly once.
			do
			{
				DebugLog.logDebug(TAG, "[postMsg] sendMsg:" + mCurrentMsg.content);
				MicroblogAppInterface.getInstance().getPostMsgManager().send(mCurrentMsg);
				// Clearing bSave before finish makes onPause remove the stored draft instead of
				// saving the text that was just sent.
				bSave = false;

				// A draftId of -1 means the message did not come from a draft, so no result is
				// set.
				if (mCurrentMsg.draftId != -1l)
				{
					// 回写草稿箱
					Intent data = new Intent();
					Bundle bundle = new Bundle();
					// The caller receives RESULT_DRAFT with action RESULT_DRAFT_SEND and the draft
					// id, e.g. draftId 42 gives extras draftAction=1, draftId=42.
					bundle.putInt(RESULT_DRAFT_ACTION, RESULT_DRAFT_SEND);
					bundle.putLong(RESULT_DRAFT_ID, mCurrentMsg.draftId);
					data.putExtras(bundle);
					setResult(RESULT_DRAFT, data);
				}

				finish();
			}
			while (false);
			break;

		case 1:
		{
			WBlogUtils.showResToastIf(MicroblogAppInterface.getInstance().getApplicationContext(), R.string.content_empty, true);
		}
			break;

		case 2:
		{
			// The dialog text is formatted with the message's maximum input size.
			String text = mContext.getString(R.string.text_count_over_2, mCurrentMsg.getMaxInputSize());

			DialogUtils.showListDialogTitle(mContext, text, R.array.dialog_delete_text_over_send, listener);
		}
			break;
		default:
			break;
		}
	}

	final String getMsgContent()
	{
		// Requires initLayout to have run; mEtContent is null before that.
		return mEtContent.getEditableText().toString();
	}

	/**
	 * If the draft exists, set the draft content, if not, use the share content
	 */
	private void initContent()
	{
		// Size changes of this root layout, such as the keyboard opening or closing under
		// ADJUST_RESIZE, are reported to ShareInputKeyboardListener.
		ResizeRelativeLayout mbInputLayout = (ResizeRelativeLayout)findViewById(R.id.mbInputLayout);
		mbInputLayout.setSizeChangedListener(new ShareInputKeyboardListener(this));

		// 剩余字数
		mTxtRemainCount = (TextView) findViewById(R.id.txtRemainCount);

		// 清除字数
		mDeleteText = findViewById(R.id.deleteText);
		// Gallery and street-map shares append their own text, whose length is taken from the
		// 140-character limit below; with a share length of 30, the user may type 110.
		mDeleteText.setOnClickListener(new ShareInputClearTextClickListener(this));

		mEtContent = (MicroblogInputEdit) findViewById(R.id.contentEditText);

		int length = 0;
		if (mCurrentMsg.isMicroGalleryShare())
		{
			length = mCurrentMsg.getGalleryShareLength();
		}
		else if (mCurrentMsg.isStreetMapShareMsg())
		{
			length = mCurrentMsg.getStreetMapShareLength();
		}

		mEtContent.setMaxLength(140 - length);
		mEtContent.addTextChangedListener(mEditTextCallback);

		if (!TextUtils.isEmpty(mCurrentMsg.content))
		{
			// content here comes either from the intent, from a draft merged in initMsg, or from
			// the text captured in onConfigurationChanged.
			String draft = getDraftContent(mCurrentMsg);
			mEtContent.setText(draft);
			// Places the cursor at the end of the restored text.
			mEtContent.setSelection(draft.length());
			WBlogUtils.highlightEmoticons(draft, mEtContent);
		}

		mWholePhotoView = findViewById(R.id.photoShowView);

		mPhotoImage = (ImageView) findViewById(R.id.photoView);

		// show small icon for the image
		mPhotoThumbView = (LinearLayout) findViewById(R.id.photoThumbView);
		mPhotoThumbView.setOnClickListener(new ShareInputPhotoClickListener(this));

		// emo view
		mEmoView = (MicroBlogInputEmoView) findViewById(R.id.galleryinput_emoview);

		mOrientation = getResources().getConfiguration().orientation;
		
		// 按横竖屏延迟处理表情面板
		if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			// The Handler is created on the main thread during onCreate. After 200 ms the emoticon
			// panel is hidden in landscape and shown in portrait.
			new Handler().postDelayed(new ShareInputEmoHideTask(this), 200);
		} else {			
			new Handler().postDelayed(new ShareInputEmoShowTask(this), 200);
		}

		// 选择好友批注
		mBtnAt = (ImageView) findViewById(R.id.btnAt);
		// Opening the contact picker leads to onActivityResult and afterSelectAtFriends.
		mBtnAt.setOnClickListener(new ShareInputAtClickListener(this));

		mBtnExpression = (ImageView) findViewById(R.id.btnExpression);
		mBtnExpression.setOnClickListener(new ShareInputEmoClickListener(this));

		// Sets the counter, the colour and the clear button to match any restored text.
		updateRemainCount();
		updateRemainBackground();
	}

	/**
	 * Returns null after calling finish when the intent lacks "postMsgItem". Otherwise draft text
	 * replaces the incoming content only when it is non-empty; gallery drafts are looked up by
	 * shareAccId and street-map drafts come from the single last item.
	 */
	private PostMsgAttachItemV2 initMsg(Intent intent)
	{
		PostMsgAttachItemV2 currentMsg = null;

		currentMsg = (PostMsgAttachItemV2) intent.getSerializableExtra("postMsgItem");
		if (currentMsg == null)
		{
			finish();
		}
		else
		{
			PostMsgAttachItemV2 draftItem = null;

			// make judge on the draft item
			if (currentMsg.isMicroGalleryShare())
			{
				// Dereferences shareInf, which gallery share items are expected to carry.
				draftItem = mApp.getPostMsgManager().getShareAccItem(currentMsg.shareInf.shareAccId);
			}
			else if (currentMsg.isStreetMapShareMsg())
			{
				draftItem = mApp.getPostMsgManager().getLastItem();
			}

			// get draft item
			if (draftItem != null)
			{
				if (!TextUtils.isEmpty(draftItem.content))
				{
					currentMsg.content = draftItem.content;
				}
			}
		}

		return currentMsg;
	}

	private void getAndDisplayBitmap(PostMsgAttachItemV2 currentMsg)
	{
		mBitmap = getShareBitmap(currentMsg);
		displayBitmap();
	}

	private Bitmap getShareBitmap(PostMsgAttachItemV2 currentMsg)
	{
		Bitmap returnBitmap = null;

		// Only the first upload path is used; with no paths the result is null and displayBitmap
		// leaves the thumbnail as the layout defines it.
		if (currentMsg != null && currentMsg.picUploadPath.size() > 0)
		{
			mBitmapPath = currentMsg.picUploadPath.get(0);
			returnBitmap = ImageUtils.loadScreenSizedBitmap(mBitmapPath, this);
		}

		return returnBitmap;
	}

	private void displayBitmap()
	{
		// Skips null or recycled bitmaps, so the thumbnail only appears when a usable picture
		// loaded.
		if (mBitmap != null && !mBitmap.isRecycled())
		{
			mPhotoImage.setImageBitmap(mBitmap);

			showPhotoThumb(true);
		}
	}

	private void setShowSoftKeyBoard(boolean showSoftKeyBoard)
	{
		bShowSoftKeyBoard = showSoftKeyBoard;
	}

	private boolean needShowSoftKeyBoard()
	{
		return this.bShowSoftKeyBoard;
	}

	final void setShowEmoView(boolean showEmoView)
	{
		bShowEmoView = showEmoView;
	}

	final boolean needShowEmoView()
	{
		return bShowEmoView;
	}

	final void setShowPhotoView(boolean showPhotoView)
	{
		bShowPhotoView = showPhotoView;
	}

	final boolean needShowPhotoView()
	{
		return bShowPhotoView;
	}

	// 点击图片按钮, 显示图片, 隐藏表情
	final void showPhotoView()
	{
		// 原来没显示，则显示
		if (mWholePhotoView.getVisibility() != View.VISIBLE)
		{
			// Clearing the keyboard flag first keeps the nested setEmoViewVisibility(false) from
			// reopening the keyboard while the photo panel opens.
			setShowSoftKeyBoard(false);
			setShowPhotoView(true);

			setPhotoViewVisibility(true);
		}
		else
		{
			// 原来显示，则隐藏
			setPhotoViewVisibility(false);
			setShowPhotoView(false);
		}
	}

	final void showEmoView()
	{
		if (mEmoView.getVisibility() != View.VISIBLE)
		{
			// Resets the right margin to 0 dp, undoing the 27 dp that showStreetMapThumb gives the
			// panel.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmoView.getLayoutParams();
			int rightMargin = 0;
			params.rightMargin = ViewUtils.dipToPixels(rightMargin);
			mEmoView.setLayoutParams(params);

			setShowSoftKeyBoard(false);

			setEmoViewVisibility(true);
			setShowEmoView(true);
		}
		else
		{
			setEmoViewVisibility(false);
			setShowEmoView(false);
		}
	}

	// 显示表情面板
	final void setEmoViewVisibility(boolean visible)
	{
		// 开始显示
		if (visible && mEmoView.getVisibility() != View.VISIBLE)
		{
			// Opening the emoticon panel closes the keyboard and the photo panel, so only one
			// bottom area shows at a time.
			InputMethodUtils.hideSoftInput(this, mEtContent);

			setPhotoViewVisibility(false);

			// 软引盘高度大于0时才能真正显示
			if (mSoftKeyboardHeight > 0 || DisplayConfig.isLandscape())
			{
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEmoView.getLayoutParams();
				// The height comes from the input_bottom_height resource, not from
				// mSoftKeyboardHeight.
				layoutParams.height = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
				mEmoView.setLayoutParams(layoutParams);
				mEmoView.forceLayout();
				mEmoView.invalidate();
				mEmoView.setVisibility(View.VISIBLE);
			}

			// The animation starts even when the size check above left the panel hidden.
			showInAnimation(mEmoView);
		}
		else
		{
			// Also reached when visible is true but the panel is already shown, so such a call
			// hides it.
			if (mEmoView.getVisibility() != View.GONE)
			{
				mEmoView.setVisibility(View.GONE);
			}
			setShowEmoView(false);

			// Show soft keyboard
			if (needShowSoftKeyBoard())
			{
				InputMethodUtils.showSoftInput(this, mEtContent);
			}
		}
	}

	private void showInAnimation(View view)
	{
		if (view != null)
		{
			view.startAnimation(mInAnimation);
		}
	}

	// 显示photo view
	final void setPhotoViewVisibility(boolean visible)
	{
		// Unlike setEmoViewVisibility, a show request for an already visible photo panel does
		// nothing.
		if (visible)
		{
			if (mWholePhotoView.getVisibility() != View.VISIBLE)
			{
				InputMethodUtils.hideSoftInput(this, mEtContent);
				setEmoViewVisibility(false);

				if (mSoftKeyboardHeight > 0)
				{
					ViewGroup.LayoutParams layoutParams = mWholePhotoView.getLayoutParams();
					// Landscape uses the two-thirds height, e.g. 200px instead of 300px.
					if (DisplayConfig.isLandscape()) {
						layoutParams.height = mDefaultHEmoHeight;
					} else {
						layoutParams.height = mDefaultVEmoHeight;
					}
					mWholePhotoView.setLayoutParams(layoutParams);
					mWholePhotoView.forceLayout();
					mWholePhotoView.setVisibility(View.VISIBLE);
					mPhotoImage.setImageBitmap(mBitmap);
					mWholePhotoView.invalidate();
				}

				showInAnimation(mWholePhotoView);
			}
		}
		else
		{
			if (mWholePhotoView.getVisibility() != View.GONE)
			{
				mWholePhotoView.setVisibility(View.GONE);
			}
			setShowPhotoView(false);

			if (needShowSoftKeyBoard())
			{
				InputMethodUtils.showSoftInput(this, mEtContent);
			}
		}
	}

	private void showPhotoThumb(boolean bShow)
	{
		if (bShow)
		{
			if (mCurrentMsg.isMicroGalleryShare())
			{
				showMicroGalleryThumb();
			}
			else if (mCurrentMsg.isStreetMapShareMsg())
			{
				showStreetMapThumb();
			}
		}
		else
		{
			// Drops the bitmap reference along with hiding the thumbnail strip.
			mBitmap = null;
			mPhotoThumbView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a 53 dp thumbnail: the frame drawable is drawn onto a new ARGB_8888 bitmap of the
	 * same size, then the picture, scaled to outerLen and rounded by the image_radius dimension,
	 * is drawn centered on it. Each early return leaves mPhotoThumbView unchanged.
	 */
	private void showMicroGalleryThumb()
	{
		ImageView mImageView = new ImageView(MicroblogAppInterface.getInstance().getApplicationContext());
		ViewGroup.LayoutParams viewPara = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewPara.height = ViewUtils.dipToPixels(53);
		viewPara.width = ViewUtils.dipToPixels(53);
		mImageView.setLayoutParams(viewPara);

		Bitmap serviceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wb_bg_thumbnail_boder);

		if (serviceBitmap == null)
		{
			return;
		}
		
		float bitmapBg = getResources().getDimension(R.dimen.image_radius);
		Bitmap bmpbg = Bitmap.createBitmap(serviceBitmap.getWidth(),
				serviceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		if (bmpbg == null)
		{
			return;
		}

		Canvas canvas = new Canvas(bmpbg);

		// 画底图
		canvas.drawBitmap(serviceBitmap, 0, 0, null);

		// Target size for the picture, e.g. a 120px frame with an 8px radius gives 120 - 8 = 112.
		int outerLen = bmpbg.getHeight() - (int) bitmapBg;

		if (mBitmap != null && !mBitmap.isRecycled())
		{
			Bitmap bmoriginal = ImageUtils.scaleBitmap(mBitmap, outerLen);

			if (bmoriginal == null)
			{
				return;
			}

			Bitmap roundBitmap = ImageUtils.roundCornerBitmap(bmoriginal, bitmapBg);

			if (roundBitmap == null)
			{
				return;
			}

			// Centers the picture on the frame, e.g. (120 - 112) / 2 = 4px on each side.
			int bo_x = (bmpbg.getWidth() - roundBitmap.getWidth()) / 2;
			int bo_y = (bmpbg.getHeight() - roundBitmap.getHeight()) / 2;

			// 画上原图
			canvas.drawBitmap(roundBitmap, bo_x, bo_y, null);

			mImageView.setImageBitmap(bmpbg);
			mPhotoThumbView.removeAllViews();
			mPhotoThumbView.addView(mImageView);
			mPhotoThumbView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Street-map shares shift the At button and emoticon panel 27 dp from the right and show the
	 * picture as a 40 dp high strip stretched with FIT_XY.
	 */
	private void showStreetMapThumb()
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBtnAt.getLayoutParams();
		int rightMargin = 27;
		params.rightMargin = ViewUtils.dipToPixels(rightMargin);
		mBtnAt.setLayoutParams(params);

		// emoview
		RelativeLayout.LayoutParams emoparams = (RelativeLayout.LayoutParams) mEmoView.getLayoutParams();
		emoparams.rightMargin = ViewUtils.dipToPixels(rightMargin);
		mEmoView.setLayoutParams(emoparams);

		ImageView imageThumb = new ImageView(this);
		// This is mPhotoThumbView's own params object, changed in place and then also given to
		// imageThumb.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mPhotoThumbView.getLayoutParams();
		param.height = ViewUtils.dipToPixels(40);
		int leftMargin = 15;
		param.leftMargin = ViewUtils.dipToPixels(leftMargin);

		param.width = RelativeLayout.LayoutParams.FILL_PARENT;
		param.rightMargin = ViewUtils.dipToPixels(27);

		imageThumb.setLayoutParams(param);

		imageThumb.setBackgroundResource(R.drawable.wb_sharestreetview_photo_bg);

		imageThumb.setImageBitmap(mBitmap);
		imageThumb.setScaleType(ImageView.ScaleType.FIT_XY);

		mPhotoThumbView.removeAllViews();
		mPhotoThumbView.addView(imageThumb);
		mPhotoThumbView.setVisibility(View.VISIBLE);
	}

	/**
	 * remainCount is the edit's maximum minus getWeiboLength, e.g. max 110 and length 120 gives
	 * -10. Negative counts turn the clear button red and toast once; an empty edit gets the plain
	 * background and any other count the green one.
	 */
	final void updateRemainCount()
	{
		int weiboLength = 0;
		weiboLength = mEtContent.getWeiboLength();

		int remainCount = mEtContent.getMaxLength() - weiboLength;

		// showMaxCountTip stays true until the count is back in range, so the toast appears once
		// per overflow, not on every keystroke.
		if (remainCount < 0)
		{
			if (!showMaxCountTip)
			{
				toastInput(mContext.getString(R.string.text_count_over_2, mCurrentMsg.getMaxInputSize()));
			}

			showMaxCountTip = true;

			mSkinManager.setSkinBackground(mDeleteText, R.drawable.wb_bg_write_140_red);
		}
		else
		{
			showMaxCountTip = false;

			if (remainCount == mEtContent.getMaxLength())
			{
				mSkinManager.setSkinBackground(mDeleteText, R.drawable.galleryshare_write_140);
			}
			else
			{
				mSkinManager.setSkinBackground(mDeleteText,  R.drawable.galleryshare_write_140_green);
			}
		}

		mTxtRemainCount.setText("" + remainCount);

		// clear text button
		if (weiboLength > 0)
		{
			// With text the clear button is active; with an empty edit it stays visible but
			// disabled.
			mDeleteText.setEnabled(true);
			mDeleteText.setVisibility(View.VISIBLE);
		}
		else if (remainCount == mEtContent.getMaxLength())
		{
			mDeleteText.setVisibility(View.VISIBLE);
			mDeleteText.setEnabled(false);
		}
		else
		{
			mDeleteText.setVisibility(View.GONE);
		}
	}

	/**
	 * Field initializers run before onCreate, so the watcher exists when initContent attaches it.
	 */
	private TextWatcher mEditTextCallback = new ContentTextWatcher(this);

	// 是否显示字数超出限制提示，只提示一次
	private boolean showMaxCountTip = false;

	/**
	 * 打开 选择好友@ 界面
	 * */
	final void startAtActivity()
	{
		// 切换界面，隐藏键盘、表情面板、图片面板
		setShowSoftKeyBoard(false);
		// The keyboard flag is cleared first so that hiding both panels does not reopen the
		// keyboard before the picker starts.
		setEmoViewVisibility(false);
		setPhotoViewVisibility(false);

		Intent intent = new Intent();
		intent.setClass(mContext, AtContactsActivity.class);
		// CLEAR_TOP removes any activities above an existing AtContactsActivity in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, RESULT_AT_FRIENDS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 从好友选择界面返回，显示键盘
		setShowSoftKeyBoard(true);

		super.onActivityResult(requestCode, resultCode, data);

		// The keyboard flag is restored for every result, cancelled ones included; names are
		// inserted only for RESULT_OK with RESULT_AT_FRIENDS.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case RESULT_AT_FRIENDS:
				afterSelectAtFriends(data);
				break;
			}
		}
	}

	private void afterSelectAtFriends(Intent data)
	{
		String atNames = data.getStringExtra("AtNames");
		if (!TextUtils.isEmpty(atNames))
		{
			// Adds a leading @ when missing, e.g. "abc" becomes "@abc", then inserts it at the
			// cursor.
			if (!atNames.startsWith("@"))
			{
				atNames = "@" + atNames;
			}
			mEtContent.requestFocus();
			mEtContent.insertText(atNames);
		}
	}

	/**
	 * Both overloads show a short toast; the String form carries the formatted over-length text.
	 */
	private void toastInput(int textId)
	{
		Toast.makeText(this, textId, Toast.LENGTH_SHORT).show();
	}

	private void toastInput(String text)
	{
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Events 1047, 1073 and 1076 insert an emoticon and record it as recent, 1074 closes the panel
	 * and opens the keyboard, and 1075 deletes as the delete key would.
	 */
	@Override
	public void handleUIEvent(Message msg)
	{
		super.handleUIEvent(msg);

		switch (msg.what)
		{
		// 表情点击，插入表情
		case 1047:
		{
			// msg.obj must be an Integer index into WBlogConst.EMOCODE. pushRecentItem returns
			// the updated list, which is written back.
			int index = (Integer) msg.obj;
			mEtContent.requestFocus();
			mEtContent.insertText(WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mEtContent.getText().toString(), mEtContent);

			// 保存至最近使用表情
			ArrayList<Integer> mRecentMicroBlogEmo = mApp.getPreferenceStore().getRecentEmos();
			mRecentMicroBlogEmo = WBlogUtils.pushRecentItem(index, mRecentMicroBlogEmo);
			mApp.getPreferenceStore().setRecentEmos(mRecentMicroBlogEmo);
			break;
		}

		// 表情点击，插入表情
		case 1073:
		{
			// Same handling as event 1047.
			int index = (Integer) msg.obj;
			mEtContent.requestFocus();
			mEtContent.insertText(WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mEtContent.getText().toString(), mEtContent);

			// 保存至最近使用表情
			ArrayList<Integer> mRecentMicroBlogEmo = mApp.getPreferenceStore().getRecentEmos();
			mRecentMicroBlogEmo = WBlogUtils.pushRecentItem(index, mRecentMicroBlogEmo);
			mApp.getPreferenceStore().setRecentEmos(mRecentMicroBlogEmo);
			break;
		}

		// 隐藏表情面板，显示键盘
		case 1074:
			// The keyboard is opened here whether or not the keyboard flag is set.
			setEmoViewVisibility(false);
			InputMethodUtils.showSoftInput(this, mEtContent);
			break;

		// 表情界面删除整个表情回调
		case 1075:
			// A synthetic DEL key-down goes through the edit's own key handling, so one press
			// removes what the edit treats as one unit.
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
			break;

		// 表情界面item表情点击回调
		case 1076:

			// Hides the panel directly without clearing bShowEmoView or reopening the keyboard.
			mEmoView.setVisibility(View.GONE);

			// 获取item表情布局索引
			int index = (Integer) msg.obj;
			mEtContent.requestFocus();
			mEtContent.insertText(WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mEtContent.getText().toString(), mEtContent);

			// 保存至最近使用表情
			ArrayList<Integer> mRecentMicroBlogEmo = mApp.getPreferenceStore().getRecentEmos();
			mRecentMicroBlogEmo = WBlogUtils.pushRecentItem(index, mRecentMicroBlogEmo);
			mApp.getPreferenceStore().setRecentEmos(mRecentMicroBlogEmo);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSkinChanged()
	{
		super.onSkinChanged();

		// A skin change swaps drawables, so the counter background is applied again.
		updateRemainBackground();
	}

	@Override
	public void applySkin()
	{
		mSkinManager.findSkinView(getWindow().getDecorView(), getPageName());
	}

	/**
	 * Same colour rules as updateRemainCount, without the toast, the count text or the
	 * clear-button state.
	 */
	private void updateRemainBackground()
	{
		int weiboLength = 0;
		weiboLength = mEtContent.getWeiboLength();

		int remainCount = mEtContent.getMaxLength() - weiboLength;

		if (remainCount < 0)
		{
			mSkinManager.setSkinBackground(mDeleteText, R.drawable.wb_bg_write_140_red);
		}
		else
		{
			if (remainCount == mEtContent.getMaxLength())
			{
				mSkinManager.setSkinBackground(mDeleteText, R.drawable.galleryshare_write_140);
			}
			else
			{
				mSkinManager.setSkinBackground(mDeleteText,  R.drawable.galleryshare_write_140_green);
			}
		}
	}

	/**
	 * @param item
	 * @return 草稿箱信息
	 */
	private String getDraftContent(PostMsgAttachItemV2 item)
	{
		// Callers pass mCurrentMsg itself. Gallery shares return the content with every occurrence
		// of the gallery share text removed, street-map shares return it unchanged, and any other
		// type or empty content gives "".
		if (mCurrentMsg != null && !TextUtils.isEmpty(mCurrentMsg.content))
		{
			if (mCurrentMsg.isMicroGalleryShare())
			{
				return item.content.replace(mCurrentMsg.getGalleryShareFromContent(), "");
			}
			else if (mCurrentMsg.isStreetMapShareMsg())
			{
				return item.content;
			}
		}

		return "";
	}
}
