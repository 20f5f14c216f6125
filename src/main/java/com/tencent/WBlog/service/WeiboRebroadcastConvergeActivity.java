/*
 * Shows the rebroadcasts gathered under one root message, whose id comes from the "rootId" intent
 * extra. onCreate creates a session proxy keyed by that id and a fresh sequence cookie, binds an
 * adapter to it and calls loadRecent. The proxy's LoadGap requests are answered through the
 * registered JNI callback, which resets the footer and refreshes the adapter only for this proxy's
 * cookie. The footer switcher shows child 1 while a request is pending and child 0 once an answer
 * arrives. Each message has a context menu offering reply, rebroadcast, delete (own messages
 * only), profile lookup and cancel.
 */
package com.tencent.WBlog.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogCustomer;
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogItemMoreInfo;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

public class WeiboRebroadcastConvergeActivity extends WBlogBaseActivity {

	private static final String TAG = "WeiboRebroadcast";

	private ListView mListView;
	public WBlogRebroadcastConvergeAdapter mAdapter;

	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogSessionMsgsProxy mMsgsProxy;
	private WBlogApp mWBlogApp;
	private WBlogJniManager mWBlogJniManager;

	ViewSwitcher mFooterView;
	private ProgressBar mFootProgress;

	TextView mBtnMore;

	TextView Id_rebroadcast;
	ImageView HeadImage_rebroadcast;
	TextView Time_rebroadcast;
	ImageView PicIcon_rebroadcast;
	TextView Type_rebroadcast;
	TextView Content_rebroadcast_root;
	LinearLayout mGapView;


	Bundle msgBundle;

	
	/**
	 * The callback list is shared, so answers are filtered by cookie and answers for other
	 * sessions are ignored. The result arrays are not read here; the adapter is only told to
	 * redraw from its proxy.
	 */
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {

	      public void OnQueryTransshipmentUnionMsg(boolean bSuccess, long u64RootMsgId, long u64StartMsgId, 
	      		long[] parUnionMsgId, long[] parUnionMsgTime, byte btStorageFlag, long dwTotalNum, long dwCookie){

			if (mMsgsProxy.hasSeqCookie(dwCookie)) {

				mFooterView.setDisplayedChild(0);
				mFootProgress.setVisibility(View.INVISIBLE);
				mAdapter.notifyDataSetChanged();
									
			}
		}
	};
	
	
	public WeiboRebroadcastConvergeActivity() {
		super(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogrebroadcastconverge);

		mListView = (ListView) findViewById(R.id.listview_rebroadcaseconverge);
		registerForContextMenu(mListView);

		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();

		// Registered before loadRecent runs so the first answer cannot be missed; onDestroy must
		// unregister the same instance.
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
		
		mFooterView = (ViewSwitcher) mInflater.inflate(R.layout.footerloading, null);
		mFootProgress = (ProgressBar) mFooterView.findViewById(R.id.footprogress);
		mListView.addFooterView(mFooterView);

		mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMore();
			}
		});

		// The bottom padding keeps the last rows and the footer clear of the tab bar when the
		// activity is shown inside a tab.
		if (isHasTab()) {
			mListView.setPadding(0, (int) getResources().getDimension(R.dimen.scrollview_pad), 0, (int) getResources()
					.getDimension(R.dimen.tab_height));
		}

		// A missing extra falls back to 0, which is then used both as the proxy key and as the
		// root message id.
		long rootId = getIntent().getLongExtra("rootId", 0);
		// Each activity instance gets its own cookie, so two open converge screens do not refresh
		// each other.
		long cookie = mWBlogApp.getNewSeqCookie();
		mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.REBROADCAST_CONVERGE, String.valueOf(rootId),
				cookie);
		
		((WBlogRebroadcastConvergeMsgsProxy) mMsgsProxy).setRootMsgId(rootId);

		mAdapter = new WBlogRebroadcastConvergeAdapter(this, mMsgsProxy);
		mListView.setAdapter(mAdapter);

		initHeader();
		
		loadRecent();

		mListView.setOnItemClickListener(mItemClickListener);
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With a footer added, the list's adapter wraps mAdapter and returns null for the
			// footer position, so the instanceof test skips footer taps.
			Object object = mListView.getAdapter().getItem(position);
			if (object != null && object instanceof WeiboMsg) {
				WeiboMsg msg = (WeiboMsg) object;
				Context mCtx = WeiboRebroadcastConvergeActivity.this;
				Intent intent = new Intent(mCtx, WBlogItemMoreInfo.class);
				intent.putExtras(msg.getWBlogMsgBundle());
				intent.putExtra("CALLER", getResources().getText(R.string.str_all_rebroadcast));
				intent.putExtra("IsFromWeiboRebroadcastConverge", true);

				startWBlogActivity(intent, false);
			}
		}
	};

	private void initHeader() {

		header.setHeaderType(3);
		header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
		header.setLeftButtonText(getString(R.string.btn_back));
		header.setLeftButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Routing through onKeyDown gives the on-screen back button the same handling as
				// the hardware back key.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});

		header.setTitleText(getString(R.string.str_all_rebroadcast));
		header.setTitleOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToTop();

			}
		});

		


		header.setRightButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle msgBundle = new Bundle();
				long rootId = getIntent().getLongExtra("rootId", 0);
				// The right button rebroadcasts the root message itself; nothing happens if the
				// local query cannot find it.
				if (JNI.QueryMsg(rootId, msgBundle)) {
					WeiboMsg msgEx = new WeiboMsg(msgBundle);
					WBlogDraftUtilities.startRebroadcastDraft(WeiboRebroadcastConvergeActivity.this, msgEx);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the spinner while paused; onResume shows it again even if no request is pending.
		mFootProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFootProgress.setVisibility(View.VISIBLE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
		mAdapter.onDestroy();

	}

	public void loadRecent() {

		// -1 loads the newest messages
		mMsgsProxy.LoadGap(-1);
		// Show the loading child until the callback switches back to child 0.
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);

	}

	public void loadMore() {
		// Passes the number of messages already held, so with 20 loaded the request is
		// LoadGap(20), unlike the -1 used for the newest page.
		mMsgsProxy.LoadGap(mMsgsProxy.getCount());
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);

	}

	public void backToTop() {
		// Selecting row 0 is skipped on an empty list.
		if (mAdapter.getCount() != 0)
			mListView.setSelection(0);
	}

	
	
	public void onCreateContextMenu(final ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
		// Gap placeholders, the footer (null item) and non-adapter menus get the default menu
		// instead.
		if (msg != null && !msg.isGap()) {

			menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {

					WBlogDraftUtilities.startReplyDraft(WeiboRebroadcastConvergeActivity.this, msg.uin_new, msg.name_new,
							msg.nick_new, msg);
					return true;
				}
			});

			menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {

					WBlogDraftUtilities.startRebroadcastDraft(WeiboRebroadcastConvergeActivity.this, msg);
					return true;
				}
			});

			// Delete is offered only when the message's author uin equals the logged-in user's
			// uin.
			if (msg.uin_new == mWBlogApp.getUin()) {
				menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						createDeleteDialog(msg).show();
						return true;
					}
				});
			}

			// The title is built as look-text, nickname, info-text, for example "View" + "Alice" +
			// "'s profile".
			menu.add(getString(R.string.menu_look) + "" + msg.nick_new + getString(R.string.menu_info))
					.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {

					Intent intent = new Intent(WeiboRebroadcastConvergeActivity.this, WBlogCustomer.class);
					Bundle bundle = new Bundle();
						// The bundle is filled by the local account query; if that query fills
						// nothing, the profile screen still starts with whatever the bundle holds.
						JNI.QueryAccountByUin(msg.uin_new, bundle);
					intent.putExtras(bundle);
					startWBlogActivity(intent, false);
					return true;
				}
			});

			menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					menu.close();
					return true;
				}
			});
		} else {
			super.onCreateContextMenu(menu, view, menuInfo);
		}
	}

	private Dialog createDeleteDialog(final WeiboMsg msg) {
		AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getContext());
		deleteDialog.setTitle(R.string.dialog_title);
		deleteDialog.setMessage(R.string.dialog_deletemessage);
		deleteDialog.setPositiveButton(R.string.dialog_ok, new android.content.DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				// Only the delete request is sent here; the list is not refreshed by this dialog.
				WBlogJniManager.deleteMsg(msg.msgid_new);
			}
		});
		// A null listener lets the cancel button simply dismiss the dialog.
		deleteDialog.setNegativeButton(R.string.dialog_cancel, null);
		return deleteDialog.create();
	}

	/**
	 * Returns null when menuInfo is not adapter info or the position is the footer, and
	 * onCreateContextMenu treats null as "no message".
	 */
	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
		WeiboMsg msg = null;
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			msg = (WeiboMsg) mListView.getAdapter().getItem(info.position);
		}

		return msg;
	}

}
