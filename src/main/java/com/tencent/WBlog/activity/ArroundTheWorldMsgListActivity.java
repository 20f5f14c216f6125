/*
 * Shows around-the-world messages as a list in a MessagePage and pages through them 20 at a time.
 * As a PageLoadController it provides doRefresh and doLoadMore, which return whether a request
 * went out. Each action first requests a POI when location is enabled, or loads at once without
 * location. Location and list requests are recorded by sequence number with 0 for refresh and 1
 * for load-more. Results reach the adapter through setData or setAdapterByAction, which replace or
 * append items and close the page's pending state. The header can switch to the gallery activity,
 * which replaces this one. Message, location and UI-event listeners are registered in onCreate and
 * removed in onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.ArroundTheWorldMsgListAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.event.UiEventListener;
import com.tencent.WBlog.manager.LocationManager2;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.manager.callback.PoiCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.MessagePage;
import com.tencent.WBlog.msglist.PageLoadController;
import com.tencent.WBlog.protocol.ParameterEnums.PageTypeCanLast;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.stat.StatReporter;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ArroundTheWorldMsgListActivity extends BaseActivity implements UiEventListener, PageLoadController {

	/**
	 * Sequence number of the last POI request made by doRefresh or doLoadMore.
	 */
	int mStartLocationSeq;
	
	private MessagePage mMsgPage;
	ArroundTheWorldMsgListAdapter mAdapter;
	MicroBlogHeader mHeader;

	private boolean fromProxy = false;
	private String mPluginName = "";
	private PluginItem mPluginItem;
	private String mOpkey = "";
	private int mPluginId;
	private LocationManager2 mLocationLbsManager;

	/**
	 * Paging anchors set by updateRefMsgPara: refresh fills the start pair from the first adapter
	 * item, load-more fills the end pair from the last one.
	 */
	String refMsgId = "";
	String refEndMsgId = "";
	int refMsgTime = 0;
	int refEndMsgTime = 0;
	/**
	 * Location request sequence number mapped to its action: 0 refresh, 1 load more; even
	 * non-positive numbers are stored.
	 */
	ConcurrentHashMap<Integer, Integer> mLbsSeqMap = new ConcurrentHashMap<Integer, Integer>();
	/**
	 * List request sequence number mapped to its action type; only positive numbers are stored.
	 */
	ConcurrentHashMap<Integer, Integer> mTplSeqMap = new ConcurrentHashMap<Integer, Integer>();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mApp.getMessageDispatcher().addUiListener(1079, this);
    	
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
		mLocationLbsManager = mApp.getLocationManager2();
		mLocationLbsManager.getCallbacks().register(mLocationLBSCallback);
		
    	Intent intent = getIntent();
		// from_group defaults to false; when false, onCreate asks the page to update its empty
		// state.
		fromProxy = intent.getBooleanExtra("from_group", false);
		mPluginName = intent.getStringExtra("tpl_pluginName");
		mPluginItem = (PluginItem) intent.getSerializableExtra("plugin_item");
		mOpkey = intent.getStringExtra("tpl_opkey");
		// Unlike the gallery, an empty op key also falls back to the default, not only a missing
		// one.
		if (TextUtils.isEmpty(mOpkey)) {
			mOpkey = "ithrough";
		}
		mPluginId = intent.getIntExtra("tpl_pluginId", -1);
		
		// The layout must be set before initMsgPage and initHeader, because both look up views in
		// it.
		setContentView(R.layout.messagelist);

    	initMsgPage();
    	
		initHeader();
		
		setSlashFunction(0, R.id.list_page_pull);
		
		if(!fromProxy){
	        mMsgPage.updateEmptyState();
		} 
    }
    
    @Override
	public void onDestroy() {
		// super.onDestroy runs first here, then the listeners are removed and the adapter and page
		// released.
		super.onDestroy();
		mApp.getMessageDispatcher().removeUiListener(1079, this);
		
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		mLocationLbsManager.getCallbacks().unregister(mLocationLBSCallback);
		
		mAdapter.release();
		mMsgPage.release();
	}
    
    @Override
	protected void onResume() {
		super.onResume();
		// The adapter is registered only while the activity is resumed; onPause unregisters it
		// before calling super.
		mAdapter.register();
	}
    
    @Override
    protected void onPause() {
    	mAdapter.unregister();
    	super.onPause();
    }
    
	private void initMsgPage() {
		mMsgPage = (MessagePage) findViewById(R.id.message_page);
		mMsgPage.setFailListListener(this);
		mMsgPage.setShowToastText(true);
		mMsgPage.disableItemLongClick();
		// The divider color comes from the current skin; applySkin sets it again when the skin
		// changes.
		mMsgPage.getListView().setDivider(new ColorDrawable(mSkinManager.getSkinResourceId(R.color.arroundtheworld_divider_line_color)));
		mMsgPage.getListView().setDividerHeight(1);
		mMsgPage.setItemClickListener(mItemClickListener);

		// The adapter is tied to the page's own list view and then set as the page's adapter.
		mAdapter = new ArroundTheWorldMsgListAdapter(this, mMsgPage.getListView());
		mMsgPage.setAdapter((BaseAdapter) mAdapter);
	}
	
	protected void initHeader() {
		mHeader = (MicroBlogHeader) findViewById(R.id.header);
		mHeader.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.BUTTON);
		mHeader.setLeftClickListener(new ArroundMsgListCloseListener(this));
		if (!TextUtils.isEmpty(mPluginName)) {
			mHeader.setTitle(mPluginName, false);
		} else {
			mHeader.setTitle(getString(R.string.title_arroundtheworld), false);
		}
		// With a plugin item, the header gets a context menu and a "more" button; without one, the
		// right button reads picture mode and has its own listener.
		if (mPluginItem != null) {
			registerForContextMenu(mHeader);
			mHeader.setRightText(getString(R.string.more));
			mHeader.setRightClickListener(new ArroundTheWorldMsgListHeaderClickListener(this));
		} else {
			mHeader.setRightText(getString(R.string.arround_pic_mode));
			mHeader.setRightClickListener(new AroundForwardClickListener(this));
		}
	}   
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.dialog_action);
		menu.add(0, 0, 0, R.string.btn_setting);
		menu.add(0, 1, 0, R.string.arround_pic_mode);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean consumed = true;
		// Item 0 opens the plugin detail page; item 1 reports page 9053 and switches to the
		// gallery; other ids are not consumed.
		if (item.getItemId() == 0) {
			Intent intent = new Intent(this, DiscoveryPluginDetailActivity.class);
            if (mPluginItem != null){
            	intent.putExtra("data", mPluginItem);
            }
            intent.putExtra("from_detail", true);
            startActivity(intent);
		} else if (item.getItemId() == 1) {
			StatReporter.reportPage(this, 9053);
        	forwardToGalley();
		} else {
			consumed = false;
		}
		return consumed;
	}
    
	public void setData(List<MsgItem> items, boolean isLoadHistory) {
		// Replaces all items, then finishes the refresh with isLoadHistory as the has-more flag.
		mAdapter.setItems(items);
		mMsgPage.finishRefresh(isLoadHistory, true);
	}
	

	public boolean doLoadData(int actionType, byte[] locationInfo) {
		updateRefMsgPara(actionType);
		int seq = mApp.getMessageManager().getTplMsgListFromInternet(mOpkey, actionType == 0 ? PageTypeCanLast.FIRST_PAGE : PageTypeCanLast.NEXT_PAGE, 20, refMsgId, refEndMsgId, refMsgTime, refEndMsgTime, new byte[0], mPluginId, "", 0L, locationInfo, 1);
		if (seq > 0) {
			mTplSeqMap.put(seq, actionType);
		}
		// Returns true only when the request went out, so the page can tell that a load failed to
		// start.
		return seq > 0;
	}

	@Override
	public boolean doRefresh() {
		// Starts as true, so while a location request is pending (positive sequence) the refresh
		// reports success even though the list has not been requested yet.
		boolean success = true;
		if(mApp.getPreferenceStore().isLbsEnabled()){
			mStartLocationSeq = mApp.getLocationManager2().requestPoi();
			mLbsSeqMap.put(mStartLocationSeq, 0);
			if (mStartLocationSeq <= 0) {
				success =  doLoadData(0, null);
			}
		} else 
			success = doLoadData(0, null);
		return success;
	}
	
	@Override
	public boolean doLoadMore() {
		// Mirrors doRefresh, with action 1 for the next page.
		boolean success = true;
		if(mApp.getPreferenceStore().isLbsEnabled()){
			mStartLocationSeq = mApp.getLocationManager2().requestPoi();
			mLbsSeqMap.put(mStartLocationSeq, 1);
			if (mStartLocationSeq <= 0) {
				success = doLoadData(1, null);
			}
		} else 
			success = doLoadData(1, null);
		return success;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU){
			// The menu key opens the options menu, and the event is still passed to
			// super.onKeyDown.
			super.openOptionsMenu();
		}
		return super.onKeyDown(keyCode, event);
	}
		
	public void setAdapterByAction(boolean success, int actionId, List<MsgItem> data, boolean hasMore) {
		// Action 0 replaces the items on success, or ends the refresh as failed; action 1 appends
		// items on success, or ends with status 16; any other action id is ignored.
		switch (actionId) {
		case 0:
			if (success) {
				mAdapter.setItems(data);
				mMsgPage.finishRefreshWithCode(hasMore, true, -3);
			} else {
				mMsgPage.finishRefresh(hasMore, false);
			}
			break;
		case 1:
			if (success) {
				mAdapter.appendItems(data);
				mMsgPage.finishLoadMore(hasMore);
			} else {
				mMsgPage.finishWithStatus(16);
			}
			break;
		}
	}	
	
	public void forwardToGalley() {
		Intent intent = new Intent(this, ArroundTheWorldMsgGalleryActivity.class);
		intent.putExtra("tpl_opkey", mOpkey);
		intent.putExtra("tpl_pluginId", mPluginId);
		intent.putExtra("tpl_pluginName", mPluginName);
		intent.putExtra("plugin_item", mPluginItem);
		
		// The gallery gets the same op key, plugin id, name and item; finish() then removes this
		// list, so Back does not return to it.
		startActivity(getBackBtnStrResIntnet(intent));
		finish();
	}
	
	@Override
	public String getPageName() {
		return "ListActivity";
	}
	
	protected AdapterView.OnItemClickListener mItemClickListener = new ArroundMsgItemClickListener(this);
	
	@Override
	public void resetFailList() {
		
	}
    
    /**
     * Registered with the message manager in onCreate and unregistered in onDestroy.
     */
    private MsgCallback mMessageManagerCallback = new ViewItem(this);
    
	private PoiCallback mLocationLBSCallback = new ArroundTheWorldLocationListener(this);
	/**
	 * Same anchor rules as the gallery, but reads the first and last items from the adapter; with
	 * no item, the anchor is "" and 0.
	 */
	public void updateRefMsgPara(int actionType) {
		if (actionType == 0) {
			MsgItem msgItem = mAdapter.getFirstItem();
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
			MsgItem msgItem = mAdapter.getLastItem();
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
	
	@Override
	public void applySkin() {
		super.applySkin();
		// Sets the divider color and height again from the new skin; skipped if the page has not
		// been set up yet.
		if (mMsgPage != null) {
			mMsgPage.getListView().setDivider(new ColorDrawable(mSkinManager.getSkinResourceId(R.color.arroundtheworld_divider_line_color)));
			mMsgPage.getListView().setDividerHeight(1);
		}
	}
	
	@Override
	protected void changeSkin(String str) {
		super.changeSkin(str);
		// Applies the skin again once super.changeSkin has switched to the new one.
		applySkin();
	}
}
