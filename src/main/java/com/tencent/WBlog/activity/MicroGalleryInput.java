/*
 * Edits the text that goes with a shared gallery photo before posting it. onCreate reads a
 * PostMsgAttachItemV2 from the "postMsgItem" extra and replaces its text with any saved draft for
 * the same share account. It then builds an edit box limited to 140 characters minus the share
 * text, a remaining-count badge, a photo panel and an emoticon panel. The photo panel, the
 * emoticon panel and the soft keyboard take turns at the bottom of the screen. inputFlagS decides
 * whether closing a panel brings the keyboard back. onResume and onPause attach and detach the
 * emoticon event listeners, and onPause saves or discards the draft. sendContent hands the item to
 * the post manager or reports why it cannot be sent.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.R;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.graphic.ImageUtils;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;

public class MicroGalleryInput extends BaseActivity implements UiEventListener {
	Context context;

	PostMsgAttachItemV2 attachItem;
	Bitmap photoBitmap;
	private String picPath;
	ImageView photoThumb;
	GalleryInputPresenter presenter;
	View photoShowView;

	ImageView photoView;
	MicroBlogInputEmoView emoView;
	private TextView remainCountText;
	private ImageView sendButton;
    private ImageView closeButton;
	MicroblogInputEdit contentEdit;
    private View deleteButton;

	private ImageView atButton;
	private ImageView expressionButton;

	/**
	 * Static, so the value persists across instances of this activity; panels are only resized and
	 * made visible when it is positive or the display is landscape.
	 */
	static int photoShowHeight = 0;
	/**
	 * When true, hiding a panel reopens the soft keyboard; it is cleared before a panel opens or
	 * the contact picker starts, and onActivityResult sets it again.
	 */
	private boolean inputFlagS = true;
	private boolean emoFlag = false;
	private boolean photoFlag = false;
	static int galleryMode = 1;
	static boolean isResumed = false;
    /**
     * startViewAnimation plays hideAnimation (push_up_in) whenever a panel opens; showAnimation is
     * only loaded and given a duration.
     */
    private Animation showAnimation = null;
    private Animation hideAnimation = null;

	private int orientation;
	/**
	 * Cleared after a send so that onPause removes the stored draft instead of saving it again.
	 */
	boolean saveDraftOnPause = true;

	private DialogInterface.OnClickListener sendDialogListener = new GalleryOverLimitDialogListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
		context = this;
		setActivityType((byte) 2);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// ADJUST_RESIZE shrinks the window when the keyboard appears, which feeds size changes to
		// the ResizeRelativeLayout listener; STATE_VISIBLE opens the keyboard on entry.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
	     | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
		initPresenter();
		attachItem = getAttachItem(getIntent());
		// getAttachItem has already called finish in this case, and returning skips the layout and
		// photo setup.
		if (attachItem == null) {
			return;
		}
		initLayout();
		loadPhoto(attachItem);
	    initAnimations();
    }

	private void initAnimations() {
		hideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
		showAnimation = AnimationUtils.loadAnimation(context, R.anim.banner_dismiss);
		showAnimation.setDuration(200);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.gc();
		isResumed = false;
		InputMethodUtils.hideSoftInput(this, contentEdit);
		// Matches the five registrations in onResume, so emoticon events reach this activity only
		// while it is in the foreground.
		mEventController.removeUiListener(1047, this);
		mEventController.removeUiListener(1069, this);
		mEventController.removeUiListener(1067, this);
		mEventController.removeUiListener(1066, this);
		mEventController.removeUiListener(1068, this);
		// The draft is keyed by the share account id, which is the same key getAttachItem reads
		// back when the screen is opened again.
		if( saveDraftOnPause && !TextUtils.isEmpty(getInputText()) ) {
			attachItem.content = getInputText();
			mApp.getPostMsgManager().putShareAccItem(attachItem);
		}
		else {
			mApp.getPostMsgManager().removeShareAccItem(attachItem.shareInf.shareAccId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mEventController.addUiListener(1047, this);
		mEventController.addUiListener(1069, this);
		mEventController.addUiListener(1067, this);
		mEventController.addUiListener(1066, this);
		mEventController.addUiListener(1068, this);
		InputMethodUtils.showSoftInputDelayed(this, contentEdit);
	}
	@Override
	public void onDestroy() {
		if (contentEdit != null) {
			contentEdit.removeTextChangedListener(textWatcher);
		}
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	private void initPresenter()
	{
		presenter = new GalleryInputPresenter(this);
	}
	private void initLayout()
	{
		this.setContentView(R.layout.microgallery_input_layout);
		initButtons();
		initViews();

	}
	private void initButtons()
	{
		sendButton = (ImageView)findViewById(R.id.btnSend);
		sendButton.setOnClickListener(new GallerySendClickListener(this));
		closeButton = (ImageView)findViewById(R.id.btnClose);
        closeButton.setOnClickListener(new GalleryCloseClickListener(this));
	}

	/**
	 * canSend decides the path: 0 sends the item, 1 shows an empty-content toast, 2 opens the
	 * over-limit dialog, and any other value does nothing. After a send, an item with draftId -1
	 * just finishes; otherwise result code 2 carries draftAction 1 and the draftId back to the
	 * caller.
	 */
	final void sendContent() {
		attachItem.content = getInputText();
		switch (attachItem.canSend()) {
		case 0:
			MicroblogApp.getInstance().getPostMsgManager().send(attachItem);
		    saveDraftOnPause = false;
		    if (attachItem.draftId == -1L) {
		    	finish();
		    	return;
		    }
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putInt("draftAction", 1);
			extras.putLong("draftId", attachItem.draftId);
			intent.putExtras(extras);
			setResult(2, intent);
			finish();
			return;
		case 1:
			WBlogUtils.showResToastIf(MicroblogApp.getInstance(), R.string.content_empty, true);
		    return;
		case 2:
			DialogUtils.showListDialogRes(context, R.string.text_count_over, R.array.dialog_delete_text_over_send, sendDialogListener);
		    return;
		default:
			break;
		}
	}

	final String getInputText() { return contentEdit.getEditableText().toString(); }

	private TextWatcher textWatcher = new GalleryInputTextWatcher(this);
	private void initViews() {
		ResizeRelativeLayout layout = (ResizeRelativeLayout) findViewById(R.id.mbInputLayout);
		layout.setSizeChangedListener(new GalleryResizeListener(this));

		remainCountText = (TextView)findViewById(R.id.txtRemainCount);
		deleteButton = findViewById(R.id.deleteText);
		deleteButton.setOnClickListener(new GalleryDeleteClickListener(this));

		contentEdit = (MicroblogInputEdit)findViewById(R.id.contentEditText);
		// The share text counts against the limit; for example, a share length of 20 leaves a
		// maximum of 120 for the user's own text.
		int storyLength = 0;
		if( attachItem.isMicroGalleryShare() )
		{
			storyLength = attachItem.getGalleryShareLength();
		}
		contentEdit.setMaxLength( 140 - storyLength);
		contentEdit.addTextChangedListener(textWatcher);
		// The stored content has the gallery share text removed before editing, and the cursor is
		// placed at its end.
		if(!TextUtils.isEmpty(attachItem.content))
		{
			String content = stripGalleryShareText(attachItem);
			contentEdit.setText(content);
			contentEdit.setSelection(content.length());
		}
		photoShowView = findViewById(R.id.photoShowView);
		photoView = (ImageView) findViewById(R.id.photoView);
		photoThumb = (ImageView) findViewById(R.id.showPhotoThumb);
		photoThumb.setOnClickListener(new GalleryThumbClickListener(this));

		emoView = (MicroBlogInputEmoView ) findViewById(R.id.galleryinput_emoview);
		orientation = this.getResources().getConfiguration().orientation;
		// Orientation is read once here, and the matching layout task runs 200 ms later on the
		// main thread.
		if( orientation == Configuration.ORIENTATION_LANDSCAPE )
		{
			Handler h = new Handler();
			h.postDelayed( new GalleryLandscapeLayoutTask(this), 200);
		}
		else
		{
			Handler h = new Handler();
			h.postDelayed( new GalleryPortraitLayoutTask(this), 200);
		}

		atButton = (ImageView)findViewById(R.id.btnAt);
		atButton.setOnClickListener(new GalleryAtClickListener(this));

		expressionButton = (ImageView)findViewById(R.id.btnExpression);
		expressionButton.setOnClickListener(new GalleryExpressionClickListener(this));
		// Run once at setup so the badge and delete button reflect any restored draft text.
		updateRemainCount();
		updateDeleteButtonColor();
	}

	/**
	 * Returns null after calling finish when the extra is missing. Otherwise a stored draft with
	 * non-empty text for the same shareAccId overwrites the item's content.
	 */
	private PostMsgAttachItemV2 getAttachItem(Intent intent) {
		PostMsgAttachItemV2 attachedItem =  (PostMsgAttachItemV2)intent.getSerializableExtra("postMsgItem");
		if (attachedItem == null) {
			finish();
		    return null;
	    }

		PostMsgAttachItemV2 draftItem = mApp.getPostMsgManager().getShareAccItem(attachedItem.shareInf.shareAccId);
		if ((draftItem != null) && (!TextUtils.isEmpty(draftItem.content))) {
			attachedItem.content = draftItem.content;
		}
		return attachedItem;
	}

	private void loadPhoto(PostMsgAttachItemV2 attachedItem) {
      	photoBitmap = loadPhotoBitmap(attachedItem);
	    showPhoto();
	}

	/**
	 * Only the first upload path is used; the result is null when the path list is empty.
	 */
	private Bitmap loadPhotoBitmap(PostMsgAttachItemV2 attachedItem) {
		Bitmap bitmap = null;
		if ((attachedItem != null) && (attachedItem.picUploadPath.size() > 0))
	    {
	        picPath = attachedItem.picUploadPath.get(0);
			bitmap = ImageUtils.loadScreenSizedBitmap(picPath, this);
	    }

		return bitmap;
	}

	private void showPhoto() {
		if ((photoBitmap != null) && (!photoBitmap.isRecycled()))
	    {
	        photoView.setImageBitmap(photoBitmap);
			showThumbnail(true);
	    }
	}

	private void setInputFlagS(boolean flag)
	{
		inputFlagS = flag;
	}
	private boolean getInputFlagS()
	{
		return inputFlagS;
	}
	private void setEmoFlag(boolean flag)
	{
		emoFlag = flag;
	}

	final boolean getEmoFlag() { return emoFlag; }

    private void setPhotoFlag(boolean flag) {
		photoFlag = flag;
	}

	final boolean getPhotoFlag() { return photoFlag; }

    /**
     * inputFlagS is cleared first because setPhotoViewVisible(true) closes the emoticon panel, and
     * that would otherwise reopen the keyboard.
     */
    final void togglePhotoView() {
		if (photoShowView.getVisibility() != View.VISIBLE) {
		     setInputFlagS(false);
		     setPhotoFlag(true);
			setPhotoViewVisible(true);
		} else {
			setPhotoViewVisible(false);
			setPhotoFlag(false);
		}
	}

	/**
	 * inputFlagS is cleared first for the same reason: opening this panel closes the photo panel,
	 * which would otherwise show the keyboard.
	 */
	final void toggleEmoView()
	{
		if( emoView.getVisibility() != View.VISIBLE )
		{
			setInputFlagS(false);
			setEmoViewVisible(true);
			setEmoFlag(true);
		}
		else
		{
			setEmoViewVisible(false);
			setEmoFlag(false);
		}
	}

	/**
	 * The hide branch runs when visible is false or the panel is already visible, so asking to
	 * show an open panel closes it. In the show branch the panel is sized and made visible only
	 * when photoShowHeight is positive or the display is landscape, but the animation starts in
	 * every case.
	 */
	final void setEmoViewVisible(boolean visible)
	{
		if ((!visible) || (emoView.getVisibility() == View.VISIBLE)) {
			if (emoView.getVisibility() != View.GONE) {
				emoView.setVisibility(View.GONE);
		      }
			setEmoFlag(false);
			if (getInputFlagS()) {
				InputMethodUtils.showSoftInput(this, contentEdit);
			}
		} else {

			InputMethodUtils.hideSoftInput(this, contentEdit);
			setPhotoViewVisible(false);
		    if (photoShowHeight > 0 || DisplayConfig.isLandscape()) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)emoView.getLayoutParams();
				params.height = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
				emoView.setLayoutParams(params);
				emoView.forceLayout();
				emoView.invalidate();
			    emoView.setVisibility(View.VISIBLE);

			}
			startViewAnimation(emoView);
		}
	}


    private void startViewAnimation(final View view) {
		if (view !=null)
			view.startAnimation(hideAnimation);
	}

	/**
	 * Showing acts only when the panel is hidden, and it closes the keyboard and the emoticon
	 * panel first. The panel height comes from photoShowHeight. Hiding clears photoFlag and
	 * reopens the keyboard if inputFlagS is set.
	 */
	final void setPhotoViewVisible(boolean visible) {
		if (visible) {
			if (photoShowView.getVisibility() != View.VISIBLE) {
				InputMethodUtils.hideSoftInput(this, contentEdit);
				setEmoViewVisible(false);
			    if ((photoShowHeight > 0) || (DisplayConfig.isLandscape()))
			    {
					ViewGroup.LayoutParams params = photoShowView.getLayoutParams();
					params.height = photoShowHeight;
					photoShowView.setLayoutParams(params);
					photoShowView.forceLayout();
					photoShowView.setVisibility(View.VISIBLE);
					photoView.setImageBitmap(photoBitmap);

					photoShowView.invalidate();
				}
				startViewAnimation(photoShowView);
			}
		} else {
			if (photoShowView.getVisibility() != View.GONE) {
				photoShowView.setVisibility(View.GONE);
		      }
			setPhotoFlag(false);
			if (getInputFlagS()) {
				InputMethodUtils.showSoftInput(this, contentEdit);
			}
		}
	}

	/**
	 * Builds the thumbnail by drawing the border onto a new ARGB bitmap of the same size. The
	 * photo is scaled with a height bound of the border height minus the corner radius and a width
	 * bound of the border width, rounded, and centred on top. For example, with a 100x100 border,
	 * a radius of 8 and a scaled photo of 80x92, left = 10 and top = 4. The thumbnail becomes
	 * visible only if every step yields a bitmap.
	 */
	private void showThumbnail(boolean isShow){
		if (isShow) {
	        Bitmap border = BitmapFactory.decodeResource( getResources(), R.drawable.wb_bg_thumbnail_boder);
	        if (border != null){
	        	float photoThumbRadius = getResources().getDimension(R.dimen.image_radius);
	        	Bitmap resultBitmap = Bitmap.createBitmap(border.getWidth(), border.getHeight(), Bitmap.Config.ARGB_8888);
	        	if (resultBitmap != null){
		        	Canvas canvas = new Canvas(resultBitmap);
		        	canvas.drawBitmap(border, 0, 0, null);

		        	int mMaxHeight = resultBitmap.getHeight() - (int)photoThumbRadius;
		        	Bitmap photo = null;
		            if(photoBitmap != null && !photoBitmap.isRecycled()){
		            	photo = ImageUtils.scaleBitmapWithinBounds(photoBitmap, mMaxHeight, resultBitmap.getWidth());

		            	if (photo != null){
		            		photo = ImageUtils.roundCornerBitmap(photo, photoThumbRadius);
		            		if (photo != null){
				            	int left = (resultBitmap.getWidth() - photo.getWidth()) / 2;
				            	int top = (resultBitmap.getHeight() - photo.getHeight()) / 2;
				            	canvas.drawBitmap(photo, left, top, null);

				            	photoThumb.setImageBitmap(resultBitmap);
				            	photoThumb.setVisibility(View.VISIBLE);
		            		}
		            	}
		            }
	        	}
	        }
		}
		else{
			photoBitmap = null;
			photoThumb.setVisibility(View.GONE);
		}
	}

	/**
	 * Makes the over-limit toast appear only on the transition into the over-limit state, not on
	 * every keystroke.
	 */
	boolean overLimit = false;

	/**
	 * remain = max length minus weibo length; for example, a maximum of 120 and a length of 125
	 * shows "-5" on a red background. With text present the delete button is visible and enabled;
	 * with empty text (remain equals max) it is visible but disabled; otherwise it is hidden.
	 */
	final void updateRemainCount() {

		int currentCount = contentEdit.getWeiboLength();
		int remainCount = contentEdit.getMaxLength() - currentCount;

		if (remainCount < 0) {
			if (!overLimit) showToast(R.string.text_count_over);
		    overLimit = true;
			mSkinManager.setSkinBackground(deleteButton, R.drawable.wb_bg_write_140_red);
		}
		else {
			overLimit = false;
			if (remainCount == contentEdit.getMaxLength()){
		  		mSkinManager.setSkinBackground(deleteButton, R.drawable.galleryshare_write_140);
			}
			else{
				mSkinManager.setSkinBackground(deleteButton, R.drawable.galleryshare_write_140_green);
			}
		}

		remainCountText.setText(remainCount + "");
		if (currentCount > 0) {
			deleteButton.setEnabled(true);
			deleteButton.setVisibility(View.VISIBLE);
			return;
		}

		if (remainCount == contentEdit.getMaxLength()) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setEnabled(false);
		}
		else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	/**
	 * inputFlagS is cleared so closing the panels does not pop up the keyboard as the picker
	 * starts; request code 100 is matched in onActivityResult.
	 */
	final void openAtContacts() {
		setInputFlagS(false);
		setEmoViewVisible(false);
		setPhotoViewVisible(false);
		Intent intent = new Intent();
		intent.setClass(this.context, AtContactsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The input flag is restored before the result check, so the keyboard can reopen whether
		// or not a contact was picked.
		setInputFlagS(true);
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode)
	    {
	    case 100:
	      handleAtResult(intent);
	      break;
	    }
	}

    /**
     * A non-empty name is prefixed with "@" if needed and inserted at the cursor.
     */
    private void handleAtResult(Intent intent) {
		String name = intent.getStringExtra("AtNames");
		if (!TextUtils.isEmpty(name)) {
		      if (!name.startsWith("@")) {
		        name = "@" + name;
		      }
		      contentEdit.requestFocus();
		      contentEdit.insertText(name);
		    }
	}

	private void showToast(int id) {
		Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleUIEvent(Message msg)
	{
		super.handleUIEvent(msg);
		switch (msg.what) {
		case 1047:
			// msg.obj must be an Integer within EMOCODE. Events 1047, 1066 and 1069 insert a
			// face and record it as recent. 1069 also hides the panel without calling
			// setEmoViewVisible, so the keyboard is not reopened.
			int keyIndex = ((Integer)msg.obj).intValue();
			contentEdit.requestFocus();
			contentEdit.insertText(WBlogConst.EMOCODE[keyIndex]);
			WBlogUtils.highlightEmoticons(contentEdit.getText().toString(), contentEdit);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(keyIndex, mApp.getPreferenceStore().getRecentEmos()));
			break;
		case 1066:
			keyIndex = ((Integer)msg.obj).intValue();
			contentEdit.requestFocus();
			contentEdit.insertText(WBlogConst.EMOCODE[keyIndex]);
			WBlogUtils.highlightEmoticons(contentEdit.getText().toString(), contentEdit);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(keyIndex, mApp.getPreferenceStore().getRecentEmos()));
			break;
		case 1067:
			setEmoViewVisible(false);
			break;
		case 1069:
			emoView.setVisibility(View.GONE);
			keyIndex = ((Integer)msg.obj).intValue();
			contentEdit.requestFocus();
			contentEdit.insertText(WBlogConst.EMOCODE[keyIndex]);
			WBlogUtils.highlightEmoticons(contentEdit.getText().toString(), contentEdit);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(keyIndex, mApp.getPreferenceStore().getRecentEmos()));
			break;
		case 1068:
			// Action 0 and key code 67 are KeyEvent.ACTION_DOWN and KEYCODE_DEL, so the edit box
			// deletes as if backspace were pressed.
			KeyEvent keyEvent = new KeyEvent(0, 67);
			contentEdit.onKeyDown(67, keyEvent);
			break;
		}
  }

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		updateDeleteButtonColor();
	}
  @Override
  public void applySkin()
  {
    mSkinManager.findSkinView(getWindow().getDecorView(), getPageName());
  }

	/**
	 * Applies the same background rules as updateRemainCount, without the toast or count text, so
	 * a skin change restores the right colour.
	 */
	private void updateDeleteButtonColor() {
		int currentCount = contentEdit.getWeiboLength();
		int remainCount = contentEdit.getMaxLength() - currentCount;

		if (remainCount < 0) {
			mSkinManager.setSkinBackground(deleteButton, R.drawable.wb_bg_write_140_red);
		}
		else {
			if (remainCount == contentEdit.getMaxLength()){
		  		mSkinManager.setSkinBackground(deleteButton, R.drawable.galleryshare_write_140);
			}
			else{
				mSkinManager.setSkinBackground(deleteButton, R.drawable.galleryshare_write_140_green);
			}
		}
	}

	/**
	 * The emptiness check and the share text come from the field, while the text being cleaned
	 * comes from the parameter. String.replace removes every occurrence, and an empty result is
	 * returned when the field has no content.
	 */
	private String stripGalleryShareText( PostMsgAttachItemV2 attachItem ) {
		if( this.attachItem != null && !TextUtils.isEmpty(this.attachItem.content))
		{
			return attachItem.content.replace(this.attachItem.getGalleryShareFromContent(), "");
		}
		return "";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The text is saved into attachItem before initLayout rebuilds the views, because the new
		// edit box is refilled from attachItem.content.
		attachItem.content = getInputText();
		initLayout();
		loadPhoto(attachItem);
		super.onConfigurationChanged(newConfig);
	}
}
