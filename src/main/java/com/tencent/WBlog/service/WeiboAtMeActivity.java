/*
 * Shows the messages that mention the user in a ListView fed by WBlogAtMeListAdapter, with a
 * refresh header above it and a "more" footer below it. Loads of history, recent and gap ranges
 * are started through WBlogMyMsgManager. Their results come back through the JNI message callback,
 * which hides the spinners, refreshes the adapter and restores the scroll position. That position
 * is saved on pause and before each update, then restored shifted by the number of new messages so
 * the reader keeps their place. The manager callback lives from onResume to onPause, while the JNI
 * callback and the adapter observer live from onCreate to onDestroy.
 */
package com.tencent.WBlog.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.App.WBlogMyMsgManager;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogCustomer;
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogItemMoreInfo;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboAtMeActivity extends WBlogBaseActivity
{	
	private static final String TAG = "WeiboAtMeActivity";
	
	//header
	private ViewSwitcher mHeaderView;
	/**
	 * Shows the last update time, and tapping it starts a recent load just like the refresh
	 * button.
	 */
	private TextView mUpdateTime;
	private ProgressBar mHeadProgress;
	//--footer
	private ViewSwitcher mFooterView;
	private ProgressBar mFootProgress;
	private TextView mBtnMore;
	private ListView mListView;
	private LinearLayout mGapView;
	private WBlogAtMeListAdapter mAdapter;  //adapter
	
	//--app
	private WBlogApp mWBlogApp;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogMyMsgManager mWBlogMyMsgManager;
	private WBlogJniManager mWBlogJniManager;
	
	/**
	 * Adapter row of the first visible item, where the list header counts as row 0.
	 */
	private int mLastListViewPosition = 0;
	/**
	 * Pixel top of that row relative to the list; it goes negative once the row has partly
	 * scrolled off the top.
	 */
	private int	mLastListItemPosition;  //last position
	
	static final int MESSAGE_LOADHISTORY = 1;
	static final int MESSAGE_LOADRECENT = 2;
	/**
	 * Queues work on the thread that created the handler; after starting the history load it
	 * switches the header back to idle straight away rather than waiting for the result.
	 */
	private  final Handler mHandler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_LOADHISTORY:
				mWBlogMyMsgManager.loadAtMeHistory();
				mHeaderView.setDisplayedChild(0);
				mHeadProgress.setVisibility(View.INVISIBLE);
				break;
				
			case MESSAGE_LOADRECENT:
				loadRecent();
				break;	
				
			default:
				break;
			}
		}
	};
	
	public WeiboAtMeActivity(){
		super(true);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		// The managers are fetched once here and kept for the activity's lifetime.
		mWBlogApp = (WBlogApp)getApplicationContext();
		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		
		// Must run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.atmepagelist);
		
		//--init header/footer
		initHeaderPart();
		// Header and footer views have to exist before initListView attaches them to the list.
		initListHeader();	
		initListFooter();
		initListView();
		
		// Seeding with the top padding makes the first restore compute an offset of padding minus
		// padding, which is 0.
		mLastListItemPosition = mListView.getPaddingTop();
	    mAdapter = new WBlogAtMeListAdapter(this, mWBlogMyMsgManager, mWBlogAvatarManager);
	    // Registered before setAdapter so the empty-list text tracks every later data change.
	    mAdapter.registerDataSetObserver(mDataSetObserver);
	    mListView.setAdapter(mAdapter);  
	    mListView.setOnItemClickListener(mItemClickListener);
	    
	    // Stays registered until onDestroy, so updates that arrive while paused still refresh the
	    // list.
	    mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
	}   
	
	@Override
	protected void onPause() {
		super.onPause();
		
		//--record the last read position when activity paused
		saveListViewPosition();
		
		// Clears any spinner left running so none is stale on return; onResume shows the footer
		// spinner again.
		mFootProgress.setVisibility(View.INVISIBLE);
		mHeadProgress.setVisibility(View.INVISIBLE);
		
		unregisterForContextMenu(mListView);	
		// While paused, onDataChanged is not heard; onResume checks the manager's need-load flags
		// itself to make up for it.
		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		
		mFootProgress.setVisibility(View.VISIBLE);
		registerForContextMenu(mListView);
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);

	    // The checks run in order: a first-time history load, which also resets the position to
	    // the top; then a pending recent load; then a recent load already in flight, which only
	    // shows the spinner; otherwise the idle header.
	    if(mWBlogMyMsgManager.needLoadAtMeHistory())
	    {
	    	loadHistory(); //first time
	    	mLastListViewPosition = 0;
	    	mLastListItemPosition = 0;
	    }
	    else if(mWBlogMyMsgManager.needLoadAtMeRecent())
	    {
	    	loadRecent();
	    }
	    else if(mWBlogMyMsgManager.isLoadingAtMeRecent())
	    {
	    	mHeaderView.setDisplayedChild(1);
	    	mHeadProgress.setVisibility(View.VISIBLE);	    	
	    }
	    else
	    {
	    	mHeaderView.setDisplayedChild(0);
	    	mHeadProgress.setVisibility(View.INVISIBLE);
	    }
	    
	    // An empty last-update string leaves the label blank instead of showing the prefix alone.
	    if(mWBlogMyMsgManager.getLastUpdateTime().equals(""))
   		{
   			mUpdateTime.setText("");
   		}
	    else
	    {
	    	mUpdateTime.setText(getString(R.string.header_lastupdate) + 
   				mWBlogMyMsgManager.getLastUpdateTime());
	    }
	    
	    //restore the list position
		loadListViewPosition();
		// Runs after the position is restored and toggles between the footer and the empty-list
		// text.
		showNoMsgTextIfNeed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mAdapter.unregisterDataSetObserver(mDataSetObserver);  //before adapter.ondestroy
		mAdapter.onDestroy();									//adapter destroy
		mAdapter = null;
		mListView.setOnItemClickListener(null);
	}
	
	private void initHeaderPart(){
		header.setHeaderType(2);
	    // A title tap scrolls to the top, and the right button opens a new draft.
	    header.setTitleText( getString(R.string.tab_atme));
	    header.setRightButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WBlogDraftUtilities.startOriginalDraft(WeiboAtMeActivity.this, null);
			}
		});	    
	    header.setTitleOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToTop();
			}
		});
	}
	
	private void initListHeader(){
        //--header 
		mHeaderView = (ViewSwitcher)mInflater.inflate(R.layout.headerloading, null);
		mHeadProgress = (ProgressBar)mHeaderView.findViewById(R.id.headprogress);
        // The refresh button and the time label both trigger loadRecent.
        TextView mBtnRefresh = (TextView)mHeaderView.findViewById(R.id.btnRefresh);
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadRecent();
			}
		});		
        
        mUpdateTime = (TextView)mHeaderView.findViewById(R.id.btnHeaderTime);
        mUpdateTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadRecent();
			}
		});
	}
	
	private void initListFooter(){
		//--footer
		mFooterView = (ViewSwitcher)mInflater.inflate(R.layout.footerloading, null);	
	    mFootProgress = (ProgressBar)mFooterView.findViewById(R.id.footprogress);
		mBtnMore = (TextView)mFooterView.findViewById(R.id.btnMore);
		// The "more" button asks for messages past the end of the list.
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});		
	}
	
	private void initListView()
	{
		mListView = (ListView)findViewById(R.id.atmepagelist);
		// Header and footer are added before onCreate calls setAdapter, which older platform
		// versions require.
		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mFooterView);
		mListView.setOnScrollListener(new ListView.OnScrollListener(){
			public void onScrollStateChanged(AbsListView view, int scrollState){
				// On any scroll state change while the header row is first visible, the manager is
				// told the list is at the top.
				if(mListView.getFirstVisiblePosition() == 0)
	    		{
	    			mWBlogMyMsgManager.scrollToTop(1);
	    		}
			}
			public void onScroll(AbsListView view, int firstVisibleItem, 
					int visibleItemCount, int totalItemCount){
			}
		});
	}
	
	private void loadRecent(){
		// Child 1 of the header switcher is the loading view; onAtMeUpdated switches back to child
		// 0.
		mHeaderView.setDisplayedChild(1);
		mHeadProgress.setVisibility(View.VISIBLE);
		mWBlogMyMsgManager.loadAtMeRecent();
	}
	
	private void loadHistory(){
		mHeaderView.setDisplayedChild(1);
	    mHeadProgress.setVisibility(View.VISIBLE);
		// Zero delay still defers the load until the current callback, such as onResume, has
		// returned.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADHISTORY),0);
	}
	
	public void loadMore(){
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);
		// The current at-me count is used as the gap index; for example, 20 loaded messages gives
		// LoadGap(20, ATME).
		mWBlogMyMsgManager.LoadGap(mWBlogMyMsgManager.getCount(ListType.ATME), ListType.ATME);
	}
	
	public void backToTop(){				
    	// Does nothing after onDestroy has cleared the adapter, or when the list is empty.
    	if (mAdapter != null)
    	{
    		if(mAdapter.getCount() != 0 )
    		{
    			mListView.setSelection(0);
    			mWBlogMyMsgManager.scrollToTop(1);
    		}
    	}
	}
	
	//---------------locate position
	private void saveListViewPosition()
	{
		//--record the first visibleitem
		mLastListViewPosition = mListView.getFirstVisiblePosition();	
		//--get the abosolute position
		View listView = mListView.getChildAt(0);
		//--save the useful value
		mLastListItemPosition = (listView == null? 0 : listView.getTop());
		
	}

	/**
	 * Example: 5 new messages, 25 items, and a saved row of 3 with top -10 restores row 8 with
	 * offset -10 minus the padding. With a saved row of 0 and a non-negative top, it restores row
	 * 0+5+1=6, which is the old first message after the header and the five new rows.
	 */
	private void loadListViewPosition()
	{
		if(mWBlogMyMsgManager.getAtMeNewUpdateMsgNum() > 0)
		{
			boolean bCanSeeListHeader = false; // the status of header in screen 
			// A non-negative saved top means the saved first row was fully in view.
			if(mLastListItemPosition >= 0) bCanSeeListHeader = true;
			
			// When every item is new, there is no older place to keep, so the list goes to the
			// top.
			if(mAdapter.getCount() == mWBlogMyMsgManager.getAtMeNewUpdateMsgNum())
			{
				//no old record, only new ones
				mListView.setSelectionFromTop(0, mListView.getPaddingTop() - header.getHeight());
			}		
			else
			{
				if(mLastListViewPosition == 0 && bCanSeeListHeader)
				{
					mLastListViewPosition += (mWBlogMyMsgManager.getAtMeNewUpdateMsgNum() + 1);
					mListView.setSelectionFromTop(mLastListViewPosition, mListView.getPaddingTop() - header.getHeight());
				}
				else
				{
					mLastListViewPosition += mWBlogMyMsgManager.getAtMeNewUpdateMsgNum();
					mListView.setSelectionFromTop(mLastListViewPosition, mLastListItemPosition - mListView.getPaddingTop());
				}
			}
			// Reset so the next restore does not shift by the same count again.
			mWBlogMyMsgManager.resetAtMeNewUpdateMsgNum();
		}
		else
		{
			// With no new messages, the list returns to the saved row and offset unchanged.
			mListView.setSelectionFromTop(mLastListViewPosition, mLastListItemPosition - mListView.getPaddingTop());
		}
	}
	
	//--------------------------------------------------------------------------
	private Dialog createDeleteDialog(final WeiboMsg msg) {	
		// The dialog is built on TabActivityGroup.group rather than on this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(TabActivityGroup.group);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int which) {
				// The outcome arrives asynchronously in onDeleteResult.
				WBlogJniManager.deleteMsg(msg.msgid_new);
			}
		});		
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();		
	}

	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
		if (!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
			return null;
		}		 
		AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// ListView.getAdapter returns the header-wrapping adapter, so acmi.position, which counts
		// the header row, lines up; header and footer rows yield null here.
		return (WeiboMsg) mListView .getAdapter().getItem(acmi.position);
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v, 
			ContextMenu.ContextMenuInfo menuInfo) {
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
		// Header, footer and gap rows get only the default menu.
		if (msg == null || msg.isGap())
			super.onCreateContextMenu(menu, v, menuInfo);
		else{
			menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startReplyDraft(WeiboAtMeActivity.this, msg.uin_new, 
							msg.name_new, msg.nick_new, msg);
					return true;
				}
			});
			menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startRebroadcastDraft(WeiboAtMeActivity.this, msg);
					return true;
				}
			});
			
			WBlogApp wblogApp = (WBlogApp)getApplicationContext();
			// Delete is offered only when the message's uin matches the logged-in user's uin.
			if(msg.uin_new == wblogApp.getUin())
			{
				menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						createDeleteDialog(msg).show();
						return true;
					}
				});
			}			

			// menu look userinfo
			menu.add(getString(R.string.menu_look)+ msg.nick_new + getString(R.string.menu_info))
			    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					Intent it = new Intent(WeiboAtMeActivity.this, WBlogCustomer.class);
					Bundle bundle = new Bundle();
					// Fills the bundle with that account's details, which WBlogCustomer receives
					// as extras.
					JNI.QueryAccountByUin(msg.uin_new, bundle);
					it.putExtras(bundle);
					startWBlogActivity(it, false);
					return true;
				}
			});
			// menu cancel not to do
			menu.add(R.string.dialog_cancel).
			    setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					menu.close();
					return true;
				}
			});
		}
	}
	
	/**
	 * Drops the footer when the list is empty so only the no-message text shows, and puts it back
	 * once items exist.
	 */
	private void showNoMsgTextIfNeed() {
		TextView noMsgTextView = (TextView)findViewById(R.id.atme_nomsg_text);
		if (mAdapter.getCount() == 0) {
			if (mListView.getFooterViewsCount() == 1) {
				mListView.removeFooterView(mFooterView);
			}
			noMsgTextView.setVisibility(View.VISIBLE);
		} else {
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooterView);
			}
			noMsgTextView.setVisibility(View.GONE);
		}
	}
	
	//----------------------------------------------------------------
	//--user click item
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        	// The wrapped adapter is used so that position, which counts the header, maps to the
        	// right item.
        	Object obj = mListView.getAdapter().getItem(position);
        	if (obj != null && obj instanceof WeiboMsg) {
        		WeiboMsg item = (WeiboMsg) obj;
        		if (!item.isGap()) {	// in non-gap mode, jump to item more info activity.
        			Intent it = new Intent(WeiboAtMeActivity.this, WBlogItemMoreInfo.class);
                    it.putExtras(item.getWBlogMsgBundle());
                    it.putExtra("CALLER", getString(R.string.tab_atme));
                    startWBlogActivity(it, false);
        		} else {	// in gap mode, load the missing message.
        			// Only the most recently clicked gap's spinner is kept; onAtMeUpdated hides it
        			// when the load returns.
        			LinearLayout v1 = (LinearLayout)v;
    	            mGapView = (LinearLayout)v1.findViewById(R.id.gap_progressbar);
    	            mGapView.setVisibility(View.VISIBLE);
    	            // Example: a gap at list row 7 requests LoadGap(6).
    	            mWBlogMyMsgManager.LoadGap(position - 1, ListType.ATME);	// for the header
        		}
        	}
        }		
    };
    
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        public void onChanged() {
        	showNoMsgTextIfNeed();
        }
    };
    
    //---reload recent when data changed
    private WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub()
    {									
		@Override
		public void onDataChanged() {
			if(mWBlogMyMsgManager.needLoadAtMeRecent())
	    	{
				// Routes the work through the handler so that loadRecent touches views on the
				// handler's thread.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADRECENT),1);
			}						
		}
    };
	
    //--at-me update, publish and delete results
    private IMessageCallback mMessageCallback = new IMessageCallback.Stub(){

		@Override
		public void onAtMeUpdated(int msgsNum, int flag, boolean endOfNext,
				boolean bNetCnnFail) {
			//gen the current human-read time
			Date curDate = new Date();	
			// Hours are 12-hour with an AM/PM marker, in the default locale.
			SimpleDateFormat wbTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
			String strCurTime = wbTimeFormat.format(curDate);
			mUpdateTime.setText(getString(R.string.header_lastupdate) + strCurTime);
			mHeaderView.setDisplayedChild(0);
			mHeadProgress.setVisibility(View.INVISIBLE);
			mFooterView.setDisplayedChild(0);
			mFootProgress.setVisibility(View.INVISIBLE);
			
			//no more messages
			if(!bNetCnnFail && endOfNext)
			{
				mBtnMore.setText(getString(R.string.no_more));
				mBtnMore.setEnabled(false);
			}
			
			if (mGapView != null)
				mGapView.setVisibility(View.INVISIBLE);
			
			// Zero messages on a good connection still refresh the list, while a failure with
			// zero, or a negative count, leaves it untouched. Save, notify, then restore keeps the
			// reader's place across the insert.
			if(msgsNum > 0 || (!bNetCnnFail && msgsNum == 0))
			{
				saveListViewPosition();
				mAdapter.notifyDataSetChanged();
				loadListViewPosition();				
			}
		}
    	
		@Override
		public void onPublishResult(long msgid, int result, Bundle publishMsgBundle) {
			if (result == 0) {	// publish succeed, so load recent
				// Any other publish result is ignored.
				loadRecent();
			}
		}
		
		@Override
    	public void onDeleteResult(long msgid, int result) {
    		// Only when the parent is the tab group does it show a toast and refresh. A delete
    		// succeeds on result 1, unlike publish, which succeeds on 0.
    		if (getParent().equals(TabActivityGroup.group)) {
    			if (result == 1) {
    				Toast.makeText(WeiboAtMeActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
    			} else {
    				Toast.makeText(WeiboAtMeActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
    			}
    			mAdapter.notifyDataSetChanged();
    		}
    	}
	};

}
