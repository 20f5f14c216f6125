/*
 * Runs the whisper composer as a small state machine over mCurStep. It first launches a photo
 * picker (search, gallery or camera) for a result. A returned URI moves it into the crop step,
 * which loads the bitmap through PicDownloadTask behind a progress dialog. Next comes text input,
 * whose content is sent as a verification mission, and a local broadcast of the same action is
 * received by mReceiver. In the move-text step the cropped picture and text are composed, and
 * posting saves them to a file, sends a post mission and finishes. The title-left button and the
 * back key walk the steps backwards through showPrev.
 */
package com.tencent.twisper.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.NotificationUtils;
import com.tencent.WBlog.utils.NotificationUtils.PostMsgStatus;
import com.tencent.WBlog.utils.StoragePaths;
import com.tencent.gallerymanager.gallery.app.imp.Gallery;
import com.tencent.WBlog.component.CropImageView;
import com.tencent.WBlog.component.CropShadowView;
import com.tencent.twisper.activity.view.DialogBackListener;
import com.tencent.twisper.activity.view.LocationView;
import com.tencent.twisper.activity.view.LocationView.LocationStatus;
import com.tencent.twisper.activity.view.MoveableTextView;
import com.tencent.twisper.activity.view.ProcessDialog;
import com.tencent.twisper.activity.view.WhisperFontSetView;
import com.tencent.twisper.activity.view.WriteBoxView;
import com.tencent.twisper.task.PicDownloadTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 私语生成页面的主Activity
 * 主要包括三个步骤： 1.裁减白框尺寸 2.文字输入 3.文字移动
 */

@SuppressLint("NewApi")
public class TWWriteActivity extends BaseActivity {
	/**
	 * Intent extra key, read as a byte by initExtras; a missing extra means gallery, and any
	 * unknown byte also falls back to the gallery in showPhotoSource.
	 */
	public static String EXTRA_PHOTO_SOURCE = "photo_source";
	public static final byte PHOTO_SOURCE_NETWORK = 0;
	public static final byte PHOTO_SOURCE_GALLERY = 1;
	public static final byte PHOTO_SOURCE_CAMERA = 2;
	byte mPhotoSource = PHOTO_SOURCE_GALLERY;// 默认为从相集中获取图片
	/**
	 * Holds the last keyword returned by the search screen, so a repeated search starts with it;
	 * it is reset to "" whenever the result carries none, so it is never null.
	 */
	private String mSearchKeyword = "";
	/**
	 * 只包含裁剪框的画面
	 */
	private FrameLayout mCropLayout;

	/**
	 * 输入文字的画面
	 */
	LinearLayout mInputLayout;

	/**
	 * 移动文字的画面
	 */
	LinearLayout mMoveTextLayout;

	/**
	 * 裁剪图片的视图
	 */
	CropImageView mCropBaseImageView;

	CropShadowView mCropShadowView;

	/**
	 * 写字板视图
	 */
	WriteBoxView mWriteBoxView;

	private LocationView mLocationView;

	/**
	 * 很多可移动的文字
	 */
	MoveableTextView mMoveableTextView;

	private WhisperFontSetView mWhisperFontSetView;

	/**
	 * 底部的界面提示
	 */
	private ImageView mHintView;

	/**
	 * 用户选中的图片对应的Bitmap
	 */
	Bitmap mSourceBitmap;

	/**
	 * mCurStep picks the branch taken by showNext and showPrev; STEP_NONE means a picker has been
	 * launched and its result is still awaited.
	 */
	private final static int STEP_NONE = -1;
	private final static int STEP_CROP = 0;
	private final static int STEP_INPUT_TEXT = 1;
	private final static int STEP_MOVE_TEXT = 2;
	private int mCurStep = STEP_NONE;

	/**
	 * request启动camera的请求码值
	 */
	private static final int REQUEST_CODE_CAPTURE = 100;

	/**
	 * 打开图片选择
	 */
	private static final int REQUEST_CODE_PHOTO_SELECT = 101;

	/**
	 * 打开图片搜索
	 */
	private static final int REQUEST_CODE_PHOTO_SEARCH = 102;
	
	/**
	 * 是否默认开启选择位置功能
	 */
	private static final boolean DEFAULT_OPEN_LOCATION = true;
	
	private static final String TAG = "TWWriteActivity";

	/**
	 * mProcessUri is the image to load for cropping. mRequestUri is the camera output file, set
	 * only by showCamera and read when the capture returns OK.
	 */
	private Uri mProcessUri;
	private Uri mRequestUri;

	private ProcessDialog mDialog;

	/**
	 * One listener instance is made here and attached to each new dialog that showProcessDialog
	 * creates.
	 */
	private DialogBackListener mOnBackPressed = new ProcessDialogCancelListener(this);

	/**
	 * Made when the activity is constructed, so posted runnables run on that thread's looper after
	 * the current event completes.
	 */
	private Handler mHandler = new Handler();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExtras();
		DebugLog.logDebug(TAG, "TWWriteActivity.onCreate");
		initViews();
		// The picker is launched before the receiver is registered; the registration here is
		// paired with the unregister in onDestroy.
		showPhotoSource();
		
		// 注册广播消息：内容违规检查结果通知
		IntentFilter filter = new IntentFilter();
		filter.addAction("mission_verify_contents");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
	}
	
	private void initExtras() {
		mPhotoSource = getIntent().getByteExtra(EXTRA_PHOTO_SOURCE, PHOTO_SOURCE_GALLERY);
	}
	
	/**
	 * Clears the bitmap and both URIs so that the next gotoCropScence reloads the picture. The
	 * step is set to STEP_NONE after the picker starts, because the picked image arrives later
	 * through onActivityResult.
	 */
	final void showPhotoSource() {
		mSourceBitmap = null;
		mProcessUri = null;
		mRequestUri = null;
		switch (mPhotoSource) {
		case PHOTO_SOURCE_NETWORK:
			showSearchImage();
			break;
		case PHOTO_SOURCE_GALLERY:
			showGallery();
			break;
		case PHOTO_SOURCE_CAMERA:
			showCamera();
			break;
		default:
			showGallery();
			break;
		}
		mCurStep = STEP_NONE;
	}

	/**
	 * Clears the previous crop rectangle and image before a new crop step, so an old picture is
	 * not shown while the new one downloads.
	 */
	private void cleanCropView() {
		mCropShadowView.setCropRect(null, 0);
		mCropBaseImageView.setImageBitmap(null);
		mCropShadowView.invalidate();
	}

	private void initViews() {
		setContentView(R.layout.tw_activity_write);
		mCropLayout = (FrameLayout) findViewById(R.id.crop_image_layout);
		mInputLayout = (LinearLayout) findViewById(R.id.text_input_layout);
		mMoveTextLayout = (LinearLayout) findViewById(R.id.content);
		mWriteBoxView = (WriteBoxView) findViewById(R.id.tw_write_box_view);
		mHintView = (ImageView) findViewById(R.id.step_hint);
		mCropBaseImageView = (CropImageView) findViewById(R.id.base_crop_image);
		mCropShadowView = (CropShadowView) findViewById(R.id.crop_shadow_view);
		mLocationView = (LocationView) findViewById(R.id.tw_write_location_view);
		mMoveableTextView = (MoveableTextView) findViewById(R.id.tw_write_moveable_text_view);
		mWhisperFontSetView = (WhisperFontSetView) findViewById(R.id.tw_write_whsiper_font_set_view);
		mWhisperFontSetView.setFontSetCallback(new FontSetCallback(this));
	}

	@Override
	protected void onDestroy() {
		mLocationView.stopLocating();
		mWhisperFontSetView.release();
		// 取消注册
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Any dialog already showing is dismissed first, so mDialog only ever refers to the latest
	 * one.
	 */
	public void showProcessDialog(String msg) {
		if (mDialog != null && mDialog.isShowing()) {
			dismissProcessDialog();
		}
		mDialog = ProcessDialog.showDialog(this);
		mDialog.setOnBackPressedListener(mOnBackPressed);
	}

	/**
	 * Nothing happens once the activity is finishing. Any exception from dismiss is swallowed, and
	 * mDialog is only cleared after a successful dismiss.
	 */
	public void dismissProcessDialog() {
		try {
			if (mDialog != null && !isFinishing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClickTitleLeft(View v) {
		showPrev();
	}

	@Override
	public void onClickTitleRight(View v) {
		showNext();
	}

	/**
	 * The task is kept in mDownlaodPicTask and downloads mProcessUri; the outcome is handled by
	 * PicDownloadCallback, which is given this activity.
	 */
	private void openUri() {
		PicDownloadCallback callback = new PicDownloadCallback(this);
		mDownlaodPicTask = new PicDownloadTask(this, callback);
		mDownlaodPicTask.execute(mProcessUri);
	}

	/**
	 * The result is not returned here; it comes back as a local broadcast with the same action,
	 * which mReceiver listens for.
	 */
	private void requestVerifyContent() {
		Intent intent = new Intent("mission_verify_contents");
		intent.putExtra("content", mWriteBoxView.getContent());
		app.sendMission(intent);
	}

	/**
	 * The post mission carries the saved image path, an empty filter, opType 2 and the text;
	 * location data is added only when the location view has a POI.
	 */
	private void requestPostWhisper(String filePath) {
		// 发通知
		NotificationUtils.showPostStatus(this, PostMsgStatus.Sending, "");
		
		Intent intent = new Intent("mission_post_whisper");
		intent.putExtra("picPath", filePath);
		intent.putExtra("filter", "");
		intent.putExtra("opType", (byte) 2);
		intent.putExtra("content", mWriteBoxView.getContent());
		if (mLocationView.getPoiData() != null) {
			intent.putExtra("fixedLbsData", mLocationView.getPoiData());
		}
		app.sendMission(intent);
	}

	PicDownloadTask mDownlaodPicTask;

	final void showToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	/**
	 * Steps back one stage: from crop it relaunches the picker, from input it returns to crop, and
	 * from move-text it returns to input; in STEP_NONE it does nothing.
	 */
	final void showPrev() {
		switch (mCurStep) {
		case STEP_NONE:
			break;
		case STEP_CROP:
			showPhotoSource();
			break;
		case STEP_INPUT_TEXT:
			gotoCropScence();
			break;
		case STEP_MOVE_TEXT:
			gotoInputScene();
			break;
		}
	}

	/*
	 * <<界面的流程处理分为三步>> 1.裁剪图片尺寸 2.输入文字 3.移动文字
	 */
	private void showNext() {
		// Leaving STEP_NONE clears the crop view before entering crop. From input,
		// gotoMoveTextScence does not change mCurStep itself.
		switch (mCurStep) {
		case STEP_NONE: {
			cleanCropView();
			gotoCropScence();
		}
			break;
		case STEP_CROP:
			gotoInputScene();
			break;
		case STEP_INPUT_TEXT: {
			gotoMoveTextScence();
		}
			break;
		// While a location request is running, pressing post does nothing and the user must press
		// again. On IOException nothing is posted, a toast is shown and the activity stays open.
		case STEP_MOVE_TEXT: {
			// While a location request is in progress the press is ignored entirely, with no
			// feedback.
			if (mLocationView.getStatus() != LocationStatus.RequestingLocation) {
				// 保存文件，发请求
				try {
					long dateTaken = System.currentTimeMillis();
					// The quoted parts are literal text, so the name is "tw_export_" followed by
					// the date, an underscore, the time to the second, and ".jpg", placed under
					// EXPORT_DIR.
					SimpleDateFormat format = new SimpleDateFormat("'tw_export'_yyyyMMdd_HHmmss'.jpg'");
					String filename = StoragePaths.EXPORT_DIR + format.format(new Date(dateTaken));
					mMoveableTextView.saveToFile(filename);
					// The source bitmap is recycled only after saveToFile succeeds and just before
					// finish; if the save throws, the bitmap stays usable and the user can retry.
					mSourceBitmap.recycle(); // 销毁原位图

					requestPostWhisper(filename);
					finish();
				} catch (IOException e) {
					e.printStackTrace();
					showToast(getResources().getString(R.string.toast_savepic_fail));
				}
			}
		}
			break;
		}
	}

	/**
	 * Maps the crop rectangle, given as fractions of the image, to pixel bounds. For example, left
	 * 0.1 and right 0.9 on a 1000-pixel-wide bitmap give 100 and 900, with rounding. The text view
	 * then draws only that region of mSourceBitmap, and mSourceBitmap must already be loaded.
	 */
	final void showMoveTextScence() {
		mCurStep = STEP_MOVE_TEXT;
		RectF cropRect = mCropBaseImageView.getNormalizedCropRect();
		Rect desRect = new Rect(Math.round(cropRect.left * mSourceBitmap.getWidth()),
				Math.round(cropRect.top * mSourceBitmap.getHeight()), Math.round(cropRect.right * mSourceBitmap.getWidth()),
				Math.round(cropRect.bottom * mSourceBitmap.getHeight()));

		mMoveableTextView.setBackgroundBitmap(mSourceBitmap, desRect);
		mMoveableTextView.setText(mWriteBoxView.getContent());
		mHintView.setImageResource(R.drawable.tw_step_three);
		// Locating starts only from the NoLocation state, so returning to this step does not
		// restart a request that is running or finished.
		if (mLocationView.getStatus() == LocationStatus.NoLocation) {
			mLocationView.startLocating();
		}
		setTitleName(getResources().getString(R.string.tw_write_actionbar_title_move));
		setTitleRightText(getResources().getString(R.string.tw_write_actionbar_post));
		
		// ShowMoveTextRunnable is posted rather than run inline, so it executes after the current
		// message has been handled.
		mHandler.post(new ShowMoveTextRunnable(this));
	}

	private void gotoMoveTextScence() {
		// Overflowing text opens a two-choice dialog whose title is formatted with the number 120.
		// Non-blank text hides the keyboard, shows the progress dialog and asks for verification.
		// Blank or whitespace-only text only shows a toast. In every branch mCurStep stays
		// STEP_INPUT_TEXT here.
		if (mWriteBoxView.isTextOverflow()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TWWriteActivity.this);
			builder.setTitle(String.format(getResources().getString(R.string.tw_write_text_overflow_dialog_msg), 120));
			builder.setItems(new String[] { getResources().getString(R.string.tw_write_text_overflow_dialog_left_btn),
					getResources().getString(R.string.tw_write_text_overflow_dialog_right_btn) }, new OverflowDialogClickListener(this));
			builder.show();
		} else if (mWriteBoxView.getContent().trim().length() > 0) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mWriteBoxView.getWindowToken(), 0);
			showProcessDialog("");
			requestVerifyContent();
		} else {
			showToast(getResources().getString(R.string.tw_write_text_not_empty));
		}

	}

	/**
	 * Hides the keyboard left open by the input step. The picture is downloaded only when no
	 * bitmap is held, which is the case after showPhotoSource or on first entry; going back from
	 * input reuses the loaded bitmap.
	 */
	private void gotoCropScence() {
		mCurStep = STEP_CROP;
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mWriteBoxView.getWindowToken(), 0);
		mHintView.setImageResource(R.drawable.tw_step_one);
		mCropLayout.setVisibility(View.VISIBLE);
		mInputLayout.setVisibility(View.GONE);
		mMoveTextLayout.setVisibility(View.GONE);
		setTitleName(getResources().getString(R.string.tw_write_actionbar_title_crop));
		setTitleRightText(getResources().getString(R.string.tw_write_actionbar_next));
		if (mSourceBitmap == null) { // 重新选择， 重新进入界面
			openUri();
			showProcessDialog("");
			showProcessDialog("");
		}
	}

	private void gotoInputScene() {
		mCurStep = STEP_INPUT_TEXT;
		// The writing box is prepared on every entry, including a return from the move-text step.
		mWriteBoxView.prepareInput();
		mCropLayout.setVisibility(View.GONE);
		mInputLayout.setVisibility(View.VISIBLE);
		mHintView.setImageResource(R.drawable.tw_step_two);
		setTitleName(getResources().getString(R.string.tw_write_actionbar_title_text));
		setTitleRightText(getResources().getString(R.string.tw_write_actionbar_next));
	}

	/**
	 * Only an OK result with a URI moves on: showNext then runs from STEP_NONE into cropping. A
	 * cancel, a missing URI or an unknown request code finishes the whole activity. For the
	 * camera, the URI is the file that showCamera asked it to write, not data from the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.logDebug(TAG, "TWWriteActivity.mProcessUri:" + mProcessUri);
		Uri newUri = null;

		switch (requestCode) {
		case REQUEST_CODE_CAPTURE:
			if (resultCode == RESULT_OK) {
				newUri = mRequestUri;
			}
			break;
		case REQUEST_CODE_PHOTO_SELECT:
			if (resultCode == RESULT_OK)
				newUri = data.getData();
			break;
		case REQUEST_CODE_PHOTO_SEARCH:
			if (resultCode == RESULT_OK) {
				newUri = data.getData();
				mSearchKeyword = data.getStringExtra(TWSearchImageActivity.EXTRA_KEYWORD);
				if (mSearchKeyword == null) {
					mSearchKeyword = "";
				}
			}
			break;
		}

		if (newUri != null) {
			mProcessUri = newUri;
			showNext();
		} else {
			finish();
		}
	}

	/**
	 * The parent folder of the capture path is created if needed, and the camera is told to write
	 * its picture to that file through EXTRA_OUTPUT.
	 */
	private void showCamera() {
		
		File out = new File(StoragePaths.CAPTURE_PATH);
		File outDir = out.getParentFile();
		if (!outDir.exists()) {
			outDir.mkdirs();
		}
		mRequestUri = Uri.fromFile(out);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mRequestUri);
		startActivityForResult(intent, REQUEST_CODE_CAPTURE);
	}

	/**
	 * Opens the app's own Gallery activity for a pick, filtered to the image directory type; the
	 * chosen URI comes back in the result data.
	 */
	private void showGallery() {
		Intent intent = new Intent(TWWriteActivity.this, Gallery.class);
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		startActivityForResult(intent, REQUEST_CODE_PHOTO_SELECT);
	}

	private void showSearchImage() {
		// this will start for result to handle search-photo event
		Intent intent = new Intent(TWWriteActivity.this, TWSearchImageActivity.class);
		intent.putExtra(TWSearchImageActivity.EXTRA_KEYWORD, mSearchKeyword);
		startActivityForResult(intent, REQUEST_CODE_PHOTO_SEARCH);
	}

	/**
	 * Only the first back-key event is used, and it goes to showPrev instead of closing the
	 * activity; repeats and other keys return false and are not passed to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showPrev();
			return true;
		}
		return false;
	}
	
	/*
	 * 广播接收者：内容违规检查结果
	 */
	protected BroadcastReceiver mReceiver = new MissionVerifyReceiver(this);
}
