/*
 * Shows messages around a place as a list page, with an address header, a matching template
 * header, and an edit footer that shows the total count. onCreate registers a message callback,
 * builds page, header and footer, then runs onNewIntent on the starting intent. Each later intent
 * goes through onNewIntent too, which re-reads the location, mode and blow text and updates both
 * address views. doRefresh and doLoadMore record each request's sequence number in mSeqMap as 0 or
 * 1. setData fills the adapter and keeps the paging context that the next load-more sends.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.blow.BlowActivityCallback;
import com.tencent.WBlog.blow.BlowCallbackSetter;
import com.tencent.WBlog.component.AdrressView;
import com.tencent.WBlog.component.EditBottomView;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.ArroundMsgListAdapter;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.task.BackoffPoller;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.GpsInf;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TravelMsgListActivity extends BaseActivity implements
		BlowCallbackSetter, PageLoadController {
	MessagePage mMsgPage;

	int totalMsg;

	// 头部控件
	MicroBlogHeader mHeader;

	private AdrressView adrressView;
	// footer
	EditBottomView mBottomView;

	byte mapType;

	ArroundMsgListAdapter mAdapter;

	byte[] contextData;

	/**
	 * Text from the "extralInfo" extra. When it is not blank, refreshes call getBlowResult instead
	 * of getPassResult, and the header shows only a close button.
	 */
	private String mBlowMsg;

	private boolean fromProxy;

	GpsInf gps = null;

	private String mOperatingInfo = null;

	private boolean fromBlow = false;

	// 存放<seq, 请求类型>，0 刷新，1 加载更多
	protected ConcurrentHashMap<Integer, Integer> mSeqMap = new ConcurrentHashMap<Integer, Integer>();

	// Surrending AdrressView
	AdrressView templateAddressView;
	
	// =================================================
	// messageManagerCallback that will notify at Message State Change
	// =================================================
	private MsgCallback mMessageManagerCallback = new MsgListMessageCallback(
			this);
	BlowActivityCallback blowCB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApp.getMessageManager().getMsgCallbacks()
				.register(mMessageManagerCallback);

		fromBlow = getIntent().getBooleanExtra("from_blow", false);
		mBlowMsg = getIntent().getStringExtra("extralInfo");

		// The layout must be set before initMsgPage, initHeader and initFooter look up views by
		// id.
		setContentView(R.layout.messagelist_with_editbottom);

		initMsgPage();
		initHeader();
		initFooter();
		if (!fromBlow) {
			setSlashFunction(0, R.id.list_page_pull);
		}

		// Called last because it uses mMsgPage and both address views, which exist only after
		// initMsgPage.
		onNewIntent(getIntent());
	}

	@Override
	protected boolean needCheckLogin() {
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mBlowMsg = intent.getStringExtra("extralInfo");
		mOperatingInfo = intent.getStringExtra("operatinginfo");
		if (intent.hasExtra("mode")) {
			mapType = intent.getByteExtra("mode", (byte) 20);
		} else {
			mapType = 20;
		}
		// gps is replaced on every new intent and may be null here. The block below rebuilds it
		// from the loose extras when it is null or has both coordinates zero, so afterwards it is
		// never null.
		gps = (GpsInf) intent.getSerializableExtra("gps");
		fromProxy = intent.getBooleanExtra("from_group", false);
		long Longitude = intent.getLongExtra("longitude", 0);
		long Latitude = intent.getLongExtra("latitude", 0);
		String MchtName = intent.getStringExtra("name");
		String Address = intent.getStringExtra("address");
		String svid = intent.getStringExtra("svid");
		long svLatitude = intent.getLongExtra("svLatitude", 0);
		long svLongitude = intent.getLongExtra("svLongitude", 0);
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

		if (!fromProxy) {
			// Skipped when the intent has "from_group" set.
			mMsgPage.updateEmptyState();
		}

		// adrressView is the list header and templateAddressView the template header, so both must show
		// the same location.
		if (templateAddressView != null) {
			templateAddressView.setLocation(gps, mapType);
		}
		if (adrressView != null) {
			adrressView.setLocation(gps, mapType);
		}
	}

	@Override
	public void onDestroy() {
		// Unlike the gallery screen, super.onDestroy runs first, and the adapter and page are
		// released only after the address views are paused and the template header is removed.
		super.onDestroy();
		mApp.getMessageManager().getMsgCallbacks()
				.unregister(mMessageManagerCallback);
		if (adrressView != null) {
			adrressView.onPause();
		}
		if (templateAddressView != null) {
			templateAddressView.onPause();
			mMsgPage.removeTemplateHeader(templateAddressView);
			templateAddressView = null;
		}
		if (blowCB != null) {
			blowCB = null;
		}
		mAdapter.release();
		mMsgPage.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdapter.refresh();
		if (adrressView != null) {
			adrressView.onResume();
		}
		if (templateAddressView != null) {
			templateAddressView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Measured results are cleared before super.onPause.
		mAdapter.clearMeasuredResults();
		if (adrressView != null) {
			adrressView.onPause();
		}
		if (templateAddressView != null) {
			templateAddressView.onPause();
		}
		super.onPause();
	}

	private void initMsgPage() {
		mMsgPage = (MessagePage) findViewById(R.id.message_page);
		mMsgPage.setFailListListener(this);
		mMsgPage.setShowToastText(true);
		mMsgPage.setEmptyText(R.string.blank_surround_msg);
		adrressView = new AdrressView(this);
		mMsgPage.addHeaderView(adrressView);
		templateAddressView = new AdrressView(this);
		mMsgPage.addTemplateHeader(templateAddressView);
		mAdapter = new ArroundMsgListAdapter(this);
		mAdapter.setShowDistance(false);
		mMsgPage.setAdapter(mAdapter);
	}

	private void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setTitle(getString(R.string.title_around_poi));
		mHeader.setTitleColor(mSkinManager.getSkinResourceId(R.color.header_title_color));
		// The header layout is chosen only here, from the starting intent's blow text. Text that
		// is all whitespace counts as blank. A later onNewIntent does not rebuild the header.
		if (mBlowMsg != null && !TextUtils.isEmpty(mBlowMsg.trim())) {
			mHeader.setLayoutType(MicroBlogHeader.PositionType.ONLY_LEFT,
					MicroBlogHeader.ButtonType.BUTTON,
					MicroBlogHeader.ButtonType.IMAGEBUTTON);
			mHeader.setLeftClickListener(new TravelMsgListCloseClickListener(
					this));
		} else {
			mHeader.setLayoutType(MicroBlogHeader.PositionType.BOTH,
					MicroBlogHeader.ButtonType.BUTTON,
					MicroBlogHeader.ButtonType.BUTTON);
			mHeader.setLeftClickListener(new TravelMsgListBackClickListener(
					this));
			mHeader.setRightText(getString(R.string.arround_pic_mode));
			mHeader.setRightClickListener(new TravelMsgListGalleryClickListener(
					this));
			// The list/gallery switch button is created disabled.
			mHeader.getRightButton().setEnabled(false);
		}
	}

	private void initFooter() {
		mBottomView = (EditBottomView) findViewById(R.id.bottom_layout);
		mBottomView.setInputText(getString(R.string.surring_prompt_txt));
		mBottomView.setInputClickListener(new TravelMsgListShareClickListener(
				this, this));
		mBottomView
				.setRightClickListener(new TravelMsgListLeaveMsgClickListener(
						this, this));
	}

	public void setData(List<MsgItem> data, boolean positionTop,
			boolean hasMore, byte[] contextData, int totalMsgCount) {
		mAdapter.replaceItems(data);
		this.contextData = contextData;
		// The footer colour shows whether more items can be loaded: 0 when hasMore, 61445
		// otherwise.
		if (hasMore) {
			mAdapter.setFooterColor(0);
		} else {
			mAdapter.setFooterColor(61445);
		}
		this.totalMsg = totalMsgCount;
		mBottomView.setTotalCount(totalMsgCount);
	}

	@Override
	public boolean doLoadMore() {
		boolean back = true;
		if (gps != null) {
			// Sends cookie 0 and a last argument of 0, where the gallery screen sends its own
			// cookie and 1. The stored contextData picks the next page.
			int seq = mApp
					.getMessageManager()
					.getPassResult(0L, 10,
							gps.Latitude, gps.Longitude, mOperatingInfo,
							contextData, blowCB == null ? 1 : 3, 0);
			// The sequence number is stored before it is checked, so a non-positive one is also
			// recorded as a load-more.
			mSeqMap.put(seq, 1);
			if (seq <= 0) {
				back = false;
			}
		} else {
			back = false;
		}
		return back;
	}

	@Override
	public boolean doRefresh() {
		boolean back = true;
		// start BackoffPoller
		BackoffPoller.getInstance().start();
		// Stays 0 when there is no blow text and no gps, so the method returns false without
		// sending a request.
		int seq = 0;
		if (mBlowMsg != null && !TextUtils.isEmpty(mBlowMsg.trim())) {
			seq = mApp.getMessageManager().getBlowResult(mBlowMsg);
			mSeqMap.put(seq, 0);
		} else if (gps != null) {
			seq = mApp
					.getMessageManager()
					.getPassResult(0L, 10,
							gps.Latitude, gps.Longitude, mOperatingInfo, null,
							blowCB == null ? 1 : 3, 0);
			mSeqMap.put(seq, 0);
		}
		if (seq <= 0) {
			back = false;
		}
		return back;
	}

	@Override
	public void resetFailList() {
	}

	@Override
	public void setBlowCallback(BlowActivityCallback callback) {
		blowCB = callback;
	}

	final boolean isGpsNull() {
		// True when gps is null or both coordinates are 0. A single zero coordinate does not
		// count.
		return gps == null || gps.Latitude == 0 && gps.Longitude == 0;
	}

	final void startLeavMsgActivity() {
		IntentUtils.openSeedMsgList(this, gps, true, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the options menu and is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getPageName() {
		return "ListActivity";
	}

}
