/*
 * Shows the signed-in user's home timeline as a list with a refresh header and a load-more footer,
 * starting loads through the message manager and updating the view from its callbacks. onCreate
 * builds the header, footer and list in that order, because the list attaches the header and
 * footer views inflated just before it; it then sets the adapter and registers the JNI message
 * callback, which stays registered until onDestroy. onResume registers the manager and favorite
 * callbacks (onPause removes them), then starts a history load, starts a recent load or shows any
 * load already running, and restores the saved scroll position. When a home update arrives, the
 * position is saved, the adapter refreshed and the position restored, shifted by the number of new
 * messages so the same item stays in view. A context menu on each message offers reply,
 * rebroadcast, favorite, delete for the user's own posts, and a profile lookup.
 */
package com.tencent.WBlog.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.R;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.WBlogCustomer;
import com.tencent.WBlog.WBlogDraftUtilities;
import com.tencent.WBlog.WBlogFavoriteList;
import com.tencent.WBlog.WBlogItemMoreInfo;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboHomeActivity extends WBlogBaseActivity {
	private WBlogApp mWBlogApp;
	
	private static final String TAG = "WeiboHomeActivity";
	
	/**
	 * Progress bar inside the most recently tapped gap row; null until a gap is tapped, hidden
	 * again when the next home update arrives.
	 */
	private LinearLayout mGapView;

	private ListView mListView;
	private ViewSwitcher mHeaderView;
	private ProgressBar mHeadProgress;
	private ViewSwitcher mFooterView;
	private ProgressBar mFootProgress;
	private TextView mUpdateTime;

	private WBlogMyMsgManager mWBlogMyMsgManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;
	
	private WBlogHomeListAdapter mAdapter;
	
	/**
	 * List position of the first visible row, where the header row is position 0; saved in onPause
	 * and before each refresh, and restored together with mLastListItemPosition.
	 */
	private int mLastListViewPosition = 0;
	/**
	 * Pixel top of that first visible row; negative when the row is partly scrolled off.
	 */
	private int mLastListItemPosition;
	
	public WeiboHomeActivity() {
		super(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepagelist);

		initHeaderPart();
		initListHeader();
		initListFooter();
		initListView();
		// Starting at the top padding makes the restore offset (this value minus paddingTop) zero,
		// so the first row sits flush at the padded top before any position has been saved.
		mLastListItemPosition = mListView.getPaddingTop();
		
		initBootAnimation();

		mAdapter = new WBlogHomeListAdapter(this, mWBlogMyMsgManager, mWBlogAvatarManager);
		// Registering the observer keeps the empty-list text in step with every data change;
		// onDestroy removes it.
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);

		// Registered for the whole activity lifetime, unlike the callbacks in onResume, so home
		// updates are still applied while the activity is paused.
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The position must be saved here so that loadListViewPosition in onResume can restore it.
		saveListViewPosition();
		mFootProgress.setVisibility(View.INVISIBLE);
		mHeadProgress.setVisibility(View.INVISIBLE);
		unregisterForContextMenu(mListView);
		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFootProgress.setVisibility(View.VISIBLE);
		
		registerForContextMenu(mListView);
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);
		
		String strTitle = getCurrentUserNick();
		if(strTitle != null)
			header.setTitleText(strTitle);
		else
			header.setTitleText(getString(R.string.btn_mainpage));

		// A history load wins over a recent load; after reloading history the old scroll position
		// no longer applies, so it is reset to the top (position 0, zero offset).
		if (mWBlogMyMsgManager.needLoadHomeHistory()) {
			loadHistory();
			mLastListViewPosition = 0;
			mLastListItemPosition = mListView.getPaddingTop();
		} else if (mWBlogMyMsgManager.needLoadHomeRecent()) {
			loadRecent();
		} else if (mWBlogMyMsgManager.isLoadingHomeRecent()) {
			mHeaderView.setDisplayedChild(1);
			mHeadProgress.setVisibility(View.VISIBLE);
		} else {
			mHeaderView.setDisplayedChild(0);
			mHeadProgress.setVisibility(View.INVISIBLE);
		}

		// An empty string means no update has been recorded yet, so the label is left blank
		// instead of showing the prefix alone.
		if (mWBlogMyMsgManager.getLastUpdateTime().equals("")) {
			mUpdateTime.setText("");
		} else {
			mUpdateTime.setText(getString(R.string.header_lastupdate)
					+ mWBlogMyMsgManager.getLastUpdateTime());
		}
		
		loadListViewPosition();
		
		showNoMsgTextIfNeed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mAdapter.unregisterDataSetObserver(mDataSetObserver);
		mAdapter.onDestroy();
		mAdapter = null;
		mListView.setOnItemClickListener(null);
	}

	private void initHeaderPart() {
		header.setHeaderType(2);
		header.setRightButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WBlogDraftUtilities.startOriginalDraft(WeiboHomeActivity.this, null);
			}
		});
		header.setTitleOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the title scrolls the list back to the first row.
				backToTop();
			}
		});
	}

	private void initListHeader() {
		// Inflated without a parent because the ListView takes ownership of it as a header view.
		mHeaderView = (ViewSwitcher) mInflater.inflate(R.layout.headerloading,
				null);
		mHeadProgress = (ProgressBar) mHeaderView
				.findViewById(R.id.headprogress);
		TextView mBtnRefresh = (TextView) mHeaderView
				.findViewById(R.id.btnRefresh);
		mBtnRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecent();
			}
		});
		mUpdateTime = (TextView) mHeaderView.findViewById(R.id.btnHeaderTime);
		mUpdateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadRecent();
			}
		});
	}

	private void initListFooter() {
		// inflate the footer loading view
		mFooterView = (ViewSwitcher) mInflater.inflate(R.layout.footerloading,
				null);
		mFootProgress = (ProgressBar) mFooterView
				.findViewById(R.id.footprogress);
		TextView mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.homepagelist);
		// Header and footer are added before onCreate sets the adapter, which ListView requires
		// for header views on older platform versions.
		mListView.addHeaderView(mHeaderView);
		mListView.addFooterView(mFooterView);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Each time the scroll state changes while the header row (position 0) is visible,
				// the manager is told the list is at the top.
				if (mListView.getFirstVisiblePosition() == 0) {
					mWBlogMyMsgManager.scrollToTop(0);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	private void initBootAnimation() {
		// The tip appears only on the first launch after registration; the flag is cleared either
		// way, so later launches skip it.
		if(WBlogPreferenceUtilities.Global.
				getFromRegister(this)) {
			checkInitTips();
		}
		
		WBlogPreferenceUtilities.Global.
			setFromRegister(this, false);
	}

	private void checkInitTips() {
		WBlogApp wblogApp = (WBlogApp) getApplicationContext();
		// The preferences file is named after the account number, so hasInit is tracked separately
		// for each user.
		SharedPreferences pref = getSharedPreferences(
				String.valueOf(wblogApp.getUin()), MODE_PRIVATE);
		if(!pref.getBoolean("hasInit", false)){
			// 显示Tips，显示完成后设置 hasInit 为 true

			Toast tipToast = Toast.makeText(this, R.string.toast_tip_pulltotop,
					Toast.LENGTH_LONG);
			View textView = tipToast.getView();

			LinearLayout lay = new LinearLayout(this);
			lay.setOrientation(LinearLayout.VERTICAL);

			ImageView view = new ImageView(this);
			view.setImageResource(R.drawable.tip_arrow);
			lay.addView(view);
			// The toast's own text view is reused and placed below an arrow image inside a
			// vertical layout.
			lay.addView(textView);
			tipToast.setView(lay);
			tipToast.setGravity(Gravity.TOP, 0, (int) getResources().getDimension(R.dimen.home_tip_gap));
			tipToast.show();

			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("hasInit", true);
			editor.commit();
		}
	}

	static final int MESSAGE_LOADHISTORY = 1;
	static final int MESSAGE_LOADRECENT = 2;

	/**
	 * Created with the activity on the main thread, so callbacks that post here have their loads
	 * run on the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_LOADHISTORY:
				// The delayed history load runs here; afterwards the header returns to its idle
				// child and the spinner is hidden.
				mWBlogMyMsgManager.loadHomeHistory();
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

	private void loadRecent() {
		mHeaderView.setDisplayedChild(1);
		mHeadProgress.setVisibility(View.VISIBLE);
		mWBlogMyMsgManager.loadHomeRecent();
	}

	private void loadHistory() {
		mHeaderView.setDisplayedChild(1);
		mHeadProgress.setVisibility(View.VISIBLE);
		// Posting with a 50 ms delay returns control to the UI loop, so the switched header and
		// visible spinner can be drawn before loadHomeHistory runs on this same thread.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADHISTORY),
				50);
	}

	public void loadMore() {
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);
		// Passing the current item count as the gap index asks for messages after the last loaded
		// one.
		mWBlogMyMsgManager.LoadGap(
				mWBlogMyMsgManager.getCount(ListType.HOME),
				ListType.HOME);
	}

	public void backToTop() {
		// Nothing to scroll when the adapter has been destroyed or holds no messages.
		if (mAdapter == null || mAdapter.getCount() == 0)
			return;

		mListView.setSelection(0);
		mWBlogMyMsgManager.scrollToTop(0);
	}

	/**
	 * 记录当前ListView的位置
	 */
	private void saveListViewPosition() {
		mLastListViewPosition = mListView.getFirstVisiblePosition();
		View childView = mListView.getChildAt(0);
		// A null child (empty list) records offset 0.
		mLastListItemPosition = childView==null?0:childView.getTop();
	}

	private void loadListViewPosition() {
		// New messages inserted at the top push old rows down, so the saved position is shifted to
		// keep the previously viewed row in place.
		if (mWBlogMyMsgManager.getHomeNewUpdateMsgNum() > 0) {
			// A top offset of zero or more means the saved first row was fully visible.
			boolean bCanSeeListHeader = (mLastListItemPosition >= 0);
			// All items are new, so the list jumps to its top.
			if (mAdapter.getCount() == mWBlogMyMsgManager.getHomeNewUpdateMsgNum()) {
				// now no old msg exists
				mListView.setSelectionFromTop(0,
						mListView.getPaddingTop() - header.getHeight());
			} else {
				// Example: viewing the header (position 0) fully visible, with 3 new messages,
				// gives position 0+3+1=4. Rows 1–3 are the new messages, and row 4 is the old
				// first message, placed just under the page header.
				if (mLastListViewPosition == 0 && bCanSeeListHeader) {
					mLastListViewPosition += mWBlogMyMsgManager
							.getHomeNewUpdateMsgNum()
							+ 1;
					mListView.setSelectionFromTop(mLastListViewPosition,
							mListView.getPaddingTop() - header.getHeight());
				} else {
					// Example: saved at position 5 with top -20 and 3 new messages, the restore
					// targets position 8 at offset -20 minus paddingTop.
					mLastListViewPosition += mWBlogMyMsgManager
							.getHomeNewUpdateMsgNum();
					mListView.setSelectionFromTop(mLastListViewPosition,
							mLastListItemPosition - mListView.getPaddingTop());
				}
			}

			// Cleared so the next restore does not shift by the same messages again.
			mWBlogMyMsgManager.resetHomeNewUpdateMsgNum();
		} else {
			mListView.setSelectionFromTop(mLastListViewPosition,
					mLastListItemPosition - mListView.getPaddingTop());
		}
		
	}

	private DataSetObserver mDataSetObserver = new DataSetObserver() {
		public void onChanged() {
			showNoMsgTextIfNeed();
		}
	};
	
	private WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {
		@Override
		public void onDataChanged() {
			if (mWBlogMyMsgManager.needLoadHomeRecent()) {
				// Posting to the handler runs loadRecent on the UI thread rather than inside the
				// manager's callback.
				mHandler.sendMessageDelayed(mHandler
						.obtainMessage(MESSAGE_LOADRECENT), 1);
			}
		}
	};

	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {

		@Override
		public void onHomeUpdated(int msgsNum, int flag, boolean bNetCnnFail) {
			String strTitle = getCurrentUserNick();
			if(strTitle != null)
				header.setTitleText(strTitle);
			
			Date curDate = new Date();
			SimpleDateFormat wbTimeFormat = new SimpleDateFormat(
					"yyyy-MM-dd hh:mm a");
			String strCurTime = wbTimeFormat.format(curDate);
			mUpdateTime.setText(getString(R.string.header_lastupdate)
					+ strCurTime);

			mHeaderView.setDisplayedChild(0);
			mHeadProgress.setVisibility(View.INVISIBLE);
			
			mFooterView.setDisplayedChild(0);
			mFootProgress.setVisibility(View.INVISIBLE);
			
			// Hides the spinner of a gap load started from onItemClick.
			if (mGapView != null) {
				mGapView.setVisibility(View.INVISIBLE);
			}

			// Refreshes when messages arrived, or when a successful update returned none; a
			// zero-count update caused by a network failure leaves the list untouched.
			if (msgsNum > 0 || (!bNetCnnFail && msgsNum == 0)) {
				// The position must be saved before notifyDataSetChanged moves the rows, because
				// it is the baseline for the shifted restore.
				saveListViewPosition();

				mAdapter.notifyDataSetChanged();

				loadListViewPosition();
			}
		}

		@Override
		public void onDeleteResult(long msgid, int result) {
			// Toasts and the refresh happen only when this activity's parent is the tab group.
			if (getParent().equals(TabActivityGroup.group)) {
				if (result == 1){
					Toast.makeText(WeiboHomeActivity.this, 
							R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(WeiboHomeActivity.this, 
							R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
				}

				mAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onPublishResult(long id, int result, Bundle b) {
			// Only a result of 0 triggers a refresh of recent messages.
			if (result == 0)
				loadRecent();
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Object object = mListView.getAdapter().getItem(position);
			// Header and footer rows do not yield WeiboMsg items, so they are ignored.
			if(object!=null && object instanceof WeiboMsg) {
				WeiboMsg msg = (WeiboMsg) object;
				if(!msg.isGap()) {
					Intent intent = new Intent(WeiboHomeActivity.this, WBlogItemMoreInfo.class);
					intent.putExtras(msg.getWBlogMsgBundle());
					intent.putExtra("CALLER", getResources().getText(R.string.btn_mainpage));
					
					startWBlogActivity(intent, false);
				} else {
					LinearLayout msgLayout = (LinearLayout) view;
					mGapView = (LinearLayout) msgLayout.findViewById(R.id.gap_progressbar);
					mGapView.setVisibility(View.VISIBLE);
					
					// The header takes list position 0, so position 4 maps to gap index 3 in the
					// manager's home list.
					mWBlogMyMsgManager.LoadGap(position-1, ListType.HOME);
				}
			}
		}
		
	};
	
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {
		@Override
		public void OnAddFavoriteMsg(boolean bSuccess, long dwSeq) {
			if (!bSuccess) {
				Toast.makeText(WeiboHomeActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void OnDeleteFavoriteMsg(boolean bSuccess, long dwSeq) {
			if (!bSuccess) {
				Toast.makeText(WeiboHomeActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private Dialog createDeleteDialog(final WeiboMsg msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);

		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WBlogJniManager.deleteMsg(msg.msgid_new);
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel, null);

		return builder.create();
	}
	
	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo) {
		WeiboMsg msg = null;
		// Anything other than adapter menu info yields null, so onCreateContextMenu falls back to
		// the default menu.
		if(!(menuInfo instanceof AdapterView.AdapterContextMenuInfo)) {
			msg = null;
		} else {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			 msg = (WeiboMsg) mListView.getAdapter().getItem(info.position);
		}
		
		return msg;
	}
	
	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);
		// Gap rows and missing items get no custom menu.
		if(msg != null && !msg.isGap()) {
			menu.add(R.string.menu_reply).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startReplyDraft(
							WeiboHomeActivity.this, msg.uin_new, msg.name_new,
							msg.nick_new, msg);
					return true;
				}
			});
			
			menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					WBlogDraftUtilities.startRebroadcastDraft(
							WeiboHomeActivity.this, msg);
					return true;
				}
			});
			
			// The menu offers removal or addition depending on whether the message is already a
			// favorite.
			if (WBlogFavoriteList.isInFavoriteList(msg.msgid_new, this)) {
				menu.add(R.string.str_deleteFavorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						long[] l = {msg.msgid_new};
						// A false return is reported right away; a failure reported later arrives
						// through mOtherMessageCallback.
						if (!mWBlogJniManager.DeleteFavoriteMsg(l)) {
							Toast.makeText(WeiboHomeActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
						}
						return true;
					}
				});
			} else {
				menu.add(R.string.str_favorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						long[] l = {msg.msgid_new};
						if (!mWBlogJniManager.AddFavoriteMsg(l)) {
							Toast.makeText(WeiboHomeActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
						}
						return true;
					}
				});
			}
			
			WBlogApp wblogApp = (WBlogApp) getApplicationContext();
			// Delete is offered only for messages posted by the signed-in account.
			if(msg.uin_new == wblogApp.getUin()) {
				menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						createDeleteDialog(msg).show();
						return true;
					}
				});
			}

			menu.add(getString(R.string.menu_look)+msg.nick_new+getString(R.string.menu_info)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {					
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					Intent intent = new Intent(WeiboHomeActivity.this, WBlogCustomer.class);
					Bundle userInfo = new Bundle();
					JNI.QueryAccountByUin(msg.uin_new, userInfo);
					intent.putExtras(userInfo);
					
					startWBlogActivity(intent, false);
					return true;
				}
			});
			
			menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {					
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					menu.close();
					return true;
				}
			});
		} else {
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	private void showNoMsgTextIfNeed() {
		TextView noMsgTextView = (TextView) findViewById(R.id.home_nomsg_text);
		if (mAdapter.getCount() == 0) {
			// The footer is removed while the list is empty so that only the no-message text
			// shows; the count checks keep it from being removed or added twice.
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
	
	private String getCurrentUserNick() {
		Bundle b = new Bundle();

		String strTitle = null;
		// Returns null when the account query fails; onResume then falls back to a fixed title,
		// and onHomeUpdated keeps the current title.
		if (WBlogJniManager
				.QueryAccountByUin(mWBlogApp.getUin(), b)) {
			strTitle = b.getString("sNickN");
		}
		
		return strTitle;
	}
}
