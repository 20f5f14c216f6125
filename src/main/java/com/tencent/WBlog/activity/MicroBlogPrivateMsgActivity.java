package com.tencent.WBlog.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.activity.adapter.WBlogPrivateMsgListAdapter;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.utils.WBlogDraftUtilities;

public class MicroBlogPrivateMsgActivity extends WBlogBaseActivity {
	
	//消息 标识
	static final int MESSAGE_LOADHISTORY = 1;
	static final int MESSAGE_LOADRECENT = 2;
	
	/**
	 * Both finish flags are cleared by loadRecent and loadMore and set by the matching callback;
	 * updatePrivateMsg does nothing beyond notifying the adapter until both are true.
	 */
	private boolean isRecvMsgFinishLoading = false;
	private boolean isSendMsgFinishLoading = false;
	/**
	 * Copied from the callbacks' isEnd, but forced to false when isFront is set; only when both
	 * are true does the adapter get state 2 instead of 0.
	 */
	private boolean isRecvEnd;
	private boolean isSendEnd;
	/**
	 * Set only by the header refresh button, and cleared after one completed load scrolls the list
	 * to the top.
	 */
	private boolean isRefrersh = false;
	
	private ListView						mListView;
	private WBlogPrivateMsgListAdapter		mAdapter;
	private WBlogMyMsgManager				mWBlogMyMsgManager;
	private WBlogAvatarManager 				mWBlogAvatarManager;
	
	public MicroBlogPrivateMsgActivity() {
		super(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRootActivity();
		
		// Manager初始化
		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		
		setContentView(R.layout.list_page);
			
		// 设置标题
		initHeaderPart();
		
		// 列表尾处理
		initListFooter();
			
		// 列表处理
		initListView();
		
		// 初始化适配器
		mAdapter = new WBlogPrivateMsgListAdapter(this, mWBlogMyMsgManager, mWBlogAvatarManager);
		// Every adapter notification re-runs showNoMsgTextIfNeed, so the empty-view toggle follows
		// data changes without other calls.
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);
		
		// 注册消息回调
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
	}	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Callbacks and queued handler messages are removed before mAdapter is set to null,
		// because both of them dereference mAdapter and would otherwise throw after destruction.
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mHandler.removeMessages(MESSAGE_LOADHISTORY);
		mHandler.removeMessages(MESSAGE_LOADRECENT);
		mAdapter.unregisterDataSetObserver(mDataSetObserver);
		mAdapter.onDestroy();
		mAdapter = null;
		mListView.setOnItemClickListener(null);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		resume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
		
		unregisterForContextMenu(mListView);
		// Pairs with the register call in resume(), so manager data changes are ignored while the
		// activity is paused.
		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);
	}
	
	@Override
	protected void StopLoading() {
		showNoMsgTextIfNeed();
	}
	
	/**
	 * The branches are tried in priority order: a pending history load wins over a recent load,
	 * and only with neither pending does the spinner follow whether a recent load is already in
	 * progress.
	 */
	public void resume() {
		registerForContextMenu(mListView);
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);
		
		if(mWBlogMyMsgManager.needLoadPrivateMsgHistory())
		{
			loadHistory();
		}
		else if(mWBlogMyMsgManager.needLoadPrivateMsgRecent())
		{
			loadRecent();
		}
		else if(mWBlogMyMsgManager.isLoadingPrivateMsgRecent())
		{
			header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
		}
		else
		{
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
		}
		
		showNoMsgTextIfNeed();
	}
	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
		// Gap rows and clicks that map to no message get the default menu with no items added
		// here.
		if(msg == null || msg.isGap())
		{
			super.onCreateContextMenu(menu, v, menuInfo);
		}
		else
		{
			menu.setHeaderTitle(R.string.contextmenu_title);
			// 4: 对方是我的听众时才能回复私信
			if(4 == JNI.QueryWhetherMyFans(msg.uin_new))
			{
				menu.add(R.string.str_replyPrivateMsg).setOnMenuItemClickListener(new OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						WBlogDraftUtilities.startWhispersDraft(MicroBlogPrivateMsgActivity.this, msg.uin_new, msg.name_new, msg.nick_new);
						return true;
					}
				});
			}
			menu.add(R.string.menu_delete).setOnMenuItemClickListener(new OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					createDeleteDialog(msg).show();
					return true;
				}
			});
			menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					menu.close();
					return true;
				}
			});
		}
	}
	
	// 设置标题栏
	private void initHeaderPart() {
		// 设置左边按钮-刷新
		header.setLeftIconRes(R.drawable.title_refresh_selector);
		
		// 设置标题文本
		header.setTitle(getString(R.string.tab_privatemsg));
		
		header.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a refresh that starts sets the flag; after it completes, updatePrivateMsg
				// scrolls back to the top once.
				boolean idle = mAdapter.getState() != 1;
				// loadRecent can return early, either when the adapter is already in state 1 or
				// when the manager declines the load, so the state is compared before and after
				// the call.
				loadRecent();
				if (idle && mAdapter.getState() == 1)
					isRefrersh = true;
				
				// 通知Timer线程提前提醒
				mWBlogAutoUpdateManager.invokeTimer(2);
			}
		});
		
		header.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WBlogDraftUtilities.startOriginalDraft(MicroBlogPrivateMsgActivity.this, null);
			}
		});
		
		header.setTitleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToTop();
			}
		}, true);
	}
	
	// 初始化列表尾项
	private void initListFooter() {
	}

	// 初始化列表
	private void initListView() {
		mListView = (ListView) findViewById(R.id.list);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滚到第一帧, 要更新数据
				if(mListView.getFirstVisiblePosition() == 0)
				{
					// 滚屏到最顶部
					mWBlogMyMsgManager.scrollToTop(4);
				}
			}
		});
	}
		
	// 列表项点击处理
	private OnItemClickListener mItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
			// The last adapter row is the "more" footer rather than a message, so tapping it loads
			// older messages.
			if(position == (mAdapter.getCount() - 1))
			{
				// 点击更多
				loadMore();
			}
			else
			{
				Object o = mListView.getAdapter().getItem(position);
				if(o != null && o instanceof WeiboMsg)
				{
					WeiboMsg weiboMsg = (WeiboMsg)o;
					if(!weiboMsg.isGap())
					{
						Context c = MicroBlogPrivateMsgActivity.this;
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://qq.com/broadcast/" + weiboMsg.msgid_new));
						intent.putExtra("IsFromPrivateMsgList", true);
						intent.putExtras(weiboMsg.getWBlogMsgBundle());
						
						// When uin_new equals the logged-in uin, the screen also gets a
						// "SendToWho" label built from nick_old.
						if (weiboMsg.uin_new == mWBlogApp.getUin())
						{
							intent.putExtra("SendToWho", getString(R.string.str_sendTo) + weiboMsg.nick_old);
						}
						c.startActivity(intent);
					}
				}
			}
		}
	};
	
	public void backToTop()
	{
		// With no adapter or no rows there is nothing to select, so the manager is not told to
		// scroll either.
		if(mAdapter == null || mAdapter.getCount() == 0)
			return;
		
		mListView.setSelection(0);
		
		// 滚屏到最顶部
		mWBlogMyMsgManager.scrollToTop(4);
	}	
	
	public void loadMore() 
	{
		// Adapter state 1 acts as a busy guard: a second load request is dropped until a callback
		// or the handler sets the state back.
		if(mAdapter.getState() == 1)
			return;
		
		mAdapter.update(1);
		
		isRecvMsgFinishLoading = false;
		isSendMsgFinishLoading = false;
		// The current private-message count is passed as the position from which the gap load
		// continues.
		mWBlogMyMsgManager.LoadGap(mWBlogMyMsgManager.getCount(ListType.PRIVATEMSG), ListType.PRIVATEMSG);
	}
	
	public void loadRecent() 
	{
		if(mAdapter.getState() == 1)
			return;		
		isRecvMsgFinishLoading = false;
		isSendMsgFinishLoading = false;
		// The loading UI is switched on only when the manager reports that a load started;
		// otherwise the adapter state stays as it was.
		if(mWBlogMyMsgManager.loadPrivateMsgRecent())
		{
			mAdapter.update(1);
			header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);	
			showNoMsgText(false);
		}
	}
	
	private void loadHistory() {
		if(mAdapter.getState() == 1)
			return;
		
		mAdapter.update(1);
		// Only the adapter state changes here; the history load itself runs from mHandler about 50
		// ms later, after this call returns.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADHISTORY), 50);
	}
	
	private void showNoMsgText(boolean visible)
	{
		View textImageView = findViewById(R.id.nomsg_img);
		if(visible)
		{
			mListView.setVisibility(View.GONE);
			textImageView.setVisibility(View.VISIBLE);
		}
		else
		{
			mListView.setVisibility(View.VISIBLE);
			textImageView.setVisibility(View.GONE);
		}
	}
	
	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showNoMsgTextIfNeed();
		}
	};
	
	private void showNoMsgTextIfNeed()
	{
		View textImageView = findViewById(R.id.nomsg_img);
		
		// A count of 1 means only the footer row is present, for example after all messages are
		// deleted, so the empty image replaces the list.
		if(mAdapter.getCount() == 1) 
		{
			mListView.setVisibility(View.GONE);
			textImageView.setVisibility(View.VISIBLE);						
		} 
		else
		{
			mListView.setVisibility(View.VISIBLE);
			textImageView.setVisibility(View.GONE);
		}
		
	}
	
	private WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {
		@Override
		public void onDataChanged() {
			if(mWBlogMyMsgManager.needLoadPrivateMsgRecent())
			{
				// loadRecent is not called inside the callback; it is queued on mHandler and runs
				// on the thread that created the activity.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADRECENT), 1);
			}
		}
	};
	
	private void updatePrivateMsg(byte action, long hint, long all, boolean isZeroMsg)
	{
		// isFront is passed in as isZeroMsg, so a report of all == 0 refreshes the list only when
		// isFront is false. For example, all = 0 with isFront = true skips the notify, while all =
		// 3 always notifies.
		if(all > 0 || (!isZeroMsg && all == 0))
		{
			mAdapter.notifyDataSetChanged();
		}
		
		// Whichever callback arrives first returns here; only the second one finishes the load.
		if(!isRecvMsgFinishLoading || !isSendMsgFinishLoading)
		{
			return;
		}
		
		header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
		if (isRecvEnd && isSendEnd)
		{
			mAdapter.update(2);
		}
		else
		{
			mAdapter.update(0);
		}
		
		if (isRefrersh)
		{
			isRefrersh = false;
			backToTop();
		}
		
		// After each completed load, the "privatemsg" key in the "viewed" preferences is set to
		// true.
		SharedPreferences sp = getSharedPreferences("viewed", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("privatemsg", true);	
		editor.commit();
	}
	
	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {
		@Override
		public void onPrivateMsgRecvUpdate(byte action, long hint, long all, boolean isEnd, boolean isFront) {
			isRecvMsgFinishLoading = true;
			isRecvEnd = isFront ? false : isEnd;
			updatePrivateMsg(action, hint, all, isFront);
		}
		
		@Override
		public void onPrivateMsgSendUpdate(byte action, long hint, long all, boolean isEnd, boolean isFront) {
			isSendMsgFinishLoading = true;
			isSendEnd = isFront ? false : isEnd;
			updatePrivateMsg(action, hint, all, isFront);
		}
		
		@Override
		public void onDeleteResult(long uin, int ret) {
			// The toast and refresh happen only while this activity is the current tab, so delete
			// results that arrive in the background are silently skipped.
			Activity a = WBlogTab.getWBlogTab().getCurrentActivity();
			if(MicroBlogPrivateMsgActivity.this.equals(a))
			{
				if(ret == 1)
					Toast.makeText(MicroBlogPrivateMsgActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
				else 
					Toast.makeText(MicroBlogPrivateMsgActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
				
				mAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onPublishResult(long msgId, int result, Bundle b) {
			// Only a result of 0 triggers the timer.
			if(result == 0)
				mWBlogAutoUpdateManager.invokeTimer(1);
		}
	};
	
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {			
			switch(msg.what)
			{
				case MESSAGE_LOADHISTORY:
					// The history load is called directly, and the spinner and adapter state are
					// reset right after it without waiting for the message callbacks.
					mWBlogMyMsgManager.loadPrivateMsgHistory();
					header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
					mAdapter.update(0);
					break;
				case MESSAGE_LOADRECENT:
					loadRecent();
					break;
			}
		}
	};
	
	private WeiboMsg getSelectedWeiboMsg(ContextMenuInfo menuInfo) 
	{
		WeiboMsg m = null;
		
		// Any other menuInfo type yields null, and onCreateContextMenu then falls back to the
		// default menu.
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) 
		{
			AdapterContextMenuInfo adapterContextMenuInfo = (AdapterContextMenuInfo) menuInfo;
			int position = adapterContextMenuInfo.position;
			m = (WeiboMsg) mAdapter.getItem(position);
		}
		
		return m;
	}
	
	private Dialog createDeleteDialog(final WeiboMsg msg) {
		Activity a = WBlogTab.getWBlogTab().getCurrentActivity();
		// The dialog is built on the tab's current activity, not on this one.
		Builder builder = new AlertDialog.Builder(a);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Deletion is by message id; its outcome comes back through onDeleteResult.
				WBlogJniManager.deleteMsg(msg.msgid_new);
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();
	}	
}
