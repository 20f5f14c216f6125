/*
 * A compound input view combines an edit field, a remaining-character label and location controls
 * for composing a post. Construction inflates the layout, subscribes to UI messages 1086 and 1087,
 * and registers a POI callback and an init callback; release() undoes these registrations.
 * setAttachItem binds the post item, whose content, post type and gpsInf decide cursor placement
 * and what location is shown. requestLocation starts a POI request and stopLocation cancels it,
 * and results come back through onPoiRequestDone and applyPoi, which write into the item. Most
 * counting and location methods dereference attachItem, so setAttachItem must run before them.
 */
package com.tencent.WBlog.component.input;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageDispatcher;
import com.tencent.WBlog.handler.MessageHandler;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.component.TxetViewMarquee;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.PoiData;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.GpsInf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 带有定位图标、已输入和剩余字符数信息的编辑框。
 */
public class MicroBlogInputEditBox extends RelativeLayout implements
		UiEventListener, SkinChangeListener {
	private static final int TYPE_ONE = 1;
	private static final int TYPE_TWO = 2;

	/**
	 * Passed to getPoiList as the timeout argument, together with PAGE_SIZE for the first page, on
	 * every requestPoiBytes call.
	 */
	private static final int TIMEOUT_MS = 1000;
	private static final int PAGE_SIZE = 30;

	static final int MODE_EDIT = 1;
	static final int MODE_VIEW = 2;

	private static final String TAG = "MicroBlogInputEditBox";
	MicroblogInputEdit editText;
	EditBoxHandler editBoxHandler;
	private TextView remainCountView;
	private View rootView;
	private TxetViewMarquee locationMarquee;
	private View locationMsgView;
	private View locatingView;

	private View locationBtnLayout;
	private TextView locationBtnText;

	private IntPairListener listener;

	PostMsgAttachItemV2 attachItem;
	MicroblogAppInterface appInterface;
	MessageHandler messageHandler;
	private MessageDispatcher messageDispatcher;

	private Dialog dialog;
	boolean forceWallUpdate;// 为true时，选中POI总是覆盖话题墙信息

	/**
	 * 定位控件
	 */
	private LocationManager2 locationManager;

	/**
	 * 是否正在定位
	 */
	boolean locating = false;

	int savedSelection = -1;

	/** 最近一次的位置信息 */
	private GpsInf lastGpsInf = new GpsInf();

	/**
	 * Maps each request id returned by getPoiList to the type given to requestPoiBytes.
	 * requestLocation clears it at the start of every round, so ids from an earlier round are
	 * dropped.
	 */
	HashMap<Integer, Integer> requestIndexMap = new HashMap<Integer, Integer>();
	List<Integer> requestIds = new ArrayList<Integer>();
	/**
	 * Set to the id that requestPoi returns on success and passed to cancelRequest by
	 * stopLocation. It stays -1 until the first successful request.
	 */
	int locationRequestId = -1;

	boolean gpsReady = false;
	boolean otherReady = false;
	boolean enabled = true;
	byte[] pendingBytes;

	/**
	 * The callbacks are built during field initialization, before any constructor body runs, so
	 * registerListeners can register them at once.
	 */
	private InitCallback initCallback = new PoiListCallback(this);

	private PoiCallback poiCallback = new LocationCallback(this);

	private View.OnClickListener clickListener = new EditBoxClickListener(this);

	/**
	 * Makes the over-limit toast appear once per stretch of negative counts. It is cleared
	 * whenever the remaining count is zero or more.
	 */
	private boolean overLimitWarned = false;

	private TextWatcher textWatcher = new EditBoxTextWatcher(this);

	private View.OnFocusChangeListener focusListener = new MicroBlogInputEditBoxFocusListener(
			this);
	private View.OnClickListener viewClickListener = new MicroBlogInputEditBoxClickListener(
			this);

	/**
	 * handleTopicText tests for this string, and removePrefixes strips it as well as the same text
	 * without the trailing space.
	 */
	private String freshPrefix = "@示例用户 ";

	/**
	 * initView must run first because it sets appInterface, which registerListeners dereferences.
	 * editBoxHandler is created last, so postLocationFail works only after construction has
	 * finished.
	 */
	public MicroBlogInputEditBox(Context context) {
		super(context);
		initView(null);
		registerListeners();
		initHandler();
	}

	private void initHandler() {
		editBoxHandler = new EditBoxHandler(this);
	}

	public void setEnabledState(boolean enabled) {
		this.enabled = enabled;
	}

	public MicroBlogInputEditBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(attrs);
		registerListeners();
		initHandler();
	}

	/** 定位中收到POI列表时，通知界面 */
	final void onPoiRequestDone(GetPOIListResponse response) {
		// Responses that arrive after stopLocation has cleared locating are ignored. Otherwise all
		// updates stop and the response is handled synchronously as message 1054, because
		// dispatchMessage runs the handler on the calling thread instead of queueing it.
		if (locating) {
			appInterface.getLocationManager2().stopAllUpdates();
			Message message = messageHandler.obtainMessage(1054, response);
			messageHandler.dispatchMessage(message);
		}
	}

	final void postLocationFail() {
		// Runs EditBoxLocationFailRunnable 100 ms later on the box's own handler.
		editBoxHandler.postDelayed(new EditBoxLocationFailRunnable(this), 100L);
	}

	private void registerListeners() {
		locationManager = MicroblogAppInterface.getInstance()
				.getLocationManager2();

		// unregisterListeners reverses both of these registrations.
		locationManager.getCallbacks().register(poiCallback);
		appInterface.getWeiboApiManager().getDispatcher()
				.register(initCallback);
	}

	final void requestPoiBytes(int type, byte[] bytes) {
		// Each call asks for the first page of up to 30 entries with a 1000 ms timeout and records
		// id to type, so the response can be matched back to its type.
		int requestId = appInterface.getWeiboApiManager().getPoiList(bytes,
				TIMEOUT_MS, ParameterEnums.PageType.FIRST_PAGE, PAGE_SIZE);
		requestIndexMap.put(requestId, type);
	}

	public void showFirstUseDialog() {
		// The dialog is not stored in the dialog field, so dismissDialog cannot close it.
		new AlertDialog.Builder(getContext())
				.setTitle(R.string.first_use_lbs_dlg_title)
				.setMessage(R.string.first_use_lbs_dlg_text)
				.setPositiveButton(R.string.dialog_yes,
						new EditBoxConfirmListener(this))
				.setNegativeButton(R.string.dialog_no,
						new EditBoxCancelListener(this)).create().show();

	}

	public void unregisterListeners() {
		if (locationManager != null && poiCallback != null) {
			locationManager.getCallbacks().unregister(poiCallback);
		}
		appInterface.getWeiboApiManager().getDispatcher()
				.unregister(initCallback);
	}

	/**
	 * 启动定位，返回定位请求ID，失败时返回0
	 * */
	public int requestLocation() {
		// Clearing the pending bytes and the request bookkeeping first keeps results from an
		// earlier round from being matched to this one.
		pendingBytes = null;

		requestIds.clear();
		requestIndexMap.clear();

		int result = 0;

		result = locationManager.requestPoi(true, true);

		// A positive result is the request id. -2 shows the network-settings dialog, and any other
		// value, such as 0 or -1, shows the GPS-settings dialog. Both failure paths return 0.
		// Example: requestPoi returns 7, so the button is hidden, locationRequestId becomes 7,
		// locating becomes true, 1055 is dispatched and 7 is returned.
		if (result > 0) {
			locationBtnLayout.setVisibility(GONE);
			locationRequestId = result;
			locating = true;
			Message message = messageHandler.obtainMessage(1055);
			messageHandler.dispatchMessage(message);
		} else {
			if (result == -2) {
				new AlertDialog.Builder(getContext())
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(R.string.network_setting)
						.setMessage(R.string.network_setting_msg)
						.setPositiveButton(R.string.network_open,
								new OpenWirelessSettingsListener(this))
						.setNegativeButton(R.string.dialog_cancel,
								new DismissDialogListener(this))
						.setCancelable(true).create().show();
				result = 0;
			} else {
				new AlertDialog.Builder(getContext())
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle(R.string.gps_setting)
						.setMessage(R.string.gps_setting_msg)
						.setPositiveButton(R.string.gps_open,
								new LocationSettingsDialogListener(this))
						.setNegativeButton(R.string.dialog_cancel,
								new CloseDialogListener(this)).setCancelable(true)
						.create().show();
				result = 0;
			}
		}

		return result;
	}

	/** 内容不是反馈话题时，更新用户状态 */
	final void updateSyncState(boolean cached) {
		// The test looks for the feedback topic wrapped in '#' on both sides, and a match leaves
		// the preference untouched. attachItem and its content must be non-null here.
		if (!attachItem.content.contains("#" + getContext()
				.getString(R.string.APP_FEEDBACK_TOPIC) + "#")) {
			appInterface.getPreferenceStore().setConfirmDialog(cached);
		}
	}

	/** 结束定位 */
	public void stopLocation() {
		// Clearing the flag first makes any late onPoiRequestDone a no-op. If no request ever
		// succeeded, cancelRequest receives -1.
		locating = false;

		locationManager.cancelRequest(locationRequestId);

		locationManager.stopCollector();

		locationBtnLayout.setVisibility(VISIBLE);

		Message message = messageHandler.obtainMessage(1053);
		messageHandler.dispatchMessage(message);
	}

	private void initView(AttributeSet attrs) {
		appInterface = MicroblogAppInterface.getInstance();
		messageHandler = appInterface.getMessageHandler();

		messageDispatcher = appInterface.getMessageDispatcher();
		registerMessages();

		// With attachToRoot true, inflate returns the root passed in, so rootView is this view
		// itself, and applyAnonymousColors recolors the whole box.
		rootView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.input_edit_box, this, true);
		editText = (MicroblogInputEdit) findViewById(R.id.wblogEditText);
		editText.addTextChangedListener(textWatcher);
		editText.setOnFocusChangeListener(focusListener);

		remainCountView = (TextView) findViewById(R.id.txtRemainCount);
		// Until an item is bound, the label shows the full maximum length as the remaining count.
		remainCountView.setText("" + editText.getMaxLength());

		locationMarquee = (TxetViewMarquee) findViewById(R.id.txt_location_position);
		locationMarquee.setOnClickListener(viewClickListener);

		locationMsgView = findViewById(R.id.location_msg);
		locationMsgView.setOnClickListener(viewClickListener);
		locatingView = findViewById(R.id.locationing);
		locationBtnLayout = findViewById(R.id.location_btn_layout);
		locationBtnLayout.setOnClickListener(clickListener);
		locationBtnText = (TextView) findViewById(R.id.location_btn_txt);

		// Update colors
		refreshSkin();
	}

	public void applyAnonymousColors() {
		if (rootView != null) {
			rootView.setBackgroundColor(getResources().getColor(
					R.color.new_input_edittext_bg_anonymous));
		}
		if (editText != null) {
			editText.setTextColor(getResources().getColor(
					R.color.new_input_edit_color_txt_anonymous));
		}
		if (remainCountView != null) {
			remainCountView.setTextColor(getResources().getColor(
					R.color.white));
		}
	}

	private void registerMessages() {
		// These ids must match the cases in handleUIEvent and the ones removed in
		// unregisterMessages.
		messageDispatcher.addUiListener(1086, this);
		messageDispatcher.addUiListener(1087, this);
	}

	private void unregisterMessages() {
		messageDispatcher.removeUiListener(1086, this);
		messageDispatcher.removeUiListener(1087, this);
	}

	/**
	 * @param showInput
	 *            是否选中编辑框中的内容
	 */
	public void setEditSelection(final boolean showInput) {
		// The location button is hidden whatever showInput is. Selection covers the whole content
		// only when an item is bound.
		locationBtnLayout.setVisibility(View.GONE);
		if (null != attachItem && showInput) {
			editText.setSelection(0, attachItem.content.length());
		}
	}

	/**
	 * 设置待发送的内容，填充编辑框、光标位置和地点信息
	 */
	public void setAttachItem(PostMsgAttachItemV2 attachItem) {
		this.attachItem = attachItem;

		// Empty content leaves whatever text the edit field already holds.
		if (!TextUtils.isEmpty(this.attachItem.content)) {
			editText.setText(this.attachItem.content);
			WBlogUtils.highlightEmoticons(this.attachItem.content, editText);
		}
		// Original posts put the cursor at the end. Other types put it before the first " ||", or
		// at the end if there is none. Example: for "nice ||@a: hi", indexOf returns 4, so the
		// cursor lands right after "nice".
		if (this.attachItem.postType == ParameterEnums.PostType.ORIGINAL.value()) {
			if (!TextUtils.isEmpty(this.attachItem.content)) {
				editText.setSelection(this.attachItem.content.length());
			} else {
				editText.setSelection(0);
			}
		} else {
			// 光标放在转发内容 " ||" 之前
			if (!TextUtils.isEmpty(this.attachItem.content)) {
				int old_index = this.attachItem.content.indexOf(" ||");

				if (-1 != old_index) {
					editText.setSelection(old_index);
				} else {
					editText.setSelection(this.attachItem.content.length());
				}
			} else {
				editText.setSelection(0);
			}
		}

		if ((this.attachItem.postType == ParameterEnums.PostType.COMMENT
				.value())
				|| (this.attachItem.postType == ParameterEnums.PostType.REBROADCAST
						.value())) {
			// 评论和转发不显示定位按钮
			locationBtnLayout.setVisibility(View.GONE);
		}

		// A location is restored only when one exists and MchtName is non-empty. locating is set
		// true even though no request is running. The GPS info is copied for every post type so
		// applyPoi(null) can restore it later, but the marquee is shown only for original posts.
		if (this.attachItem.hasLocation()
				&& !TextUtils.isEmpty(this.attachItem.gpsInf.MchtName)) {
			locating = true;
			locationBtnLayout.setVisibility(View.GONE);

			copyGpsInfo(attachItem.gpsInf);
			if (this.attachItem.postType == ParameterEnums.PostType.ORIGINAL
					.value()) {
				locationMsgView.setVisibility(View.VISIBLE);
				locationMarquee.setVisibility(View.VISIBLE);
				if (this.attachItem.writeInWall) {
					locationMarquee.setText(this.attachItem.wallTopic);
				} else {
					locationMarquee.setText(this.attachItem.gpsInf.MchtName);
				}
			}
		}
	}

	/**
	 * 更新剩余字数；转发和评论超出字数上限时震动一下
	 */
	public void updateTextCountForType() {
		final byte type = this.attachItem.postType;
		// Rebroadcasts and comments behave the same way. Other types skip the vibration, but all
		// types refresh the count.
		if (type == ParameterEnums.PostType.REBROADCAST.value()) {
			vibrateIfOver();
		} else if (type == ParameterEnums.PostType.COMMENT.value()) {
			vibrateIfOver();
		}

		updateRemainCount();
	}

	/**
	 * 当剩余字数为负时，震动一下
	 */
	private void vibrateIfOver() {
		// 检查是否超过字数限制
		final int diff = editText.getMaxLength() - editText.getWeiboLength();
		// Example: max 140 and weibo length 145 give -5, which triggers one 30 ms vibration.
		if (diff < 0) {
			((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE))
					.vibrate(30L);
		}
	}

	/**
	 * 计算并显示剩余字数，超出上限时提示一次
	 */
	final void updateRemainCount() {
		// 已输入
		int currentInput = attachItem.getLength();

		// The count uses attachItem.getLength, not the editText.getWeiboLength that vibrateIfOver
		// uses. Example: max 140 and length 150 give -10. The toast appears on the first such
		// update, and later updates stay silent until the count returns to zero or more.
		final int remainedCount = editText.getMaxLength() - currentInput;

		if (remainedCount < 0) {
			if (!overLimitWarned) {
				// 超出字数上限，提示用户，并不清空，让用户自行处理
				WBlogUtils
						.showTextToastIf(
								appInterface.getApplicationContext(),
								appInterface
										.getApplicationContext()
										.getString(
												R.string.text_count_over_2,
												attachItem.getMaxInputSize()),
								true);

			}
			overLimitWarned = true;
		} else if (remainedCount == 140) {
			overLimitWarned = false;
		} else {
			overLimitWarned = false;
		}

		// The listener receives (input length, remaining) on every update, before the label
		// changes.
		if (null != listener) {
			listener.onChanged(currentInput, remainedCount);
		}

		remainCountView.setText("" + remainedCount);
	}

	public IntPairListener getListener() {
		return listener;
	}

	public void setListener(IntPairListener listener) {
		this.listener = listener;
	}

	/** 有内容时弹出删除内容的选择框 */
	final void showDeleteDialog() {
		// An empty item opens no dialog. An over-limit item gets a different option array and a
		// different listener than one within the limit.
		int length = attachItem.getLength();

		if (length == 0) {
			return;
		}

		if (length > editText.getMaxLength()) {
			dialog = DialogUtils.showListDialogRes(getContext(),
					R.string.dialog_delete_title, R.array.dialog_delete_text_over,
					new MicroBlogInputEditBoxDialogListener(this));
		} else {
			dialog = DialogUtils.showListDialogRes(getContext(),
					R.string.dialog_delete_title, R.array.dialog_delete_text,
					new MicroBlogInputEditBoxClearDialogListener(this));
		}

	}

	public MicroblogInputEdit getEditText() {
		return editText;
	}

	public void setLocatingVisible(boolean visible) {
		if (visible) {
			locatingView.setVisibility(VISIBLE);
		} else {
			locatingView.setVisibility(GONE);
		}

	}

	/**
	 * The content is copied into lastGpsInf first, so applyPoi(null) can restore it. A wall topic
	 * takes priority over MchtName in the marquee.
	 */
	public void showGpsInfo(GpsInf inf) {
		copyGpsInfo(inf);
		locationMsgView.setVisibility(VISIBLE);
		locationMarquee.setVisibility(VISIBLE);
		if (attachItem.writeInWall) {
			locationMarquee.setText(attachItem.wallTopic);
		} else {
			locationMarquee.setText(inf.MchtName);
		}
	}

	public void hideGpsInfo() {
		locationMsgView.setVisibility(GONE);
		locationMarquee.setVisibility(GONE);
		// Only the views are hidden. The item's gpsInf is left as it is, and only the count is
		// recomputed.
		updateRemainCount();
	}

	private void copyGpsInfo(GpsInf inf) {
		// Copying field by field keeps lastGpsInf a separate object, so later writes to
		// attachItem.gpsInf in applyPoi do not change the saved values. Only these seven fields
		// are kept.
		lastGpsInf.Address = inf.Address;
		lastGpsInf.Altitude = inf.Altitude;
		lastGpsInf.countryCode = inf.countryCode;
		lastGpsInf.Latitude = inf.Latitude;
		lastGpsInf.Longitude = inf.Longitude;
		lastGpsInf.MchtName = inf.MchtName;
		lastGpsInf.PoiID = inf.PoiID;
	}

	public void onPoiSelected(PoiData poi) {
		applyPoi(poi);
	}

	/**
	 * 记录地理位置信息
	 * <li>选中POI时，写入话题墙和位置信息
	 * <li>POI为空时，恢复上次定位的位置
	 */
	private void applyPoi(PoiData poi) {
		if (poi != null) {
			// Wall fields are overwritten only when the item is not already writing to a wall, or
			// when forceWallUpdate is set.
			if (!attachItem.writeInWall || forceWallUpdate) {
				attachItem.wallId = poi.getCount();
				attachItem.regionId = poi.getExtra();
				attachItem.wallTopic = poi.getAddress();
			}
			if (attachItem.gpsInf != null) { // 位置
				// An empty POI name keeps the previous Address, while MchtName and PoiID are
				// always replaced.
				attachItem.gpsInf.Address = TextUtils.isEmpty(poi.getName()) ? attachItem.gpsInf.Address
						: poi.getName();
				attachItem.gpsInf.MchtName = poi.getPoiId();
				attachItem.gpsInf.PoiID = poi.getTimestamp();
			}
			if (attachItem.gpsInf != null) {
				locationMarquee.setText(attachItem.gpsInf.MchtName);
			}
		} else {
			// lastGpsInf is set at construction and never reassigned here, so only writeInWall and
			// draftId decide this branch. A restore also resets all three wall fields.
			if (!attachItem.writeInWall && lastGpsInf != null) {
				if (-1L == attachItem.draftId) {// 草稿不自动加回位置信息
					if (attachItem.gpsInf != null) {
						attachItem.gpsInf.Address = lastGpsInf.Address;
						attachItem.gpsInf.MchtName = lastGpsInf.MchtName;
						attachItem.gpsInf.PoiID = lastGpsInf.PoiID;
					}
					attachItem.wallId = -1;
					attachItem.regionId = null;
					attachItem.wallTopic = null;

					locationMsgView.setVisibility(View.VISIBLE);
					locationMarquee.setVisibility(View.VISIBLE);
					locationMarquee.setText(lastGpsInf.MchtName);
				}
			}
		}
		// The count is refreshed on both the selected and the cleared path.
		updateRemainCount();
	}

	@Override
	public void onSkinChanged() {
		refreshSkin();
	}

	/**
	 * initView calls this before any item is bound.
	 */
	public void refreshSkin() {
		refreshBackground();
		refreshCounts();
		refreshEditText();
		refreshLocatingText();
	}

	private void refreshBackground() {
	}

	private void refreshCounts() {
		int currentInput = 0, maxTotal = 0;
		// With no bound item, the length falls back to the edit field's own weibo length.
		if (attachItem != null) {
			currentInput = attachItem.getLength();
		} else {
			currentInput = editText.getWeiboLength();
		}
		maxTotal = editText.getMaxLength();

		final int remainedCount = maxTotal - currentInput;
	}

	@SuppressLint("ResourceAsColor")
	private void refreshLocatingText() {
		appInterface.getSkinManager().setSkinTextColor(
				(TextView) findViewById(R.id.locationing_text),
				R.color.micro_input_lbs);
		appInterface.getSkinManager().setSkinTextColor(locationBtnText,
				R.color.micro_input_lbs);
	}

	@SuppressLint("ResourceAsColor")
	private void refreshEditText() {
		appInterface.getSkinManager().setSkinTextColor(editText,
				R.color.listitem_text_normal);
	}

	public void dismissDialog() {
		// This field holds only the delete dialog from showDeleteDialog. The first-use and
		// settings dialogs are not tracked.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setForceWallUpdate(boolean forceWallUpdate) {
		this.forceWallUpdate = forceWallUpdate;
	}

	/**
	 * 根据文本中是否包含前缀，发送不同的消息
	 */
	private void handleTopicText(String key) {
		// Any occurrence of the prefix anywhere in key selects message 1084; otherwise 1085 is
		// sent.
		if (key.contains(freshPrefix)) {
			Message message = messageHandler.obtainMessage(1084);
			messageHandler.dispatchMessage(message);
		} else {
			Message message = messageHandler.obtainMessage(1085);
			messageHandler.dispatchMessage(message);
		}
	}

	private void insertMention() {
		editText.insertMention();
	}

	private void removePrefixes() {
		// The spaced form is removed before the bare form, so the trailing space goes together
		// with the mention.
		editText.removeText(freshPrefix);
		editText.removeText("@示例用户");
	}

	@Override
	public void handleUIEvent(Message content) {
		// Message codes other than the two subscribed ones are ignored.
		switch (content.what) {
		case 1086:
			insertMention();
			break;

		case 1087:
			removePrefixes();
			break;
		}
	}

	public void release() {
		// This undoes both the message subscriptions and the callback registrations made at
		// construction. Until it runs, the dispatcher and the location manager keep references to
		// this view.
		unregisterMessages();
		unregisterListeners();
	}

}
