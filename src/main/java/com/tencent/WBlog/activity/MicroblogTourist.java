/*
 * Shows a home list of recommended messages to a visitor who is not logged in, and sends any other
 * tab or header action to the login screen. onCreate registers a local exit receiver, checks the
 * network, wires the header and bottom tabs, attaches the page and adapter, fills the list from
 * cache and starts a refresh. MessagePageV6 calls back into doRefresh and doLoadMore through
 * LoadMoreListener. Each cache or server request that returns a positive sequence id is recorded
 * in mSeqMap with its list config. The message callback is registered in onStart and unregistered
 * in onStop and onDestroy.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeaderHomeUnlogin;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.msglist.HomeMsgListAdapter;
import com.tencent.WBlog.msglist.LoadMoreListener;
import com.tencent.WBlog.msglist.MessagePageV6;
import com.tencent.WBlog.msglist.MsgListAdapter;
import com.tencent.WBlog.msglist.MsgListConfig;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.WBlog.utils.NetworkUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MicroblogTourist extends FragmentActivity implements View.OnClickListener, LoadMoreListener {

	// header and page
	private MicroBlogHeaderHomeUnlogin mHeader;
	MessagePageV6 mMsgPage;

	// bottom button
	private View homeButton;
	private View msgButton;
	private View profileButton;
	
	// model
	MicroblogAppInterface mApp;
	/**
	 * Host id passed to every cache and server request this screen makes.
	 */
	private final String mHostId = "Tourist";
	private MsgListType mMsgListType = MsgListType.MSG_RECOMMEND_HOME;

	// adapter
	HomeMsgListAdapter mAdapter;
	
	/**
	 * Maps the sequence id of each request issued by loadCache or doRefresh to the list config it
	 * was issued with. ConcurrentHashMap allows puts and lookups from different threads without
	 * extra locking.
	 */
	ConcurrentHashMap<Integer, MsgListConfig> mSeqMap = new ConcurrentHashMap<Integer, MsgListConfig>();
	/**
	 * Created once with this activity; it is only registered with the message manager between
	 * onStart and onStop.
	 */
	private MsgCallback mMessageManagerCallback = new TouristMessageCallback(this);
	private ExitAppReceiver mExitReceiver;
	
	//-------------------------- LIFE CYCLE ---------------------------- //
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mApp = MicroblogAppInterface.getInstance();

		
		//注册 广播  用于接受推出微博的时候的 广播
		IntentFilter intentFilter=new IntentFilter("com.tencent.microblog.intent.action.EXIT_APP");       
        intentFilter.addCategory( Intent.CATEGORY_DEFAULT );
        
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance( this );
        mExitReceiver = new ExitAppReceiver(this);
        // Registered with LocalBroadcastManager, so only broadcasts sent through this app's local
        // manager with this action reach it; onDestroy unregisters it.
        broadcastManager.registerReceiver(mExitReceiver, intentFilter);
        
		// Runs before setContentView; any dialog it shows is attached to this activity.
		checkNetWork();
		
		setContentView(R.layout.microblog_tourist);

		// initialize header
		mHeader = (MicroBlogHeaderHomeUnlogin) findViewById(R.id.tourist_header);
		mHeader.setSelectedTab(0);	// set home selected
		// The header routes its tab clicks to onClick, where any view other than the home button
		// leads to login.
		mHeader.setOnTabClickListener(this);

		// initialize bottom view
		homeButton = findViewById(R.id.tab_home);
		homeButton.setOnClickListener(this);
		msgButton = findViewById(R.id.tab_msg);
		msgButton.setOnClickListener(this);
		profileButton = findViewById(R.id.tab_profile);
		profileButton.setOnClickListener(this);
		homeButton.setSelected(true);

		
		// initialize page
		mMsgPage = (MessagePageV6) findViewById(R.id.tourist_mpage);
		mMsgPage.setLoadMoreListener((LoadMoreListener) this);
		mMsgPage.setLoadMoreAllowed(true); 	// set load more enable
		mMsgPage.setBlankText(R.string.blank_msg);  // set blank layout
		mMsgPage.getListView().setDivider(null);
		int height = (int) getResources().getDimension(R.dimen.microblog_homepage_listview_dividerHeight);
		mMsgPage.getListView().setDividerHeight(height);
		int color = getResources().getColor(R.color.home_page_bg_color);
		mMsgPage.setBackgroundColor(color);
		
		// initialize adapter
		mAdapter = new HomeMsgListAdapter(this, 1);
		mMsgPage.setAdapter(mAdapter);		// set adapter

		// Replaces the blank text set above; the later call is the one in effect.
		mMsgPage.setBlankText(R.string.blank_home_msg);
		mMsgPage.removeEmptyView();

		// Cached data is requested first so the list can show something while the refresh issued
		// next is in progress.
		loadCache();
		mMsgPage.refreshImmediately();
		mMsgPage.setRefreshEnabled(true);

		mMsgPage.setPageCallback(new MsgPageListener(this));
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		mApp.getMessageManager().getMsgCallbacks().register(mMessageManagerCallback);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
		// The page is registered again in onResume, which follows every restart.
		mMsgPage.unregister();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		mMsgPage.register();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		
		// These null checks keep onDestroy from throwing if onCreate stopped before creating the
		// adapter or page.
		if(mAdapter != null){
			mAdapter.release();
		}
		
		if(mMsgPage != null){
			mMsgPage.release();
		}
		
		if(mExitReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mExitReceiver);
		}
		
		mApp.getMessageManager().getMsgCallbacks().unregister(mMessageManagerCallback);
	}

		/**
		 * With no network, only the settings dialog is shown. Otherwise the network type is read,
		 * and types 4, 6, 8 and 10 each show an error dialog with their own string; any other type
		 * shows nothing.
		 */
		private void checkNetWork() {
			boolean checkNet = NetworkUtils.isNetworkAvailable();
			if (!checkNet) {
				// no net work is available
				DialogUtils.showNetworkSettingsDialog(MicroblogTourist.this);
			} else {
				// check the network type
				int type = NetworkUtils.getNetworkType(this);
				switch (type){
				case 4:
					DialogUtils.showNetworkErrorDialog(MicroblogTourist.this, R.string.change_to_cmnet);
					break;
				case 6:
					DialogUtils.showNetworkErrorDialog(MicroblogTourist.this, R.string.change_to_uninet);
					break;
				case 8:
					DialogUtils.showNetworkErrorDialog(MicroblogTourist.this, R.string.change_to_3gnet);
					break;
				case 10:
					DialogUtils.showNetworkErrorDialog(MicroblogTourist.this, R.string.change_to_ctnet);
					break;
				}
				
		}
	}
	
	// load cache data here
	private boolean loadCache() {
		boolean result = false;
		int seq = mApp.getMessageManager().getMsgListFromCache(mHostId, mMsgListType, 
				PageType.FIRST_PAGE, 10, 0);
		if(seq > 0) {
			mSeqMap.put(seq, new MsgListConfig(mMsgListType, 0, 0, PageType.FIRST_PAGE));
			result = true;
		}
		return result;
	}
	
	 /**
	  * refreshType 0 replaces the list, 1 appends after lTime, and any other value merges.
	  * Example: old [A, B] and new [C, A] share A, so the list becomes [C, A, A, B] before
	  * WBlogUtils sorts and removes duplicates; new [C, D] shares nothing and replaces the list.
	  */
	 final void setRefreshData(byte refreshType, List<MsgItem> data, MsgListAdapter adapter, long lTime) {
		if (refreshType == 0) {
			adapter.replaceItems(data);
		} else if(refreshType==1){
			adapter.appendItemsAfter(data, lTime);
		} else {
			// prepend the new data only if it overlaps the current list
			List<MsgItem> oldData = adapter.getItems();
			boolean isAppendData = false;
			for (MsgItem item : data) {
				if (oldData.contains(item)) {
					isAppendData = true;
					break;
				}
			}
			if (isAppendData) {
				oldData.addAll(0, data);
				WBlogUtils.sortAndDeduplicateMsgItems(oldData);
				adapter.setItems(oldData);
			} else {
				adapter.replaceItems(data);
			}
		}
	}
	 

	
	/**
	 * Always reports success without issuing any request.
	 */
	@Override
	public boolean doLoadMore() {
		boolean result = true;
		
		return result;
	}

	/**
	 * With a last real item, its time and the adapter sort type are sent and the tracked request
	 * uses PrevPage. With an empty list, a manual refresh only reloads the cache, while an
	 * automatic one continues with time 0 and page 0 as FIRST_PAGE.
	 */
	@Override
	public boolean doRefresh(boolean isAuto) {
		// true: need refresh from server; false: just read cache data
		boolean result = false;
		
		MsgItem lastItem = mAdapter.getLastRealItem();
		long time = 0;
		int page = 0;
		if (lastItem != null) {
			time = lastItem.time;
			page = mAdapter.getSortType();

		} else {
			// just load data from cache
			if (!isAuto) {
				result = loadCache();
				return result;
			}
		}
		
		// The sequence id of this request is not kept; only the request below is tracked in
		// mSeqMap.
		mApp.getMessageManager().getMsgList(mHostId, mMsgListType,PageType.FIRST_PAGE, 10, 0, 0, page, time, 0, false);
		PageType pageType = PageType.FIRST_PAGE;
		if (lastItem != null) {
			pageType = PageType.PrevPage;
		}

		int seqId = mApp.getMessageManager().getMsgList(mHostId,MsgListType.MSG_RECOMMEND_HOME,
				pageType, 10, page,time,0,0, 0, false);
		// Zero or negative means no request was issued, so nothing is tracked and the refresh reports failure.
		if(seqId <= 0) {
			return false;
		}
		mSeqMap.put(seqId, new MsgListConfig(mMsgListType, 0,
				1, PageType.FIRST_PAGE));
		return true;
	}
	
	public void resetFailList(){
		
	}
	

	@Override
	public void onClick(View v) {
		if (v == homeButton) { // home
			if(!mMsgPage.isBusy()) {
				mMsgPage.refresh();
			}
		} else {
			if (v == msgButton) { // msg
			} else if (v == profileButton) { // profile
			}

			IntentUtils.openLogin(this, true, false, "");
			finish();
		}
	}
}
