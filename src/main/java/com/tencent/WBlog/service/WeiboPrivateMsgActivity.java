/*
 * Shows the user's private messages in a list. The list has a header with a refresh control and
 * the last-update time, and a footer with a "more" button. Loads go through the message manager.
 * Results come back through a JNI message callback, separately for received and sent messages, and
 * the header and footer spinners stop only after both halves have reported. The scroll position is
 * saved before each adapter refresh and restored afterward, shifted by the number of newly arrived
 * messages. Tapping a row opens its details, and long-pressing it offers reply, delete and cancel.
 */
package com.tencent.WBlog.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogItemMoreInfo;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboPrivateMsgActivity extends WBlogBaseActivity{
	private static final String TAG =  "WeiboPrivateMsgActivity";
	
	private ListView mListView; 
	/**
	 * Display child 1 is shown together with the visible head spinner while a load runs, and child
	 * 0 is the idle state with the refresh and time labels. The footer switcher follows the same
	 * convention.
	 */
	private ViewSwitcher mHeaderView;
	private ViewSwitcher mFooterView;
	private TextView mUpdateTime;
	private LinearLayout mGapView;
	private ProgressBar mHeadProgress;
    private ProgressBar mFootProgress;
	
	private WBlogApp mWBlogApp;
	private WBlogMyMsgManager mWBlogMyMsgManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogPrivateMsgListAdapter mAdapter;
	private WBlogJniManager mWBlogJniManager;
	
	private TextView mBtnMore;
	
	/**
	 * Adapter position of the first visible row as captured by saveListViewPosition.
	 * mLastListItemPosition is that row's pixel top, and the restore code passes it to
	 * setSelectionFromTop after subtracting the list's top padding.
	 */
	private int mLastListViewPosition = 0;
	private int mLastListItemPosition;
	/**
	 * Both flags are cleared when loadRecent or loadMore starts, and each is set by its own JNI
	 * callback. updatePrivateMsg resets the header and footer only once both are true.
	 */
	private boolean isRecvMsgFinishLoading = false;
	private boolean isSendMsgFinishLoading = false;
	/**
	 * Set from endOfNext, but forced false when the network failed, so a failed page never marks
	 * its list as ended.
	 */
	private boolean isRecvEnd;
	private boolean isSendEnd;
	
	static final int MESSAGE_LOADHISTORY = 1;
	static final int MESSAGE_LOADRECENT = 2;
	
    /**
     * MESSAGE_LOADHISTORY is posted by loadHistory with zero delay, so the history load runs on a
     * later turn of the main loop. The header is switched to its loading state before that.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case MESSAGE_LOADHISTORY:
                {
                    mWBlogMyMsgManager.loadPrivateMsgHistory();
                    // Header returns to idle as soon as loadPrivateMsgHistory returns, without
                    // waiting for the JNI callbacks.
                    mHeaderView.setDisplayedChild(0);            
                    mHeadProgress.setVisibility(View.INVISIBLE);
                }
                break;
                
                case MESSAGE_LOADRECENT:
                    loadRecent();
                   break;
            }
        }
    };
    
	/**
	 * Any adapter change re-checks the empty-list text and adds or removes the footer.
	 */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showNoMsgTextIfNeed();
		}
	};	

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               
        	// mListView.getAdapter() is the ListView's wrapper that includes the header and footer
        	// views. Those were added without data objects, so their positions give a non-WeiboMsg
        	// item and are ignored here.
        	Object object = mListView.getAdapter().getItem(position);
	         if (object != null && object instanceof WeiboMsg) {
	             WeiboMsg weiboMsg = (WeiboMsg) object;
	             // Taps on gap rows do nothing.
	             if (weiboMsg.isGap() == true) {
	             } else {
                     final Context context = WeiboPrivateMsgActivity.this;
                     final Intent intent = new Intent(context, WBlogItemMoreInfo.class);
                     intent.putExtra("IsFromPrivateMsgList", true);
                     intent.putExtra("CALLER", getResources().getText(R.string.tab_privatemsg));
                     // 自己发出的私信，附带收信人昵称
                     WBlogApp app = (WBlogApp) getApplicationContext();
                     if (weiboMsg.uin_new == app.getUin())
                     {
                         intent.putExtra("SendToWho", getString(R.string.str_sendTo) + weiboMsg.nick_old);
                     }
                     intent.putExtras(weiboMsg.getWBlogMsgBundle());
                     startWBlogActivity(intent, false);
	             }
	         }
        }
    };	
	
	/**
	 * When the manager reports a change and a recent load is due, the load is posted to mHandler
	 * rather than called inside the callback.
	 */
	private WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {
        @Override
        public void onDataChanged() {            
            if (mWBlogMyMsgManager.needLoadPrivateMsgRecent()) {
            	mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADRECENT), 1);
            }
        }
    };  
    
    /**
     * Lives from onCreate to onDestroy, so updates that arrive while the activity is paused still
     * refresh the adapter.
     */
    private IMessageCallback mMessageCallback = new IMessageCallback.Stub(){                
		@Override
		public void onPrivateMsgRecvUpdate(byte pageflg, long msgId,
				long msgNum, boolean endOfNext,boolean bNetCnnFail) {
			isRecvMsgFinishLoading = true;
			isRecvEnd = bNetCnnFail? false: endOfNext;
			updatePrivateMsg(pageflg, msgId, msgNum,bNetCnnFail);
		}

		@Override
		public void onPrivateMsgSendUpdate(byte pageflg, long msgId,
				long msgNum, boolean endOfNext, boolean bNetCnnFail) {
			isSendMsgFinishLoading = true;
			isSendEnd = bNetCnnFail ? false : endOfNext;
			updatePrivateMsg(pageflg, msgId, msgNum, bNetCnnFail);
		}
		
		@Override
        public void onDeleteResult(long msgid, int result) {
            // Feedback is shown only while this activity is hosted in TabActivityGroup.group.
            if (WeiboPrivateMsgActivity.this.getParent().equals(TabActivityGroup.group)) {
                // A result of 1 means success; any other value shows the failure toast.
                if (result == 1) {
                    Toast.makeText(WeiboPrivateMsgActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WeiboPrivateMsgActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
                }
               mAdapter.notifyDataSetChanged();
            }
        }     
        
        @Override 
        public void onPublishResult(long msgid, int result, Bundle b) {
            // A publish with result 0 triggers a recent reload so the new message appears.
            if (result == 0) {
                loadRecent();
            }
        }
		
		// Rows are refreshed when messages arrived, or when the fetch succeeded with zero
		// messages. For example, msgNum 0 with bNetCnnFail true skips the refresh, but the
		// spinners can still stop below. The position is saved before notifying and restored
		// after, so the restore can account for the new rows.
		private void updatePrivateMsg(byte pageflg, long msgId, long msgNum,boolean bNetCnnFail) {
			
			if (msgNum > 0 || (!bNetCnnFail && msgNum == 0)) {
				
				saveListViewPosition();
				mAdapter.notifyDataSetChanged();
				loadListViewPosition();
			}
			
			if (isRecvMsgFinishLoading && isSendMsgFinishLoading) {
				
				Date curDate = new java.util.Date();
				// The pattern uses "hh" (12-hour clock) with the "a" AM/PM marker.
				SimpleDateFormat wbTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
				String strCurTime = wbTimeFormat.format(curDate);
				mUpdateTime.setText(getString(R.string.header_lastupdate) + strCurTime);
				
				mHeaderView.setDisplayedChild(0);
				mHeadProgress.setVisibility(View.INVISIBLE);
				
				mFooterView.setDisplayedChild(0);
				mFootProgress.setVisibility(View.INVISIBLE);
				if (mGapView!=null) {
				    mGapView.setVisibility(View.INVISIBLE);
				}
				// The more button is disabled only when both the received and the sent list report
				// their last page.
				if (isRecvEnd && isSendEnd) {
					mBtnMore.setText(getString(R.string.no_more));
					mBtnMore.setEnabled(false);
				}
			}
		}
    };
    
    public WeiboPrivateMsgActivity() {
        super(true);
    }
    
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
				
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privatemsglist);
		
		// The header and footer must be inflated before initListView adds them, and they are added
		// before setAdapter, as older ListView versions require.
		initHeaderPart();
		initListHeader();
		initListFooter();
		initListView();
		
		// Seeds the offset with the top padding, so the restore's "offset minus padding" yields 0
		// before any position has been saved.
		mLastListItemPosition = mListView.getPaddingTop();
		
		// The observer is registered before the adapter is attached, so the empty-state check runs
		// on every later change.
		mAdapter = new WBlogPrivateMsgListAdapter(this, mWBlogMyMsgManager, mWBlogAvatarManager);
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(mItemClickListener);
		
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
	}
	
	/**
	 * Saves the position for onResume. The context menu and the manager callback are dropped while
	 * the activity is not in front.
	 */
	protected void onPause() {
		
		super.onPause();
		
	    saveListViewPosition();
		
		mFootProgress.setVisibility(View.INVISIBLE);
		mHeadProgress.setVisibility(View.INVISIBLE);
		
		unregisterForContextMenu(mListView);
		
		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);		
	}
	
	/**
	 * Takes one of three paths: a full history load that also resets the saved position to the
	 * top, a recent load, or just showing whether a recent load is already running.
	 */
	protected void onResume() {
		
        super.onResume();
        
		mFootProgress.setVisibility(View.VISIBLE);
		
		 registerForContextMenu(mListView);

		//register for mywblogmsgmanager data changed
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);		
		
		if (mWBlogMyMsgManager.needLoadPrivateMsgHistory()) {
			loadHistory();
			mLastListViewPosition = 0;
			mLastListItemPosition = 0;
		} else if (mWBlogMyMsgManager.needLoadPrivateMsgRecent()) {
			loadRecent();
		} else {
			if (mWBlogMyMsgManager.isLoadingPrivateMsgRecent()) {
				mHeaderView.setDisplayedChild(1);
				mHeadProgress.setVisibility(View.VISIBLE);
			} else {
				mHeaderView.setDisplayedChild(0);
				mHeadProgress.setVisibility(View.INVISIBLE);
			}
		}
		
		// An empty stored time clears the label instead of showing the prefix alone.
		if (mWBlogMyMsgManager.getLastUpdateTime().equals("")) {
	           mUpdateTime.setText("");
		} else {
		    mUpdateTime.setText(getString(R.string.header_lastupdate) + mWBlogMyMsgManager.getLastUpdateTime());
		}
		
		// The position is restored after the load decision so any pending new-message shift is
		// applied.
		loadListViewPosition();
		showNoMsgTextIfNeed();

	}
	
	/**
	 * Mirrors the registrations made in onCreate. Nulling mAdapter makes backToTop return early
	 * afterwards.
	 */
	protected void onDestroy(){
		super.onDestroy();
		
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mAdapter.unregisterDataSetObserver(mDataSetObserver);
		mAdapter.onDestroy();
		mAdapter = null;
		mListView.setOnItemClickListener(null);
	}
	
	private void initHeaderPart() {
		
		header.setHeaderType(2);
		header.setTitleText(getString(R.string.tab_privatemsg));
		header.setRightButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens a blank private-message draft, passing uin 0 and null name and nick.
				WBlogDraftUtilities.startWhispersDraft(WeiboPrivateMsgActivity.this, 0, null, null);
			}
        });
		
		header.setTitleOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToTop();
			}
        });
	}
	
	private void initListHeader() {
		mHeaderView = (ViewSwitcher)mInflater.inflate(R.layout.headerloading, null);
		mHeadProgress = (ProgressBar)mHeaderView.findViewById(R.id.headprogress);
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
	
	private void initListFooter() {
		mFooterView = (ViewSwitcher)mInflater.inflate(R.layout.footerloading, null);
		mFootProgress = (ProgressBar)mFooterView.findViewById(R.id.footprogress);
		mBtnMore = (TextView)mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});
	}
	
	private void initListView() {
		
		mListView = (ListView)findViewById(R.id.privateMsgList);
		
		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mFooterView);
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				// Position 0 is the list header view. Whenever the scroll state changes while it
				// is the first visible row, the manager is told the list is at the top.
				if (mListView.getFirstVisiblePosition()==0) {
				    mWBlogMyMsgManager.scrollToTop(4);
				}
			}
			
		});
	}
	
	/**
	 * Clears both finish flags so the header stays in its loading state until both the received
	 * and the sent callbacks arrive.
	 */
	public void loadRecent() {
		
		isRecvMsgFinishLoading = false;
        isSendMsgFinishLoading = false;
		
		mHeaderView.setDisplayedChild(1);
		mHeadProgress.setVisibility(View.VISIBLE);
		mWBlogMyMsgManager.loadPrivateMsgRecent();
	}
	
    private void loadHistory() {
        
		mHeaderView.setDisplayedChild(1);
		mHeadProgress.setVisibility(View.VISIBLE);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADHISTORY), 0);
	}
    
	/**
	 * Shares the finish flags with loadRecent, so the footer spinner stops only after both halves
	 * report.
	 */
	public void loadMore () {
	    
		isRecvMsgFinishLoading = false;
        isSendMsgFinishLoading = false;
        
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);
		
		// The gap index is the current private-message count, so loading continues after the last
		// loaded item; with 20 messages loaded it calls LoadGap(20, PRIVATEMSG).
		int gapIndex = mWBlogMyMsgManager.getCount(ListType.PRIVATEMSG);
		mWBlogMyMsgManager.LoadGap(gapIndex,ListType.PRIVATEMSG);
	}
	
	public void backToTop() {

		// Does nothing on an empty adapter or after onDestroy has nulled it.
		if (mAdapter != null && mAdapter.getCount() != 0)
		{
	        mListView.setSelection(0);
            mWBlogMyMsgManager.scrollToTop(4);
		}
	}
	
	/**
	 * Records the first visible position and its child's pixel top. When there is no child view,
	 * the offset is reset to 0 only while neither load has finished; otherwise the previous offset
	 * is kept.
	 */
	private void saveListViewPosition () {
		
	    mLastListViewPosition = mListView.getFirstVisiblePosition();
	    View view = mListView.getChildAt(0);
	    if (view == null) {
    	    if (!isRecvMsgFinishLoading && !isSendMsgFinishLoading) {
                mLastListItemPosition = 0;
    	    }
	    } else {
	        mLastListItemPosition = view.getTop();
	    }
	}
	
	private void loadListViewPosition() {
	    
	    // A positive count means new messages were prepended since the last restore, so the saved
	    // position must shift to keep the same rows in view.
	    if (mWBlogMyMsgManager.getPrivateMsgNewUpdateMsgNum() > 0) {
    	    
	    	// A non-negative top means the first visible row was not scrolled partly off the top.
	    	boolean bCanSeeListHeader = mLastListItemPosition >= 0 ? true : false;
	        // When every adapter row is new, the list simply jumps to the top.
	        if (mAdapter.getCount() == mWBlogMyMsgManager.getPrivateMsgNewUpdateMsgNum()) {
	        	
	            mListView.setSelectionFromTop(0, mListView.getPaddingTop() - header.getHeight());
	        } else {
	        	
	        	// Example: saved position 0, offset 0, 3 new messages and 10 rows gives position
	        	// 4. The extra 1 steps past the list header so the first old message stays in
	        	// place.
	        	if (mLastListViewPosition == 0 && bCanSeeListHeader == true) {
	        		mLastListViewPosition += mWBlogMyMsgManager.getPrivateMsgNewUpdateMsgNum() + 1 ;
	        		mListView.setSelectionFromTop(mLastListViewPosition, mListView.getPaddingTop() - header.getHeight());
	        	} else {
	        		// Example: saved position 5, offset -12 and 3 new messages gives
	        		// setSelectionFromTop(8, -12 minus top padding).
	        		mLastListViewPosition += mWBlogMyMsgManager.getPrivateMsgNewUpdateMsgNum();
		            mListView.setSelectionFromTop(mLastListViewPosition, mLastListItemPosition - mListView.getPaddingTop());
	        	}
	        }
            // The counter is reset so a later restore does not shift the position a second time.
            mWBlogMyMsgManager.resetPrivateMsgNewUpdateMsgNum();
	    } else {
	        mListView.setSelectionFromTop(mLastListViewPosition, mLastListItemPosition - mListView.getPaddingTop());
	    }
	}	
	
    /**
     * Built on TabActivityGroup.group rather than this activity. The outcome arrives later through
     * onDeleteResult.
     */
    private Dialog createDeleteDialog(final WeiboMsg msg) {
        
        AlertDialog.Builder builder = new AlertDialog.Builder(TabActivityGroup.group);

        builder.setTitle(R.string.dialog_title);
        builder.setMessage(R.string.dialog_deletemessage);

        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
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

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // menuInfo positions count the list header, so 1 is subtracted to index the adapter; list
        // position 1 maps to adapter item 0.
        WeiboMsg msg = (WeiboMsg) mAdapter.getItem(info.position-1);

        return msg;
    }
    
    @Override    
    public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        
        final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
                     
        // Gap rows and rows with no resolvable message get only the default menu.
        if (msg == null || msg.isGap()) {
            super.onCreateContextMenu(menu, v, menuInfo);
            return;
        }
        
        // Reply is offered only when the query for the sender returns 4.
        if (4 == JNI.QueryWhetherMyFans(msg.uin_new)) {   	
            menu.add(R.string.str_replyPrivateMsg).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {

                    WBlogDraftUtilities.startWhispersDraft(WeiboPrivateMsgActivity.this, 
                                                           msg.uin_new, 
                                                           msg.name_new,
                                                           msg.nick_new);
                    return true;
                }
            });
        }

        menu.add(R.string.menu_delete).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {         
                    public boolean onMenuItemClick(MenuItem item) {
                        createDeleteDialog(msg).show();
                        return true;
                    }
                });
        
        menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {         
                    public boolean onMenuItemClick(MenuItem item) {
                        menu.close();
                        return true;
                    }
                });
    }	
    
    /**
     * Called from the data observer and from onResume. An empty adapter removes the footer and
     * shows the no-message text. A non-empty adapter puts the footer back, and checking the footer
     * count first keeps it from being added twice.
     */
    private void showNoMsgTextIfNeed(){
        TextView noMsgTextView = (TextView) findViewById(R.id.privatemsg_nomsg_text);
        if (mAdapter.getCount() == 0) {   
            if (mListView.getFooterViewsCount() == 1) {
                mListView.removeFooterView(mFooterView);
            }
            
            noMsgTextView.setVisibility(View.VISIBLE);
        } else {
            if(0 == mListView.getFooterViewsCount()) {
                // listview render footer
                mListView.addFooterView(mFooterView);
            }
            
            noMsgTextView.setVisibility(View.GONE);
        }
    }
}
