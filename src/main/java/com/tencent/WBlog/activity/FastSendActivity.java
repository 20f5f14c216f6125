/*
 * Shows a compact compose panel for reposting or commenting on a post, and restores a saved draft
 * when it belongs to the same post. The message arrives as a serialized extra from the static
 * starters; initParams picks the draft or the new message before initLayout reads it. While the
 * activity is in the foreground, handleUIEvent receives the event codes registered in onResume: it
 * toggles the emoticon panel, opens the @-contact or topic picker, and inserts or deletes text.
 * postMsg combines the typed text with the message's prior content and sends it; onPause otherwise
 * stores the message as a draft. When the needGps extra is true, a location lookup attaches GPS
 * data to the message.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.FastSendOptionBox;
import com.tencent.WBlog.component.ResizeRelativeLayout;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.DisplayConfig;
import com.tencent.weibo.stat.StatReporter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Also receives UI events through UiEventListener; the listeners are added in onResume and removed
 * in onPause, so events only arrive while the activity is resumed.
 */
public class FastSendActivity extends BaseActivity implements UiEventListener {

	/**
	 * 用于标示是否来自街景，需要竖屏且不显示菜单
	 */
	public static final String FROM_STREET_VIEW = "fromStreetView";
	/**
	 * Request codes for the @-contact and topic pickers; onActivityResult switches on them.
	 */
	public static final int RESULT_AT_FRIENDS = 100;
	public static final int RESULT_TOPIC = 101;
	/**
	 * Extra key for the serialized PostMsgAttachItemV2; without it initParams finishes the
	 * activity.
	 */
	public static final String INPUT_EXTRAS = "postMsgItem";

	MicroblogInputEdit mEtContent;
	FastSendOptionBox mOptionBox;
	PostMsgAttachItemV2 mCurrentMsg;

	MicroBlogInputEmoView mEmoView;

	private ImageView mSwitchBtn;
	private Button mSendBtn;
	private View mRootView;

	private static final int SOFTKEYBOARDSHOW = 1;
	private static final int SOFTKEYBOARDHIDE = 2;
	private static final int SOFTKEYBOARD_RESIZE_NO_HANDLE = 0;
	private static final int SOFTKEYBOARD_RESIZE = 1;

	/**
	 * Static, so its value is shared by every instance of this activity.
	 */
	static int softkeyBoardMsg = SOFTKEYBOARD_RESIZE;
	/**
	 * Starts at the default panel height; visibleEmoView resizes the panel only while this is
	 * above zero.
	 */
	int mSoftKeyboardHeight = 0;
	int mDefaultVEmoHeight = 0;
	/**
	 * Landscape panel height is two thirds of the portrait one with integer division, e.g. 300 px
	 * gives 200 px.
	 */
	int mDefaultHEmoHeight = 0;

	FastSendHandler mInputHandler;

	/**
	 * Cleared before launching a picker so that hiding the emoticon panel does not reopen the
	 * keyboard; onActivityResult sets it again.
	 */
	private boolean bShowSoftKeyBoard = true;
	private boolean bShowEmoView = false;

	private Animation mOutAnimation = null;
	private Animation mInAnimation = null;

	private long mSeqCookie;
	/**
	 * Stays true until postMsg sends; onPause then either saves the draft or clears the current
	 * item.
	 */
	boolean bSave = true;
	boolean showMaxCountTip = false;
	/**
	 * Content the chosen message already had; on send it is appended after the typed text.
	 */
	private String preMsgContent = "";
	private boolean needGps = false;
	private boolean fromStreetView = false;
	private View.OnClickListener mSwitchClickListener = new FastSendSelectDialogClickListener(this);
	private View.OnClickListener mSendClickListener = new FastSendPostClickListener(this);

	Context mContext;
	private DialogInterface.OnClickListener listener = new FastSendDeleteDialogListener(this);

	int orientation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orientation = getResources().getConfiguration().orientation;

		mContext = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fastsendbox_layout);

		// initParams has already called finish on failure; returning here leaves the views unset,
		// which onDestroy guards against.
		if (initParams() == -1) {
			return;
		}
		// The panel height comes from a dimension resource; the keyboard height is seeded with the
		// same value.
		mDefaultVEmoHeight = getResources().getDimensionPixelSize(R.dimen.input_bottom_height);
		mSoftKeyboardHeight = mDefaultVEmoHeight;
		mDefaultHEmoHeight = mDefaultVEmoHeight * 2 / 3;
		// Must follow initParams, because initLayout reads mCurrentMsg.fastsendContent and
		// postType.
		initLayout();

		mInputHandler = new FastSendHandler(this);

		initResizeLayout();

		initAnimation();

		showSelectSendDialogIfFirstEnter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEventController.addUiListener(1064, this);
		mEventController.addUiListener(1065, this);
		mEventController.addUiListener(1066, this);
		mEventController.addUiListener(1047, this);
		mEventController.addUiListener(1074, this);
		mEventController.addUiListener(1073, this);
		mEventController.addUiListener(1075, this);
		// The location callbacks are registered only in GPS mode, matching the unregister in
		// onPause.
		if (needGps) {
			mApp.getWeiboApiManager().getDispatcher().register(mOtherMessageCallback);
			mApp.getLocationManager2().getCallbacks().register(mLocationLBSCallback);
		}

		// Street-view launches force portrait orientation.
		if (fromStreetView) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		InputMethodUtils.showSoftInputDelayed(this, mEtContent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEventController.removeUiListener(1064, this);
		mEventController.removeUiListener(1065, this);
		mEventController.removeUiListener(1066, this);
		mEventController.removeUiListener(1047, this);
		mEventController.removeUiListener(1074, this);
		mEventController.removeUiListener(1073, this);
		mEventController.removeUiListener(1075, this);
		if (needGps) {
			mApp.getWeiboApiManager().getDispatcher().unregister(mOtherMessageCallback);
			mApp.getLocationManager2().getCallbacks().unregister(mLocationLBSCallback);
		}
		// An unsent message becomes the manager's current item, which initParams reuses on the
		// next open if relMsgId matches.
		if (bSave) {
			saveFastSendDraft();
		} else {
			mApp.getPostMsgManager().clearCurrentItem();
		}
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// 参数无效时界面未初始化
		if (mEmoView != null) {
			mEmoView.releaseAdapters();
		}
		stopLocation();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		// Back always finishes. In street-view mode other keys are consumed (true) without
		// reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (!fromStreetView) {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * The body is empty and super is not called, so this activity adds nothing to outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		// Every picker or toggle case resets the switch button image to level 0.
		switch (msg.what) {
		// Flips the emoticon flag, then toggles the panel based on its actual visibility.
		case 1065:
			mSwitchBtn.setImageLevel(0);
			if (needShowEmoView()) {
				setShowEmoView(false);
			} else {
				setShowEmoView(true);
			}
			setEmoViewVisiblity();
			break;
		case 1064:
			mSwitchBtn.setImageLevel(0);
			startAtActivity();
			break;
		case 1066:
			mSwitchBtn.setImageLevel(0);
			startTopicActivity();
			break;
		case 1047: {
			// msg.obj must be an Integer index into WBlogConst.EMOCODE. The same index is pushed
			// onto the recent emoticon list.
			int index = (Integer) msg.obj;
			mEtContent.requestFocus();
			mEtContent.insertText(WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mEtContent.getText().toString(), mEtContent);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(
					index, mApp.getPreferenceStore().getRecentEmos()));
		}
			break;
		case 1074: {
			// Hides the emoticon panel; the keyboard returns only if bShowSoftKeyBoard is set.
			setEmoViewVisiblity(false);
		}
			break;
		// Same path as the 1047 case: index into EMOCODE, re-highlight emoticons, and push the
		// index onto the recent list.
		case 1073: {
			int index = (Integer) msg.obj;
			mEtContent.requestFocus();
			mEtContent.insertText(WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mEtContent.getText().toString(), mEtContent);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils.pushRecentItem(
					index, mApp.getPreferenceStore().getRecentEmos()));
		}
			break;
		case 1075: {
			// A synthetic DEL key-down is passed to the edit field as if the key had been pressed.
			KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			mEtContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
		}
			break;
		default:
			break;
		}
	}

	private int initParams() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing bundle or a missing message extra aborts setup with -1.
		if (bundle == null || !bundle.containsKey(INPUT_EXTRAS)) {
			finish();
			return -1;
		}
		PostMsgAttachItemV2 msg = (PostMsgAttachItemV2) bundle.getSerializable(INPUT_EXTRAS);
		PostMsgAttachItemV2 draftMsg = mApp.getPostMsgManager().getCurrentItem();
		// A stored draft is reused only when it belongs to the same post (same relMsgId); its
		// postType is taken from the new intent. Otherwise the old draft is discarded.
		if (draftMsg != null && draftMsg.relMsgId == msg.relMsgId) {
			mCurrentMsg = draftMsg;
			// 需要更新FastSendType
			mCurrentMsg.postType = msg.postType;
		} else {
			mApp.getPostMsgManager().clearCurrentItem();
			mCurrentMsg = msg;
		}
		// For a reused draft this captures the draft's content, not the intent's.
		preMsgContent = mCurrentMsg.content;

		if (bundle.containsKey("needGps")) {
			needGps = bundle.getBoolean("needGps");
		}
		// Location starts only if the caller asked for GPS and LBS is enabled in preferences. It
		// must run after mCurrentMsg is set, since startLocation writes into it.
		if (needGps && mApp.getPreferenceStore().isLbsEnabled()) {
			startLocation();
		}
		if (bundle.containsKey(FROM_STREET_VIEW)) {
			fromStreetView = bundle.getBoolean(FROM_STREET_VIEW);
		}
		return 0;
	}

	private void initLayout() {
		mRootView = findViewById(R.id.win_bg);

		// The cover and the operation layout share one listener; the root background has its own.
		mRootView.setOnClickListener(new FastSendCloseListener(this));
		View.OnClickListener listener = new FastSendEmptyClickListener(this);
		findViewById(R.id.fastsend_cover).setOnClickListener(listener);
		findViewById(R.id.fastsend_operationlayout).setOnClickListener(listener);

		mSwitchBtn = (ImageView) findViewById(R.id.btn_switch);
		mSwitchBtn.setOnClickListener(mSwitchClickListener);

		mSendBtn = (Button) findViewById(R.id.btn_send);
		mSendBtn.setOnClickListener(mSendClickListener);
		// Repost and comment types relabel the send button; any other type keeps the layout's
		// text.
		if(mCurrentMsg != null){
			if (mCurrentMsg.postType == PostType.REBROADCAST.value()) {
				mSendBtn.setText(R.string.rebroadcast);
			} else if (mCurrentMsg.postType == PostType.COMMENT.value()) {
				mSendBtn.setText(R.string.comment);
			}
		}

		mOptionBox = (FastSendOptionBox) findViewById(R.id.fastsend_optionbox);

		mEtContent = (MicroblogInputEdit) findViewById(R.id.et_input);
		mEmoView = (MicroBlogInputEmoView) findViewById(R.id.fastsend_emo_view);
		// The emoticon panel is refreshed 200 ms later on the main thread.
		new Handler().postDelayed(new FastSendEmoRefreshRunnable(this), 200);
		// Restores text typed in an earlier session and re-highlights its emoticon codes.
		if (!TextUtils.isEmpty(mCurrentMsg.fastsendContent)) {
			mEtContent.insertText(mCurrentMsg.fastsendContent);
			WBlogUtils.highlightEmoticons(mCurrentMsg.fastsendContent, mEtContent);
		}
		// Added after the restored text is inserted, so that insertion does not reach the watcher.
		mEtContent.addTextChangedListener(new FastSendTextWatcher(this));

		mEtContent.setOnClickListener(new FastSendOptionBoxHideListener(this));
		mEtContent.setOnEditorActionListener(new FastSendEditorActionListener(this));

		mEtContent.requestFocus();
		mEtContent.requestFocusFromTouch();
	}

	private void initResizeLayout() {
		ResizeRelativeLayout resizeLayout = (ResizeRelativeLayout) findViewById(R.id.win_bg);
		resizeLayout.setSizeChangedListener(new FastSendSoftKeyboardListener(this));
	}

	private void initAnimation() {
		mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		mOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.banner_dismiss);
		mOutAnimation.setDuration(200);
	}

	/**
	 * Toggles the option box and shows switch image level 1 while it is open; each direction
	 * reports a different click statistic.
	 */
	final void showSelectSendDialog() {
		if (mOptionBox.getVisibility() != View.VISIBLE) {
			StatReporter.reportClick(300, 3001);
			mOptionBox.setVisibility(View.VISIBLE);
			mSwitchBtn.setImageLevel(1);
		} else {
			StatReporter.reportClick(300, 3002);
			mOptionBox.setVisibility(View.GONE);
			mSwitchBtn.setImageLevel(0);
		}
	}

	// 检查内容并发送
	final void postMsg() {
		// E.g. typed "nice" with prior content "//@a: hi" gives "nice//@a: hi". If nothing was
		// typed, content is left unchanged.
		if (!TextUtils.isEmpty(mCurrentMsg.fastsendContent)) {
			if (!TextUtils.isEmpty(preMsgContent)) {
				mCurrentMsg.content = mCurrentMsg.fastsendContent + preMsgContent;
			} else {
				mCurrentMsg.content = mCurrentMsg.fastsendContent;
			}
		}
		// canSend codes: 0 sends, disables draft saving, clears the current item and finishes; 1
		// shows an empty-content toast; 2 offers the over-length dialog with the limit; any other
		// value does nothing.
		switch (mCurrentMsg.canSend()) {
		case 0:
			MicroblogAppInterface.getInstance().getPostMsgManager().send(mCurrentMsg);
			bSave = false;
			mApp.getPostMsgManager().clearCurrentItem();
			finish();
			break;
		case 1:
			WBlogUtils.showResToastIf(mApp.getApplicationContext(), R.string.content_empty, true);
			break;
		case 2:
			{
				String size = mCurrentMsg.getMaxInputSize();
				DialogUtils.showListDialogTitle(mContext,
						mContext.getString(R.string.text_count_over_2, size),
						R.array.dialog_delete_text_over_send, listener);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the edit text in front of any existing content, or uses it alone when content is empty.
	 */
	private void setContent() {
		if (mCurrentMsg != null) {
			if (!TextUtils.isEmpty(mCurrentMsg.content)) {
				mCurrentMsg.content = mEtContent.getText().toString() + mCurrentMsg.content;
			} else {
				mCurrentMsg.content = mEtContent.getText().toString();
			}
		}
	}

	/**
	 * Hides without animation or keyboard handling and clears the emoticon flag; used on
	 * configuration change.
	 */
	final void resetEmoViewHeight(boolean shouldShow) {
		if (shouldShow) {
			visibleEmoView();
		} else {
			mEmoView.setVisibility(View.GONE);
			setShowEmoView(false);
		}
	}

	/**
	 * Decides from the panel's actual visibility rather than from bShowEmoView; only opening is
	 * reported as a click.
	 */
	private void setEmoViewVisiblity() {
		if (mEmoView.getVisibility() != View.VISIBLE) {
			StatReporter.reportClick(300, 2805);
			setEmoViewVisiblity(true);
		} else {
			setEmoViewVisiblity(false);
		}
	}

	/**
	 * Opening hides the keyboard before showing and animating the panel. Closing runs only if the
	 * panel is not already GONE: it hides the panel, plays the out animation, and reopens the
	 * keyboard only when allowed.
	 */
	final void setEmoViewVisiblity(boolean shouldShow) {
		if (shouldShow && mEmoView.getVisibility() != View.VISIBLE) {
			InputMethodUtils.hideSoftInput(this, mEtContent);
			visibleEmoView();
			showInAnimation(mEmoView);
		} else if (mEmoView.getVisibility() != View.GONE) {
			mEmoView.setVisibility(View.GONE);
			showOutAnimation(mEmoView);
			if (needShowSoftKeyBoard()) {
				setShowEmoView(false);
				InputMethodUtils.showSoftInput(this, mEtContent);
			}
		}
	}

	/**
	 * With a positive keyboard height the panel takes the landscape or portrait default.
	 * forceLayout and invalidate make the new size apply before it becomes visible.
	 */
	private void visibleEmoView() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEmoView
				.getLayoutParams();
		if (mSoftKeyboardHeight > 0) {
			if (DisplayConfig.isLandscape()) {
				params.height = mDefaultHEmoHeight;
			} else {
				params.height = mDefaultVEmoHeight;
			}
		}
		mEmoView.setLayoutParams(params);
		mEmoView.forceLayout();
		mEmoView.invalidate();
		mEmoView.setVisibility(View.VISIBLE);
	}

	/**
	 * The keyboard flag is cleared before the panel closes, so the keyboard stays down while the
	 * picker is shown.
	 */
	private void startAtActivity() {
		setShowSoftKeyBoard(false);
		// 收表情
		setEmoViewVisiblity(false);
		StatReporter.reportClick(300, 2804);
		Intent intent = new Intent();
		intent.setClass(mContext, AtContactsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, RESULT_AT_FRIENDS);
	}

	private void startTopicActivity() {
		setShowSoftKeyBoard(false);
		// 收表情
		setEmoViewVisiblity(false);
		StatReporter.reportClick(300, 2806);
		Intent intent = new Intent();
		intent.setClass(mContext, MicroBlogInputTopicSuggesttion.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, RESULT_TOPIC);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The keyboard flag is restored whatever the result, including cancellation.
		setShowSoftKeyBoard(true);
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case RESULT_AT_FRIENDS:
			afterSelectAtFriends(intent);
			break;
		case RESULT_TOPIC:
			afterSelectTopic(intent);
			break;
		default:
			break;
		}
	}

	private void afterSelectAtFriends(Intent data) {
		String text = data.getStringExtra("AtNames");
		if (!TextUtils.isEmpty(text)) {
			// E.g. "alice" becomes "@alice"; text already starting with @ is inserted as is.
			if (!text.startsWith("@")) {
				text = "@" + text;
			}
			mEtContent.requestFocus();
			mEtContent.insertText(text);
		}
	}

	private void afterSelectTopic(Intent data) {
		String text = data.getStringExtra("InputTopic");
		if (!TextUtils.isEmpty(text)) {
			// E.g. "news" is inserted as "#news#". An empty result only calls onInputIdle on the
			// field.
			text = "#" + text + "#";
			mEtContent.requestFocus();
			mEtContent.insertText(text);
		} else {
			mEtContent.onInputIdle();
		}
	}

	private void setShowSoftKeyBoard(boolean shouldShow) {
		bShowSoftKeyBoard = shouldShow;
	}

	private boolean needShowSoftKeyBoard() {
		return bShowSoftKeyBoard;
	}

	private void setShowEmoView(boolean shouldShow) {
		bShowEmoView = shouldShow;
	}

	final boolean needShowEmoView() {
		return bShowEmoView;
	}

	private void showOutAnimation(View view) {
		if (view != null) {
			view.startAnimation(mOutAnimation);
		}
	}

	private void showInAnimation(View view) {
		if (view != null) {
			view.startAnimation(mInAnimation);
		}
	}

	/**
	 * 以转发和评论能运行面板
	 * 
	 * @param activity
	 * @param msg
	 */
	public static void startFastSendActivity(Activity activity, PostMsgAttachItemV2 msg) {
		Intent intent = new Intent(activity.getBaseContext(), FastSendActivity.class);
		intent.putExtra(INPUT_EXTRAS, msg);
		// Launched for a result with request code 9999, which the caller's onActivityResult
		// receives.
		activity.startActivityForResult(intent, 9999);
	}

	private void saveFastSendDraft() {
		mApp.getPostMsgManager().setCurrentItem(mCurrentMsg);
	}

	/**
	 * Like startFastSendActivity but sets needGps and starts without expecting a result.
	 */
	static public void startNoScrollGpsFastSendActivity(Activity activity, PostMsgAttachItemV2 msg) {
		Intent intent = new Intent(activity.getBaseContext(), FastSendActivity.class);
		intent.putExtra(INPUT_EXTRAS, msg);
		intent.putExtra("needGps", true);
		activity.startActivity(intent);
	}

	/**
	 * Stays 0 unless requestPoi returned a positive sequence; stopLocation acts only when it is
	 * positive.
	 */
	int startLocationSeq = 0;
	byte[] mLbsData = null;

	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();

	/**
	 * Added to the location manager's callbacks in onResume, only in GPS mode.
	 */
	private PoiCallback mLocationLBSCallback = new FastSendLbsCallback(this);

	/**
	 * Added to the API dispatcher in onResume, only in GPS mode.
	 */
	private InitCallback mOtherMessageCallback = new FastSendPoiCallback(this);

	private void startLocation() {
		// A cached fix is used at once, and its address becomes the default. Otherwise an
		// asynchronous POI request is made and its sequence kept.
		if (mApp.getLocationManager2().getLastGps() != null) {
			mCurrentMsg.gpsInf = mApp.getLocationManager2().getLastGps();
			mCurrentMsg.gpsDefaultAddress = mCurrentMsg.gpsInf.Address;
		} else {
			int seq = mApp.getLocationManager2().requestPoi();
			if (seq > 0) {
				startLocationSeq = seq;
			}
		}
	}

	private void stopLocation() {
		// Cancels the pending request and stops all location updates, but only if a request was
		// started.
		if (startLocationSeq > 0) {
			mApp.getLocationManager2().cancelRequest(startLocationSeq);
			mApp.getLocationManager2().stopAllUpdates();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Closes and destroys the emoticon panel, then rebuilds it 200 ms later for the new
		// orientation.
		orientation = newConfig.orientation;
		resetEmoViewHeight(false);
		setEmoViewVisiblity(false);
		mEmoView.destroyView();
		new Handler().postDelayed(new FastSendEmoRunnable(this), 200);
		super.onConfigurationChanged(newConfig);
	}

	private void showSelectSendDialogIfFirstEnter() {
		// 首次提醒用户选择分享到或不分享到
		if (mApp.getPreferenceStore().isFastSendFirstEnter()) {
			showSelectSendDialog();
			mApp.getPreferenceStore().setFastSendFirstEnter(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// In street-view mode all three menu callbacks return false, so no options menu is shown
		// or handled.
		return fromStreetView ? false : super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return fromStreetView ? false : super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return fromStreetView ? false : super.onOptionsItemSelected(item);
	}
}
