/*
 * Shows the user's favorite messages as a paged list and keeps a local record of favorite message
 * ids in the "favoriteCache" preferences file. onCreate registers a callback with the native
 * manager, builds the list and its footer, and calls loadRecent; each later page is requested
 * through loadMore. Results arrive in OnQueryFavoriteMsgList, which refreshes the adapter, resets
 * the footer, toggles the empty-list text and, on success, rewrites the cache from the loaded
 * rows. The static helpers read and edit that same file, and the context menu uses it to choose
 * between an add and a remove entry. The callback stays registered until onDestroy.
 */
package com.tencent.WBlog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.App.WBlogOtherMsgManager;
import com.tencent.WBlog.Jni.callback.IOtherMessageCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.model.ListType;
import com.tencent.WBlog.model.WeiboMsg;
import com.tencent.WBlog.service.TabActivityGroup;
import com.tencent.WBlog.service.WBlogBaseActivity;
import com.tencent.WBlog.service.WBlogMsgsListAdapter;
import com.tencent.WBlog.service.WBlogSessionMsgsProxy;

public class WBlogFavoriteList extends WBlogBaseActivity
{
	private static final String TAG = "WBlogFavoriteList";

	public WBlogFavoriteList()
	{
		super(true);
	}

	private ListView mListView;
	private ViewSwitcher mFooterView;
	private SharedPreferences mPref_FavoriteCache;
	private ProgressBar mFootProgress;
	private TextView mBtnMore;
	public WBlogMsgsListAdapter mAdapter;
	private WBlogSessionMsgsProxy mMsgsProxy;
	private WBlogOtherMsgManager mWBlogOtherMsgManager;
	private WBlogJniManager mWBlogJniManager;
	private WBlogApp mWBlogApp;
	/**
	 * Receives results of favorite queries and of add/delete requests from the native layer; it is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private IOtherMessageCallback mOtherMessageCallback = new IOtherMessageCallback.Stub()
	{

		@Override
		public void OnQueryFavoriteMsgList(boolean bSuccess,long[]  parFavoriteMsgId, long[] parFavoriteMsgTime,
				byte cPageFlag, long dwTotalNum, long dwCookie)
		{
			// Only replies whose cookie the proxy recognizes are handled, so query results meant
			// for other lists leave this screen untouched.
			if ( mMsgsProxy.hasSeqCookie(dwCookie) )
			{
				mAdapter.notifyDataSetChanged();
				// 隐藏bottom加载Progressbar
				mFooterView.setDisplayedChild(0);
				mFootProgress.setVisibility(View.INVISIBLE);

				TextView tv = (TextView) findViewById(R.id.custom_nomsg_text);
				// On an empty list the footer is dropped so only the no-favorites text shows.
				// Otherwise it is put back. The footer-count checks stop it being added twice or
				// removed when absent.
				if ( 0 == mAdapter.getCount())
				{
					if( 1 == mListView.getFooterViewsCount() )
					{
						mListView.removeFooterView(mFooterView);
					}
					tv.setVisibility(View.VISIBLE);
				}
				else
				{
					if( 0 == mListView.getFooterViewsCount() )
					{
						mListView.addFooterView(mFooterView);
					}
					tv.setVisibility(View.GONE);
				}

				// The cache is rewritten only after a successful query, so a failed one does not
				// clear the recorded favorites.
				if( bSuccess )
				{
					updateFavoriteLocalCache();
				}
			} 
		}
		
		@Override
		public void OnAddFavoriteMsg(boolean bSuccess, long dwSeq)
		{
			// Only a failure gets feedback; a successful add changes nothing on this screen.
			if( false == bSuccess )
			{
				Toast.makeText(WBlogFavoriteList.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void OnDeleteFavoriteMsg(boolean bSuccess, long dwSeq)
		{
			if( false == bSuccess )
			{
				Toast.makeText(WBlogFavoriteList.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblogcustomerlist);

		// Same file name as the static helpers below, so this instance and other screens share one
		// set of favorite ids.
		mPref_FavoriteCache = getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		
		mWBlogApp = (WBlogApp) getApplicationContext();
		mWBlogOtherMsgManager = mWBlogApp.getWBlogOtherMsgManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		// Registered before loadRecent runs at the end of onCreate, so the first query's reply has
		// a receiver.
		mWBlogJniManager.getOtherMessageCallbacks().register(mOtherMessageCallback);

		mListView = (ListView) findViewById(R.id.customer_list);
		registerForContextMenu(mListView);

		// When a tab bar is present, the extra bottom padding equal to the tab height keeps the
		// last rows from sitting under it.
		if (isHasTab())
		{
			mListView.setPadding(
					0,
					(int) getResources().getDimension(R.dimen.scrollview_pad),
					0,
					(int) getResources().getDimension(R.dimen.tab_height));
		}
		else
		{
			mListView.setPadding(
					0,
					(int) getResources().getDimension(R.dimen.scrollview_pad),
					0, 0);
		}

		// 加载更多按钮
		mFooterView = (ViewSwitcher) mInflater.inflate(
				R.layout.footerloading, null);
		mFootProgress = (ProgressBar)mFooterView.findViewById(R.id.footprogress);

		//返回上一级菜单
		Button mBtnClose = (Button) findViewById(R.id.btn_left);
		mBtnClose.setBackgroundResource(R.drawable.title_back_selector);
		mBtnClose.setText(R.string.btn_back);
		mBtnClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A synthetic back-key press goes through onKeyDown, so the on-screen button
				// behaves like the hardware back key.
				KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, kev);
			}
		});

		mBtnMore = (TextView) mFooterView.findViewById(R.id.btnMore);
		mBtnMore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadMore();
			}
		});

		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(R.string.str_favorite);
		mTitle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				backToTop();
			}
		});

		Button mBtnBroadCast = (Button) findViewById(R.id.btn_right);
		mBtnBroadCast.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WBlogDraftUtilities.startOriginalDraft(WBlogFavoriteList.this,
						null);
			}
		});

		// 无消息提示
		TextView tv = (TextView) findViewById(R.id.custom_nomsg_text);
		tv.setText(R.string.str_no_favorite);

		// One proxy per screen, typed FAVORITE. The adapter draws from it, the callback checks its
		// cookies, and updateFavoriteLocalCache reads its rows.
		mMsgsProxy = mWBlogOtherMsgManager.createSessionMsgsProxy(ListType.FAVORITE,"");
		
		// 为listview添加脚标
		mListView.addFooterView(mFooterView);
		

		mAdapter = new WBlogMsgsListAdapter(this, mMsgsProxy);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);

		loadRecent();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The footer spinner is hidden while paused and shown again in onResume.
		mFootProgress.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mFootProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Unregistering stops callbacks from reaching views of a destroyed activity.
		mWBlogJniManager.getOtherMessageCallbacks().unregister(mOtherMessageCallback);
		mAdapter.onDestroy();
	}

	/**
	 * 加载最近一页留言
	 */
	public void loadRecent()
	{
		// 启动Progressbar
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);

		// Shows the spinner, then asks for the first page with -1. loadMore instead passes the
		// current row count, for example 20 once 20 rows are shown.
		mMsgsProxy.LoadGap(-1);
	}

	/**
	 * 加载下一页留言
	 */
	public void loadMore()
	{
		// 启动Progressbar
		mFooterView.setDisplayedChild(1);
		mFootProgress.setVisibility(View.VISIBLE);

		mMsgsProxy.LoadGap(mAdapter.getCount());
	}

	public void backToTop()
	{
		// setSelection is skipped when the list is empty.
		if (0 != mAdapter.getCount())
			mListView.setSelection(0);
	}

	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
		{
			// The list's own adapter also covers the footer position. The footer was added without
			// data, so that item is null and the instanceof check ignores it.
			Object object = mListView.getAdapter().getItem(pos);
			if ((null != object) && ( object instanceof WeiboMsg ))
			{
				final WeiboMsg msg = (WeiboMsg) object;
				// Gap rows open nothing; other messages open the detail screen with the message's
				// bundle.
				if (!msg.isGap())
				{
					Intent intent = new Intent(WBlogFavoriteList.this,
							WBlogItemMoreInfo.class);

					Bundle bundle = msg.getWBlogMsgBundle();
					intent.putExtras(bundle);
					startWBlogActivity(intent,false);
				}
			}
		}
	};

	// 判断一条消息是否在收藏夹里
	public static boolean isInFavoriteList(long msgId, Context context)
	{
		SharedPreferences mPref = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		// A missing preferences object counts as "not a favorite".
		if( null == mPref )
		{
			return false;
		}
		// Keys are the message id in decimal text with the value true; an absent key gives false.
		return mPref.getBoolean( Long.toString(msgId), false);
	}
	
	public static void AddToFavoriteCache(long msgId, Context context)
	{
		SharedPreferences mPref = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		if( null != mPref )
		{
			// commit writes synchronously, so a following isInFavoriteList call sees the change.
			SharedPreferences.Editor editor = mPref.edit();
			editor.putBoolean(Long.toString(msgId), true);
			editor.commit();
		}
	}
	
	//删除收藏夹里面的记录
	public static void DeleteInFavoriteCache(long msgId, Context context)
	{
		SharedPreferences mPref = context.getSharedPreferences("favoriteCache", Context.MODE_PRIVATE);
		if( null != mPref )
		{
			SharedPreferences.Editor editor = mPref.edit();
			// Removing the key makes isInFavoriteList return false for that id again.
			editor.remove(Long.toString(msgId));
			editor.commit();
		}
	}
	
	//更新收藏夹到本地
	public void updateFavoriteLocalCache()
	{
		if( null == mPref_FavoriteCache )
			return;
			
		SharedPreferences.Editor editor = mPref_FavoriteCache.edit();
		// Clearing first means the cache ends up holding exactly the ids of the rows now in the
		// proxy, with none left from earlier loads.
		editor.clear();
		int count = mMsgsProxy.getCount();
		for (int i = 0; i < count; i++) 
		{
			WeiboMsg msg = (WeiboMsg)mMsgsProxy.getItem(i);
			// msgid_new is the key used by every other helper in this class, so lookups from the
			// context menu match.
			long mID = msg.msgid_new;
			editor.putBoolean(Long.toString(mID), true);			
		}
		editor.commit();
	}
	
	private Dialog createDeleteDialog(final WeiboMsg msg)
	{
		// The dialog is built on TabActivityGroup.group rather than this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TabActivityGroup.group);
		builder.setTitle(R.string.dialog_title);
		builder.setMessage(R.string.dialog_deletemessage);
		builder.setPositiveButton(R.string.dialog_ok,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// The delete request goes out only on confirm; the cancel button only
						// dismisses the dialog.
						WBlogJniManager.deleteMsg(msg.msgid_new);
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel, null);
		return builder.create();
	}

	private WeiboMsg getSelectedWeiboMsg(ContextMenu.ContextMenuInfo menuInfo)
	{
		WeiboMsg msg = null;

		// Any other menuInfo type leaves msg null, which onCreateContextMenu treats as "no custom
		// menu".
		if (menuInfo instanceof AdapterView.AdapterContextMenuInfo)
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			msg = (WeiboMsg) mListView.getAdapter().getItem(info.position);
		}

		return msg;
	}

	@Override
	public void onCreateContextMenu(final ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo)
	{
		final WeiboMsg msg = getSelectedWeiboMsg(menuInfo);

		// Long-pressing a gap row, or a position with no message, falls back to the default menu.
		if ((null == msg) || msg.isGap())
		{
			super.onCreateContextMenu(menu, v, menuInfo);
			return;
		}

		menu.add(R.string.menu_reply).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener()
				{
					@Override
					public boolean onMenuItemClick(MenuItem item)
					{
						WBlogDraftUtilities.startReplyDraft(
								WBlogFavoriteList.this, msg.uin_new,
								msg.name_new, msg.nick_new, msg);
						return true;
					}
				});
		menu.add(R.string.menu_rebroadcast).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				WBlogDraftUtilities.startRebroadcastDraft(
						WBlogFavoriteList.this, msg);
				return true;
			}
		});
		// 加入或删除收藏夹
        if( isInFavoriteList(msg.msgid_new,this) )
        {
        	// The id is wrapped in a one-element array for the native call. A false return means
        	// the request did not go out. A later failure is reported by OnDeleteFavoriteMsg.
        	menu.add(R.string.str_deleteFavorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
    		{
    			@Override
    			public boolean onMenuItemClick(MenuItem item)
    			{
    				long[] msgId = new long[1];
    				msgId[0] = msg.msgid_new;
    				if ( false == mWBlogJniManager.DeleteFavoriteMsg(msgId) )
    				{
    					Toast.makeText(WBlogFavoriteList.this, R.string.favorite_delete_fail, Toast.LENGTH_SHORT).show();
    				}
    				
    				return true;
    			}
    		});
        }
        else
        {
        	// Mirror of the remove branch. The menu item reuses the "favorite" title string, and
        	// an asynchronous failure is reported by OnAddFavoriteMsg.
        	menu.add(R.string.str_favorite).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
    		{
    			@Override
    			public boolean onMenuItemClick(MenuItem item)
    			{
    				long[] msgId = new long[1];
    				msgId[0] = msg.msgid_new;
    				if ( false == mWBlogJniManager.AddFavoriteMsg(msgId) )
    				{
    					Toast.makeText(WBlogFavoriteList.this, R.string.favorite_add_fail, Toast.LENGTH_SHORT).show();
    				}
    				
    				return true;
    			}
    		});
        }
		// The delete entry is offered only for messages posted by the signed-in account.
		if (msg.uin_new == mWBlogApp.getUin())
		{
			menu.add(R.string.menu_delete).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					createDeleteDialog(msg).show();
					return true;
				}
			});
		}
		// The label is the two strings joined around the author's nickname.
		menu.add(getString(R.string.menu_look) + msg.nick_new + getString(R.string.menu_info)).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				Intent intent = new Intent(WBlogFavoriteList.this,WBlogCustomer.class);

				Bundle bundle = new Bundle();
				// The bundle filled by this query becomes the extras of the profile screen.
				JNI.QueryAccountByUin(msg.uin_new, bundle);
				intent.putExtras(bundle);
				startWBlogActivity(intent, false);
				return true;
			}
		});
		menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// Closes the menu explicitly and consumes the click.
				menu.close();
				return true;
			}
		});
	}
}
