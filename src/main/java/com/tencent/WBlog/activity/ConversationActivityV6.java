/*
 * Runs an anonymous private-message conversation screen: a paged message list, plus sending of
 * text, emoticon, picture and recorded voice messages, with shielding and deleting. List and
 * delete requests go out as mission intents. Sends go through the private-message send manager.
 * Results come back through handleEvent, which acts on list, delete and shield replies only when
 * their missionSeq is in seqSet. onCreate must run parseExtra before initMessagePage, because the
 * adapter is built with the account read from the intent, and doInitData last, because it reads
 * that adapter. UI events reach handleUIEvent only between onResume and onPause, which add and
 * remove the same listener ids.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AnonyConversationListAdapter;
import com.tencent.WBlog.adapter.PrivateMsgItemListener;
import com.tencent.WBlog.component.AudioRecordPopup;
import com.tencent.WBlog.component.ConversationOptionBox;
import com.tencent.WBlog.component.ConversationPaginationListItem;
import com.tencent.WBlog.component.MicroblogHeaderV6;
import com.tencent.WBlog.component.SlashableResizeRelativeLayout;
import com.tencent.WBlog.component.input.MicroBlogInputEmoView;
import com.tencent.WBlog.component.input.MicroblogInputEdit;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.callback.PrivateMsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.ptt.PTT;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.DisplayConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationActivityV6 extends BaseConversationActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, UiEventListener, LoadMoreListener, ScrollListener {
	
    /**
     * Conversation (room) id. parseExtra turns null into "", and handleEvent adopts the server's
     * session id while this is blank.
     */
    String mSessionId;

	private MicroblogHeaderV6 mHeader;

	private Button mBtnSend;
	private ImageView mBtnInputModelSwitch;
	private TextView mStartRecord;
	MicroBlogInputEmoView mEmoView;
	MicroblogInputEdit mInput;
	ConversationOptionBox mSelecteDialog;
	/**
	 * Sound pool created in initAudio and released in onDestroy. soundLoading holds the id
	 * returned by snd.load in onResume, which onPause unloads.
	 */
	SoundPool snd;
	int soundLoading;

	private String mFaceUrl;
	private String mAcc;

	/**
	 * True when the screen opened with no real items. doRefreshConversation then sends from 0
	 * instead of 1, and handleEvent clears the flag when such a reply comes back empty.
	 */
	private boolean mFromCache;
	private AudioRecordPopup mAudioRecordView;

	private View mFullScreenLoadingView;

	public static final int SET_HEADER = 0;
	public static final int SET_ORIGINAL = 1;

	private static final int AUDIO_MODEL = 2;
	private static final int TEXT_MODEL = 1;

	private final static int SOFTKEYBOARD_RESIZE_NO_HANDLE = 0;

	private final static int SOFTKEYBOARD_RESIZE = 1;

	static int softkeyBoardMsg = SOFTKEYBOARD_RESIZE;

	private final static int SOFTKEYBOARDSHOW = 1;

	private final static int SOFTKEYBOARDHIDE = 2;

	private static final int FORBIDING_DLG = 1;

	/**
	 * Page size used by every list request this screen makes.
	 */
	private final int DEFAULT_FETCH_COUNT = 10;

	MessagePageV6 mMsgPage;
	  
	PTT mPttRecoder;

	AudioManager mAudioManager;

	private SensorManager mSensorManager;

	private Sensor mLightSensor;

	private ConcurrentHashMap<Integer, PageInfo> mReqs = new ConcurrentHashMap<Integer, PageInfo>();

	private int mInputModel = TEXT_MODEL;

	/**
	 * Recording guard: onStartAudioRecord starts only while this is false and onStopAudioRecord
	 * stops only while it is true, so repeated touch callbacks do not start or stop twice.
	 */
	private boolean isAudioRecord = false;

	/**
	 * Start time of the current recording in ms; onStopAudioRecord subtracts it from the current
	 * time to get mRecodTime.
	 */
	private long mCurrentTime = 0;

	private long mRecodTime = 0;

	/**
	 * File path of the recording in progress, created fresh by WBlogUtils.createPttFilePath for
	 * each recording and sent as the audio url when it stops.
	 */
	private String mCurrentLocalAudioUrl = "";

	/**
	 * Each send path here (text, voice, both picture paths) stores the request id from
	 * sendAnonymousMsg together with the item it sent.
	 */
	HashMap<Integer, PrivateMsgPostItem> mSendPrivateMsgReqList = new HashMap<Integer, PrivateMsgPostItem>();

	private boolean bShowEmoView = false;

	/**
	 * visibleEmoView applies a default emoticon panel height only while this is positive; onCreate
	 * seeds it with the portrait default.
	 */
	int mSoftKeyboardHeight = 0;// 初始化软键盘的高度
	int mDefaultVEmoHeight = 0; // 竖屏的时候默认的emoview的高度

	/**
	 * Two thirds of the portrait height, e.g. 300 px portrait gives 300 * 2 / 3 = 200 px in
	 * landscape.
	 */
	int mDefaultHEmoHeight = 0; // 横屏的时候默认的emoview的高度
	/**
	 * Root message id from the launch intent, sent as rootMsgId in list requests and stamped on
	 * every outgoing post item.
	 */
	private long msgId;

	private Animation mOutAnimation = null;

	private Animation mInAnimation = null;
	
	private static final int TYPE_SHIELD = 0;
    
    private static final int TYPE_SHIELD_CANCEL = 1;
	
	InputHandler mInputHandler;

	private View contentView; 
	
	boolean isShowSoftkeyboard = false;
	
	/**
	 * Registered on the application context in onCreate and removed in onDestroy; when the screen
	 * turns off, any voice message being played is stopped.
	 */
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() { // 监听屏幕关闭广播

		@Override
		public void onReceive(Context context, Intent intent) {
			// The screen went off: a playing voice message stops.
			if (mAdapter.isPlayingAudio()) {
				mAdapter.stopAll();
			}
		}
	};

	/**
	 * Light sensor listener, registered in onResume and removed in onPause so it only runs while
	 * the screen is in front.
	 */
	private SensorEventListener mSensorEventLister = new SensorAudioListener(this);

	/**
	 * Shield state taken from list replies (isShield byte) and from shield or unshield results.
	 */
	boolean mIsShield = false;
	
	/**
	 * Mission sequence numbers of list requests sent from this screen; handleEvent ignores list,
	 * delete and shield replies whose missionSeq is not in this set.
	 */
	Set<Integer> seqSet = new HashSet<Integer>();
	
	AnonyConversationListAdapter mAdapter;

	/**
	 * First visible list position, saved each time loadMore starts a next-page request.
	 */
	int mListFristPos;
	
	Handler mHandler = new Handler();

	/**
	 * Pending auto-stop task, kept so that a new recording can cancel the one scheduled before it.
	 */
	private Runnable mStopAudioRunnable;

	private PrivateMsgItemListener mPrivateMsgConversionListener = new AnonyMsgSendCallback(this);

	private List<Integer> mDeleteReqs = new ArrayList<Integer>();

	private View.OnFocusChangeListener contentFocusChangeListener = new InputFocusListener(this);

	int lastPosition = -1;

	private PrivateMsgCallback mPostPrivateMsgCallback = new com.tencent.WBlog.activity.PrivateMsgCallback(this);

	/**
	 * Last "other" item after each successful page; loadMore uses it as the cursor when the
	 * adapter has no such item.
	 */
	private PrivateMsgPageItem mCurPageLastMsg = null;
	
	/**
	 * Id FORBIDING_DLG gives a progress dialog (removed again in onDestroy). Id 5 gives an alert
	 * whose positive button opens settings through OpenBrowseSettingsListener and whose negative
	 * button goes to FinishOnConfirmListener.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case FORBIDING_DLG: {
			ProgressDialog dialg = new ProgressDialog(this);
			dialg.setMessage(getString(R.string.shield_hanlding));
			dialog = dialg;
		}
            break;
    	//图片过大
    	case 5:
    	{
    		dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title)
                    .setMessage(R.string.photo_oom)
                    .setPositiveButton(R.string.menu_preference, new OpenBrowseSettingsListener(this))
                    .setNegativeButton(R.string.dialog_cancel, new FinishOnConfirmListener(this)).create();
    	}
    		break;
		default:
			break;
		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView; the platform rejects the
		// request once content has been added.
		this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.private_conversation_v6);
		//初始化屏幕关闭广播接收器
		registerScreenOffBroadcastreceiver();
		// Registers the send-result callback with the send manager's task queue; onDestroy
		// unregisters it first.
		mApp.getPrivateMsgSendManager().getTaskQueue()
				.register( mPostPrivateMsgCallback);
		// Must run before initMessagePage and initHeader, which read mAcc and mSessionId.
		parseExtra();
		mDefaultVEmoHeight = getResources().getDimensionPixelSize(
				R.dimen.input_bottom_height);
		mSoftKeyboardHeight = mDefaultVEmoHeight; // 设置初始值
		mDefaultHEmoHeight = mDefaultVEmoHeight * 2 / 3;

		mInputHandler = new InputHandler(this);
		// initAudio must come before initLayout, which uses mAudioManager and mSensorManager.
		initAudio();
		initLayout();
		setSlashFunction(SET_HEADER, R.id.win_bg);
		initHeader();
		initInputModelLayout();
		initMessagePage();
		doInitData();
		
		// These four mission actions are the ones dispatched by handleEvent.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/message/anonymousPrivateMsgList");
		intentFilter.addAction("/cbdata/api/delAnonymousPrivateMsg");
		intentFilter.addAction("/cbdata/api/shieldAnonymousPrivateMsg");
		intentFilter.addAction("/cbdata/api/publishPrivateMsg");
		registerForMission(intentFilter);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// On a configuration change the emoticon panel is hidden and its views destroyed, then
		// re-inflated 200 ms later. A recording in progress is stopped and sent.
		resetEmoViewHeight(false);
		setEmoViewVisiblity(false);
		mEmoView.destroyView();
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mEmoView.inflateLayout();
			}

		}, 200);
		onStopAudioRecord();
	}

	private void initAudio() {
		mPttRecoder = new PTT();
		// Up to 3 simultaneous streams on the system stream; it plays the end-of-recording sound
		// loaded in onResume.
		snd = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
		mSensorManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
	}

	private void initLayout() {
		mFullScreenLoadingView = findViewById(R.id.fullscreen_loading_indicator);

		mEmoView = (MicroBlogInputEmoView) this.findViewById(R.id.conversation_emo_view);
		// The emoticon panel's layout is inflated 500 ms after startup instead of inside onCreate.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mEmoView.inflateLayout();
			}
		}, 500);

		mInput = (MicroblogInputEdit) this.findViewById(R.id.anoy_et_input);
		
		mInput.setOnFocusChangeListener(this.contentFocusChangeListener);
		mInput.addTextChangedListener(new ConversationV6InputTextWatcher(this));
		mInput.setOnClickListener(this);
		mBtnSend = (Button) this.findViewById(R.id.btn_send);
		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mLightSensor = mSensorManager
				.getDefaultSensor(Sensor.TYPE_LIGHT);
	
		mBtnSend.setOnClickListener(this);
		mBtnInputModelSwitch = (ImageView) this.findViewById(R.id.ptt_swith);
		mBtnInputModelSwitch.setOnClickListener(this);

		mStartRecord = (TextView) this.findViewById(R.id.textaudio);
		// The record label takes no plain clicks; recording is driven by its long-click and touch
		// listeners.
		mStartRecord.setClickable(false);
		mStartRecord.setOnLongClickListener(new ConversationV6AudioRecordLongClickListener(this));
		mStartRecord.setOnTouchListener(new ConversationV6AudioRecordTouchListener(this));

		mAudioRecordView = new AudioRecordPopup(this);
		mSelecteDialog = (ConversationOptionBox) this.findViewById(R.id.conversation_selectdialog);
		contentView = this.findViewById(R.id.listview_layout); 
		contentView.setOnClickListener(new ConversationV6HideKeyboardClickListener(this));
		
		// The root layout reports size changes (used for soft keyboard show/hide) and outside
		// clicks to the listeners set in initResizeLayout.
		initResizeLayout();
		initAnimation();
	}
	
	private void initResizeLayout() {
		SlashableResizeRelativeLayout relative = (SlashableResizeRelativeLayout)findViewById(R.id.win_bg);
		relative.setSizeChangeListener(new ConversationV6SoftKeyboardListener(this));
		relative.setClickListener(new DialogDismissListener(this));
	
	}
	
	final void hideSoftKeyBroad(){
		// Posts ShowInputRunnableV6 after 100 ms instead of acting at once.
		mHandler.postDelayed(new ShowInputRunnableV6(this), 100);
	}
	
	private void initAnimation() {
		mInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.push_up_in);
		mOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.banner_dismiss);
		// The dismiss animation is shortened to 200 ms.
		mOutAnimation.setDuration(200);
	}
	
	private void parseExtra() {
		// Reads author, face url and root message id from the serialized MsgItem extra and the
		// room id from the "roomId" extra. A blank room id becomes "", and without an author the
		// activity finishes.
		if (getIntent() != null) {
			MsgItem item = (MsgItem) getIntent().getSerializableExtra(
					"para_conversation_data");
			Bundle extra = getIntent().getExtras();
			if (item != null) {
				mAcc = item.author;
				mFaceUrl = item.faceUrl;
				msgId = item.msgId;
			}
			if (extra != null) {
				mSessionId = (String)extra.get("roomId");
			}
		}

		if (TextUtils.isEmpty(mSessionId)) {
			mSessionId = "";
		}
		if (mAcc == null) {
			finish();
		}
	}

	/**
	 * If the adapter already has rows, the list jumps to the last one. With real items the screen
	 * counts as not from cache. Otherwise it is marked from cache and the full-screen loading view
	 * is shown until handleEvent hides it.
	 */
	final void doInitData() {
		//先判断是否有绘制好了listview
		if (mAdapter.getCount() > 0) {
			mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
		}
		if (mAdapter.getRealCount() > 0) {
			mFromCache = false;
			mMsgPage.resetLoadMore();
		} else {
			mFromCache = true;
			mMsgPage.resetLoadMore();
			if (mFullScreenLoadingView!=null) {
				mFullScreenLoadingView.setVisibility(View.VISIBLE);
			}
		}
	}
    //注册屏幕关闭广播接收器
	public void registerScreenOffBroadcastreceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		getApplicationContext().registerReceiver(mScreenOffReceiver, filter);
	}

	//执行销毁屏幕关闭广播接收器方法
	public void unregisterScreenoffBroacastreceiver() {
		getApplicationContext().unregisterReceiver(mScreenOffReceiver);
	}

	/**
	 * Arms the auto-stop timer and stops any playing message. If not already recording, it starts
	 * the recorder on a new file path; a nonzero start code clears the flag and toasts a failure,
	 * while success records the start time and shows the popup.
	 */
	final void onStartAudioRecord() {
		stopAudioIfNeed();
		if (mAdapter.isPlayingAudio()) {
			mAdapter.stopAll();    
		}

		if (!isAudioRecord ) {
			isAudioRecord = true;

			mCurrentLocalAudioUrl = WBlogUtils.createPttFilePath();
			mPttRecoder.setPath(mCurrentLocalAudioUrl);
			if (mPttRecoder.start() != 0) {
				isAudioRecord = false;
				toast(R.string.private_msg_recordmsg_fail);
			} else {
				mCurrentTime = System.currentTimeMillis();
				mAudioRecordView.show();
			}
		}
	}

	/**
	 * Cancels any pending auto-stop and schedules StopAudioRecordRunnable 61000 ms later, so each
	 * start replaces the previous timer.
	 */
	private void stopAudioIfNeed() {
		if (mStopAudioRunnable != null) {
			mHandler.removeCallbacks(mStopAudioRunnable);
		}
		mStopAudioRunnable = new StopAudioRecordRunnable(this);
		mHandler.postDelayed(mStopAudioRunnable,
				61000);
	}

	/**
	 * Does nothing unless recording. Otherwise it hides the popup, resets the label, plays the end
	 * sound after 10 ms and measures the length. If the recorder stops with code 0, the file is
	 * sent as a voice message.
	 */
	final void onStopAudioRecord() {
		if (isAudioRecord ) {
			isAudioRecord = false;

			mAudioRecordView.dismiss();
			mStartRecord.setText(R.string.private_msg_pressed_to_speak);
			mHandler.postDelayed(new PlaySoundRunnable(this), 10);
			mRecodTime = System.currentTimeMillis() - mCurrentTime;
			mCurrentTime = System.currentTimeMillis();
			if (mPttRecoder.stop() != 0) {
				toast(R.string.private_msg_recordmsg_fail);
			} else {
				// Duration goes in whole seconds and is clamped later: 75000 ms gives 75, sent as
				// 60; 400 ms gives 0, sent as 1.
				PrivateMsgPostItem postItem = getAnonyPrivateAudioPostItem(
						getString(R.string.private_msg_audio),
						mCurrentLocalAudioUrl, (short) (mRecodTime / 1000),
						msgId);
				int req = mApp.getPrivateMsgSendManager().sendAnonymousMsg(postItem);
				// The request id from sendAnonymousMsg is kept with its item, so the result can be
				// tied back to what was sent.
				mSendPrivateMsgReqList.put(req, postItem);
			}
		}

	}

	private void initInputModelLayout() {
		// Text mode shows the input box and send button; audio mode hides both and shows the
		// press-to-speak label.
		if (mInputModel == TEXT_MODEL) {
			mStartRecord.setVisibility(View.GONE);
			mBtnSend.setVisibility(View.VISIBLE);
			mInput.setVisibility(View.VISIBLE);
		} else {
			mStartRecord.setVisibility(View.VISIBLE);
			mBtnSend.setVisibility(View.GONE);
			mInput.setVisibility(View.GONE);
		}

	}

	/**
	 * Pull-to-refresh is off and hasMore starts false. The adapter starts empty with the account
	 * from parseExtra and wraps the page's own ListView.
	 */
	private void initMessagePage() {

		mMsgPage = (MessagePageV6) this.findViewById(R.id.message_page);
		mMsgPage.setHasMoreFlag(true);

		mMsgPage.setLoadMoreListener(this);
		mMsgPage.setScrollListener(this);

		mMsgPage.setShowToast(true);
		mMsgPage.removeEmptyView();
		mMsgPage.setHasMore(false);
		mMsgPage.setPullEnabled(false);

		mMsgPage.setItemLongClickListener(new MsgItemLongClickListener(this));
		mMsgPage.setPullRange(R.string.private_refresh_release,
				R.string.private_refresh_pull);

		mAdapter = new AnonyConversationListAdapter(this, mAcc,
				"", new ArrayList<PrivateMsgPageItem>(),
				mPrivateMsgConversionListener,mMsgPage.getListView());
		mMsgPage.setAdapter(mAdapter);
	
		mMsgPage.getListView().setDivider(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The text is trimmed before the checks, so whitespace-only input counts as empty. A
		// length above 140, counted without urls, is rejected: 141 gives a toast and nothing is
		// sent.
		case R.id.btn_send: 
			String text = mInput.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				toast(R.string.post_privatemsg_not_empty);
			} else if(WBlogUtils.getTextLengthExcludingUrls(text) > 140){ 
				toast(R.string.text_count_over);
			}else {
				PrivateMsgPostItem postItem = getAnonyPrivateMsgPostItem(text,
						msgId);
				int req = mApp.getPrivateMsgSendManager().sendAnonymousMsg(postItem);
				mSendPrivateMsgReqList.put(req, postItem);

				// The input is cleared 100 ms after the send is queued.
				mHandler.postDelayed(new ClearInputRunnable(this), 100);
			}
			break;
		case R.id.ptt_swith:
			showSelectDialog();
			break;
		case R.id.anoy_et_input:
			hideEmotionView();
			break;
		default:
			break;
		}
	}
	
	private void hideEmotionView() {
		if (mEmoView.getVisibility() == View.VISIBLE) {
			mEmoView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode. RESULT_OK with request 2 sends uploadPath as
		// the image and thumbnailPath as its thumbnail. Result 10011 sends only the first entry of
		// ImagePathList, as both image and thumbnail.
		switch (resultCode) {
		case RESULT_OK: 
			if (requestCode == 2) {
				int filter = data.getIntExtra("filter", 0);
				String imageUrl = data.getStringExtra("uploadPath");
				String thumbupUrl = data.getStringExtra("thumbnailPath");
				String thumbdownUrl = data.getStringExtra("originalPath");
				PrivateMsgPostItem postItem = getAnonyPrivatePicPostItem(
						getString(R.string.private_msg_pic), imageUrl,
						thumbupUrl, msgId);
				int req = mApp.getPrivateMsgSendManager().sendAnonymousMsg(postItem);
				mSendPrivateMsgReqList.put(req, postItem);
				// If the soft keyboard was up before the picker opened, it is shown again after a
				// delay.
				if (isShowSoftkeyboard) {
					InputMethodUtils.showSoftInputDelayed(this, mInput);
				}
			}
			break;
		case 10011:
			
			ArrayList<String> list = data.getStringArrayListExtra("ImagePathList");
			if (list != null && list.size() > 0) {
				String url = list.get(0);
				PrivateMsgPostItem postItem = getAnonyPrivatePicPostItem(
						getString(R.string.private_msg_pic), url,url,msgId);
				int req = mApp.getPrivateMsgSendManager().sendAnonymousMsg(postItem);
				mSendPrivateMsgReqList.put(req, postItem);
				if (isShowSoftkeyboard) {
					InputMethodUtils.showSoftInputDelayed(this, mInput);
				}

			}
			break;

		}

	}

	/**
	 * A plain text item has empty image, audio and thumbnail urls and audio time 0, which
	 * getAnonyPrivatePostItem raises to 1.
	 */
	private PrivateMsgPostItem getAnonyPrivateMsgPostItem(String content, long id) {
		return getAnonyPrivatePostItem(content, "", "", 0, "", id);
	}

	private PrivateMsgPostItem getAnonyPrivatePicPostItem(String content,
			String msgImageUrl, String thumbupUrl, long mMsgId) { 
		return getAnonyPrivatePostItem(content, msgImageUrl, "", 0, thumbupUrl, mMsgId);
	}

	private PrivateMsgPostItem getAnonyPrivateAudioPostItem(String content,
			String audioUrl, int audioTime, long mMsgId) {
		return getAnonyPrivatePostItem(content, "", audioUrl, audioTime, "", mMsgId);
	}

	/**
	 * Fills every outgoing item from screen state (account, room id, face url) plus the given
	 * content and media. The audio time is cast to short and clamped into 1..60.
	 */
	private PrivateMsgPostItem getAnonyPrivatePostItem(String content,
			String msgImageUrl, String msgAudioUrl, int audioTime,
			String thumbupUrl, long mMsgId) {
		PrivateMsgPostItem item = new PrivateMsgPostItem();
		item.accountId = mAcc;
		item.roomId = mSessionId;
		item.fakeAccountFaceUrl = mFaceUrl;
		item.content = content;
		item.msgImageUrl = msgImageUrl;
		item.msgAudioUrl = msgAudioUrl;
		item.msgAudioTime = (short) audioTime;
		if (item.msgAudioTime>60) {
			item.msgAudioTime = 60;
		}
		if (item.msgAudioTime<1) {
			item.msgAudioTime = 1;
		}
		if (item.fakeMsgId >= 0) {
			item.fakeMsgId = -System.currentTimeMillis();
		}
		item.msgThumbnailImageUrl = thumbupUrl;
		item.msgId = mMsgId;
		return item;
	}

	/**
	 * Builds a post item from a list item by copying thumbUrl into content, senderAccount into
	 * msgImageUrl, timeText into msgAudioUrl, index into msgAudioTime (0 or less becomes 1) and
	 * senderName into the thumbnail url. fakeMsgId is copied only when the item's msgId is
	 * negative.
	 */
	final PrivateMsgPostItem getAnonyPrivateMsgPostItem(PrivateMsgPageItem request) {
		PrivateMsgPostItem item = new PrivateMsgPostItem();
		item.accountId = mAcc;
		item.roomId = mSessionId;
		item.content = request.thumbUrl;
		item.msgImageUrl = request.senderAccount;
		item.msgAudioUrl = request.timeText;
		item.msgAudioTime = (short) request.index;
		if (item.msgAudioTime<=0) {
			item.msgAudioTime = 1;
		}
		item.msgThumbnailImageUrl = request.senderName;
		if (request.msgId <0) {
			item.fakeMsgId = request.msgId;
		}
		item.msgId = msgId;
		return item;
	}

	@Override
	public void onDestroy() {
		// Teardown mirrors onCreate: send callback, adapter, emoticon adapters, page, dialog,
		// handler messages, recorder, sound pool and screen-off receiver, then audio playback is
		// stopped.
		mApp.getPrivateMsgSendManager().getTaskQueue()
				.unregister( mPostPrivateMsgCallback);
		if (mAdapter != null) {
    		mAdapter.refresh();
    		mAdapter.release();
    	}
		mEmoView.releaseAdapters();
		mMsgPage.release();
		removeDialog(FORBIDING_DLG);
		if (mInputHandler !=null) {
			mInputHandler.removeCallbacksAndMessages(null);
		}
		if (mPttRecoder !=null) {
			mPttRecoder.release();
		}
		if (snd !=null) {
			snd.release();
		}
		unregisterScreenoffBroacastreceiver();
		IntentUtils.stopAudio(mContext);
		super.onDestroy();
	}

	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.cheader_v6);
		mHeader.setMode(8);
		mHeader.setMiddleText("匿名私信");
		mHeader.setRightText("");
		// The right header button is styled active only once a session id is known; handleEvent
		// updates it again when a session id arrives.
		if (TextUtils.isEmpty(mSessionId)) {
			mHeader.setRightStyle(false);
		} else {
			mHeader.setRightStyle(true);
		}
		mHeader.setClickListener(new ShieldMsgCallback(ConversationActivityV6.this));
		mHeader.updateRightTextSize();
	}

	public void scrollToEnd() {

		// Forces the list to scroll to new rows; TranscriptModeRunnable runs 250 ms later.
		mMsgPage.getListView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mHandler.postDelayed(new TranscriptModeRunnable(this), 250);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// The first back press closes the emoticon panel if it is open; otherwise back finishes
		// the screen. Key repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mEmoView.getVisibility() == View.VISIBLE) {
				setEmoViewVisiblity(false);
			} else {
				finish();
			}
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void applySkin() {
	}

	/**
	 * Asks for confirmation; the delete itself runs in DeleteMsgConfirmListener.
	 */
	final void deleteMsg(final PrivateMsgPageItem item) {
		new AlertDialog.Builder(ConversationActivityV6.this).setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_delete_message)
                .setPositiveButton(R.string.dialog_ok, new DeleteMsgConfirmListener(this,item))
                .setNegativeButton(R.string.dialog_cancel,new DeleteMsgCancelListener(this)).create().show();
	}

	/**
	 * Removes the item from the list and from the locally stored messages for this session, by its
	 * msgId.
	 */
	final void removeFakeMsg(PrivateMsgPageItem id) {
		mAdapter.removeItem(id);
		mApp.getAccountManager2().removePrivateMsgById(mSessionId, id.msgId);
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the pagination row loads the first page only while the adapter is in mode 0;
		// loadMore switches it to mode 1.
		if (view instanceof ConversationPaginationListItem && mAdapter.getMode() == 0) {
			doLoadMore();
		}
	}

	@Override
	protected int getSearchTab() {
		return DATA_SOURCE_TYPE.USER.ordinal();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These ids must match the removeUiListener calls in onPause one for one.
		mEventController.addUiListener(1028, this);
		mEventController.addUiListener(1029, this);
		mEventController.addUiListener(1031, this);
		mEventController.addUiListener(1030, this);
		mEventController.addUiListener(1047, this);
		mEventController.addUiListener(1074, this);
		mEventController.addUiListener(1073, this);
		mEventController.addUiListener(1075, this);
		mEventController.addUiListener(1108, this);
		mSensorManager.registerListener(mSensorEventLister,
				mLightSensor, 16);
		// The end-of-recording sound is loaded on each resume and unloaded in onPause.
		soundLoading = snd.load(this, R.raw.ptt_sound_playsound_over, 0);
		mAdapter.register();
	}

	private void showSelectDialog() {
		// Toggles the option box and sets the switch icon's image level to 1 while it is open and
		// 0 when closed.
		if (mSelecteDialog.getVisibility() != View.VISIBLE) {
			mSelecteDialog.setVisibility(View.VISIBLE);
			mBtnInputModelSwitch.setImageLevel(1);
		} else {
			mSelecteDialog.setVisibility(View.GONE);
			mBtnInputModelSwitch.setImageLevel(0);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mEventController.removeUiListener(1028, this);
		mEventController.removeUiListener(1029, this);
		mEventController.removeUiListener(1031, this);
		mEventController.removeUiListener(1030, this);
		mEventController.removeUiListener(1047, this);
		mEventController.removeUiListener(1074, this);
		mEventController.removeUiListener(1073, this);
		mEventController.removeUiListener(1075, this);
		mEventController.removeUiListener(1108, this);
		
		// Leaving the screen stops and sends any recording and stops playback. ShieldRunnable is
		// posted to the worker thread.
		onStopAudioRecord();
		if (mAdapter.isPlayingAudio()) {
			mAdapter.stopAll();
		}
		mSensorManager.unregisterListener(mSensorEventLister);
		
		mAdapter.unregister();
		snd.unload(soundLoading); 
		mAdapter.refresh();	
		mApp.postToWorker(new ShieldRunnable(this));	
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		case 1028: 
			
			mBtnInputModelSwitch
					.setImageLevel(0);
			setEmoViewVisiblity(false);
			mInputModel = AUDIO_MODEL;

			initInputModelLayout();
			mHandler.postDelayed(new ShowInputDelayRunnable(this), 50);
			break;
		// 1029 switches to text mode and toggles the emoticon panel.
		case 1029:
			mBtnInputModelSwitch
					.setImageLevel(0);
			mInputModel = TEXT_MODEL;

			initInputModelLayout();  
			setEmoViewVisiblity();
			break;
		case 1030:
			mBtnInputModelSwitch
					.setImageLevel(0);
			setEmoViewVisiblity(false);

			mInputModel = TEXT_MODEL;
			initInputModelLayout();
			break;
		// msg.obj is an index into WBlogConst.EMOCODE; the emoticon is inserted, highlighted and
		// pushed to the recent list. 1073 does the same.
		case 1047: {
			// msg.obj is an Integer index into WBlogConst.EMOCODE; an out-of-range index throws.
			int position = (Integer) msg.obj;
			mInput.requestFocus();
			mInput.insertText(WBlogConst.EMOCODE[position]);
			
			WBlogUtils.highlightEmoticons(mInput.getText().toString(), mInput);
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils
					.pushRecentItem(position, mApp.getPreferenceStore().getRecentEmos()));
			break;
		}
		case 1073: {
			int position = (Integer) msg.obj;
			mInput.requestFocus();
			mInput.insertText(WBlogConst.EMOCODE[position]);
			 
			WBlogUtils.highlightEmoticons(mInput.getText().toString(),
					mInput);   
			mApp.getPreferenceStore().setRecentEmos(WBlogUtils
					.pushRecentItem(position, mApp.getPreferenceStore().getRecentEmos())); 
			break;
		}
		case 1031: { 
			mBtnInputModelSwitch
					.setImageLevel(0);
			setEmoViewVisiblity(false);
			// 1031 closes the emoticon panel and opens the superclass's dialog.
			super.showCDialog(); 
			break;
		}
		case 1074: {

			// 1074 replaces the emoticon panel with the soft keyboard.
			setEmoViewVisiblity(false); 
			InputMethodUtils.showSoftInput(this, mInput);
			break;
		}
		case 1075:
			// 1075 acts as a backspace by sending a synthetic KEYCODE_DEL down event to the input.
			KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			mInput.onKeyDown(KeyEvent.KEYCODE_DEL, deleteEvent);
			break;
		case 1108: {  
			// 1108 runs the initial-data check again.
			doInitData();
		}
			break;
		}
	}

	/**
	 * false hides the panel and clears the show flag read by needShowEmoView; true lays it out and
	 * shows it.
	 */
	final void resetEmoViewHeight(boolean showEmoView) {
		if (!showEmoView) {
			mEmoView.setVisibility(View.GONE);
			setShowEmoView(false); 
		} else { 
			visibleEmoView();
		}

	}
	

	/**
	 * Toggles the panel from its current visibility.
	 */
	private void setEmoViewVisiblity() {
		if (mEmoView.getVisibility() != View.VISIBLE) {
			setEmoViewVisiblity(true);
		} else {
			setEmoViewVisiblity(false);
		}
	}

	final void setEmoViewVisiblity(boolean isShow) {
		// Showing hides the soft keyboard first so the two do not stack. Hiding animates out only
		// if the panel was not already GONE, and in both hide cases ClearSlashBlockRunnable runs
		// after 500 ms.
		if (isShow && mEmoView.getVisibility() != View.VISIBLE)
		{
			InputMethodUtils.hideSoftInput(this, mInput);
			visibleEmoView();
			showInAnimation(mEmoView);
		} else {
			if (mEmoView.getVisibility() != View.GONE) {
				mEmoView.setVisibility(View.GONE);
				showOutAnimation(mEmoView);
			}
			new Handler().postDelayed(new ClearSlashBlockRunnable(ConversationActivityV6.this), 500);

		}
	}

	private void visibleEmoView() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mEmoView
				.getLayoutParams();
		// If mSoftKeyboardHeight is 0 or less, the panel keeps its current layout height.
		// Otherwise, with a 300 px default, it gets 300 px in portrait and 200 px in landscape.
		if (mSoftKeyboardHeight > 0) {
			if(DisplayConfig.isLandscape()){
				lp.height = mDefaultHEmoHeight;
			}else{
				lp.height = mDefaultVEmoHeight;
			}
		}
		mEmoView.setLayoutParams(lp);
		mEmoView.forceLayout();
		mEmoView.invalidate();
		mEmoView.setVisibility(View.VISIBLE);
		new Handler().postDelayed(new UpdateSlashBlockRunnable(this), 500);
	}

	private void setShowEmoView(boolean showEmoView) {
		this.bShowEmoView = showEmoView;
	}

	final boolean needShowEmoView() {
		return this.bShowEmoView;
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
	 * The page's refresh callback loads with NEXT_PAGE, while doLoadMore (the pagination row)
	 * loads with FIRST_PAGE.
	 */
	@Override
	public boolean doRefresh(boolean isAuto) {
		return loadMore();
	}
	
	/**
	 * The cursor is the adapter's last "other" item, then mCurPageLastMsg. If the list has rows
	 * but neither exists, doInitData runs and no request is sent. An empty list sends cursor 0/0.
	 */
	private boolean loadMore() {  
		boolean hasNext = true;
		long msgId = 0l;
		int timstamp = 0;
		if (mAdapter.getCount() > 0) { 
			PrivateMsgPageItem item = mAdapter.getLastOtherItem(); 
			if (item!=null) { 
				// The item's audioDuration field is what goes out as the last-message timestamp.
				timstamp = item.audioDuration;
				msgId = item.msgId;
				}else {
					if (mCurPageLastMsg!=null) {
						timstamp = mCurPageLastMsg.audioDuration;
						msgId = mCurPageLastMsg.msgId;
					}else {  
						doInitData();
						return hasNext;
					}
				} 
		}else {
			timstamp = 0;
			msgId = 0; 
		}
		
		// Next-page request with action 0 and from 1; the reply is matched through seqSet.
		int req = getAnonyPrivateMsgList(ParameterEnums.PageType.NEXT_PAGE,
				DEFAULT_FETCH_COUNT, mSessionId, this.msgId,
				timstamp, msgId, 0, 0l, 1, 1);
		seqSet.add(req);
		mAdapter.setMode(1);
		if (mMsgPage.getListView().getFirstVisiblePosition() >=0) {
		     mListFristPos  = mMsgPage.getListView().getFirstVisiblePosition();
		}
		// True only if the mission service returned a positive sequence number.
		return req > 0;
	}
	
	/**
	 * Cursor is the first "other" item, or 0/0 when there is none. Both branches send action 0;
	 * from is 0 while mFromCache is set and 1 otherwise. The method always returns true.
	 */
	private boolean doRefreshConversation() {
		long msgId = 0l;
		int timestamp = 0;
		PrivateMsgPageItem item = mAdapter.getFirstOtherItem();
		if (item!=null) {
			msgId = item.msgId;
			timestamp = item.audioDuration;
		}
		if (mFromCache) {
			int req = getAnonyPrivateMsgList(ParameterEnums.PageType.FIRST_PAGE,
				DEFAULT_FETCH_COUNT, mSessionId, this.msgId,
				0, 0l, timestamp, msgId, 0, 0);
			seqSet.add(req);
		}else {
			int req = getAnonyPrivateMsgList(ParameterEnums.PageType.FIRST_PAGE,
					DEFAULT_FETCH_COUNT, mSessionId,this.msgId,
					0,0l, timestamp, msgId,
					0, 1);
			seqSet.add(req);
		}
		return true;
	}
	
	@Override
	public boolean doLoadMore() {
		return doRefreshConversation();
	}

	public void resetFailList() {
	}


	@Override
	public void onScrollStateChanged(int scrollState) {
   		// Any scroll state change closes the keyboard, the option box and the emoticon panel.
   		InputMethodUtils.hideSoftInput(this, mInput);
   		if (mSelecteDialog.getVisibility() == View.VISIBLE) {
			mSelecteDialog.setVisibility(View.GONE);
		}
    	if (mEmoView != null) {
    		setEmoViewVisiblity(false);
    	}
	} 


	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	} 
	
	public void showShieldTips(final String tips,boolean isShow) { 
		// Jumps to the last row, then finds its view as the child at count - 1 - firstVisible: 30
		// rows with row 22 first visible gives child 7. If that row has no view yet, nothing
		// changes.
		mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
		scrollToEnd();
		View ViewItem = mMsgPage.getListView().getChildAt(mAdapter.getCount()-1 -mMsgPage.getListView().getFirstVisiblePosition());
		if (ViewItem !=null) {
			TextView textview = (TextView) ViewItem.findViewById(R.id.txt_shield_user_tips);
			if (textview !=null) {
				if(isShow)
				{
					textview.setText(tips);
					textview.setVisibility(View.VISIBLE);
				}else {
					textview.setText("");
					textview.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	public void changeSendBtn(boolean isShield) {
    	// While shielded, the send button is greyed and both it and the mode switch lose their
    	// click listeners; unshielding restores them with this activity as listener.
    	if (isShield) {
    	
    		mBtnSend.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.writebar_send_grey));
			mBtnSend.setOnClickListener(null);
			mBtnInputModelSwitch.setOnClickListener(null);
			  
		}else {    
			mBtnSend.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.writebar_send_selector));
    		mBtnSend.setOnClickListener(this);
    		mBtnInputModelSwitch.setOnClickListener(this);
		}
	}

	/**
	 * Packs the paging cursor into mission extras; the right-hand time and id go out as
	 * firstMsgTimestamp and firstMsgId, and isCache as "action". Returns the mission sequence
	 * number that the reply carries back as missionSeq.
	 */
	public  int getAnonyPrivateMsgList(ParameterEnums.PageType pageFlag,
			int pageCount,String sessionId, long msgId, int lastMsgTimeStamp,long lastMsgId,
			int rightMsgTime,long rightMsgId,int isCache,int from) {
		Intent it = new Intent();
		it.setAction("/cbdata/message/anonymousPrivateMsgList");
		it.putExtra("pageFlag", pageFlag.value());
		it.putExtra("pageSize", pageCount);
		it.putExtra("sessionId", sessionId);
		it.putExtra("rootMsgId", msgId);
		it.putExtra("lastMsgId", lastMsgId);
		it.putExtra("lastMsgTimestamp", lastMsgTimeStamp);
		it.putExtra("firstMsgId",rightMsgId);
		it.putExtra("firstMsgTimestamp", rightMsgTime);
		it.putExtra("action", isCache);
		it.putExtra("from", from);
		return MicroblogAppInterface.getInstance().startMissionService(it);
	}
	
	/**
	 * Returns the mission sequence number whose reply handleEvent matches against seqSet.
	 */
	public int deletePrivateAnonymousMsg(String sessionId,long msgID)
	{
		Intent request = new Intent(); 
		request.setAction("/cbdata/api/delAnonymousPrivateMsg");
		request.putExtra("sessionId", sessionId);
		request.putExtra("msgIds", msgID);
		return MicroblogAppInterface.getInstance().startMissionService(request);
	}
	

	@Override
	protected void handleEvent(Intent intent) {
		if ("/cbdata/message/anonymousPrivateMsgList".equals(intent.getAction())) {
			int mmid = intent.getIntExtra("missionSeq", 0);
			//确认有没有这个MissionID
			if(seqSet.contains(mmid))
			{
				boolean error = MissionUtil.hasException(intent);
				int result  = intent.getIntExtra("result", -1);
				// hasMore is true only when the byte equals 1.
				boolean hasNext = intent.getByteExtra("hasMore", (byte) 0) == 1 ? true : false;
				byte isShield = intent.getByteExtra("isShield", (byte) 0);
				byte isShow = intent.getByteExtra("hasGapEnd", (byte) 0);
				ArrayList<PrivateMsgPageItem> list = (ArrayList<PrivateMsgPageItem>) intent.getSerializableExtra("data");
				int from = intent.getIntExtra("from", 1);
				int action = intent.getIntExtra("action", 0);
				String sessionID = intent.getStringExtra("sessionId");
				boolean success = !error && result==0;
				int pageType = intent.getIntExtra("pageFlag",  ParameterEnums.PageType.FIRST_PAGE.value());
				// A reply is applied if it has items, came with from != 0, or has action != 0. So
				// an empty reply sent with from 0 and action 0 skips to the else branch below and
				// retries.
				if ((list!=null && list.size()>0) || (from!=0) || (action!=0)) {

					// Every applied reply resets the shield state and header text; a shielded
					// reply also toasts and disables sending.
					mIsShield = (isShield == 1) ? true : false;
					if (mIsShield) {
						mHeader.setRightText(getString(R.string.hold_private_message_shield));
						Toast.makeText(this, getResources().getString(R.string.anony_shielded_toast), Toast.LENGTH_LONG).show();
						changeSendBtn(true);
					}else {
						mHeader.setRightText(getString(R.string.hold_private_message));
					}
					
					// A null or blank session id is replaced by the one in the reply.
					if (mSessionId ==null ||"".equalsIgnoreCase(mSessionId.trim())) {
						mSessionId = sessionID;
							
					}
					if (TextUtils.isEmpty(mSessionId)) {
						  mHeader.setRightStyle(false);
					  }else {
						  mHeader.setRightStyle(true);
					  }
                    //判断ACTION是重新刷新还是在继续添加
					if (action == 0) {
						if (success) {	
							if (mFullScreenLoadingView!=null) {
								if (mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
									mFullScreenLoadingView.setVisibility(View.GONE);
								}
							}
							mMsgPage.onLoadComplete(hasNext);
							// Items are added as a first page only when pageFlag is FIRST_PAGE. A
							// first page scrolls to the end after 100 ms; other pages re-select by
							// offset.
							mAdapter.addItems(pageType==ParameterEnums.PageType.FIRST_PAGE.value(), list,isShow);
							mCurPageLastMsg = mAdapter.getLastOtherItem();
							if (pageType == ParameterEnums.PageType.FIRST_PAGE.value()) {
								mHandler.postDelayed(new ScrollToEndRunnable(this), 100);
							}else {
								mHandler.post(new SelectNextMsgOffsetRunnable(this,list));
							}
							mMsgPage.onLoadComplete(hasNext);
							mMsgPage.onRefreshDoneWithToast(hasNext, true,"");
							// Posts 1102 with the session id to the app's message handler.
							mApp.getMessageHandler().obtainMessage(1102, mSessionId).sendToTarget();
						}else {
							if (mFullScreenLoadingView!=null) {
								if (mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
									mFullScreenLoadingView.setVisibility(View.GONE);
								}
							}
							mMsgPage.onLoadComplete(hasNext);
							if (pageType == ParameterEnums.PageType.FIRST_PAGE.value()) {
								mMsgPage.onRefreshDoneWithToast(false, false, getString(R.string.private_msg_fail));
							}
						}
						// Stored local messages for the session are prepended on a first page when
						// a from-1 reply arrives with the network up, or a from-0 reply arrives
						// with it down.
						if ((NetworkUtils.isNetworkAvailable() && from == 1)
								|| ( !NetworkUtils.isNetworkAvailable() && from == 0)) {
							if (pageType == ParameterEnums.PageType.FIRST_PAGE.value() && mAdapter!=null && !TextUtils.isEmpty(sessionID)) {
								ArrayList<PrivateMsgPageItem> cacheList = mApp.getAccountManager2().getPrivateMsgs(sessionID);
								if (cacheList !=null && cacheList.size()>0) {
									mAdapter.prependItems(cacheList);
									mMsgPage.getListView().setSelection(mAdapter.getCount() -1);
								}
							}
						}
						// A from-0 first-page reply with the network up re-runs doInitData.
						if (from == 0 && pageType == ParameterEnums.PageType.FIRST_PAGE.value() && NetworkUtils.isNetworkAvailable()) {
							doInitData();
						}
					}else {
						if (mFullScreenLoadingView!=null) {
							if (mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
								mFullScreenLoadingView.setVisibility(View.GONE);
							}
						}
						if (success) {
						// Nonzero action: on success the items are added and a toast gives the
						// count. An empty page toasts a no-more-data message only when hasMore is
						// false.
						mAdapter.addItems(pageType==ParameterEnums.PageType.FIRST_PAGE.value(), list,isShow);
						mCurPageLastMsg = mAdapter.getLastOtherItem();
						mHandler.post(new SelectNextMsgRunnable(this,list));
						if ((list!=null && list.size()>0)) {
							mMsgPage.onRefreshDoneWithToast(hasNext, true,
									getString(R.string.private_msg_getmsg, list.size()));
							}else {
								if (hasNext) {
									mMsgPage.onRefreshDoneWithToast(hasNext, true,null);
								}else {
									mMsgPage.onRefreshDoneWithToast(hasNext, true,getString(R.string.anony_privatemsg_no_more_data));
								}
							 }
						}else {
							mMsgPage.onRefreshDoneWithToast(false, false, getString(R.string.private_msg_fail));
						}
					} 
				}else {
					// Empty cache reply: for example a from-0, action-0 reply with no items clears
					// mFromCache, and doRefreshConversation asks again with from 1.
					mFromCache = false;
					doRefreshConversation();
				}

			}
		}else if ("/cbdata/api/delAnonymousPrivateMsg".equals(intent.getAction())) {
			int mmid = intent.getIntExtra("missionSeq", 0);
			boolean error = MissionUtil.hasException(intent);
			int resultcode = intent.getIntExtra("result", -1);
			long msgId = intent.getLongExtra("msgIds",0);
			boolean success = resultcode ==0 && !error;
			if (seqSet.contains(mmid)) {
				// On success the deleted id is removed. Message 1109 goes out with arg1 = 1 and
				// the new last item, tagged with the session id, when rows remain, or with arg1 =
				// 2 and the session id when the list is empty.
				if (success) {
					 if(!mAdapter.isEmpty())
						{
							mAdapter.removeItemById(msgId);
						}
					 Message msg = mApp.getMessageHandler().obtainMessage(1109);
					 if(mAdapter.getCount()>0)
					{
						 msg.arg1=1;
						 PrivateMsgPageItem item = mAdapter.getItemAt(mAdapter.getCount()-1);
						 item.setText(mSessionId);
						 msg.obj = item;
					}else
					{
						msg.arg1=2;
						msg.obj=mSessionId;
					}
					 mApp.getMessageHandler().dispatchMessage(msg);
				}else { 
					toast(R.string.fail_delete);
				}
			}
			
		}else if ("/cbdata/api/shieldAnonymousPrivateMsg".equals(intent.getAction())) {
			int reqID = intent.getIntExtra("missionSeq", 0);
			//确认有没有这个MissionID
			if(seqSet.contains(reqID))
			{
				boolean error = MissionUtil.hasException(intent);
				int code  = intent.getIntExtra("result", -1); 
				String msg = intent.getStringExtra("msg");
				byte type = intent.getByteExtra("type", (byte) 0);
				boolean success = !error && code==0;
				String prompt="";
          		// Type 1 (TYPE_SHIELD_CANCEL) is an unshield result; any other type is a shield
          		// result. Only a success changes header text, tip row and send button; both
          		// outcomes end in a toast.
          		if(type==TYPE_SHIELD_CANCEL)	
          		{
          			
          			if(success)
          			{
          				prompt=getResources().getString(R.string.cancel_shield_success);
          				mIsShield = false;
          				mHeader.setRightText(getString(R.string.hold_private_message));
          				showShieldTips(getResources().getString(R.string.anony_un_shield), false);
          				changeSendBtn(false);
          			}else 
          			{
          				prompt=getResources().getString(R.string.cancel_shield_fail);
          			}
          		}else 
          		{
          			if(success)
          			{ 
          				prompt=getResources().getString(R.string.shield_success);
          				mIsShield = true;
          				mHeader.setRightText(getString(R.string.hold_private_message_shield));
          				showShieldTips(getResources().getString(R.string.anony_shielded), true);
          				changeSendBtn(true);
          			}else 
          			{ 
          				prompt=getResources().getString(R.string.shield_fail);
          			}
          		}
				Toast.makeText(this, prompt, Toast.LENGTH_SHORT).show();
			}
		}else if ("/cbdata/api/publishPrivateMsg".equals(intent.getAction())) {
				
			// Send results are not filtered through seqSet, so every publish reply updates the
			// adapter item found by its fake message id.
			Bundle data = intent.getExtras(); 
			if (data != null) {
				int missionSeq = data.getInt("missionSeq");
				int errorCode = data.getInt("result");
				String errorMsg = data.getString("msg");
				long msgId = data.getLong("fakeMsgId");
				String sessionId = data.getString("sessionId");
				String fakeAccountFaceUrl = data.getString("fakeFaceUrl");
				boolean isFakeAccountVip = data.getBoolean("isFakeVip");
				String content= data.getString("content");  
				PrivateMsgPageItem item = data.getParcelable("data");
				byte isShield = data.getByte("isBeShield");
				 
				
				boolean success = (errorCode == 0);
				mAdapter.updateItemState(success, msgId,item,isShield == 1);
				if (!success) {
					if (!TextUtils.isEmpty(errorMsg)) {
						toast(errorMsg);
					}
					// On failure the error message, if any, is toasted and the item is kept in the
					// local store for the session.
					mApp.getAccountManager2().appendPrivateMsg(sessionId, mAdapter.getItemById(msgId),null);
					
				} else { 
					 // A blank or "0" session id is replaced by the one in the reply, which also
					 // sets the header button style.
					 if (mSessionId==null || "".equalsIgnoreCase(mSessionId.trim()) || "0".equalsIgnoreCase(mSessionId.trim())) {
						  mSessionId = sessionId;
					  }
					  if (TextUtils.isEmpty(mSessionId)) {
						  mHeader.setRightStyle(false);
					  }else {
						  mHeader.setRightStyle(true);
					  }
					  // The other side has shielded this user: a toast is shown and the item is
					  // stored locally with state MSG_SHIELD.
					  if (isShield == 1) {
						  toast("消息发送失败，你已经被对方屏蔽了");
						  mApp.getAccountManager2().appendPrivateMsg(sessionId, mAdapter.getItemById(msgId),PrivateMsgPageItem.MsgState.MSG_SHIELD);
					}else {
						// A normal success sends 1101 with the returned item to the app's message
						// handler and drops the local copy stored under the fake id.
						Message msgx = mApp.getMessageHandler().obtainMessage(1101);
						if (item!=null) {
							 item.setText(mSessionId);
						 }
						msgx.obj = item;
						mApp.getMessageHandler().dispatchMessage(msgx);
						mApp.getAccountManager2().removePrivateMsgById(sessionId, msgId);
					} 
				}
				// Each publish result ends by jumping to the last row and refreshing the adapter.
				mMsgPage.getListView().setSelection(mAdapter.getCount()-1);
				mAdapter.notifyDataSetChanged();
			}
		}

	}

}
