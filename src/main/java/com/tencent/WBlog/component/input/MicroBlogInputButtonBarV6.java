/*
 * Toolbar shown under the post editor: it inflates a bar with an OK button and media, @, topic and
 * emoji buttons, and sends every click to one shared listener. It holds the post's attachment
 * item, and uses it to decide what the media button shows and does. For video it turns picked URIs
 * into file paths and builds thumbnails from the media store, falling back to a bundled default
 * image. Picker screens are opened by handing messages straight to the app-wide message handler.
 * setAttachItem must run before showMediaActions, getVideoThumbnail, resolveVideoPath or
 * openVideo, because all of them read attachItem without a null check.
 */
package com.tencent.WBlog.component.input;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.AtContactsActivity;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class MicroBlogInputButtonBarV6 extends LinearLayout implements
		SkinChangeListener {
	/**
	 * Side length in pixels of the square bitmap built in setMediaThumbnail; the picked image is
	 * scaled to this size minus the corner radius.
	 */
	private static final int thumbSize = 45;

	private final String logTag = "MicroBlogInputButtonBarV6";
	private LayoutInflater inflater;
	private Button okButton;
	private ImageView mediaButton;
	private ImageView atButton;
	private ImageView topicButton;
	private ImageView emoButton;

	/**
	 * Assigned only through setEmoView; it stays null until then, and showMediaActions and
	 * setEmoViewVisible read it.
	 */
	MicroBlogInputEmoView emoView;
	private DiscloseButtonController inputCallback;
	MicroblogInputEditV6 inputEdit;

	private MicroblogAppInterface appInterface;
	private boolean flag = false;
	MessageHandler handler;

	/**
	 * Shared attachment state; resolveVideoPath writes videoPath into it, and the thumbnail and
	 * action methods read from it.
	 */
	PostMsgAttachItemV2 attachItem;

	boolean inited = false;

	public MicroBlogInputButtonBarV6(Context context) {
		super(context);
		initViews(null);
	}

	public MicroBlogInputButtonBarV6(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(attrs);
	}

	/**
	 * Field initializers run after super() but before the constructor body, so this listener
	 * already exists when initViews attaches it to the buttons.
	 */
	private View.OnClickListener clickListener = new MicroBlogInputButtonBarV6ClickListener(
			this);

	/**
	 * Columns for queryVideoId; only _ID is read from the result.
	 */
	private String[] projection = { MediaStore.Video.Media._ID,
			MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
			MediaStore.Video.Media.SIZE };// 视频选择的属性

	/**
	 * A photo takes precedence over a video. A long first thumbnail opens the long-picture action
	 * list, and any other photo just closes a visible emoji panel. A non-empty video path opens
	 * the video action list, and with neither attachment the method does nothing.
	 */
	public void showMediaActions() {

		if (attachItem.hasPhoto()) {
			if (!TextUtils.isEmpty(attachItem.picThumbnailPaths.get(0))) {
				if (ImageUtils.isLongImage(attachItem.picThumbnailPaths.get(0))) {
					new AlertDialog.Builder(getContext())
							.setItems(
									getContext().getResources()
											.getStringArray(
													R.array.input_longpic_actions),
									new MicroBlogInputButtonBarV6DialogListener(
											this)).show();
				} else if (emoView.getVisibility() == View.VISIBLE) {
					emoView.setVisibility(View.GONE);
				}
			}
		} else if (!TextUtils.isEmpty(attachItem.videoPath)) {
			new AlertDialog.Builder(getContext())
					.setItems(
							getContext().getResources().getStringArray(
									R.array.input_video_actions),
							new MicroBlogInputButtonBarV6ActionListener(this))
					.show();
		}
	}

	public void setInputEdit(MicroblogInputEditV6 inputEdit) {
		this.inputEdit = inputEdit;
	}

	/**
	 * When the share info has tagNo 5, media clicks are turned off; nothing here turns them back
	 * on.
	 */
	public void setAttachItem(PostMsgAttachItemV2 attachItem) {
		this.attachItem = attachItem;

		if (this.attachItem.shareInf != null
				&& this.attachItem.shareInf.tagNo == 5) {
			mediaButton.setClickable(false);
		}

	}

	/**
	 * Any type other than ORIGINAL hides the media button; switching back to ORIGINAL does not
	 * show it again.
	 */
	public void onPostTypeChanged(byte newType) {
		if (newType != PostType.ORIGINAL.value()) {
			hideMediaButton();
		}
	}

	/**
	 * Lifecycle hooks that do nothing here; a subclass can override them.
	 */
	public void onPauseHook() {

	}

	public void onResumeHook() {

	}

	private void hideMediaButton() {
		mediaButton.setVisibility(View.GONE);
	}

	public void setFlag(boolean t) {
		flag = t;
	}

	public void setEmoView(MicroBlogInputEmoView emoView) {
		this.emoView = emoView;
	}

	public void setEmoViewVisible(boolean visible) {
		if (visible) {
			emoView.setVisibility(View.VISIBLE);
		} else {
			emoView.setVisibility(View.GONE);
		}
	}

	/**
	 * The layout is inflated with attachToRoot true, so its buttons become children of this bar
	 * and findViewById can find them. updateIcons runs last because it needs all four ImageViews.
	 */
	private void initViews(AttributeSet attrs) {
		appInterface = MicroblogAppInterface.getInstance();
		handler = appInterface.getMessageHandler();
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.input_button_bar, this, true);

		okButton = (Button) findViewById(R.id.btn_ok);
		okButton.setOnClickListener(clickListener);

		mediaButton = (ImageView) findViewById(R.id.btnMedia);
		mediaButton.setOnClickListener(clickListener);
		mediaButton.setVisibility(View.VISIBLE);

		atButton = (ImageView) findViewById(R.id.btnAt);
		atButton.setOnClickListener(clickListener);

		emoButton = (ImageView) findViewById(R.id.btnExpression);
		emoButton.setOnClickListener(clickListener);

		topicButton = (ImageView) findViewById(R.id.btnTopic);
		topicButton.setOnClickListener(clickListener);
		updateIcons();
	}

	public ImageView getMediaButton() {
		return mediaButton;
	}

	/**
	 * Warns about low storage, then shows the picture-source hint once: the preference is cleared
	 * right after the dialog opens, so later clicks skip it.
	 */
	protected void showPicSourceHint() {

		if (FileUtils.isExternalStorageWritable()
				&& FileUtils.isStorageLow())
			WBlogUtils.showLowMemoryToast(appInterface.getApplicationContext(),
					0);

		if (appInterface.getPreferenceStore().isFirstClickMediaBox()) {

			DialogUtils.showConfirmDialog(getContext(),
					android.R.drawable.ic_dialog_info,
					getContext().getText(R.string.register_loginhint),
					getContext().getText(R.string.change_quick_pic_source),
					getContext().getText(R.string.i_know),
					getContext().getText(R.string.set_pic_source_now),
					DialogUtils.dismissListener,
					new MicroBlogInputButtonBarV6SourceDialogListener(this));
			appInterface.getPreferenceStore().setFirstClickMediaBox(false);
		}

	}

	/**
	 * Three outcomes. If the media store has the path, its thumbnail is built from the id. If the
	 * file exists but is not indexed, the default image is used. If the path is empty or the file
	 * is missing, the result is null.
	 */
	public Bitmap getVideoThumbnail() {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(attachItem.videoPath)) {
			int id = queryVideoId(attachItem.videoPath);
			if (id != -1) {
				bitmap = createThumbnail(id, attachItem.videoPath);
			} else {
				File f = new File(attachItem.videoPath);
				if (f.exists()) {
					bitmap = getDefaultThumbnail();
				}
			}
		}
		return bitmap;
	}

	/**
	 * Tries two thumbnail sources through reflection, so the class loads even on platforms that
	 * lack the API. On SDK 5 and up it asks MediaStore for a MINI_KIND thumbnail by id. If that
	 * gives null on SDK 8 and up, it decodes one from the file path. If both fail, the default
	 * drawable is used. Below SDK 5 it goes straight to the default. An id of -1 returns null.
	 */
	private Bitmap createThumbnail(int id, String videoPath) {

		if (id != -1) {
			Bitmap bitmap = null;
			int version = DisplayConfig.getSdkVersion();
			if (version >= 5) {

				// >= 2.0
				BitmapFactory.Options options = new Options();
				// A sample size of 1 asks for the thumbnail without downsampling.
				options.inSampleSize = 1;
				try {
					Class<?> cls = Class
							.forName("android.provider.MediaStore$Video$Thumbnails");
					Method method = cls.getDeclaredMethod("getThumbnail",
							ContentResolver.class, long.class, int.class,
							BitmapFactory.Options.class);
					bitmap = (Bitmap) method.invoke(null, getContext()
							.getContentResolver(), (long) id,
							Thumbnails.MINI_KIND, options);
				} catch (Exception e) {
					// Failures are only printed, so a null bitmap falls through to the next
					// attempt.
					e.printStackTrace();
				}

				try {// >= 2.2
					if (bitmap == null && version >= 8
							&& !TextUtils.isEmpty(videoPath)) {
						Class<?> cls = Class
								.forName("android.media.ThumbnailUtils");
						Method method = cls.getDeclaredMethod(
								"createVideoThumbnail", String.class,
								int.class);
						bitmap = (Bitmap) method.invoke(null, videoPath,
								Thumbnails.MINI_KIND);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (bitmap == null) {
					bitmap = getDefaultThumbnail();
				}
			} else {
				// < 2.0
				bitmap = getDefaultThumbnail();
				return bitmap;
			}

			return bitmap;
		}
		return null;
	}

	private Bitmap getDefaultThumbnail() {
		return BitmapFactory.decodeResource(getResources(),
				R.drawable.wb_feed_pic_default);
	}

	/**
	 * Looks for an exact match on the DATA column in the external video store and takes the first
	 * row's _ID. The result is -1 for an empty path, a null cursor or no matching row. A non-null
	 * cursor is always closed.
	 */
	private int queryVideoId(String videoPath) {
		int videoId = -1;
		if (!TextUtils.isEmpty(videoPath)) {
			Cursor ca = getContext()
					.getContentResolver()
					.query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
							projection,
							android.provider.MediaStore.Video.Media.DATA + "=?",
							new String[] { videoPath }, null);
			if (ca != null) {
				if (ca.moveToFirst()) {
					videoId = ca.getInt(ca
							.getColumnIndex(MediaStore.Video.Media._ID));
				} else {
					// if query failed,we suppose that the file is free of
					// thumbnail
					videoId = -1;
				}
				ca.close();
			}
		}
		return videoId;
	}

	/**
	 * The suffix test is case-sensitive, so "clip.MP4" returns false; null also returns false.
	 */
	public static boolean isVideoFile(String fName) {
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug("UploadVideo", " Upload Video file path: " + fName);
		}
		if (fName != null) {
			if (fName.endsWith(".3gp") || fName.endsWith(".mp4")
					|| fName.endsWith(".flv")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * For a content URI the file path comes from the DATA column. For a file URI the scheme prefix
	 * is stripped. Either way the normalized path is written to attachItem.videoPath, but only the
	 * content branch sets the returned value; the file branch returns "". Any exception is logged,
	 * and whatever path has been set so far is returned.
	 */
	public String resolveVideoPath(Uri uri) {
		String path = "";
		try {
			if (uri != null) {
				String scheme = uri.getScheme().toString();
				if (scheme != null && scheme.compareTo("content") == 0) {
					// 如果是content 的url，说明文件是根据系统生成的，取到的值是根据id
					// 生成file，要根据file取得具体的路径
					Cursor cursor = getContext().getContentResolver().query(
							uri, null, null, null, null);
					if (cursor != null) {
						try {
						if (cursor.moveToFirst()) {
							int index = cursor
									.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
							String tem = cursor.getString(index);
							if (tem != null && tem.startsWith("file://")) {
								tem = tem.replace("file://", "");
							}
							// Escaping % first keeps literal percent signs through the URL decode
							// in normalizePath: "a%20b" becomes "a%2520b" and decodes back to
							// "a%20b".
							attachItem.videoPath = normalizePath(tem.replace("%", "%25"));
							path = attachItem.videoPath;
						}
						} finally {
							cursor.close();
						}
					}
				} else if (uri.getScheme().compareTo("file") == 0) {
					// 文件就直接可以解析到
					String tem = uri.toString();
					tem = uri.toString().replace("file://", "");
					attachItem.videoPath = normalizePath(tem);
				}
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(logTag, "", e);
		}
		return path;
	}

	/**
	 * Moves a "/sdcard" prefix onto the real external storage root and then URL-decodes the
	 * result. For example, with root "/mnt/sdcard", "/sdcard/DCIM/a.mp4" becomes "/mnt" plus the
	 * path, "/mnt/sdcard/DCIM/a.mp4". With root "/storage/emulated/0" it becomes
	 * "/storage/emulated/0/DCIM/a.mp4".
	 */
	private String normalizePath(String path) {
		if (TextUtils.isEmpty(path)) {

		}

		String extDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		if (!path.startsWith(extDir) && path.startsWith("/sdcard")) {
			path = extDir.contains("/sdcard") ? extDir.replace("/sdcard", "") + path
					: extDir + path.substring("/sdcard".length());
		}

		String ret = path;
		try {
			// URLDecoder turns '+' into a space, so literal pluses are escaped to %2B first. If
			// decoding throws, the undecoded path is returned.
			ret = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * A null bitmap shows the media button again. A non-null one is scaled to 45 minus the corner
	 * radius (radius 5 gives 40), and if scaling succeeds the media button is hidden.
	 */
	public void setMediaThumbnail(Bitmap bitmap) {
		if (bitmap != null) {
			float cornerRadius = 0;
			cornerRadius = getResources().getDimension(R.dimen.image_radius);
			Bitmap finalBitmap = Bitmap.createBitmap(thumbSize, thumbSize,
					Config.ARGB_8888);
			if (finalBitmap != null) {

				Bitmap roundBitmap = ImageUtils.scaleBitmap(bitmap,
						finalBitmap.getHeight() - (int) cornerRadius);
				if (roundBitmap != null) {
					Matrix matrix = new Matrix();
					int width = roundBitmap.getWidth();
					int height = roundBitmap.getHeight();
					float degree = 0;
					// The rotation is 0 degrees, so createBitmap makes an unrotated, filtered
					// copy.
					matrix.setRotate(degree);
					finalBitmap = Bitmap.createBitmap(roundBitmap, 0, 0, width,
							height, matrix, true);
					mediaButton.setVisibility(View.GONE);
				}
			}

		} else {
			mediaButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same flow as setMediaThumbnail, and it also calls the onMediaPicked hook once the media
	 * button is hidden.
	 */
	public void setMediaThumbnailAndNotify(Bitmap bitmap) {
		if (bitmap != null) {
			float cornerRadius = 0;
			cornerRadius = getResources().getDimension(R.dimen.image_radius);
			Bitmap finalBitmap = Bitmap.createBitmap(thumbSize, thumbSize,
					Config.ARGB_8888);
			if (finalBitmap != null) {

				Bitmap roundBitmap = ImageUtils.scaleBitmap(bitmap,
						finalBitmap.getHeight() - (int) cornerRadius);
				if (roundBitmap != null) {
					Matrix matrix = new Matrix();
					int width = roundBitmap.getWidth();
					int height = roundBitmap.getHeight();
					float degree = 0;
					matrix.setRotate(degree);
					finalBitmap = Bitmap.createBitmap(roundBitmap, 0, 0, width,
							height, matrix, true);
					mediaButton.setVisibility(View.GONE);
					onMediaPicked();

				}
			}

		} else {
			mediaButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty here; it runs only after a thumbnail has been scaled successfully.
	 */
	public void onMediaPicked() {

	}

	/**
	 * dispatchMessage handles the message at once on the calling thread instead of queuing it; the
	 * media button is made visible first.
	 */
	public void showPhotoPicker() {
		mediaButton.setVisibility(View.VISIBLE);

		Message msg = handler.obtainMessage(1048);
		handler.dispatchMessage(msg);

	}

	public void showVideoPicker() {
		mediaButton.setVisibility(View.VISIBLE);
		Message msg = handler.obtainMessage(1052);
		handler.dispatchMessage(msg);
	}

	final void openVideo() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(attachItem.videoPath)),
				"video/*");
		getContext().startActivity(intent);
	}

	/**
	 * The context must be an Activity, or the cast fails. The result comes back to that activity
	 * with request code 10000.
	 */
	final void openAtContacts() {
		Intent intent = new Intent();
		intent.setClass(getContext(), AtContactsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		((Activity) getContext()).startActivityForResult(intent, 10000);
	}

	@Override
	public void onSkinChanged() {
		updateIcons();
	}

	public void updateIcons() {
		applyIconDrawables();
	}

	/**
	 * Loads the selectors again from the current resources, so a skin change shows up on all four
	 * icon buttons.
	 */
	private void applyIconDrawables() {
		Drawable drawable = getResources().getDrawable(
				R.drawable.post_action_pic_selector);
		mediaButton.setImageDrawable(drawable);

		drawable = getResources().getDrawable(
				R.drawable.post_action_at_selector);
		atButton.setImageDrawable(drawable);

		drawable = getResources().getDrawable(
				R.drawable.post_action_topic_selector);
		topicButton.setImageDrawable(drawable);

		drawable = getResources().getDrawable(
				R.drawable.post_action_emo_selector);
		emoButton.setImageDrawable(drawable);
	}

	/**
	 * Warns about low storage, then offers four choices. The clicked index goes to the media
	 * dialog listener, so the listener must follow this order.
	 */
	private void showPicDialog() {
		if (FileUtils.isExternalStorageWritable()
				&& FileUtils.isStorageLow())
			WBlogUtils.showLowMemoryToast(appInterface.getApplicationContext(),
					0);

		new AlertDialog.Builder(getContext())
				.setItems(
						new CharSequence[] {
								getResources().getString(
										R.string.microblog_input_pic_process),
								getResources().getString(
										R.string.microblog_input_photo),
								getResources().getString(
										R.string.microblog_input_camera),
								getResources().getString(R.string.dialog_cancel) },
						new MicroBlogInputButtonBarV6MediaDialogListener(this))
				.create().show();
	}

	/**
	 * Its four entries share SourceDialogListener with the first-click hint's second button, so
	 * that listener reads both click sources.
	 */
	private void showVideoDialog() {

		if (FileUtils.isExternalStorageWritable()
				&& FileUtils.isStorageLow())
			WBlogUtils.showLowMemoryToast(appInterface.getApplicationContext(),
					0);

		CharSequence[] texts = new CharSequence[4];
		texts[0] = getResources().getString(R.string.microblog_input_photo);
		texts[1] = getResources().getString(R.string.microblog_input_camera);
		texts[2] = getResources()
				.getString(R.string.microblog_input_choose_video);
		texts[3] = getResources()
				.getString(R.string.microblog_input_localvideo);

		new AlertDialog.Builder(getContext()).setItems(texts,
				new MicroBlogInputButtonBarV6SourceDialogListener(this))
				.create().show();
	}

	/**
	 * Any value other than VISIBLE hides the button with GONE, so INVISIBLE is treated the same as
	 * GONE.
	 */
	public void setMediaButtonVisibility(int visible) {

		if (visible == View.VISIBLE) {
			mediaButton.setVisibility(View.VISIBLE);
		} else if (mediaButton.getVisibility() == View.VISIBLE) {
			mediaButton.setVisibility(View.GONE);
		}
	}

	/**
	 * With zero selected, the media button shows instead of OK. Otherwise OK shows the count
	 * against nine, so 3 passes "3/9" into the select_ok_count format.
	 */
	public void setPreviewCount(int count) {
		if (count == 0) {
			okButton.setVisibility(View.GONE);
			mediaButton.setVisibility(View.VISIBLE);
		} else {
			mediaButton.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			okButton.setText(getContext().getString(R.string.select_ok_count,
					String.valueOf(count) + "/9"));
		}
	}
}
