/*
 * Shows the microblog posts that mention the current user in a ListView whose adapter reads from
 * the shared my-message manager. resume() chooses between loading stored history, fetching recent
 * posts, or only syncing the header spinner with the manager's loading flag. The manager's
 * callbacks then stop the spinner, set the adapter's footer state, and may queue another recent
 * load through mHandler. Each load method returns early while the adapter state is 1, and that is
 * the state it sets while loading. Long-pressing a post builds a context menu for rebroadcast,
 * reply, comment, favorite, delete and viewing the author.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IMessageCallback;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.activity.adapter.WBlogAtMeListAdapter;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.manager.WBlogMyMsgManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.utils.WBlogDraftUtilities;

public class MicroBlogAtMeActivity extends WBlogBaseActivity {

	public MicroBlogAtMeActivity() {
		super(true);
	}

	/**
	 * Codes handled by mHandler: 1 runs the deferred history load that loadHistory posts, and 2
	 * runs loadRecent when the manager's data-changed callback asks for it.
	 */
	static final int MESSAGE_LOADHISTORY = 1;
	static final int MESSAGE_LOADRECENT = 2;

    /**
     * ListView控件，展示@我的微博
     */
	private ListView mListView;

    /**
     * 展示 @我的 微博的adapter
     */
	private WBlogAtMeListAdapter mAdapter;

    /**
     * 管理我的微博跟@我的微博
     */
	private WBlogMyMsgManager mWBlogMyMsgManager;

    /**
     * 头像管理类
     */
	private WBlogAvatarManager mWBlogAvatarManager;

    /**
     * MoreButton
     */
	private TextView mBtnMore;

    /**
     * 是否在刷新下方具体微博的方法
     */
	private boolean isRefrersh = false;

	/**
	 * Created with no Looper argument during field initialization, so it handles messages on the
	 * thread that builds the activity.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// After the manager call returns, the spinner stops and the adapter goes back to state
			// 0, which clears the busy state 1 set in loadHistory so later loads can run.
			case MESSAGE_LOADHISTORY:
				//加载跟我相关微博历史的主线程跑的代码
				mWBlogMyMsgManager.loadAtMeHistory();
				//隐藏上方的刷新按钮转圈动画
				header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
				//更新数据
				mAdapter.update(0);
				break;

			case MESSAGE_LOADRECENT:
				loadRecent();
				break;
			}
		}
	};

    /**
     * 刷新listview数据后，回调的时候调用，来显示暂无微博或者  微博view
     */
	private DataSetObserver mDataSetObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			// Any adapter data change re-checks whether the list or the empty-state image should
			// be visible.
			showNoMsgImgIfNeed();
		}
	};

    /**
     * 微博列表下方（即@中每一条微博）的点击事件
     */
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// The adapter holds one extra row after the posts, and tapping it loads more. For
			// example, with 20 posts the count is 21, so tapping position 20 calls loadMore.
			if (position == (mAdapter.getCount() - 1)) {
				loadMore();
			} else {
				Object item = mListView.getAdapter().getItem(position);
				// Rows that are null or not a WeiboMsg are ignored.
				if (item != null && item instanceof WeiboMsg) {
					WeiboMsg msg = (WeiboMsg)item;
						// Opens the post's detail view through a broadcast URI built from
						// msgid_new, and passes the message's bundle as extras.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://microblog.example/broadcast/" + msg.msgid_new));
						intent.putExtras(msg.getWBlogMsgBundle());
						MicroBlogAtMeActivity.this.startActivity(intent);
				}
			}
		}
	};

	private void loadHistory() {
		if (mAdapter.getState() == 1) {
			return;
		}

		// Puts the adapter into busy state 1 first, then runs the actual history load 50 ms later
		// on mHandler, where state 0 is restored.
		mAdapter.update(1);
		//避免响应其他的耗时操作
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADHISTORY), 50);
	}

	public void backToTop() {
		// Does nothing while no adapter exists or it has no rows. Otherwise it jumps the list to
		// row 0 and tells the manager, with the same argument the scroll listener uses.
		if (mAdapter != null && mAdapter.getCount() != 0) {
			mListView.setSelection(0);
			mWBlogMyMsgManager.scrollToTop(1);
		}
	}

	public void loadMore() {
		if (mAdapter.getState() == 1) {
			return;
		}
		mAdapter.update(1);
		// Asks for a gap load that starts after the number of at-me posts the manager already
		// holds. The adapter stays in state 1 until update is called with another value, as
		// onAtMeUpdated does.
		mWBlogMyMsgManager.LoadGap(mWBlogMyMsgManager.getCount(ListType.ATME), ListType.ATME);
	}

	public void loadRecent() {
		if (mAdapter.getState() == 1) {
			return;
		}

		// Only when the manager accepts the request does the adapter become busy, the spinner
		// start and the list become visible again. A false return leaves the UI unchanged.
		if (mWBlogMyMsgManager.loadAtMeRecent()) {
			mAdapter.update(1);
			header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
			showNoMsgText(false);
		}
	}

    /**
     * 删除所选中微博的dialog，当点击“确定”按钮的时候将会向服务器发送删除消息的请求
     * @param msg 要删除的微博信息
     */
	private Dialog createDeleteDialog(final WeiboMsg msg) {
		// The dialog's context is the activity the tab container reports as current, not this
		// instance.
		AlertDialog.Builder builder = new AlertDialog.Builder(WBlogTab.getWBlogTab().getCurrentActivity());
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);
		builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button sends the delete request. Cancel just dismisses.
				WBlogJniManager.deleteMsg(msg.msgid_new);
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel, null);

		return builder.create();
	}

    /**
     * 返回长按的ContextMenuInfo 对应的 微博信息
     */
	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo info) {
		WeiboMsg selectedMsg = null;
		// Returns null for menu info that does not come from an AdapterView, and the caller treats
		// null as "no post".
		if (info instanceof AdapterView.AdapterContextMenuInfo) {
			AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo)info;
			Adapter adapter = mListView.getAdapter();
			selectedMsg = (WeiboMsg)adapter.getItem(adapterInfo.position);
		}
		return selectedMsg;
	}

    /**
     * 初始化头文件
     */
	private void initHeaderPart() {

		header.setLeftIconRes(R.drawable.title_refresh_selector);
        header.setTitle(getString(R.string.tab_atme));
		header.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    // The idle state is captured before loadRecent, so isRefrersh is set only when
			    // this click moved the adapter into state 1. If a load was already running, the
			    // flag stays false. The auto-update timer is invoked either way.
			    boolean idle = mAdapter.getState() != 1;
				loadRecent();
				if (idle && mAdapter.getState() == 1) {
				    isRefrersh = true;
				}
				mWBlogAutoUpdateManager.invokeTimer(2);
			}
		});

		header.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts composing a new post with no source message.
				WBlogDraftUtilities.startOriginalDraft(MicroBlogAtMeActivity.this, null);
			}
		});

		header.setTitleClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backToTop();
			}
		}, true);
	}

	private void initListFooter() {
	}

    /**
     * 初始化listView控件，并设置先关监听器
     */
	private void initListView() {
		mListView = (ListView)findViewById(R.id.list);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// On every scroll state change, reaching row 0 reports the same scroll-to-top to
				// the manager that backToTop does.
				if (mListView.getFirstVisiblePosition() == 0) {
					mWBlogMyMsgManager.scrollToTop(1);
				}
			}
		});
	}

	@Override
	protected void StopLoading() {
		// Treats the end of loading as a point to re-check the empty-state view.
		showNoMsgImgIfNeed();
	}

    /**
     * 如果没有收到微博显示暂无微博的图片提示
     */
	private void showNoMsgImgIfNeed() {
		View v = this.findViewById(R.id.nomsg_img);
		// A count of 1 means only the extra footer row exists, so the list is hidden and the empty
		// image is shown.
		if (mAdapter.getCount() == 1) {
			mListView.setVisibility(View.GONE);
			v.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
		}
	}

	private void showNoMsgText(boolean showNoMsg) {
        View v = this.findViewById(R.id.nomsg_img);
		// Unlike showNoMsgImgIfNeed, this forces the visibility from the argument whatever the
		// adapter holds.
		if (showNoMsg) {
			mListView.setVisibility(View.GONE);
			v.setVisibility(View.VISIBLE);
		} else {
			mListView.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setRootActivity();

		mWBlogMyMsgManager = mWBlogApp.getWBlogMyMsgManager();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();

        // The layout must be set before initListView looks up R.id.list and before the header is
        // configured.
        setContentView(R.layout.list_page);

        initHeaderPart();
		initListFooter();
		initListView();

		// The adapter needs the two managers fetched above. The observer is registered before the
		// adapter is attached, so the first data change already toggles the empty view.
		mAdapter = new WBlogAtMeListAdapter(this, mWBlogMyMsgManager, mWBlogAvatarManager);
		mAdapter.registerDataSetObserver(mDataSetObserver);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(mItemClickListener);

		// Registered here and removed in onDestroy, so delete and at-me results are handled even
		// while the activity is paused.
		mWBlogJniManager.getMessageCallbacks().register(mMessageCallback);

	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);

		// Gap rows and unresolved items fall back to the default menu and get none of the post
		// actions.
		if (msg ==  null || msg.isGap()) {//点击的是gap或空项
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}

		menu.setHeaderTitle(R.string.contextmenu_title);
		menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new
			MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				WBlogDraftUtilities.startRebroadcastDraft(MicroBlogAtMeActivity.this, msg);

				return true;
			}
		});

		// Reply is offered only for posts written by someone other than the signed-in user.
		if (msg.uin_new != mWBlogApp.getUin()) {
			menu.add(R.string.menu_reply).setOnMenuItemClickListener(new
				MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					WBlogDraftUtilities.startReplyDraft(MicroBlogAtMeActivity.this,
							msg.uin_new,
							msg.name_new,
							msg.nick_new,
							msg);

					return true;
				}

			});
		}

		//消息类型为7时不提供评论
		if (7 != msg.msgType) {
			menu.add(R.string.menu_comment).setOnMenuItemClickListener(new
					MenuItem.OnMenuItemClickListener() {

						@Override
						public boolean onMenuItemClick(MenuItem item) {

							WBlogDraftUtilities.startCommentDraft(MicroBlogAtMeActivity.this, msg);

							return true;
						}
					});
		}

		// Offers remove or add depending on whether the post is already a favorite. A false return
		// from the request shows a failure toast at once. The later result is also toasted by
		// mOtherMessageCallback.
		if (MicroBlogWeiboList.isInFavoriteList(msg.msgid_new, this)) {
			menu.add(R.string.str_deleteFavorite)
			.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {
					if (!MicroBlogAtMeActivity.this.mWBlogJniManager.DeleteFavoriteMsg(new long[] {msg.msgid_new})) {
						Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
					}
					return true;
				}
			});
		} else {
			menu.add(R.string.str_favorite)
			.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				public boolean onMenuItemClick(MenuItem item) {
					if (!MicroBlogAtMeActivity.this.mWBlogJniManager.AddFavoriteMsg(new long[]{msg.msgid_new})) {
						Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
					} 
					return true;
				}
			});
		}
		
		WBlogApp app = (WBlogApp)getApplicationContext();

		// Delete is offered only for the user's own posts, and it asks for confirmation through
		// createDeleteDialog.
		if (msg.uin_new == app.getUin()) {
			menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {

					createDeleteDialog(msg).show();

					return true;
				}
			});
		}

		// The item is labelled with the author's nickname.
		menu.add(msg.nick_new).setOnMenuItemClickListener(new
				MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						Bundle extras = new Bundle();
						// The account lookup fills extras, and its strAcc value builds the profile
						// URI. The same extras are passed along with the intent.
						JNI.QueryAccountByUin(msg.uin_new, extras);//查询微博账号
						
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("weibo://microblog.example/user?strAcc=" + extras.getString("strAcc")));
						intent.putExtras(extras);
						MicroBlogAtMeActivity.this.startActivity(intent);

						return true;
					}
				});


		//add cancel menu item to exist the context menu
		menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						menu.close();

						return true;
					}
				});
	}

	@Override
	protected void onDestroy() {

		// Pending delayed load messages are dropped so none run after the adapter is torn down.
		// The observer is removed before the adapter is destroyed.
		super.onDestroy();
        mWBlogJniManager.getMessageCallbacks().unregister(mMessageCallback);
		mHandler.removeCallbacksAndMessages(null);

		mAdapter.unregisterDataSetObserver(mDataSetObserver);

		mAdapter.onDestroy();
		mAdapter = null;

		mListView.setOnItemClickListener(null);
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Undoes everything resume() sets up: the context menu, the manager callback and the
		// favorite callback. The spinner stops while the page is hidden.
		header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

		unregisterForContextMenu(mListView);

		mWBlogMyMsgManager.getCallbacks().unregister(mMyMsgCallback);

		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
        
	}

	@Override
	protected void onResume() {

		super.onResume();
        
		resume();

	}

	public void resume() {
		// Called from onResume and is public. Each registration here is paired with an unregister
		// in onPause.
		registerForContextMenu(mListView);
        
		mWBlogMyMsgManager.getCallbacks().register(mMyMsgCallback);

		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);

		// The order of checks matters: history takes priority, then a recent load. With neither
		// needed, the spinner only mirrors whether the manager is still loading recent posts.
		if (mWBlogMyMsgManager.needLoadAtMeHistory()) {
			loadHistory();
		} else {
			if (mWBlogMyMsgManager.needLoadAtMeRecent()) {
				loadRecent();
			} else {
				if (mWBlogMyMsgManager.isLoadingAtMeRecent()) {
					header.startLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);//显示刷新
				} else {
					header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);
				}
			}
		}

		showNoMsgImgIfNeed();
	}

	private IMessageCallback mMessageCallback = new IMessageCallback.Stub() {

		@Override
		public void onDeleteResult(long id, int code) {
			// The toast appears only while this activity is the tab's current one, with code 1
			// meaning success. The list is refreshed in every case.
			if(MicroBlogAtMeActivity.this.equals(WBlogTab.getWBlogTab().getCurrentActivity())){
				if(code == 1){
					Toast.makeText(MicroBlogAtMeActivity.this, R.string.toast_deletemsg_ok, Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(MicroBlogAtMeActivity.this, R.string.toast_deletemsg_fail, Toast.LENGTH_SHORT).show();
				}
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onAtMeUpdated(int listType, int oldCount, boolean hasMore, boolean isFailed) {
			// On failure the adapter returns to state 0, and the toast depends on whether a header
			// refresh started the load. On success the state becomes 2 when more posts exist and 0
			// otherwise. A header refresh also scrolls back to the top.
			header.stopLoading(MicroBlogHeader.ButtonType.IMAGEBUTTON);

			if (isFailed) {
				
				//失败处理
				mAdapter.update(0);
				if (isRefrersh) {
				    isRefrersh = false;
				    toast(R.string.refresh_fail);
				} else {
				    toast(R.string.load_more_fail);
				}
			} else {
				if (hasMore) {
					mAdapter.update(2);
				} else {
					mAdapter.update(0);
				}

				mAdapter.notifyDataSetChanged();

				if (isRefrersh) {
				    isRefrersh = false;
				    backToTop();
				}

                // Records in the "viewed" preferences that the at-me list has been loaded
                // successfully. commit writes synchronously.
                SharedPreferences prefs = getSharedPreferences("viewed", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("atme", true);
                editor.commit();
			}
		}

		@Override
		public void onPublishResult(long msgId, int ret, Bundle retExt) {
			// A return of 0 counts as a successful publish and invokes the auto-update timer with
			// 1.
			if (0 == ret) {
				//成功
				mWBlogAutoUpdateManager.invokeTimer(1);
			}
		}

	};

	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub() {

		@Override
		public void OnAddFavoriteMsg(boolean success, long msgId) {
			// Reports the asynchronous favorite result, success or failure.
			if (!success) {
				Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_add_pass, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void OnDeleteFavoriteMsg(boolean success, long msgId) {
			if (!success) {
				Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(MicroBlogAtMeActivity.this, R.string.favorite_delete_pass, Toast.LENGTH_SHORT).show();
			}
		}

	};

	private WBlogMyMsgManager.ICallback mMyMsgCallback = new WBlogMyMsgManager.ICallback.Stub() {

		public void onDataChanged() {
			if (mWBlogMyMsgManager.needLoadAtMeRecent()) {
				// Defers loadRecent to mHandler's thread instead of running it inside the
				// manager's callback. It is queued only when the manager says a recent load is
				// needed.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_LOADRECENT), 1);
			}
		}
	};
}
