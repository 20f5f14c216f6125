/*
 * Runs a private conversation with one account named in the launching URI, letting the user send
 * text, picture and voice messages and page through history. List, delete and send requests go out
 * as missions, each returning a sequence number; most are stored in seqSet. handleEvent filters
 * the list and shield replies by that set, and uses it to tell this screen's own deletes from
 * deletes made elsewhere. The adapter holds the rows: pages are added, sent items updated and
 * deleted items removed there. UI listeners, sensor and sound are registered in onResume and
 * released in onPause; the callbacks and receiver registered in onCreate are released in
 * onDestroy.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.WBlogConst;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ConversationListAdapter;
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
import com.tencent.WBlog.manager.callback.PrivateMsgListCallback;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.ScrollListener;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.search.SearchDataSource.DATA_SOURCE_TYPE;
import com.tencent.WBlog.utils.InputMethodUtils;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.ptt.PTT;
import com.tencent.weibo.DisplayConfig;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationActivity extends BaseConversationActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, UiEventListener,
		LoadMoreListener, ScrollListener {

	private static final long ROOMID_NULL = 0;
	/**
	 * Static, so it outlives each activity instance; parseExtra compares it with the incoming
	 * account to decide whether mRemind is reset.
	 */
	private static String mRemindAcc;
	private static boolean mRemind;
	private final String TAG = "ConversationActivity";
	MessagePageV6 mMsgPage;
	View mFullScreenLoadingView;
	MicroblogHeaderV6 mHeader;
	ConversationOptionBox mSelecteDialog;
	MicroblogInputEdit mInput;

	private Button mBtnSend;
	private ImageView mBtnInputModelSwitch;
	private TextView mStartRecord;
	private AudioRecordPopup mAudioRecordView;
	private Sensor mLightSensor;
	private SensorManager mSensorManager;
	/**
	 * Put into normal mode in initLayout, which therefore must run after initAudio.
	 */
	AudioManager mAudioManager;
	MicroBlogInputEmoView mEmoView;
	private View contentView;
	ConversationListAdapter mAdapter;

	int soundLoading;
	/**
	 * Loaded with a sound on every resume and unloaded on every pause; soundLoading keeps the id
	 * returned by load.
	 */
	SoundPool snd;

	public static final int RESULT_GET_PHOTO = 2;
	public static final int SET_HEADER = 0;
	public static final int SET_ORIGINAL = 1;
	private static final int FORBIDING_DLG = 1;
	private static final int TYPE_SHIELD = 1;
	private static final int TYPE_SHIELD_CANCEL = 0;
	private static final int SOFTKEYBOARD_RESIZE = 1;
	private static final int SOFTKEYBOARD_RESIZE_NO_HANDLE = 0;

	static int softkeyBoardMsg = 1;
	private static final int SOFTKEYBOARDSHOW = 1;
	private static final int SOFTKEYBOARDHIDE = 2;
	private boolean mIsRequest;
	PTT mPttRecoder;
	/**
	 * Read by initInputModelLayout: TEXT_MODEL shows the edit box and send button, AUDIO_MODEL
	 * shows the press-to-speak view.
	 */
	private int mInputModel = 1;
	private static final int TEXT_MODEL = 1;
	private static final int AUDIO_MODEL = 2;
	/**
	 * Guards onStartAudioRecord and onStopAudioRecord so a second start or stop without its pair
	 * does nothing.
	 */
	private boolean isAudioRecord = false;
	/**
	 * Set when recording starts; onStopAudioRecord subtracts it from the current time to get
	 * mRecodTime in milliseconds.
	 */
	private long mCurrentTime = 0;
	private long mRecodTime = 0;

	String mAcc;
	String mNick;
	String mRoomId;
	private String mFaceUrl;
	private boolean mIsVip;

	/**
	 * A new file path is created for each recording and handed to the recorder before start.
	 */
	private String mCurrentLocalAudioUrl = "";
	/**
	 * Filled only by voice sends, keyed by the mission sequence returned from sendPrivateMsg.
	 */
	HashMap<Integer, PrivateMsgPostItem> mSendPrivateMsgReqList = new HashMap<Integer, PrivateMsgPostItem>();

	private boolean bShowEmoView = false;
	/**
	 * Starts equal to the portrait panel height, so visibleEmoView's positive-height branch is
	 * taken unless the value is changed elsewhere.
	 */
	int mSoftKeyboardHeight = 0;
	int mDefaultVEmoHeight = 0;
	/**
	 * Landscape panel is two thirds of portrait in integer math, e.g. 300 px portrait gives 200
	 * px, 301 gives 200 as well.
	 */
	int mDefaultHEmoHeight = 0;
	int orientation;

	private Animation mOutAnimation = null;
	private Animation mInAnimation = null;

	boolean mHasNext;
	boolean isShowSoftkeyboard = false;
	boolean mFromCache;
	boolean mIsShield = false;

	/**
	 * Sequences of missions this screen started; handleEvent drops list and shield replies whose
	 * missionSeq is not here.
	 */
	protected Set<Integer> seqSet = new HashSet<Integer>();

	Handler mHandler = new Handler();


	SoftKeyboardHandler mInputHandler;
	/**
	 * Page size passed to every history request built by loadMore and doRefreshConversation.
	 */
	private final int DEFAULT_FETCH_COUNT = 10;

	/**
	 * Captured in loadMore just before an older page is requested.
	 */
	int mListFristPos;

	ConcurrentHashMap<Integer, PageInfo> mReqs = new ConcurrentHashMap<Integer, PageInfo>();

	private PrivateMsgItemListener mPrivateMsgConversionListener = new PrivateMsgConversionListenerImpl(
			this);

	List<Integer> mDeleteReqs = new ArrayList<Integer>();

	private View.OnFocusChangeListener contentFocusChangeListener = new ContentFocusChangeListener(
			this);

	int lastPosition = -1;

	private PrivateMsgCallback mPostPrivateMsgCallback = new PostPrivateMsgCallbackImpl(
			this);

	/**
	 * Refreshed after each successful page; loadMore falls back to it for the paging anchor when
	 * the adapter has no other-party item.
	 */
	PrivateMsgPageItem mCurPageLastMsg = null;

	private ArrayList<String> mBlacklistKeywords = new ArrayList<String>();
	private boolean mIsDirty = false;
	private boolean mBlackListKeywordsFound = false;

	private PrivateMsgListCallback mMessageManagerCallback = new AccountViewHolder(
			this);

	@Override
	protected Dialog onCreateDialog(int id) {
		// FORBIDING_DLG is removed by onDestroy; id 5 builds the picture
		// out-of-memory prompt.
		Dialog alertDialog = null;
		// Only FORBIDING_DLG and 5 build a dialog; any other id yields null.
		switch (id) {
		case FORBIDING_DLG:
			alertDialog = new ProgressDialog(this);
			((ProgressDialog) alertDialog)
					.setMessage(getString(R.string.shield_hanlding));
			break;
		case 5:
			alertDialog = new AlertDialog.Builder(this).setTitle(
					R.string.dialog_title).setMessage(R.string.photo_oom)
					.setPositiveButton(R.string.menu_preference,
							new PhotoOomPositiveClickListener(
									this))
					.setNegativeButton(R.string.dialog_cancel,
							new PhotoOomNegativeClickListener(this))
					.create();
			break;
		default:
			alertDialog = null;
			break;
		}
		return alertDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached here and updated in onConfigurationChanged.
		orientation = this.getResources().getConfiguration().orientation;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.private_conversation);

		registerScreenOffBroadcastreceiver();

		// Both registrations are undone in onDestroy; the callbacks must stay registered for the
		// whole life of the screen.
		mApp.getMessageManager().getPrivateCallbacks().register(
				mMessageManagerCallback);

		mApp.getPrivateMsgSendManager().getTaskQueue()
				.register(mPostPrivateMsgCallback);

		// Must come before initHeader and initMessagePage, which read mAcc and mNick.
		parseExtra(getIntent());
		mDefaultVEmoHeight = getResources().getDimensionPixelSize(
				R.dimen.input_bottom_height);
		mSoftKeyboardHeight = mDefaultVEmoHeight;
		// E.g. a 300 px input_bottom_height gives 300 for portrait and (300*2)/3 = 200 for
		// landscape.
		mDefaultHEmoHeight = (mDefaultVEmoHeight * 2) / 3;
		mInputHandler = new SoftKeyboardHandler(this);
		// Creates the sensor and audio managers that initLayout uses, so the order of these two
		// calls matters.
		initAudio();
		initLayout();
		setSlashFunction(0, R.id.win_bg);

		initHeader();
		initInputModelLayout();
		// Creates mAdapter, which doInitData reads on the next line.
		initMessagePage();
		doInitData();
		// These four actions are the ones dispatched by handleEvent below.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("/cbdata/message/privateMsgList");
		intentFilter.addAction("/cbdata/api/shieldPrivateMsg");
		intentFilter.addAction("/cbdata/api/publishPrivateMsg");
		intentFilter.addAction("/cbdata/api/delPrivateMsg");
		registerForMission(intentFilter);

	}

	/**
	 * Writes nothing to outState and does not call the base implementation, so no state is saved
	 * for restore.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The emoticon panel is hidden and its views destroyed, then rebuilt 200 ms later for the
		// new orientation; any recording in progress is stopped and sent.
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation;
		resetEmoViewHeight(false);
		setEmoViewVisiblity(false);
		mEmoView.destroyView();
		new Handler().postDelayed(
				new EmoViewOrientationRunnable(this), 200);
		onStopAudioRecord();

	}

	private void initAudio() {
		mPttRecoder = new PTT();
		// At most three streams play at once on the system audio stream.
		snd = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

	}

	private void initLayout() {
		mFullScreenLoadingView = findViewById(R.id.fullscreen_loading_indicator);

		mEmoView = (MicroBlogInputEmoView) findViewById(R.id.conversation_emo_view);
		// The panel layout is deferred by 500 ms, after the first layout pass.
		mHandler.postDelayed(
				new EmoViewLayoutRunnable(this), 500);

		mInput = (MicroblogInputEdit) findViewById(R.id.private_et_input);
		mInput.setOnFocusChangeListener(contentFocusChangeListener);
		mInput.addTextChangedListener(new InputTextWatcher(
				this));
		mInput.setOnClickListener(this);

		mBtnSend = (Button) findViewById(R.id.btn_send);

		mAudioManager.setMode(AudioManager.MODE_NORMAL);
		mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

		mBtnSend.setOnClickListener(this);

		mBtnInputModelSwitch = (ImageView) findViewById(R.id.ptt_swith);
		mBtnInputModelSwitch.setOnClickListener(this);

		mStartRecord = (TextView) findViewById(R.id.textaudio);
		// Recording is started by the long-click listener, not by a plain click.
		mStartRecord.setClickable(false);

		mStartRecord.setOnLongClickListener(new AudioRecordLongClickListener(this));

		mStartRecord.setOnTouchListener(new AudioRecordTouchListener(this));
		mAudioRecordView = new AudioRecordPopup(this);

		mSelecteDialog = (ConversationOptionBox) findViewById(R.id.conversation_selectdialog);

		contentView = findViewById(R.id.listview_layout);
		contentView
				.setOnClickListener(new HideKeyboardClickListener(this));
		// Both helpers run last because they rely on views found above.
		initResizeLayout();
		initAnimation();
	}

	private void initResizeLayout() {
		SlashableResizeRelativeLayout slashableResizeRelativeLayout = ((SlashableResizeRelativeLayout) findViewById(R.id.win_bg));
		slashableResizeRelativeLayout
				.setSizeChangeListener(new SoftKeyboardListener(this));
		slashableResizeRelativeLayout
				.setClickListener(new ConversationDialogDismissListener(this));
	}

	/**
	 * Hides the keyboard 100 ms later through HideSoftKeyboardTask rather than at once.
	 */
	final void hideSoftKeyBroad() {
		mHandler.postDelayed(new HideSoftKeyboardTask(this), 100);
	}

	private void initAnimation() {
		mInAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.push_up_in);
		mOutAnimation = AnimationUtils.loadAnimation(mContext,
				R.anim.banner_dismiss);
		// Overrides the dismiss animation's own length so hiding the panel takes 200 ms.
		mOutAnimation.setDuration(200);
	}

	private void parseExtra(Intent intent) {
		// Reads the activity's own intent; acc, nick and roomId come from URI query parameters,
		// and nick is URI-decoded.
		Uri uri = getIntent().getData();
		if (uri != null) {
			mAcc = uri.getQueryParameter("acc");
			mNick = WBlogUtils
					.decodeUriComponent(uri.getQueryParameter("nick"));
			mRoomId = uri.getQueryParameter("roomId");
		}
		// A missing or empty roomId becomes "", so later comparisons and post items never see
		// null.
		if (TextUtils.isEmpty(mRoomId)) {
			mRoomId = "";
		}

		mFaceUrl = getIntent().getStringExtra("faceUrl");
		mIsVip = getIntent().getBooleanExtra("isVip", false);

		if (mAcc == null) {
			finish();
		} else {
			// Opening a different account than the last one clears mRemind; the same account keeps
			// it.
			if (mRemindAcc != null && !mRemindAcc.equals(mAcc)) {
				mRemind = false;
			}
			mRemindAcc = mAcc.substring(0);
		}
	}

	private void getBlackListKeywords() {
		mApp.getBlacklistKeywordManager().getMsgBlacklistKeyword(10);
	}

	/**
	 * Moves to the last row if any exist, then picks the data source: with real rows mFromCache is
	 * false, with none it is true and the full-screen loading view is shown.
	 */
	final void doInitData() {
		if (mAdapter.getCount() > 0) {
			mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
		}

		if (mAdapter.getRealCount() > 0) {
			mFromCache = false;
			mMsgPage.resetLoadMore();
		} else {
			mFromCache = true;
			mMsgPage.resetLoadMore();
			if (mFullScreenLoadingView != null) {
				mFullScreenLoadingView.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Registered on the application context, so onDestroy must unregister on that same context.
	 */
	public void registerScreenOffBroadcastreceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		getApplicationContext().registerReceiver(mScreenOffReceiver,
				intentFilter);
	}

	public void unregisterScreenoffBroacastreceiver() {
		getApplicationContext().unregisterReceiver(mScreenOffReceiver);
	}

	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The screen went off: a playing voice message stops.
			if (mAdapter.isPlayingAudio()) {
				mAdapter.stopAll();
			}
		}
	};

	/**
	 * Registered with the light sensor in onResume and unregistered in onPause.
	 */
	private SensorEventListener mSensorEventLister = new ProximitySensorListener(
			this);

	/**
	 * Each start reschedules the 61 s stop timeout and halts any playing voice message first. A
	 * nonzero result from start means failure: the flag is cleared and a toast shown; otherwise
	 * the start time is stored and the recording popup appears.
	 */
	final void onStartAudioRecord() {
		stopAudioIfNeed();
		if (mAdapter.isPlayingAudio()) {
			mAdapter.stopAll();
		}
		if (!isAudioRecord) {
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
	 * Kept as one instance so stopAudioIfNeed can cancel the pending post before scheduling it
	 * again.
	 */
	private final Runnable mStopAudioTask = new StopAudioTimeoutTask(this);

	private void stopAudioIfNeed() {
		// Removing first leaves at most one pending timeout, always 61000 ms after the latest
		// start.
		mHandler.removeCallbacks(mStopAudioTask);
		mHandler.postDelayed(mStopAudioTask, 61000);
	}

	/**
	 * Does nothing unless recording, so onPause and onConfigurationChanged may call it freely.
	 * Duration is truncated to whole seconds and later clamped to 1..60, e.g. 4700 ms gives 4, 400
	 * ms gives 0 then 1, and 75000 ms gives 60. The sequence goes into mSendPrivateMsgReqList
	 * rather than seqSet.
	 */
	final void onStopAudioRecord() {
		if (isAudioRecord) {
			isAudioRecord = false;
			mAudioRecordView.dismiss();
			mStartRecord.setText(R.string.private_msg_pressed_to_speak);
			mHandler.postDelayed(new PressToSpeakResetTask(
					this), 10);
			mRecodTime = System.currentTimeMillis() - mCurrentTime;
			mCurrentTime = System.currentTimeMillis();
			// A nonzero result from stop means failure; then no message is sent.
			if (mPttRecoder.stop() != 0) {
				toast(R.string.private_msg_recordmsg_fail);
			} else {
				PrivateMsgPostItem item = getPrivateMsgPostItem(
						getString(R.string.private_msg_audio),
						mCurrentLocalAudioUrl, (short) (mRecodTime / 1000));
				int seq = mApp.getPrivateMsgSendManager()
						.sendPrivateMsg(item);
				mSendPrivateMsgReqList.put(seq, item);
			}
		}
	}

	private void initInputModelLayout() {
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
	 * Pull and has-more start off; the adapter begins with an empty list and is filled only by
	 * handleEvent.
	 */
	private void initMessagePage() {
		mMsgPage = (MessagePageV6) findViewById(R.id.message_page);

		mMsgPage.setHasMoreFlag(false);
		mMsgPage.setLoadMoreListener(this);
		mMsgPage.setScrollListener(this);
		mMsgPage.setShowToast(true);
		mMsgPage.removeEmptyView();
		mMsgPage.setHasMore(false);
		mMsgPage.setPullEnabled(false);
		mMsgPage.setItemLongClickListener(new MsgLongClickListener(this));
		mMsgPage
				.setPullRange(R.string.private_refresh_release,
						R.string.private_refresh_pull);
		List<PrivateMsgPageItem> list = new ArrayList<PrivateMsgPageItem>();
		mAdapter = new ConversationListAdapter(this, mAcc, mNick, list,
				mPrivateMsgConversionListener, mMsgPage.getListView());
		mMsgPage.setAdapter(mAdapter);

		mMsgPage.getListView().setDivider(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.private_et_input:
			this.hideEmotionView();
			break;
		case R.id.btn_send:
			// Text is trimmed first, so whitespace-only input counts as empty.
			final String _etContent = mInput.getText().toString().trim();
			if (TextUtils.isEmpty(_etContent)) {
				toast(R.string.post_privatemsg_not_empty);
				break;
			}
			// URLs are excluded from the 140 limit, so a long link alone does not block sending.
			if (WBlogUtils.getTextLengthExcludingUrls(_etContent) > 140) {
				toast(R.string.text_count_over);
				break;
			}


			PrivateMsgPostItem item = null;
			item = getPrivatePostItem(_etContent);
			int seq = mApp.getPrivateMsgSendManager()
					.sendPrivateMsg(item);

			// The returned sequence is recorded, then SendMessageDelayTask runs 100 ms later.
			seqSet.add(seq);
			mHandler.postDelayed(new SendMessageDelayTask(this), 100);

			break;
		case R.id.ptt_swith:
			showSelectDialog();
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

		// The outer switch is on resultCode; 10011 is handled even though it is not RESULT_OK.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case RESULT_GET_PHOTO: {
			    	int filter = data.getIntExtra("filter", 0);
			    	String uploadPath = data.getStringExtra("uploadPath");
			    	String thumbPath = data.getStringExtra("thumbnailPath");
			    	String originalPath = data.getStringExtra("originalPath");
			    	// The upload path becomes the image URL and the thumbnail path the local
			    	// thumbnail.
			    	PrivateMsgPostItem item = getPrivatePostItem(getString(R.string.private_msg_pic), uploadPath, thumbPath);
					int seq = mApp.getPrivateMsgSendManager().sendPrivateMsg(item);
					seqSet.add(seq);
					// The keyboard is reopened with a delay if it was showing before the picker.
					if (isShowSoftkeyboard) {
						InputMethodUtils.showSoftInputDelayed(this, mInput);
					}
				}
				break;
			}
			break;
		case 10011: {
		    ArrayList<String> filePathList = data.getStringArrayListExtra("ImagePathList");

		    // Only the first returned path is sent, used as both image URL and thumbnail path.
		    if (filePathList != null && filePathList.size() > 0) {
		        String getfile = filePathList.get(0);
		        PrivateMsgPostItem item = getPrivatePostItem(getString(R.string.private_msg_pic), getfile, getfile);
		        int seq = mApp.getPrivateMsgSendManager().sendPrivateMsg(item);
		        seqSet.add(seq);
		    	if (isShowSoftkeyboard) {
		    		InputMethodUtils.showSoftInputDelayed(this, mInput);
		    	}
		    }
		    break;
		}
		default:
			break;
		}
	}

	/**
	 * Text-only item; audio time 0 is raised to 1 by the full builder.
	 */
	private PrivateMsgPostItem getPrivatePostItem(String msg) {
		return getPrivatePostItem(msg, "", "");
	}

	private PrivateMsgPostItem getPrivatePostItem(String msg, String imageUrl,
			String fileurl) {
		return getPrivatePostItem(msg, imageUrl, "", 0, fileurl);
	}

	private PrivateMsgPostItem getPrivateMsgPostItem(String content,
			String audioUrl, int audioTime) {
		return getPrivatePostItem(content, "", audioUrl, audioTime, "");
	}

	/**
	 * Fills sender and room from this screen's fields. Audio time is clamped to 1..60 after the
	 * short cast.
	 */
	private PrivateMsgPostItem getPrivatePostItem(String content,
			String imageUrl, String audioUrl, int audioTime, String imagePath) {
		PrivateMsgPostItem item = new PrivateMsgPostItem();

		item.accountId = mAcc;
		item.roomId = mRoomId;

		item.fakeAccountFaceUrl = mFaceUrl;
		item.isFakeVip = mIsVip;
		item.nickName = mNick;

		item.content = content;
		item.msgImageUrl = imageUrl;
		item.msgAudioUrl = audioUrl;
		item.msgAudioTime = (short) audioTime;

		if (item.msgAudioTime > 60) {
			item.msgAudioTime = 60;
		}

		if (item.msgAudioTime < 1) {
			item.msgAudioTime = 1;
		}

		// A non-negative id is replaced by the negative current time, so every item built here
		// carries a negative local id that publish replies later return as fakeMsgId.
		if (item.fakeMsgId >= 0) {
			item.fakeMsgId = -System.currentTimeMillis();
		}

		item.msgThumbnailImageUrl = imagePath;

		return item;
	}

	/**
	 * Builds a post item from an existing list row using the field mapping below. Unlike the other
	 * builder, it only raises audio time to at least 1 and keeps msgId only when it is negative.
	 */
	final PrivateMsgPostItem getPrivateMsgPostItem(
			PrivateMsgPageItem pageItem) {
		PrivateMsgPostItem item = new PrivateMsgPostItem();

		item.accountId = mAcc;
		item.roomId = mRoomId;

		item.content = pageItem.thumbUrl;
		item.msgImageUrl = pageItem.senderAccount;
		item.msgAudioUrl = pageItem.timeText;
		item.msgAudioTime = (short) pageItem.index;
		if (item.msgAudioTime <= 0) {
			item.msgAudioTime = 1;
		}
		item.msgThumbnailImageUrl = pageItem.senderName;

		if (pageItem.msgId < 0) {
			item.fakeMsgId = pageItem.msgId;
		}

		return item;
	}

	@Override
	public void onDestroy() {
		// Undoes the two registrations from onCreate before the adapter and views are released.
		mApp.getMessageManager().getPrivateCallbacks().unregister(
				mMessageManagerCallback);

		mApp.getPrivateMsgSendManager().getTaskQueue()
				.unregister(mPostPrivateMsgCallback);

		mAdapter.release();
		mEmoView.releaseAdapters();
		mMsgPage.release();
		removeDialog(FORBIDING_DLG);
		if (mPttRecoder != null) {
			mPttRecoder.release();
		}

		if (snd != null) {
			snd.release();
		}

		hideCDialog();
        // Pairs with registerScreenOffBroadcastreceiver in onCreate.
        unregisterScreenoffBroacastreceiver();

        IntentUtils.stopAudio(mContext);
		super.onDestroy();
	}

	/**
	 * Linear scan comparing mAcc with each entry; the first match sets the found flag, clears
	 * mIsDirty and returns true. An empty list returns false.
	 */
	private boolean findBlackListKeywords() {
		for (int i = 0; i < mBlacklistKeywords.size(); i++) {
			if (mAcc.equals(mBlacklistKeywords.get(i))) {
				mBlackListKeywordsFound = true;
				mIsDirty = false;
				return true;
			}

		}

		return false;
	}

	private void initHeader() {
		mHeader = (MicroblogHeaderV6) findViewById(R.id.header);
		mHeader.setMode(12);

		// Right-hand header text is hidden for two fixed account names, compared
		// case-insensitively.
		if (mAcc != null && (mAcc.equalsIgnoreCase("SecurityAssistant") || mAcc.equalsIgnoreCase("t"))) {
			mHeader.hideRightText();
		} else {
			mHeader.showRightText();
		}
		mHeader.setRightText("");
		mHeader.setClickListener(new HeaderClickCallback(
				this));
		mHeader.setOnClickListener(new HideKeyboardClickListener(this));
		mHeader.updateRightTextSize();
	}

	public void scrollToEnd() {
		// Transcript mode forces the list to follow new rows; ScrollToEndTask runs 250 ms later.
		mMsgPage.getListView().setTranscriptMode(
				AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mHandler.postDelayed(new ScrollToEndTask(this),
				250);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here: it closes an open emoticon panel, otherwise
		// it finishes. Repeats go to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (mEmoView.getVisibility() == View.VISIBLE) {
				setEmoViewVisiblity(false);
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void applySkin() {
		super.applySkin();
	}

	final void deleteMsg(final PrivateMsgPageItem item) {
		// Asks for confirmation; the chosen item goes to the positive-button listener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_title)
				.setMessage(R.string.dialog_delete_message)
				.setPositiveButton(R.string.dialog_ok,
						new DeleteMsgPositiveClickListener(
								this, item))
				.setNegativeButton(R.string.dialog_cancel,
						new DeleteMsgNegativeClickListener(this)).create()
				.show();
	}

	

	/**
	 * Drops the row and the stored copy kept by the account manager for this conversation.
	 */
	final void removeFakeMsg(PrivateMsgPageItem item) {
		mAdapter.removeItem(item);
		mApp.getAccountManager2().removePrivateMsgById(mAcc, item.msgId);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		if (view instanceof ConversationPaginationListItem) {
			// A pagination row triggers a load only in adapter mode 0; loadMore switches the
			// adapter to mode 1.
			if (mAdapter.getMode() == 0) {
				doLoadMore();
			}
		} 
	}

	@Override
	protected int getSearchTab() {
		return DATA_SOURCE_TYPE.USER.ordinal();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same event ids as removed in onPause; each is dispatched by handleUIEvent.
		mEventController.addUiListener(1028, this);
		mEventController.addUiListener(1029, this);
		mEventController.addUiListener(1031, this);
		mEventController.addUiListener(1030, this);
		mEventController.addUiListener(1047, this);
		mEventController.addUiListener(1074, this);
		mEventController.addUiListener(1073, this);
		mEventController.addUiListener(1075, this);
		mEventController.addUiListener(1111, this);
		mSensorManager.registerListener(mSensorEventLister, mLightSensor,
				16);

		// Reloaded on each resume because onPause unloads it.
		soundLoading = snd.load(this, R.raw.ptt_sound_playsound_over, 0);

		mAdapter.register();
	}

	private void showSelectDialog() {
		// Toggles the option box; image level 1 marks it open, 0 closed.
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
		mEventController.removeUiListener(1111, this);
		// Stops and sends any recording in progress before listeners are removed.
		onStopAudioRecord();

		 
		if (mAdapter.isPlayingAudio()) {
			mAdapter.stopAll();
		}
		mSensorManager.unregisterListener(mSensorEventLister);
		mAdapter.unregister();

		snd.unload(soundLoading);
		// Runs ShieldToggleRunnable on the app's worker, off the UI thread.
		mApp.postToWorker(new ShieldToggleRunnable(this));
	}

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		// Inserts the emoticon code at the given index, re-highlights emoticons in the whole text
		// and pushes the index onto the recent-emoticon list; 1073 does the same.
		case 1047: {
			int index = (Integer) msg.obj;
			mInput.requestFocus();

			mInput.insertText((CharSequence) WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mInput.getText().toString(),
					mInput);
			mApp.getPreferenceStore().setRecentEmos(
					WBlogUtils.pushRecentItem(index, mApp.getPreferenceStore()
							.getRecentEmos()));
			break;
		}
		case 1073: {
			int index = (Integer) msg.obj;
			mInput.requestFocus();

			mInput.insertText((CharSequence) WBlogConst.EMOCODE[index]);
			WBlogUtils.highlightEmoticons(mInput.getText().toString(),
					mInput);
			mApp.getPreferenceStore().setRecentEmos(
					WBlogUtils.pushRecentItem(index, mApp.getPreferenceStore()
							.getRecentEmos()));
			break;

		}
		case 1075: {
			// Simulates a delete key press so the edit box removes text as if typed.
			KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			mInput.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
			break;
		}
		// Switches to voice input and hides the panel; ShowInputRunnable runs 50 ms later.
		case 1028: {
			mBtnInputModelSwitch.setImageLevel(0);
			setEmoViewVisiblity(false);
			mInputModel = 2;
			initInputModelLayout();
			mHandler.postDelayed(new ShowInputRunnable(
					this), 50);
			break;
		}

		case 1029: {
			mBtnInputModelSwitch.setImageLevel(0);
			mInputModel = TEXT_MODEL;
			initInputModelLayout();
			// Toggles the panel, unlike 1030, which always hides it.
			setEmoViewVisiblity();
			break;
		}

		case 1030: {
			mBtnInputModelSwitch.setImageLevel(0);
			setEmoViewVisiblity(false);
			mInputModel = TEXT_MODEL;
			initInputModelLayout();
			break;
		}
		case 1031: {
			mBtnInputModelSwitch.setImageLevel(0);
			setEmoViewVisiblity(false);
			super.showCDialog();
			break;
		}

		case 1074: {
			setEmoViewVisiblity(false);
			InputMethodUtils.showSoftInput(this, mInput);
			break;
		}
		// Reloads the initial state, e.g. choosing cache or network again.
		case 1111: {
			doInitData();
			break;
		}
		}
	}

	final void resetEmoViewHeight(boolean visible) {
		// true sizes and shows the panel; false hides it and clears bShowEmoView.
		if (visible) {
			visibleEmoView();
		} else {
			mEmoView.setVisibility(View.GONE);
			setShowEmoView(false);
		}
	}

	private void setEmoViewVisiblity() {
		if (mEmoView.getVisibility() != View.VISIBLE) {
			setEmoViewVisiblity(true);
		} else {
			setEmoViewVisiblity(false);
		}
	}

	final void setEmoViewVisiblity(boolean visible) {
		// Showing hides the keyboard first so the two never share the bottom area. Hiding posts
		// SlashBlockInitRunnable after 500 ms even if the panel was already gone.
		if (visible && mEmoView.getVisibility() != View.VISIBLE) {
			InputMethodUtils.hideSoftInput(this, mInput);
			visibleEmoView();
			showInAnimation(mEmoView);
		} else {
			if (mEmoView.getVisibility() != View.GONE) {
				mEmoView.setVisibility(View.GONE);
				showOutAnimation(mEmoView);
			}
			new Handler()
					.postDelayed(new SlashBlockInitRunnable(this),
							500);
		}
	}

	private void visibleEmoView() {

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mEmoView
				.getLayoutParams();

		// Height follows the current orientation, e.g. 300 px portrait or 200 px landscape.
		if (mSoftKeyboardHeight > 0) {
			if (DisplayConfig.isLandscape()) {
				p.height = mDefaultHEmoHeight;
			} else {
				p.height = mDefaultVEmoHeight;
			}
		}
		mEmoView.setLayoutParams(p);
		mEmoView.forceLayout();
		mEmoView.invalidate();
		mEmoView.setVisibility(View.VISIBLE);
		// SlashBlockAreaRunnable runs 500 ms later, after the panel is laid out.
		new Handler().postDelayed(
				new SlashBlockAreaRunnable(this), 500);
	}

	private void setShowEmoView(boolean bShowEmoView) {
		this.bShowEmoView = bShowEmoView;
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
	 * Pull refresh loads an older page through loadMore.
	 */
	@Override
	public boolean doRefresh(boolean byClick) {
		return loadMore();
	}

	/**
	 * An empty adapter only reruns doInitData and returns true without a request. Otherwise the
	 * anchor comes from the last other-party item, or else mCurPageLastMsg, and a next-page
	 * request with action 1 is sent. Returns whether the sequence is positive.
	 */
	private boolean loadMore() {
		int lastExist = 0;
		long exMsgId = 0;
		PrivateMsgPageItem lastItem = mAdapter.getLastOtherItem();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			doInitData();
			return true;
		}
		if (lastItem != null) {
			lastExist = lastItem.audioDuration;
			exMsgId = lastItem.msgId;
		} else if (mCurPageLastMsg != null) {
			lastExist = mCurPageLastMsg.audioDuration;
			exMsgId = mCurPageLastMsg.msgId;
		} else {
			doInitData();
		}

		int seq = getSessionPageMsgList(mAcc, PageType.NEXT_PAGE, DEFAULT_FETCH_COUNT,
				lastExist, exMsgId, 0, 0, 1, 1);

		seqSet.add(seq);
		mAdapter.setMode(1);

		if (mMsgPage.getListView().getFirstVisiblePosition() >= 0) {
			mListFristPos = mMsgPage.getListView().getFirstVisiblePosition();
		}
		return seq > 0;
	}

	/**
	 * Requests the first page with action 0; from is 0 while mFromCache is set, else 1. The
	 * loading title shows always for the cache case, but only on an empty list otherwise.
	 */
	final boolean doRefreshConversation() {
		if (mFromCache) {
			int seq = getSessionPageMsgList(mAcc, PageType.FIRST_PAGE,
					DEFAULT_FETCH_COUNT, 0, 0, 0, 0, 0, 0);
			seqSet.add(seq);
			mHeader.setMiddleText(getResources().getString(
					R.string.private_msg_loading));
		} else {
			int seq = getSessionPageMsgList(mAcc, PageType.FIRST_PAGE,
					DEFAULT_FETCH_COUNT, 0, 0, 0, 0, 0, 1);
			seqSet.add(seq);
			if(mAdapter.getCount() == 0) {
				mHeader.setMiddleText(getResources().getString(
						R.string.private_msg_loading));
			}
		}
		return true;
	}

	public void resetFailList() {
	}

	/**
	 * Unlike doRefresh, this reloads the first page instead of an older one.
	 */
	@Override
	public boolean doLoadMore() {
		return doRefreshConversation();
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		InputMethodUtils.hideSoftInput(this, mInput);
		if (mSelecteDialog.getVisibility() == View.VISIBLE) {
			mSelecteDialog.setVisibility(View.GONE);
		}
		if (null != mEmoView) {
			setEmoViewVisiblity(false);
		}
	}

	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	public void showShieldTips(String shieldTip, boolean show) {
		// The child index is the last row's position minus the first visible one, e.g. 20 rows
		// with position 12 first gives child 7. If that row is not laid out, nothing changes.
		mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
		scrollToEnd();
		View view = mMsgPage.getListView().getChildAt(
				mAdapter.getCount() - 1
						- mMsgPage.getListView().getFirstVisiblePosition());
		if (view != null) {
			TextView content = (TextView) view
					.findViewById(R.id.txt_shield_user_tips);
			if (content != null) {
				if (show) {
					content.setText(shieldTip);
					content.setVisibility(View.VISIBLE);
				} else {
					content.setText("");
					content.setVisibility(View.GONE);
				}
			}
		}
	}

	public void changeSendBtn(boolean isShield) {
		// Shielded mode greys the send button and removes the listeners from it and the input
		// switch; unshielding restores this activity as listener.
		if (isShield) {
			mBtnSend.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.writebar_send_grey));
			mBtnSend.setOnClickListener(null);
			mBtnInputModelSwitch.setOnClickListener(null);
		} else {
			mBtnSend.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.writebar_send_selector));
			mBtnSend.setOnClickListener(this);
			mBtnInputModelSwitch.setOnClickListener(this);
		}
	}

	/**
	 * Packs the paging values into a mission intent; lastMsgExist and firstMsgExist go out as the
	 * timestamp extras. Returns the mission sequence used to match the reply.
	 */
	public int getSessionPageMsgList(String acc, PageType pageType,
			int pageSize, int lastMsgExist, long lastMsgId, int firstMsgExist, long firstMsgId, int action, int from) {
		Intent intent = new Intent();
		intent.setAction("/cbdata/message/privateMsgList");
		intent.putExtra("accountId", acc);
		intent.putExtra("pageFlag", pageType.value());
		intent.putExtra("pageSize", pageSize);
		intent.putExtra("lastMsgId", lastMsgId);
		intent.putExtra("lastMsgTimestamp", lastMsgExist);
		intent.putExtra("firstMsgId", firstMsgId);
		intent.putExtra("firstMsgTimestamp", firstMsgExist);
		intent.putExtra("action", action);
		intent.putExtra("from", from);
		return MicroblogAppInterface.getInstance().startMissionService(intent);
	}

	public int delPrivateMsg(String roomId, long msgId, String accountId) {

		Intent intent = new Intent();
		intent.setAction("/cbdata/api/delPrivateMsg");
		intent.putExtra("roomId", roomId);
		intent.putExtra("msgId", msgId);
		intent.putExtra("accountId", accountId);
		return MicroblogAppInterface.getInstance().startMissionService(intent);
	}

	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		if ("/cbdata/message/privateMsgList".equals(intent.getAction())) {
			int missionSeq = intent.getIntExtra("missionSeq", 0);
			// Replies to requests not started here are ignored.
			if (!seqSet.contains(missionSeq)) {
				return;
			}
			boolean success = !MissionUtil.hasException(intent);
			int code = 0, fromNet = 0, action = 0;
			String msg = null;
			byte canHasMore = 0, mHasGapEnd = 0;
			boolean bHasMore = false;
			int pageFlag = 0;
			byte isShield = 0;
			int excpCode = 0;
			ArrayList<PrivateMsgPageItem> arrayList = null;
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			code = bundle.getInt("result");
			msg = bundle.getString("msg");
			fromNet = bundle.getInt("from");
			action = bundle.getInt("action");
			canHasMore = bundle.getByte("hasMore");
			mHasGapEnd = bundle.getByte("hasGapEnd");
			// Success needs both result code 0 and no mission exception.
			success = code == 0 && success;
			pageFlag = bundle.getInt("pageFlag");
			isShield = bundle.getByte("isShield");
			excpCode = bundle.getInt("excp_code");
			// A failed cast leaves arrayList null, handled by the next check.
			try {
				arrayList = (ArrayList<PrivateMsgPageItem>) 
							bundle.getSerializable("privateMsgPageItem");
			} catch (Exception e) {
			}

			// An empty reply with from 0 means the cache had nothing, so the first page is
			// requested again with from 1 and this reply ends. That next reply has a nonzero from
			// and cannot take this branch again.
			if ((arrayList != null && arrayList.size() > 0) || fromNet != 0) {
			} else {
				mFromCache = false;
				doRefreshConversation();
				return;
			}


			bHasMore = canHasMore == 1;

			// Shielded state disables sending and shows a long toast.
			mIsShield = isShield == 1;
			if (mIsShield) {
				mHeader.setRightText(getString(R.string.hold_private_message_shield));
				Toast.makeText(
						this, 
						getResources().getString(
							R.string.private_shielded_toast),
						Toast.LENGTH_LONG).show();
				changeSendBtn(true);
			} else {
				mHeader.setRightText(getString(R.string.hold_private_message));
			}
			
			// Action 0 comes from doRefreshConversation, action 1 from loadMore.
			if (action == 0) {
				if (success) {
					if (mFullScreenLoadingView != null
							&& mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
						mFullScreenLoadingView.setVisibility(View.GONE);
					}
					mMsgPage.onLoadComplete(bHasMore);
					boolean first = pageFlag == PageType.FIRST_PAGE.value();
					mAdapter.addItems(first, arrayList, mHasGapEnd);
					mCurPageLastMsg = mAdapter.getLastOtherItem();

					// A first page scrolls to the bottom after 100 ms; older pages keep the
					// reading position around the inserted rows.
					if (pageFlag == PageType.FIRST_PAGE.value()) {
						mHandler.postDelayed(
								new ScrollToBottomRunnable(this), 100);
					} else{
						mHandler.post(new ScrollAfterInsertRunnable(this, arrayList));
					}
					mHeader.setMiddleText(mNick);
					mMsgPage.onLoadComplete(bHasMore);
					mMsgPage.onRefreshDoneWithToast(bHasMore, true, "");
					
					mApp.getMessageHandler().obtainMessage(1080, mNick).sendToTarget();
				} else {
					if (mFullScreenLoadingView != null
							&& mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
						mFullScreenLoadingView.setVisibility(View.GONE);
					}
					mMsgPage.onLoadComplete(bHasMore);
					if (pageFlag == PageType.FIRST_PAGE.value()) {
						// Exception code 1003 selects the network error text; others get the
						// generic failure text.
						if (excpCode == 1003){
							mMsgPage.onRefreshDoneWithToast(false, false,
								getString(R.string.privatemsg_error_with_network));
						}
						else {
							mMsgPage.onRefreshDoneWithToast(false, false,
								getString(R.string.private_msg_fail));
						}
					}
					mHeader.setMiddleText(mNick);
				}
				// Stored local messages are added only when the reply's from value fits
				// connectivity: 1 while online, or 0 while offline.
				if ((NetworkUtils.isNetworkAvailable() && fromNet == 1) ||
						(!NetworkUtils.isNetworkAvailable() && fromNet == 0)) {
					if (pageFlag == PageType.FIRST_PAGE.value() && mAdapter != null
							&& !TextUtils.isEmpty(mAcc)) {
						ArrayList<PrivateMsgPageItem> adItems = mApp
								.getAccountManager2()
								.getPrivateMsgs(mAcc);
						if (adItems != null && adItems.size() > 0) {
							mAdapter.prependItems(adItems);
							mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
						}
					}
				}
				// A cached first page received while online runs doInitData again.
				if (fromNet == 0 && pageFlag == PageType.FIRST_PAGE.value() && NetworkUtils.isNetworkAvailable()) {
					doInitData();
				}
			} else {
				if (mFullScreenLoadingView != null
						&& mFullScreenLoadingView.getVisibility() == View.VISIBLE) {
					mFullScreenLoadingView.setVisibility(View.GONE);
				}
				if (success) {
					mAdapter.addItems(pageFlag == PageType.FIRST_PAGE.value(), arrayList, mHasGapEnd);
					mCurPageLastMsg = mAdapter.getLastOtherItem();
					mHandler.post(new ScrollToPositionRunnable(
							this, arrayList));
					// The toast shows the number of loaded items. With none loaded, it shows no
					// text if more pages exist, otherwise the no-more-data text.
					if (arrayList != null && arrayList.size() > 0) {
						mMsgPage.onRefreshDoneWithToast(bHasMore, true,
								getString(R.string.private_msg_getmsg,
										arrayList.size()));
					} else if (bHasMore) {
						mMsgPage.onRefreshDoneWithToast(bHasMore, true, null);
					} else {
						mMsgPage.onRefreshDoneWithToast(bHasMore, true,
								getString(R.string.privatemsg_no_more_data));
					}
				} else {
					if (excpCode == 1003) {
						mMsgPage.onRefreshDoneWithToast(false, false,
								getString(R.string.privatemsg_error_with_network));
					}
					else {
						mMsgPage.onRefreshDoneWithToast(false, false,
								getString(R.string.private_msg_fail));
					}
				}
			}
		} else if ("/cbdata/api/shieldPrivateMsg".equals(intent.getAction())) {
			int missionSeq = intent.getIntExtra("missionSeq", 0);
			if (!seqSet.contains(missionSeq)) {
				return;
			}
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int code = bundle.getInt("result");
				String msg = bundle.getString("msg");
				byte type = bundle.getByte("type");
				String accountId = bundle.getString("accountId");

				boolean success = code == 0;
				String toastMsg = "";
				// Type TYPE_SHIELD_CANCEL undoes shielding; any other type shields. Each success
				// updates the header, the tip on the last row and the send button together.
				if (type == TYPE_SHIELD_CANCEL) {
					if (success) {
						toastMsg = getResources().getString(
								R.string.cancel_shield_success);
						mIsShield = false;
						mHeader.setRightText(getString(R.string.hold_private_message));
						showShieldTips(getResources().getString(
								R.string.private_msg_un_shield), false);
						changeSendBtn(false);
					} else {
						toastMsg = getResources().getString(
								R.string.cancel_shield_fail);
					}
				} else {
					if (success) {
						toastMsg = getResources().getString(
								R.string.shield_success);
						mIsShield = true;
						mHeader.setRightText(getString(R.string.hold_private_message_shield));
						showShieldTips(getResources().getString(
								R.string.private_msg_shielded), true);
						changeSendBtn(true);
					} else {
						toastMsg = getResources()
								.getString(R.string.shield_fail);
					}
				}
				Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
			}
		} else if ("/cbdata/api/publishPrivateMsg".equals(intent.getAction())) {
			// Publish replies are not filtered by seqSet; each one updates the row whose local id
			// matches fakeMsgId.
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				int missionSeq = bundle.getInt("missionSeq");
				int code = bundle.getInt("result");
				String msg = bundle.getString("msg");
				long fakeMsgId = bundle.getLong("fakeMsgId");
				String accountId = bundle.getString("accountId");
				String fakeFace = bundle.getString("fakeFaceUrl");
				boolean isVip = bundle.getBoolean("isFakeVip");
				String content = bundle.getString("content");

				PrivateMsgPageItem pageItem = bundle.getParcelable("data");
				
				byte isBeShield = bundle.getByte("isBeShield");
				boolean success = code == 0;
				mAdapter.updateItemState(success, fakeMsgId, pageItem,
						isBeShield == 1);

				// A failed send is stored with no state, showing the server message if one came
				// back.
				if (!success) {
					if (!TextUtils.isEmpty(msg)) {
						toast(msg);
					}
					mApp.getAccountManager2()
							.appendPrivateMsg(accountId,
									mAdapter.getItemById(fakeMsgId), null);

				} else {
					// A send that succeeded but was shielded by the receiver is stored with the
					// shield state instead.
					if (isBeShield == 1) {
						toast("消息发送失败，你已经被对方屏蔽了");
						mApp.getAccountManager2().appendPrivateMsg(accountId,
										mAdapter.getItemById(fakeMsgId), 
										PrivateMsgPageItem.MsgState.MSG_SHIELD);
					
					} else {
						// Otherwise the latest row goes synchronously to the app handler, and the
						// stored local copy is removed.
						Message msg1 = mApp.getMessageHandler().obtainMessage(
								1081);
						msg1.obj = mAdapter.getLatestItem();
						msg1.arg1 = 0;
						mApp.getMessageHandler().dispatchMessage(msg1);
						mApp.getAccountManager2().removePrivateMsgById(accountId,
								fakeMsgId);
					}
					
				}
				mMsgPage.getListView().setSelection(mAdapter.getCount() - 1);
				mAdapter.notifyDataSetChanged();
			}
		} else if ("/cbdata/api/delPrivateMsg".equals(intent.getAction())) {
			int missionSeq = intent.getIntExtra("missionSeq", 0);
			boolean success = !MissionUtil.hasException(intent);
			// A missing result defaults to -1, which counts as failure.
			int code = intent.getIntExtra("result", -1);
			long msgId = intent.getLongExtra("msgId", 0);
			String roomId = intent.getStringExtra("roomId");
			String accountId = intent.getStringExtra("accountId");
			success = code == 0 && success;
			// For this screen's own delete, the row is removed and the app handler is told the new
			// last row (arg1 1, its text set to mAcc) or, if empty, the account (arg1 2).
			if (seqSet.contains(missionSeq)) {
				if (success) {
					if (!mAdapter.isEmpty()) {
						mAdapter.removeById(msgId);
					}
					Message message = mApp.getMessageHandler().obtainMessage(
							1109);
					if (mAdapter.getCount() > 0) {
						message.arg1 = 1;
						PrivateMsgPageItem pageItem = mAdapter
								.getItemAt(mAdapter.getCount() - 1);
						pageItem.text = mAcc;
						message.obj = pageItem;
					} else {
						message.arg1 = 2;
						message.obj = mAcc;
					}
					mApp.getMessageHandler().dispatchMessage(
							message);
				} else {
					toast(R.string.fail_delete);
				}

			} else {
				// Deletes made elsewhere remove a row only when they name this non-empty room. If
				// the list then empties, it clears the empty view when mHasNext is set, otherwise
				// posts 1077 with the account.
				if (success) {
					if ((!TextUtils.isEmpty(mRoomId) && mRoomId
							.equals(roomId))) {
						if (!mAdapter.isEmpty()) {
							mAdapter.removeById(msgId);
						}
					}

					if (mAdapter.isEmpty()) {
						if (mHasNext) {
							mMsgPage.getListView().setEmptyView(null);
						} else {
							mApp.getMessageHandler()
									.obtainMessage(1077, accountId)
									.sendToTarget();
						}
					}

				}
			}
		}

	}
	
	
}
