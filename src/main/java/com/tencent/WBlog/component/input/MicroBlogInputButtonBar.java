/*
 * Bottom action bar of the post composer. It holds media, @, topic and emoji buttons, an OK button
 * with a selection count, and a preview of the attached photo or video thumbnail. All button
 * clicks go to one MicroBlogInputButtonBarClickListener. Dialog choices go to listener classes
 * that call back into the package-visible methods here. Delayed work goes through a
 * ButtonBarHandler. The bar shares the PostMsgAttachItemV2 from setAttachItem: it reads photo
 * paths from it and writes videoPath after resolving a URI to a decoded storage path.
 * setAttachItem, setEmoView, setMediaBox and setInputEdit must run before methods that use those
 * fields unchecked.
 */
package com.tencent.WBlog.component.input;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.AtContactsActivity;
import com.tencent.WBlog.activity.MicroBlogInputTopicSuggesttion;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class MicroBlogInputButtonBar extends LinearLayout implements
		SkinChangeListener {

	/**
	 * Side in pixels of the square bitmap whose height, minus the image radius, becomes the
	 * preview scale target.
	 */
	private static final int BITMAP_SIZE = 45;

	private Button okButton;
	private ImageView mediaButton;
	private ImageView atButton;
	private ImageView topicButton;
	private ImageView emoButton;

	private ImageView previewImage;
	private ImageView playButton;
	private View previewContainer;
	private TextView countView;

	private View secondaryView;

	private LayoutInflater inflater;
	private MicroblogAppInterface appInterface;

	/**
	 * Attachment state shared with the composer; null until setAttachItem is called.
	 */
	PostMsgAttachItemV2 attachItem;

	private final String tag = "MicroBlogInputButtonBar";

	/**
	 * When true, tapping the media button on a normal photo opens the photo source dialog instead
	 * of toggling the media box.
	 */
	boolean pickerVisible = false;

	MicroBlogInputEmoView emoView;
	MicroblogInputEdit inputEdit;
	MicroBlogInputMediaBox mediaBox;

	boolean initialized = false;

	MessageHandler messageHandler;

	DiscloseButtonController inputListener;

	/**
	 * Runs ButtonBarShowRunnable 200 ms after onMediaButtonClick hides the keyboard.
	 */
	Handler handler = new ButtonBarHandler(this);

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initViews attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new MicroBlogInputButtonBarClickListener(
			this);

	public MicroBlogInputButtonBar(Context context) {
		super(context);
		initViews(null);
	}

	public MicroBlogInputButtonBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);

	}

	private void initViews(AttributeSet attr) {
		// appInterface must be set here, before applySkinDrawables runs at the end of this method
		// and uses it.
		appInterface = MicroblogAppInterface.getInstance();
		messageHandler = appInterface.getMessageHandler();
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.input_button_bar, this, true);

		okButton = (Button) findViewById(R.id.btn_ok);

		okButton.setOnClickListener(clickListener);

		mediaButton = (ImageView) findViewById(R.id.btnMedia);
		mediaButton.setOnClickListener(clickListener);

		previewContainer = findViewById(R.id.preview_layout);
		previewImage = (ImageView) findViewById(R.id.img_preview);
		previewImage.setOnClickListener(clickListener);
		playButton = (ImageView) findViewById(R.id.img_play);
		countView = (TextView) findViewById(R.id.txt_count);

		atButton = (ImageView) findViewById(R.id.btnAt);
		atButton.setOnClickListener(clickListener);

		emoButton = (ImageView) findViewById(R.id.btnExpression);
		emoButton.setOnClickListener(clickListener);

		topicButton = (ImageView) findViewById(R.id.btnTopic);
		topicButton.setOnClickListener(clickListener);

		applySkinDrawables();

	}

	/**
	 * Puts the media button back, hides the preview and sends message 1048 through
	 * dispatchMessage, which handles it synchronously on the calling thread rather than queuing
	 * it.
	 */
	public void sendPhotoMessage() {

		mediaButton.setVisibility(View.VISIBLE);
		previewImage.setVisibility(View.GONE);
		previewContainer.setVisibility(View.GONE);

		Message msg = messageHandler.obtainMessage(1048);
		messageHandler.dispatchMessage(msg);

	}

	/**
	 * Same reset as sendPhotoMessage, also hiding the play button, and sends message 1052
	 * synchronously.
	 */
	public void sendVideoMessage() {
		mediaButton.setVisibility(View.VISIBLE);
		previewImage.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
		previewContainer.setVisibility(View.GONE);

		Message msg = messageHandler.obtainMessage(1052);
		messageHandler.dispatchMessage(msg);

	}

	/**
	 * A low-storage toast does not stop the rest. The first-click flag is cleared right after the
	 * dialog is shown, so the hint appears once whichever button is pressed.
	 */
	protected void checkPermissionHint() {
		/**
		 * SD卡可写时检测容量是否已满
		 */
		if (FileUtils.isExternalStorageWritable()) {
			if (FileUtils.isStorageLow()) {
				WBlogUtils.showLowMemoryToast(
						appInterface.getApplicationContext(), 0);
			}

		}
		if (appInterface.getPreferenceStore().isFirstClickMediaBox()) {
			DialogUtils.showConfirmDialog(
					getContext(),
					android.R.drawable.ic_dialog_info,
					getContext().getText(R.string.register_loginhint),
					getContext()
							.getText(R.string.change_quick_pic_source),
					getContext().getText(R.string.i_know),
					getContext().getText(R.string.set_pic_source_now),
					DialogUtils.dismissListener,
					new MicroBlogInputButtonBarSourceDialogListener(this));
			appInterface.getPreferenceStore().setFirstClickMediaBox(false);
		}
	}

	/**
	 * A null path or one without a supported extension clears videoPath, shows a toast and returns
	 * null. A path known to MediaStore gets a real thumbnail. An unindexed file that exists gets
	 * the default image. A missing file gets null.
	 */
	public Bitmap getVideoThumbnail() {
		Bitmap videoThumbnail = null;
		if (!isVideoPath(attachItem.videoPath)) {
			attachItem.videoPath = null;
			WBlogUtils.showResToastIf(appInterface.getApplicationContext(),
					R.string.toast_unsupport_video, true);
		} else {
			if (!TextUtils.isEmpty(attachItem.videoPath)) {
				// 传入的是视频文件，首先查询ID
				int videoId = queryVideoId(attachItem.videoPath);
				if (videoId != -1) {
					// 查询到ID，加载视频缩略图
					videoThumbnail = loadVideoThumbnail(videoId,
							attachItem.videoPath);
				} else {
					// 没有查询到ID,检查文件是否真实存在,如果存在就使用默认视频图标,否则不设置缩略图
					File videoFile = new File(attachItem.videoPath);
					if (videoFile.exists()) {
						videoThumbnail = getDefaultBitmap();
					}
				}
			}
		}
		return videoThumbnail;
	}

	/**
	 * Tries MediaStore's Thumbnails.getThumbnail on SDK 5 and up, then
	 * ThumbnailUtils.createVideoThumbnail on SDK 8 and up, then the default image. Any exception
	 * is printed and treated as a miss. An id of -1 returns null.
	 */
	private Bitmap loadVideoThumbnail(int videoId, String videoPath) {

		int sdkVersion = DisplayConfig.getSdkVersion();
		Bitmap videoThumbnail = null;
		if (videoId != -1) {
			if (sdkVersion >= 5) {
				// 使用Thumbnails
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				try {
					// Both thumbnail APIs are looked up by reflection, so this class makes no
					// direct link to them on SDK levels that lack them.
					Class<?> thumbnailsClass = Class
							.forName("android.provider.MediaStore$Video$Thumbnails");
					Method createVideoThumbnailMethod = thumbnailsClass
							.getDeclaredMethod("getThumbnail", new Class[] {
									ContentResolver.class, long.class,
									int.class, BitmapFactory.Options.class });
					videoThumbnail = (Bitmap) createVideoThumbnailMethod
							.invoke(null, new Object[] {
									getContext().getContentResolver(),
									(long) videoId, MediaStore.Video.Thumbnails.MINI_KIND, options });
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (videoThumbnail == null) {
						// Thumbnails失败再尝试ThumbnailUtils
						if (sdkVersion >= 8 && !TextUtils.isEmpty(videoPath)) {
							Class<?> thumbnailUtilsClass = Class
									.forName("android.media.ThumbnailUtils");
							Method createVideoThumbnailMethod = thumbnailUtilsClass
									.getDeclaredMethod("createVideoThumbnail",
											new Class[] { String.class,
													int.class });
							videoThumbnail = (Bitmap) createVideoThumbnailMethod
									.invoke(null, new Object[] { videoPath,
											MediaStore.Video.Thumbnails.MINI_KIND }); // MINI_KIND:
							// 512x384，MICRO_KIND:128x128
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (videoThumbnail == null) {
					// 前面两种视频缩略图获取失败，则使用默认缩略图
					videoThumbnail = getDefaultBitmap();
				}
			} else {
				// SDK<5
				videoThumbnail = getDefaultBitmap();
			}
		}
		return videoThumbnail;
	}

	/**
	 * Decodes a fresh placeholder bitmap from resources on each call.
	 */
	private Bitmap getDefaultBitmap() {
		return BitmapFactory.decodeResource(this.getResources(),
				R.drawable.wb_feed_pic_default);
	}

	/**
	 * Returns the _ID of the first external video row whose _data equals the path exactly. Returns
	 * -1 for an empty path, a null cursor or no match. The cursor is closed whenever it exists.
	 */
	private int queryVideoId(String videoPath) {
		int id = -1;
		if (!TextUtils.isEmpty(videoPath)) {
			Cursor ret = getContext().getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data=?",
					new String[] { videoPath }, null);
			if (ret != null) {
				if (ret.moveToFirst()) {
					id = ret.getInt(ret.getColumnIndex(MediaStore.Video.Media._ID));
				} else {
					// 查询不到结果
				}
				ret.close();
			} else {
				// 查询失败
			}
		}
		return id;
	}

	/**
	 * Only _ID is read from this projection; queryVideoId is its only user.
	 */
	private String[] projection = new String[] { MediaStore.Video.Media._ID,
			MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
			MediaStore.Video.Media.SIZE };

	/**
	 * The suffix check is case-sensitive, so "clip.mp4" passes and "clip.MP4" does not.
	 */
	public boolean isVideoPath(String path) {
		return path != null
				&& (path.endsWith(".3gp") || path.endsWith(".mp4") || path
						.endsWith(".flv"));
	}

	/**
	 * A null URI, an unknown scheme or a content query with no row leaves videoPath unchanged.
	 */
	public void setVideoFromUri(Uri videoUri) {
		String mPath = "";
		if (videoUri != null) {
			if (videoUri.getScheme().toString().compareTo("content") == 0) {
				Cursor cursor = getContext().getContentResolver().query(
						videoUri, null, null, null, null);
				if (cursor != null) {
					try {
					if (cursor.moveToFirst()) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
						mPath = cursor.getString(column_index);
						if (mPath != null && mPath.startsWith("file://")) {
							mPath = mPath.replace("file://", "");
						}
						// Each "%" is escaped as "%25" before normalizePath URL-decodes it. So a
						// stored path like "/v/50%off.mp4" comes back unchanged instead of failing
						// to decode.
						attachItem.videoPath = normalizePath(mPath == null ? null : mPath.replace("%", "%25"));
					}
					} finally {
						cursor.close();
					}
				}
			} else if (videoUri.getScheme().compareTo("file") == 0) {
				mPath = videoUri.toString();
				String path = videoUri.toString();
				path = path.replace("file://", "");
				attachItem.videoPath = normalizePath(path);
			}
		}
	}

	/**
	 * An empty or null path is returned as given. Paths under the external storage root are kept
	 * as they are. Every non-empty result is URL-decoded, so "%20" becomes a space; a literal "+"
	 * is kept, and a path that cannot be decoded is kept as it is.
	 */
	private String normalizePath(final String path) {
		// --- 视频、图片路径的统一逻辑部分
		String location = path;
		if (TextUtils.isEmpty(path)) {
			return location;
		}
		String sdcardRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if (location.startsWith(sdcardRoot)) {
			location = path;
		} else if (location.startsWith("/sdcard")) {
			String newRoot = sdcardRoot.replace("/sdcard", "");
			location = sdcardRoot.contains("/sdcard") ? newRoot + location
					: sdcardRoot + location.substring("/sdcard".length());
		} else {
			location = path;
		}
		try {
			// URLDecoder turns "+" into a space, which is why "+" is escaped as "%2B" first.
			location = URLDecoder.decode(location.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return location;
	}

	public void setPreviewBitmap(Bitmap bitmap) {

		if (bitmap != null) {

			// The bitmap is scaled toward 45 minus the integer part of image_radius; a radius of
			// 5.0 gives a target of 40 px. fixedBitmap is used only for its height.
			int zoomTarget = BITMAP_SIZE;
			float inRadius = getResources().getDimension(
					R.dimen.image_radius);
			Bitmap fixedBitmap = Bitmap.createBitmap(zoomTarget, zoomTarget,
					Bitmap.Config.ARGB_8888);
			if (fixedBitmap != null) {
				// 计算缩放比例
				bitmap = ImageUtils.scaleBitmap(bitmap,
						fixedBitmap.getHeight() - (int) inRadius);

				if (bitmap != null) {
					Matrix matrix = new Matrix();
					int oldwidth = bitmap.getWidth();
					int oldHeight = bitmap.getHeight();
					// A zero rotation makes createBitmap produce an unrotated copy of the scaled
					// bitmap, and that copy is what the preview shows.
					matrix.setRotate(0);
					Bitmap tmpBitmap = Bitmap.createBitmap(bitmap,
							0, 0, oldwidth, oldHeight, matrix, true);
					mediaButton.setVisibility(View.GONE);
					okButton.setVisibility(View.GONE);
					previewContainer.setVisibility(View.VISIBLE);
					previewImage.setVisibility(View.VISIBLE);
					// This variant shows the play button, as used for a video preview, and leaves
					// the count hidden as before.
					playButton.setVisibility(View.VISIBLE);
					previewImage.setImageBitmap(tmpBitmap);
				}
			}
		} else {
			// A null bitmap restores the media button and hides the preview, the play button and
			// the count.
			mediaButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			previewImage.setVisibility(View.GONE);
			playButton.setVisibility(View.GONE);
			previewContainer.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
		}
	}

	public void setPreviewBitmapWithCount(Bitmap bitmap) {
		if (bitmap != null) {
			int zoomTarget = BITMAP_SIZE;
			float inRadius = getResources().getDimension(
					R.dimen.image_radius);
			Bitmap fixedBitmap = Bitmap.createBitmap(zoomTarget, zoomTarget,
					Bitmap.Config.ARGB_8888);
			if (fixedBitmap != null) {
				// 计算缩放比例
				bitmap = ImageUtils.scaleBitmap(bitmap,
						fixedBitmap.getHeight() - (int) inRadius);

				if (bitmap != null) {
					Matrix matrix = new Matrix();
					int oldwidth = bitmap.getWidth();
					int oldHeight = bitmap.getHeight();
					matrix.setRotate(0);
					Bitmap tmpBitmap = Bitmap.createBitmap(bitmap,
							0, 0, oldwidth, oldHeight, matrix, true);
					mediaButton.setVisibility(View.GONE);
					okButton.setVisibility(View.GONE);
					previewContainer.setVisibility(View.VISIBLE);
					previewImage.setVisibility(View.VISIBLE);
					countView.setVisibility(View.VISIBLE);
					// updateCount reads attachItem.picRootPaths, so an attachment must be set
					// before a non-null bitmap arrives here.
					updateCount();
					previewImage.setImageBitmap(tmpBitmap);
				}
			}
		} else {
			mediaButton.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.GONE);
			previewImage.setVisibility(View.GONE);
			previewContainer.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
		}
	}

	final void playVideo() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(new File(attachItem.videoPath));
		intent.setDataAndType(data, "video/*");
		getContext().startActivity(intent);
	}

	final void openAtContacts() {
		Intent intent = new Intent();
		intent.setClass(getContext(), AtContactsActivity.class);
		// The context must be an Activity. The result returns to its onActivityResult with request
		// code 10000; the topic picker below uses 10001.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) getContext()).startActivityForResult(intent, 10000);
	}

	final void openTopicSuggestion() {
		Intent intent = new Intent();
		intent.setClass(getContext(), MicroBlogInputTopicSuggesttion.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) getContext()).startActivityForResult(intent, 10001);
	}

	public void setInputListener(DiscloseButtonController inputListener) {
		this.inputListener = inputListener;
	}

	public void setMediaBox(MicroBlogInputMediaBox mediaBox) {
		this.mediaBox = mediaBox;
	}

	/**
	 * Needs setEmoView to have been called first.
	 */
	public void setEmoViewVisible(boolean visible) {
		if (visible) {
			emoView.setVisibility(View.VISIBLE);
		} else {
			emoView.setVisibility(View.GONE);
		}
	}

	public void setEmoView(MicroBlogInputEmoView emoView) {
		this.emoView = emoView;

	}

	@Override
	public void onSkinChanged() {
		refreshSkin();
	}

	public void refreshSkin() {
		applySkinDrawables();

	}

	/**
	 * Runs at construction and again on each skin change through onSkinChanged and refreshSkin.
	 */
	@SuppressLint("ResourceAsColor")
	private void applySkinDrawables() {
		appInterface.getSkinManager().setSkinImage(mediaButton,
				R.drawable.post_action_pic_selector);
		appInterface.getSkinManager().setSkinImage(atButton,
				R.drawable.post_action_at_selector);
		appInterface.getSkinManager().setSkinImage(topicButton,
				R.drawable.post_action_topic_selector);
		appInterface.getSkinManager().setSkinImage(emoButton,
				R.drawable.post_action_emo_selector);
		appInterface.getSkinManager().setSkinBackground(previewContainer,
				R.drawable.broadcasting_preview);
		appInterface.getSkinManager().setSkinImage(playButton, R.drawable.wb_btn_play);
		appInterface.getSkinManager().setSkinBackground((View) countView,
				R.drawable.broadcasting_preview_quantity);

		appInterface.getSkinManager().setSkinBackground((View) okButton,
				R.drawable.wb_inputpic_btn_selector);

		appInterface.getSkinManager().setSkinTextColor(okButton, R.color.title_color);
	}

	/**
	 * Hides only the media button and secondaryView; the @, topic and emoji buttons stay visible.
	 */
	private void hideActionButtons() {
		mediaButton.setVisibility(View.GONE);
		if (secondaryView != null) {
			secondaryView.setVisibility(View.GONE);
		}
	}

	public void setPickerVisible(boolean visible) {
		this.pickerVisible = visible;
	}

	private void showPhotoSourceDialog() {
		/**
		 * SD卡可写时检测容量是否已满
		 */
		if (FileUtils.isExternalStorageWritable()) {
			if (FileUtils.isStorageLow()) {
				WBlogUtils.showLowMemoryToast(
						appInterface.getApplicationContext(), 0);
			}

		}

		// The dialog listener acts on the chosen index, so the order of these four items is part
		// of its contract.
		CharSequence[] items = new CharSequence[] {
				getResources().getString(R.string.microblog_input_pic_process),
				getResources().getString(R.string.microblog_input_photo),
				getResources().getString(R.string.microblog_input_camera),
				getResources().getString(R.string.dialog_cancel) };
		DialogInterface.OnClickListener listener = new MicroBlogInputButtonBarMediaDialogListener(
				this);
		AlertDialog alert = new AlertDialog.Builder(getContext()).setItems(
				items, listener).create();

		alert.show();
	}

	final void showVideoSourceDialog() {
		/**
		 * SD卡可写时检测容量是否已满
		 */
		if (FileUtils.isExternalStorageWritable()) {
			if (FileUtils.isStorageLow()) {
				WBlogUtils.showLowMemoryToast(
						appInterface.getApplicationContext(), 0);
			}

		}

		// Items are matched by index in MicroBlogInputButtonBarSourceDialogListener, the same
		// class that handles the first-click hint dialog in checkPermissionHint.
		CharSequence[] items = new CharSequence[] {
				getResources().getString(R.string.microblog_input_photo),
				getResources().getString(R.string.microblog_input_camera),
				getResources().getString(R.string.microblog_input_choose_video),
				getResources().getString(R.string.microblog_input_localvideo) };
		DialogInterface.OnClickListener listener = new MicroBlogInputButtonBarSourceDialogListener(
				this);
		AlertDialog alert = new AlertDialog.Builder(getContext()).setItems(
				items, listener).create();

		alert.show();
	}

	/**
	 * A long first photo opens the long-image action list. Otherwise the emoji panel is closed and
	 * the media box is toggled against the keyboard, or the photo source dialog opens when
	 * pickerVisible is set. With no photo, a video path opens the video action list. With neither,
	 * nothing happens.
	 */
	public void onMediaButtonClick() {
		if (attachItem.hasPhoto()) {
			if (!TextUtils.isEmpty(attachItem.picThumbnailPaths.get(0))) {
				if (ImageUtils
						.isLongImage(attachItem.picThumbnailPaths.get(0))) {
					AlertDialog alert = new AlertDialog.Builder(getContext())
							.setItems(
									getContext().getResources().getStringArray(
											R.array.input_longpic_actions),
									new ButtonBarDialogListener(this)).show();
				} else {
					if (emoView.getVisibility() == View.VISIBLE) {
						emoView.setVisibility(View.GONE);
					}

					if (pickerVisible == false) {
						if (mediaBox.getVisibility() == View.VISIBLE) {
							mediaBox.setVisibility(View.GONE);
							com.tencent.WBlog.utils.InputMethodUtils
									.showSoftInput(getContext(), inputEdit);
						} else {
							com.tencent.WBlog.utils.InputMethodUtils
									.hideSoftInput(getContext(), inputEdit);
							// The keyboard is hidden first, and ButtonBarShowRunnable runs 200 ms
							// later on the handler rather than within this call.
							handler.postDelayed(
									new ButtonBarShowRunnable(this), 200);
						}
					} else {
						showPhotoSourceDialog();
					}
				}
			}
		} else if (!TextUtils.isEmpty(attachItem.videoPath)) {
			AlertDialog alert = new AlertDialog.Builder(getContext())
					.setItems(
							getContext().getResources().getStringArray(
									R.array.input_video_actions),
							new MicroBlogInputButtonBarDialogListener(this))
					.show();

		}
	}

	public void updateCount() {
		// Counts root image paths, not thumbnails.
		countView.setText(String.valueOf(attachItem.picRootPaths.size()));
	}

	public void setInputEdit(MicroblogInputEdit inputEdit) {
		this.inputEdit = inputEdit;
	}

	public void onBarReset() {
	}

	public void onDetached() {
	}

	public void setAttachItem(PostMsgAttachItemV2 attachItem) {
		this.attachItem = attachItem;

		// A share whose tagNo is 5 makes the media button unclickable; nothing re-enables it here.
		if (this.attachItem.shareInf != null
				&& this.attachItem.shareInf.tagNo == 5) {
			mediaButton.setClickable(false);
		}

		if (!this.attachItem.picThumbnailPaths.isEmpty()) {
		}
	}

	/**
	 * Every post type other than ORIGINAL loses the media action.
	 */
	public void applyPostType(byte postType) {
		if (postType == PostType.ORIGINAL.value()) {
		} else {
			hideActionButtons();
		}
	}

	/**
	 * Zero restores the media button. Any other count replaces it with the OK button labelled
	 * through select_ok_count; for example, 3 gives "3/9". The 9 is only label text and no limit
	 * is enforced here.
	 */
	public void setSelectedCount(int count) {

		if (count == 0) {
			okButton.setVisibility(View.GONE);
			mediaButton.setVisibility(View.VISIBLE);
		} else {
			if (mediaButton.getVisibility() == View.VISIBLE) {
				mediaButton.setVisibility(View.GONE);
			}

			if (okButton.getVisibility() != View.VISIBLE) {
				okButton.setVisibility(View.VISIBLE);
			}

			okButton.setText(getContext().getString(R.string.select_ok_count,
					String.valueOf(count) + "/9"));
		}
	}
}
