/*
 * Shows messages posted around one place as a waterfall gallery, with an address view as the list
 * header, a total message count, and buttons to leave a message or open the message list. onCreate
 * registers a message callback and settles a non-null GpsInf, built from separate extras when no
 * usable one was passed, before building the views. doRefresh and doLoadMore call getPassResult
 * and store each positive sequence number in mSeqMap with a TravelGalleryRequest. setData replaces
 * the shown items and keeps the paging context that the next load-more sends. onDestroy
 * unregisters the callback, restores the read sequence and trims image memory.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.blow.BlowActivityCallback;
import com.tencent.WBlog.blow.BlowCallbackSetter;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AdrressView;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.RemoteResourceManager;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.search.SearchDataSource;
import com.tencent.WBlog.skin.SkinChangeListener;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.weibo.cannon.GpsInf;
import com.tencent.weibo.cannon.ShareInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TravelGalleryActivity extends BaseListActivity implements
		View.OnClickListener, BlowCallbackSetter {
	public static final String URL = "passthrough_picmode";

	private MicroBlogHeader mHeader;

	private View btnTotalMsgLayout;

	private Context mContext;

	TextView btnTotalLeaveMsg;

	AlbumWaterFlow mListView;

	private RemoteResourceManager mRrm;

	List<MsgItem> mData;

	/**
	 * Taken once from mApp.nextSeqId() in onCreate and passed as the first getPassResult argument
	 * by both doRefresh and doLoadMore.
	 */
	private long mSeqCookie;

	private String mOperatingInfo = null;

	long mLastMsgId = -1;

	GpsInf gps = null;

	/**
	 * Paging context from the last setData. doLoadMore sends it, while doRefresh sends null so the
	 * server starts from the first page.
	 */
	byte[] contextData;

	int totalMsg;

	/**
	 * The initial 30 never survives: onCreate overwrites it with the "mode" extra or with 20.
	 */
	byte mapMode = 30;

	/**
	 * Keyed by the sequence number from getPassResult. The TravelGalleryRequest's third
	 * argument is 0 for a refresh and 1 for a load-more.
	 */
	ConcurrentHashMap<Integer, TravelGalleryRequest> mSeqMap = new ConcurrentHashMap<Integer, TravelGalleryRequest>();

	private String mHostId = null;

	/**
	 * Saved from mApp.getReadSeq() at creation and written back in onDestroy, so the app-wide
	 * value is the same after this screen closes.
	 */
	private long mReadSeq = -1;

	private final int DEFAULT_FETCH_COUNT = 24;

	private ImageView imgLeaveMsgIcon;

	protected TextView headerBlankText;

	protected Button headerRefreshBtn;

	private TextView mTxtInput;

	BlowActivityCallback blowCB;

	boolean fromBlow = false;

	ImageView throuhr_icon;

	Animation sucAni;

	private AdrressView adrressView;

	private byte mapType;

	/**
	 * From the "from_group" extra. When false, initLayout calls mListView.isFloatAtBottom().
	 */
	private boolean fromProxy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mRrm = mApp.getRemoteResourceManager();
		// Registered before any request is sent so no reply arrives with nothing listening.
		// onDestroy unregisters the same instance.
		mApp.getMessageManager().getMsgCallbacks()
				.register(mMessageManagerCallback);

		mHostId = getIntent().getStringExtra("hostId");

		mSeqCookie = mApp.nextSeqId();
		mReadSeq = mApp.getReadSeq();

		mData = new ArrayList<MsgItem>();
		Intent intent = getIntent();

		mOperatingInfo = getIntent().getStringExtra("operatinginfo");

		if (intent.hasExtra("mode")) {
			mapMode = intent.getByteExtra("mode", (byte) 20);

		} else {
			mapMode = 20;
		}

		long Longitude = intent.getLongExtra("longitude", 0);
		long Latitude = intent.getLongExtra("latitude", 0);
		String MchtName = intent.getStringExtra("name");
		String Address = intent.getStringExtra("address");
		String svid = intent.getStringExtra("svid");
		long svLatitude = intent.getLongExtra("svLatitude", 0);
		long svLongitude = intent.getLongExtra("svLongitude", 0);
		fromBlow = intent.getBooleanExtra("from_blow", false);
		gps = (GpsInf) getIntent().getSerializableExtra("gps");
		fromProxy = intent.getBooleanExtra("from_group", false);
		// mapType is assigned only when "mode" is present. Otherwise it keeps the field default 0, and
		// that is the value adrressView.setLocation receives.
		if (intent.hasExtra("mode")) {
			mapType = intent.getByteExtra("mode", (byte) 20);
		}
		// Builds a GpsInf from the loose extras when none was passed or it has both coordinates
		// zero. For example, with no "gps" extra and latitude 0, longitude 0, gps becomes a GpsInf
		// holding those zeros. Either way gps is non-null from here on, which doRefresh and
		// startInputLeaveMsgActivity rely on when they read its fields.
		if (isGpsNull()) {
			gps = new GpsInf();
			gps.Address = Address;
			gps.MchtName = MchtName;
			gps.Latitude = Latitude;
			gps.Longitude = Longitude;
			gps.svid = svid;
			gps.svLatitude = svLatitude;
			gps.svLongitude = svLongitude;
		}

		// Runs before initLayout, so cached images are trimmed before the gallery starts loading
		// new ones.
		freeMemory();

		initLayout();

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("/cbdata/api/publishMessage");
		// Events with this action reach handleEvent below.
		registerForMission(iFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Drops pending messages with what 0 from mHandler, so none of them runs after the screen
		// comes back.
		mHandler.removeMessages(0);
		mListView.relayoutColumns();
		if (adrressView != null) {
			adrressView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adrressView != null) {
			adrressView.onPause();
		}
	}

	public void setData(List<MsgItem> data, boolean positionTop,
			boolean hasMore, byte[] contextData, int totalMsgCount) {
		// The list is copied into mData rather than kept, so later changes to the caller's list do
		// not reach the gallery. mData is set in onCreate, so the copy always happens once the
		// activity exists.
		if (mData != null) {
			mData.clear();
			mData.addAll(data);
		}
		mListView.replaceItems(mData);
		mListView.setFooterState(hasMore ? 1 : 0);
		hasMoreData = hasMore;
		this.contextData = contextData;
		totalMsg = totalMsgCount;
		btnTotalLeaveMsg.setText(String.valueOf(totalMsgCount));
	}

	final boolean isGpsNull() {
		// && binds tighter than ||, so this is true when gps is null or when both coordinates are
		// 0. A point with only one zero coordinate counts as set.
		return gps == null || gps.Latitude == 0 && gps.Longitude == 0;
	}

	private void freeMemory() {
		mApp.getRemoteResourceManager().trimMemory();
		System.gc();
	}

	private void initLayout() {
		setContentView(R.layout.surrounding_msg_gallery);

		// Must exist before initListView, which installs it as the list header, and before
		// setLocation at the end of this method.
		adrressView = new AdrressView(this);

		imgLeaveMsgIcon = (ImageView) findViewById(R.id.leavemsg_icon);
		btnTotalLeaveMsg = (TextView) findViewById(R.id.total_levemsg);
		mTxtInput = (TextView) findViewById(R.id.arround_pass_input);
		btnTotalMsgLayout = findViewById(R.id.rightlayout);

		throuhr_icon = (ImageView) findViewById(R.id.throuhr_icon);
		sucAni = AnimationUtils.loadAnimation(this, R.anim.people_like);
		sucAni.setAnimationListener(new GalleryAnimationListener(this));

		btnTotalMsgLayout.setOnClickListener(new TravelLeaveMsgClickListener(
				this, this)); // 进入留言列表
		mTxtInput.setOnClickListener(new TravelInputLeaveMsgClickListener(this,
				this));

		initHeader();
		initListView();
		if (!fromProxy) {
			mListView.isFloatAtBottom();
		}
		if (!fromBlow) {
			// Skipped when the screen was opened with "from_blow" set.
			setSlashFunction(0, R.id.win_bg);
		}

		adrressView.setLocation(gps, mapType);

	}

	private void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setTitle(getString(R.string.title_around_poi));
		mHeader.setTitleColor(mSkinManager.getSkinResourceId(R.color.header_title_color));
		mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH,
				MicroBlogHeader.ButtonType.BUTTON,
				MicroBlogHeader.ButtonType.BUTTON);
		mHeader.setLeftClickListener(new TravelGalleryCloseClickListener(this));
		mHeader.setRightText(getString(R.string.arround_list_mode));
		mHeader.setRightClickListener(new TravelGalleryListClickListener(this));
	}

	protected void initListView() {
		mListView = (AlbumWaterFlow) findViewById(R.id.content);
		mListView.initView(this);
		mListView.relayoutColumns();
		mListView.setHeaderView(adrressView);
		mListView.setLoadListener(new TravelGalleryDelayListener(this));
		mListView.setPageLoader(new TravelGalleryLoadListener(this));
		mListView.setEmptyText(getString(R.string.blank_arround_microgellery));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.blank_refresh:
			doRefresh();
			break;
		}
	}

	public boolean doRefresh() {

		boolean lable = true;
		// start BackoffPoller
		BackoffPoller.getInstance().start();
		int seq = mApp
				.getMessageManager()
				.getPassResult(mSeqCookie, 10, gps.Latitude,
						gps.Longitude, mOperatingInfo, null,
						blowCB == null ? 1 : 3, 1);
		// A non-positive sequence means no request was sent. Nothing is recorded and false is
		// returned.
		if (seq > 0) {
			TravelGalleryRequest request = new TravelGalleryRequest(this,
					ParameterEnums.MsgListType.MSG_ARROUND, 0, 1);
			mSeqMap.put(seq, request);
		} else {
			lable = false;
		}
		return lable;
	}

	public boolean doLoadMore() {

		boolean lable = true;

		// With no network it shows a toast and returns false without sending anything.
		if (!NetworkUtils.isNetworkConnected(mContext)) {
			// 当前网络不可用显示提示信息
			toast(R.string.error_by_network);
			lable = false;
			return lable;
		} else {
			// With no items shown there is nothing to page from. A refresh is sent instead and
			// false is returned, so callers do not treat it as a load-more.
			if (mData.size() <= 0) {
				doRefresh();
				lable = false;
				return lable;
			}
			// Asks for 24 items from the stored contextData, where a refresh asks for 10. The
			// seventh argument is 1 without a blow callback and 3 with one.
			int seq = mApp.getMessageManager().getPassResult(
					mSeqCookie, 24, gps.Latitude, gps.Longitude,
					mOperatingInfo, contextData, blowCB == null ? 1 : 3, 1); // 加载更多
			if (seq > 0) {
				TravelGalleryRequest request = new TravelGalleryRequest(this,
						ParameterEnums.MsgListType.MSG_ARROUND, 1, 1);
				mSeqMap.put(seq, request);
			} else {
				lable = false;
			}
		}
		return lable;
	}

	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	final void startInputLeaveMsgActivity() {
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.tagNo = 5;
		// The share info carries the place's address, coordinates and name from gps into the
		// fast-send screen.
		shareInfo.travellingAddress = gps.Address;
		shareInfo.travellingLatitude = gps.Latitude;
		shareInfo.travellingLongitude = gps.Longitude;
		shareInfo.travellingName = gps.MchtName;

		PostMsgAttachItemV2 postAttachItemV2 = new PostMsgAttachItemV2();
		postAttachItemV2.shareInf = shareInfo;

		FastSendActivity.startNoScrollGpsFastSendActivity(this,
				postAttachItemV2);
	}

	final void startLeavMsgActivity() {
		Intent intent2 = new Intent(this, SeedMsgListActivity.class);
		intent2.putExtra("gps", gps);
		this.startActivity(intent2);
	}

	@Override
	protected void landScape() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
	}

	@Override
	protected int getSearchTab() {
		return SearchDataSource.DATA_SOURCE_TYPE.ALL.ordinal();
	}

	protected void add2RequestList(String url, int viewType) {
		add2RequestList(url, viewType, false, 0, 0);
	}

	/**
	 * Passes checkOverflow false, ratio 0 and userCache false. width and height go into the last
	 * two positions, the defaultImg and emptyImg parameters.
	 */
	protected void add2RequestList(String url, int viewType, boolean defaultPic,
			int width, int height) {
		add2RequestList(url, viewType, false, 0f, false, defaultPic, width,
				height);
	}

	protected void add2RequestList(String url, int viewType,
			boolean checkOverflow, float ratio, boolean userCache,
			boolean defaultPic, int defaultImg, int emptyImg) {
		mRrm.enqueueImage(url, viewType, checkOverflow, ratio, userCache,
				defaultPic, defaultImg, emptyImg);
	}

	@Override
	public void onDestroy() {
		// Restores the read sequence saved in onCreate before the rest of the teardown.
		mApp.setReadSeq(mReadSeq);
		mApp.getMessageManager().getMsgCallbacks()
				.unregister(mMessageManagerCallback);
		mApp.getRemoteResourceManager().trimMemory();
		ImageCacheEx cacheEx = (ImageCacheEx) mApp.getRemoteResourceManager()
				.cacheForType(8);
		// Releases the cache that RemoteResourceManager returns for type 8, cast to ImageCacheEx.
		cacheEx.checkRelease();

		if (null != mListView) {
			mListView.refreshIfNeeded();
		}
		System.gc();
		if (adrressView != null) {
			// Pauses the address view before super.onDestroy runs.
			adrressView.onPause();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes the screen and consumes the key. Repeated back events
		// fall through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}

		return super.onKeyDown(keyCode, event);
	}

	private boolean isPOIPassThrough() {
		return gps != null;
	}

	@Override
	public void onSkinChanged() {
		super.onSkinChanged();
		View view = findViewById(R.id.bottom_layout);
		// The bottom layout is told about the skin change only if that view implements
		// SkinChangeListener.
		if (view != null && view instanceof SkinChangeListener) {
			((SkinChangeListener) view).onSkinChanged();
		}
	}

	@Override
	public void setBlowCallback(BlowActivityCallback callback) {
		blowCB = callback;
	}

	@Override
	public String getPageName() {
		return "GalleryActivity";
	}

	@Override
	protected void handleEvent(Intent intent) {
		super.handleEvent(intent);
		if (intent != null) {
			if ("/cbdata/api/publishMessage".equals(intent.getAction())) {
				// The extra key is the class's toString(), that is "class " followed by the full
				// class name. The extra is removed after reading, so later readers of the same
				// intent do not see it.
				String pkgName = "" + TravelGalleryActivity.class;
				String value = intent.getStringExtra(pkgName);
				intent.removeExtra(pkgName);
				if (value != null) {
					// ret defaults to -1 and postType to -1 when those extras are absent.
					onFakeMsg(intent.getIntExtra("ret", -1),
							intent.getByteExtra("postType", (byte) -1),
							(MsgItem) intent.getSerializableExtra("fakeMsg"));
				}
			}
		}
	}

	/**
	 * 处理原创假消息
	 */
	private void onFakeMsg(int ret, byte postType, MsgItem msg) {
		// Only original-type messages start anything: TravelGalleryAnimRunnable is posted to
		// mHandler after a 200 ms delay.
		if (msg.type == MsgItem.FeedType.ORIGINAL.value()) {
			mHandler.postDelayed(new TravelGalleryAnimRunnable(this), 200);
		}
	}

	/**
	 * Created with the instance, before onCreate, so onResume and onFakeMsg can use it without a
	 * null check.
	 */
	Handler mHandler = new TravelGalleryHandler(this);

	/**
	 * Set by setData from its hasMore argument.
	 */
	boolean hasMoreData = true;

	private MsgCallback mMessageManagerCallback = new TravelGalleryDataCallback(
			this);
}
