/*
 * Shows around-the-world messages in a waterfall gallery and pages through them 20 at a time.
 * Refresh and load-more each first request a POI when location is enabled, or load at once without
 * location. Each location request and each list request is recorded by its sequence number in its
 * own map, with 0 for a refresh and 1 for a load-more as the value. Paging anchors come from the
 * first item shown (refresh) or the last item shown (load-more). The message, location and
 * UI-event listeners registered in onCreate are removed in onDestroy. The header can switch to the
 * list activity, which replaces this one.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.cache.ImageCacheEx;
import com.tencent.WBlog.component.AlbumWaterFlow;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.component.RefreshableView;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageTypeCanLast;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ArroundTheWorldMsgGalleryActivity extends BaseListActivity implements UiEventListener {

	List<MsgItem> mData;
	AlbumWaterFlow mListView;
	protected View rootView;
	protected MicroBlogHeader mHeader;
	RefreshableView refreshableView;
	
	/**
	 * Location request sequence number mapped to the action that asked for it: 0 refresh, 1 load
	 * more.
	 */
	ConcurrentHashMap<Integer, Integer> mLbsSeqMap = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * List request sequence number mapped to its action type, filled only by doLoadData when the
	 * sequence is positive.
	 */
	protected ConcurrentHashMap<Integer, Integer> mTplSeqMap = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * Set from the isLoadHistory flag passed to setData.
	 */
	boolean hasMoreData = true;
	
	/**
	 * Set from the from_group extra, false by default; when false, onCreate calls isFloatAtBottom
	 * on the list view.
	 */
	private boolean fromProxy;
	private String mPluginName = "";
	private PluginItem mPluginItem;

	private String mOpkey;
	private int mPluginId;
	
    /**
     * These four paging anchors are set by updateRefMsgPara before each request; only one pair is
     * non-empty at a time.
     */
    String refMsgId = "";
    String refEndMsgId = "";
    int refMsgTime = 0;
    int refEndMsgTime = 0;
    
    private LocationManager2 mLocationLbsManager;
    int mStartLocationSeq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Receives UI event 1079 through handleUIEvent until onDestroy removes the listener.
		mApp.getMessageDispatcher().addUiListener(1079, this);
		
		// register receiver here
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		
		mLocationLbsManager = mApp.getLocationManager2();
		mLocationLbsManager.getCallbacks().register(mLocationLBSCallback);
	    
		// mData must exist before setData is called, because setData only copies items into it
		// when it is non-null.
		mData = new ArrayList<MsgItem>();
		// parseIntent must run before initLayout, because initHeader reads mPluginName and
		// mPluginItem to choose the title and the right button.
		parseIntent(getIntent());
        initLayout();
		
		if (!fromProxy) {
			mListView.isFloatAtBottom();
		}
	}
	
	/**
	 * onPause posts message 0 with a 1000 ms delay, and onResume and onDestroy remove it, so it is
	 * delivered only if the activity stays paused for more than a second.
	 */
	private Handler mHandler = new ArroundTheWorldRefreshHandler(this);
	@Override
	protected void onResume() {
		super.onResume();
		mHandler.removeMessages(0);
		mListView.relayoutColumns();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public void onDestroy() {
		mApp.getMessageDispatcher().removeUiListener(1079, this);
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);

		mLocationLbsManager.getCallbacks().unregister(mLocationLBSCallback);
		// Drops a pending delayed message so it cannot be handled after the activity is destroyed.
		mHandler.removeMessages(0);
		
		if (mListView != null) {
			mListView.onReset();
		}
		
		((ImageCacheEx)mApp.getRemoteResourceManager().cacheForType(8)).checkRelease();
		
		// super.onDestroy runs last, after all listeners have been removed and the list view
		// reset.
		super.onDestroy();
	}

	private void initLayout() {
		rootView = inflate(R.layout.arroundtheworld_gallery_layout);
		setContentView(rootView);
		initHeader();
		initListView();
		
		setSlashFunction(0, R.id.win_bg);
	}

	private void initHeader() {
        mHeader = (MicroBlogHeader) findViewById(R.id.header);
        mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
		mHeader.setLeftClickListener(new ArroundTheWorldBackListener(this));
		// Uses the plugin name from the Intent when it is non-empty, otherwise the default
		// around-the-world title.
		if (!TextUtils.isEmpty(mPluginName)) {
			mHeader.setTitle(mPluginName, false);
		} else {
			mHeader.setTitle(getString(R.string.title_arroundtheworld), false);
		}
		// With a plugin item, the header is registered for the context menu and its right button
		// reads "more"; without one, the right button reads list mode and has its own listener.
		if (mPluginItem != null) {
			registerForContextMenu(mHeader);
			mHeader.setRightText(getString(R.string.more));
			mHeader.setRightClickListener(new HeaderClickListener(this));
		} else {
			mHeader.setRightText(getString(R.string.arround_list_mode));
			mHeader.setRightClickListener(new ArroundTheWorldForwardClickListener(this));
		}
	}        		
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.dialog_action);
		menu.add(0, 0, 0, R.string.btn_setting);
		menu.add(0, 1, 0, R.string.arround_list_mode);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean consumed = true;
		// Item 0 opens the plugin detail page, passing the plugin item when there is one; item 1
		// reports page 9054 and switches to list mode; other ids are left to the system as not
		// consumed.
		if (item.getItemId() == 0) {
			Intent intent = new Intent(this, DiscoveryPluginDetailActivity.class);
            if (mPluginItem != null){
            	intent.putExtra("data", mPluginItem);
            }
            intent.putExtra("from_detail", true);
            startActivity(intent);
		} else if (item.getItemId() == 1) {
			StatReporter.reportPage(this, 9054);
        	forwardToMsg();
		} else {
			consumed = false;
		}
		return consumed;
	}

	public void setData(List<MsgItem> items, boolean isLoadHistory) {
		// Items are copied into this activity's own list, so the list view is given mData rather
		// than the caller's list.
		if (mData != null) {
			mData.clear();
			mData.addAll(items);
		}
		// isLoadHistory true sets footer state 1 and false sets 0, and also records whether more
		// data exists.
		hasMoreData = isLoadHistory;
		mListView.replaceItems(mData);
		mListView.setFooterState(isLoadHistory ? 1 : 0);
	}

	private void initListView() {
		mListView = (AlbumWaterFlow) findViewById(R.id.content);
		mListView.relayoutColumns();
		mListView.setPageLoader(new ArroundTheWorldMsgGalleryLoadListener(this));
		// Container padding of 3 dp left and right, 4 dp top and none at the bottom, converted to
		// pixels.
		mListView.setContainerPadding((int) ViewUtils.dipToPx(3.0F), (int) ViewUtils.dipToPx(4.0F), (int) ViewUtils.dipToPx(3.0F), 0);
		
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_layout);
		refreshableView.setRefreshListener(new ArroundTheWorldRefreshListener(this));
	}
	
	public void doLoadData(int actionType, byte[] locationInfo) {
		updateRefMsgPara(actionType);
		// actionType 0 asks for FIRST_PAGE, any other value for NEXT_PAGE; up to 20 items, paged
		// by the anchors set just above.
		int seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, actionType == 0 ? PageTypeCanLast.FIRST_PAGE : PageTypeCanLast.NEXT_PAGE, 20, refMsgId, refEndMsgId, refMsgTime, refEndMsgTime, new byte[0], mPluginId, "", 0L, locationInfo, 1);
		if (seq > 0) {
			mTplSeqMap.put(seq, actionType);
		}
	}
	
	protected void doRefresh() {
		if(mApp.getPreferenceStore().isLbsEnabled()){
			mStartLocationSeq = mApp.getLocationManager2().requestPoi();
			// The sequence is stored even when it is zero or negative, and in that case the first
			// page is loaded at once without location data.
			mLbsSeqMap.put(mStartLocationSeq, 0);
			if (mStartLocationSeq <= 0) {
				doLoadData(0, null);
			}
		} else 
			doLoadData(0, null);
	};
	
	protected void doLoadMore() {
		if(mApp.getPreferenceStore().isLbsEnabled()){
			mStartLocationSeq = mApp.getLocationManager2().requestPoi();
			// Same flow as doRefresh, but tagged 1 so the request loads the next page.
			mLbsSeqMap.put(mStartLocationSeq, 1);
			if (mStartLocationSeq <= 0) {
				doLoadData(1, null);
			}
		} else 
			doLoadData(1, null);
	};
	
	private void parseIntent(Intent intent) {
		// Each extra falls back to a default: false, null name and item, the default op key, and
		// -1 for the plugin id, which is read as an int extra.
		fromProxy = intent.getBooleanExtra("from_group", false);
		mPluginName = intent.getStringExtra("tpl_pluginName");
		mPluginItem = (PluginItem) intent.getSerializableExtra("plugin_item");
		mOpkey = intent.getStringExtra("tpl_opkey");
		if (mOpkey == null)
			mOpkey = "ithrough";
		mPluginId = intent.getIntExtra("tpl_pluginId", -1);
	}
	

	/**
	 * For example, a refresh whose first shown item has rootContent "a" and rootTime 100 sends
	 * refMsgId "a" and refMsgTime 100 with the end pair cleared; a load-more copies the last item
	 * into the end pair instead; with no item, the anchor pair is "" and 0.
	 */
	public void updateRefMsgPara(int actionType) {
		if (actionType == 0) {
			MsgItem msgItem = mListView.getFirstItem();
			if (msgItem != null) {
				refMsgId = msgItem.rootContent;
				refMsgTime = msgItem.rootTime;
			} else {
				refMsgId = "";
				refMsgTime = 0;
			}
			refEndMsgId = "";
			refEndMsgTime = 0;
		} else {
			MsgItem msgItem = mListView.getLastItem();
			if (msgItem != null) {
				refEndMsgId = msgItem.rootContent;
				refEndMsgTime = msgItem.rootTime;
			} else {
				refEndMsgId = "";
				refEndMsgTime = 0;
			}
			refMsgId = "";
			refMsgTime = 0;
		}
	}
	
	public void forwardToMsg() {
		Intent intent = new Intent(this, ArroundTheWorldMsgListActivity.class);
		intent.putExtra("tpl_opkey", mOpkey);
		intent.putExtra("tpl_pluginId", mPluginId);
		intent.putExtra("tpl_pluginName", mPluginName);
		intent.putExtra("plugin_item", mPluginItem);

		// The list activity gets the same op key, plugin id, name and item; finish() then removes
		// this gallery, so Back does not return to it.
		startActivity(getBackBtnStrResIntnet(intent));
		finish();
	}
	
	@Override
	public String getPageName() {
		return "GalleryActivity";
	}

    /**
     * Registered with the message manager in onCreate and unregistered in onDestroy.
     */
    private MsgCallback mMessageManagerCallback = new GalleryMsgCallback(this);
			
	/**
	 * Registered with the location manager in onCreate and unregistered in onDestroy.
	 */
	private PoiCallback mLocationLBSCallback = new GalleryLoadCallback(this);

	@Override
	public void handleUIEvent(Message msg) {
		super.handleUIEvent(msg);
		switch (msg.what) {
		case 1079:
			// Event 1079 carries a PluginItem in msg.obj, which replaces the current one.
			mPluginItem = (PluginItem) msg.obj;
			break;
		}
	}
}
