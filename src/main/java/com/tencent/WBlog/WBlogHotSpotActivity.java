/*
 * Shows a message list for one hot spot: either one topic's messages or a keyword search, chosen
 * by intent extras. onCreate reads those extras through initHeader, creates a session proxy from
 * the other-message manager, wraps it in a WBlogMsgsListAdapter and asks for the first page.
 * loadMore asks for the next page. Results arrive through the registered JNI callbacks, which
 * reset the footer and refresh the adapter only when the event matches this proxy's id. A
 * long-press menu offers reply, rebroadcast, author info, and delete for the user's own messages;
 * the delete outcome also comes back through a callback. Both callbacks are registered in onCreate
 * and removed in onDestroy.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogMsgsListAdapter;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;

public class WBlogHotSpotActivity extends WBlogBaseActivity
{
    public WBlogHotSpotActivity(){
        super(true);
    }
    
    private static final String TAG = "WBlogHotSpotActivity";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Requested before setContentView, as Android requires; the layout's WBlogHeader takes the
		// title bar's place.
		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView(R.layout.wblogmsgslist);

		mListView = (ListView) findViewById(R.id.msglist);
		// A long press on a row then reaches onCreateContextMenu below.
		registerForContextMenu(mListView);
		// initHeader also reads HOTSPOTNAME, HOTSPOTKEY and HOTSPOTTYPE into fields, so it must
		// run before the type check below that builds the proxy from them.
		initHeader();
		// With a tab bar, the bottom padding equals the tab height so the last rows are not hidden
		// under it. Otherwise the bottom padding is 0; the top padding is the same in both cases.
		if(isHasTab()){		
		mListView.setPadding(0,
                (int)getResources().getDimension(R.dimen.scrollview_pad),
                0,
                (int)getResources().getDimension(R.dimen.tab_height));
		}else{
			mListView.setPadding(0,
	                (int)getResources().getDimension(R.dimen.scrollview_pad),
	                0,
	                0);
		}

		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();

		// From here on, callbacks can fire at any time, so every field they touch must already be
		// set before loadRecent sends the first request.
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);

		mFooterView = (ViewSwitcher) mInflater.inflate( R.layout.footerloading,
				null );
		mFootProgress = (ProgressBar) mFooterView.findViewById( R.id.footprogress );
		mBtnMore = (TextView) mFooterView.findViewById( R.id.btnMore);
		// The footer's more button pages forward through loadMore.
		mBtnMore.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				loadMore();
			}
		});
		
		
	    // Type 0, which is also the default when the extra is missing, lists a topic keyed by its
	    // name. Any other value, for example 1, runs a message search keyed by HOTSPOTKEY. The
	    // callbacks later compare the proxy's id with the topic name or search word they receive.
	    if (mHotSpotType==0)
	    {
	        mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.THETOPIC, mHotSpotName);
	    }
	    else
	    {
	        mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.SEARCHMSG, mHotSpotKey);
	    }

		{
			// The footer is added before setAdapter, because older Android releases reject
			// addFooterView once an adapter is set.
			mListView.addFooterView(mFooterView);
		}

		mAdapter = new WBlogMsgsListAdapter(WBlogHotSpotActivity.this,mMsgsProxy);
		mListView.setAdapter( mAdapter );
		mListView.setOnItemClickListener(mItemClickListener);

			// First request; loadRecent itself switches the footer to its loading child.
			loadRecent();
	}

    private void initHeader()
    {
        WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
        header.setHeaderType(3);

        header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
        // The launching screen can label the back button through CALLER; a null or empty value
        // falls back to the generic back text.
        String closeText = getIntent().getStringExtra("CALLER");
        if (closeText != null && !"".equals(closeText))
        {
            header.setLeftButtonText(closeText);
        }
        else
        {
            header.setLeftButtonText(getResources().getText(R.string.btn_back));
        }
        header.setLeftButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Builds a back key-down event and routes it through onKeyDown, so this button
                // behaves like the hardware back key.
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });
        // These fields are read later in onCreate. The type defaults to 0 (topic) when the extra
        // is absent.
        mHotSpotName = this.getIntent().getStringExtra("HOTSPOTNAME");
        mHotSpotKey = this.getIntent().getStringExtra("HOTSPOTKEY");
        mHotSpotType = this.getIntent().getIntExtra("HOTSPOTTYPE",0);
        
        header.setTitleText(mHotSpotName);
        header.setRightButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens a new post prefilled with the topic between hashes; for example, the name
                // Music gives #Music#.
                WBlogDraftUtilities.startOriginalDraft(WBlogHotSpotActivity.this, "#"+mHotSpotName+"#");
            }
        });
        header.setTitleOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                backToTop();
            }
        });
    }

	@Override
	protected void onPause()
	{
		super.onPause();
		// The progress bar is hidden while paused and shown again on resume, whether or not a
		// request is pending.
		mFootProgress.setVisibility( View.INVISIBLE );
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mFootProgress.setVisibility( View.VISIBLE );
	}

	@Override
	public void onDestroy()
	{
		// The adapter is torn down and both callbacks are unregistered before super.onDestroy, so
		// no later event touches the views of a finished activity.
		mAdapter.onDestroy();
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		super.onDestroy();
	}

	public void loadRecent()
	{
		// Child 1 of the footer switcher is shown while a request is in flight; the callbacks
		// switch back to child 0 when a matching result arrives.
		mFooterView.setDisplayedChild( 1 );
		mFootProgress.setVisibility( View.VISIBLE );
		// Passes -1 where loadMore passes the number of messages already loaded.
		mMsgsProxy.LoadGap( -1 );
	}

	public void loadMore()
	{
		mFooterView.setDisplayedChild( 1 );
		mFootProgress.setVisibility( View.VISIBLE );
		// The offset is the proxy's current count. For example, with 20 messages held it calls
		// LoadGap(20), so each tap continues from what the proxy already has.
		mMsgsProxy.LoadGap(mMsgsProxy.getCount());
	}

	public void backToTop()
	{
		// Skips setSelection when the list is empty.
		if ( mAdapter.getCount() != 0 )
		{
			mListView.setSelection( 0 );
		}
	}

	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub()
	{
		public void OnQueryTopicMsg( boolean bSuccess, String pchTopicName,
				long lTotalNum, byte cPageFlag, byte cEndFlag )
		{
		    // Only events whose topic name equals the proxy id are handled; events for any other
		    // topic are ignored.
		    if(mMsgsProxy.getId().equals(pchTopicName))
		    {
			// The footer resets even on failure, so the user can retry. Only a success refreshes
			// the rows.
			mFooterView.setDisplayedChild(0);
			mFootProgress.setVisibility(View.INVISIBLE);
			if (bSuccess)
			{
				mAdapter.notifyDataSetChanged();
				// The lowest bit of cEndFlag marks the end of the list. For example, 1 or 3
				// disables the button and shows no_more, while 0 or 2 leaves it enabled.
				if((cEndFlag&1)==1)
                {
					mBtnMore.setEnabled(false);
					mBtnMore.setText(R.string.no_more);
                }
			}
		    }
		}

		public void OnMsgSearch( boolean bSuccess, long[] alSearchKey, String searchWord, long dwTimeStamp, byte cQState, long dwMsgNum )
		{
		    // Matches on the search word the same way. There is no end-flag handling here, so the
		    // more button stays enabled for searches.
		    if(mMsgsProxy.getId().equals(searchWord))
		    {
		        mFooterView.setDisplayedChild(0);
		        mFootProgress.setVisibility(View.INVISIBLE);
		        if (bSuccess)
		        {
		            mAdapter.notifyDataSetChanged();
		        }
		    }
		}

	};

	private IMessageCallback mMessageCallback = new IMessageCallback.Stub()
	{

		public void onDeleteResult(long lMsgID, int state)
		{
			// State 1 means success, and any other value shows the failure toast. The list is
			// refreshed in both cases.
			if (state == 1)
			{
				Toast.makeText(WBlogHotSpotActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(WBlogHotSpotActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
			}
			mAdapter.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

	    public void onItemClick(AdapterView<?> parent , View view, int position, long id) {
	        // Reads through the ListView's own adapter, which with a footer attached is not
	        // mAdapter. The footer row yields no WeiboMsg and is ignored.
	        Object selectedItem = mListView.getAdapter().getItem(position);
	        if (selectedItem == null || !(selectedItem instanceof WeiboMsg)) {
	            return;
	        }
	        WeiboMsg selectedMsg = (WeiboMsg) selectedItem;
	        Intent intent = new Intent(WBlogHotSpotActivity.this,WBlogItemMoreInfo.class);
	        // The message's own bundle becomes the detail screen's extras.
	        intent.putExtras(selectedMsg.getWBlogMsgBundle());
	        startWBlogActivity(intent, false);
	    }
	 };

	/////////////////////////////////////   菜单  ///////////////////////////////////

    private Dialog createDeleteDialog(final WeiboMsg msg){
        // Asks for confirmation first. Only OK calls deleteMsg, and its outcome arrives later in
        // onDeleteResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title).setMessage(R.string.dialog_deletemessage);
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                WBlogJniManager.deleteMsg(msg.msgid_new);
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, null);
        return builder.create();
    }

    private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
        // Any menu info that does not come from an adapter gives null, which onCreateContextMenu
        // treats as no message.
        if(!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
            return null;
        }
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // For the footer row, the wrapping adapter returns the footer's null data object, so the
        // cast yields null.
        return (WeiboMsg) mListView.getAdapter().getItem(adapterContextMenuInfo.position);
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
        // Gap placeholders and non-message rows get the default menu with none of the items below.
        if(msg == null || msg.isGap()) {
            super.onCreateContextMenu(menu, v, menuInfo);
            return;
        }

        menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                WBlogDraftUtilities.startReplyDraft(WBlogHotSpotActivity.this,
                        msg.uin_new, msg.name_new, msg.nick_new, msg);
                return true;
            }
        });
        menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                WBlogDraftUtilities.startRebroadcastDraft(WBlogHotSpotActivity.this, msg);
                return true;
            }
        });
        // Delete is offered only when the message's author uin equals the logged-in uin held by
        // the app.
        if(msg.uin_new == mWBlogApp.getUin()){
            menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    createDeleteDialog(msg).show();
                    return true;
                }
            });
        }
        // The label is menu_look, then the author's nick, then menu_info. On selection an empty
        // bundle goes to JNI.QueryAccountByUin with the author's uin and is then passed as extras
        // to the customer screen.
        menu.add(getString(R.string.menu_look)+ msg.nick_new + getString(R.string.menu_info)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(WBlogHotSpotActivity.this, WBlogCustomer.class);
                Bundle bundle = new Bundle();
                JNI.QueryAccountByUin(msg.uin_new , bundle );
                intent.putExtras(bundle);
                startWBlogActivity(intent,false);
                return true;
            }
        });
        menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Cancel only closes the menu.
                menu.close();
                return true;
            }
        });
    }

	/**
	 * Set in onCreate and released in onDestroy. The three mHotSpot fields below are filled in
	 * initHeader.
	 */
	private WBlogMsgsListAdapter mAdapter;
	private WBlogSessionMsgsProxy mMsgsProxy;
	private WBlogApp mWBlogApp;
	private WBlogJniManager mWBlogJniManager;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;

	private ListView mListView;
    private ViewSwitcher mFooterView;
    private ProgressBar mFootProgress;
    private TextView mBtnMore;
    
    private String mHotSpotName;
    private String mHotSpotKey;
	private int mHotSpotType;
}
