/*
 * Builds a first-run screen that suggests accounts to follow and lets the user toggle each one
 * before entering the main tabs. onCreate registers relation, user-info and login callbacks and
 * asks for possibly-known accounts. OnPossibleKnowAccount adds them to the grid and then requests
 * enough celebrity accounts to fill it. OnQueryCelebByType and OnAccountUpdate resolve those names
 * into more grid entries. Every path ends in completeAccountLoading. mListenList is the shared
 * selection: the callbacks fill it, item clicks toggle it, getView draws from it, and the Complete
 * button submits it.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tencent.WBlog.JNI;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.Utilities;
import com.tencent.WBlog.utils.WBlogAvatarUtilities;

import java.util.ArrayList;

public class WBlogNewUserGuide extends WBlogBaseActivity
{	
	private ViewSwitcher mLoadingView;
	private GridView mGridView;
	private IdolGridAdapter mAdapter;
	/**
	 * Account uins currently selected for following. Every suggested account is added here as it
	 * loads, so all start selected. Complete passes the list to Utilities.addIdols.
	 */
	private ArrayList<Long> mListenList = new ArrayList<Long>();
	private WBlogApp mWBlogApp;
	private WBlogAvatarManager mWBlogAvatarManager;
	private WBlogJniManager mWBlogJniManager;
	private UserGuideLoginCallback mLoginCallback;
	
	/**
	 * 初始化基类
	 */
	public WBlogNewUserGuide() {
		super(false);
	}
	
	@Override
	protected boolean needCheckLogin()
	{
		return false;
	}

	/**
	 * 创建
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblognewuserguide);
		mWBlogApp = (WBlogApp)getApplicationContext();
		mWBlogAvatarManager = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager = mWBlogApp.getWBlogJniManager();
		// All three callbacks are registered before the query at the end of onCreate, so the
		// replies have a listener. onDestroy unregisters each of them.
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		mLoginCallback = new UserGuideLoginCallback();
		mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

        /// 顶部栏
		MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
		header.setLayoutType(MicroBlogHeader.PositionType.BOTH, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
		header.setTitle(getResources().getText(R.string.str_welcome));

		mGridView = (GridView) findViewById(R.id.idolGrid);
		mLoadingView = (ViewSwitcher)findViewById(R.id.headerloading);
		// Shows the loading child. completeAccountLoading later hides the whole switcher.
		mLoadingView.setDisplayedChild(1);
		
		//跳过
		header.setLeftIconRes(R.drawable.title_button_selector);
		header.setLeftText(getString(R.string.str_skip));
		// Skip opens the explore tab without following anyone. finish() removes this screen from
		// the back stack.
		header.setLeftClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Intent i = new Intent(WBlogNewUserGuide.this, WBlogTab.class);
				i.putExtra("index", WBlogTab.TabType.EXPLORE.value());
				WBlogNewUserGuide.this.startActivity(i);
				finish();
			}
		});
		
		//完成
		header.setRightText(getString(R.string.btn_complete));
		header.setRightIconRes(R.drawable.title_button_selector);
		header.setRightClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Follows every uin still selected, then opens the same explore tab as Skip.
				Utilities.addIdols(List2Array(mListenList), mWBlogApp.getAtSuggestionManager());
				Intent i = new Intent(WBlogNewUserGuide.this, WBlogTab.class);
				i.putExtra("index", WBlogTab.TabType.EXPLORE.value());
				WBlogNewUserGuide.this.startActivity(i);
				finish();				
			}
			
		});

		mAdapter = new IdolGridAdapter(WBlogNewUserGuide.this, mWBlogAvatarManager);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(mItemClickListener);
		WBlogJniManager.queryPossibleKnowAccount(59L, (short)0, (short)6);
	}
	
	@Override
	protected void onDestroy()
	{
		mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
		mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
		mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
		super.onDestroy();
	}
	
	
	/**
	 * 返回键处理
	 * 
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A first press of Back (repeat count 0) sends the user to the home screen instead of
		// finishing. The guide stays on the task.
		if( (keyCode== KeyEvent.KEYCODE_BACK) && (event.getRepeatCount()==0) )
		{
			//返回键直接进入后台
			Intent home=new Intent(Intent.ACTION_MAIN);
	        home.addCategory(Intent.CATEGORY_HOME);
	        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(home);
	        return true;
		}
		
		return super.onKeyDown(keyCode,event);
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id)
		{
			Object obj = mGridView.getAdapter().getItem(position);
			
			if (obj != null && obj instanceof Bundle) 
			{
				Bundle info = (Bundle)obj;
				Long uin = info.getLong("dwUin");
				TextView txf = (TextView)view.findViewById(R.id.FollowState);
				
				// The current state is read from the label text. A label showing "follow" means
				// the account is unselected, so the click selects it, and otherwise it deselects
				// it.
				if (txf.getText().toString().equals(getString(R.string.reg_follow)))
				{
					mListenList.add(Long.valueOf(uin));
					txf.setBackgroundResource(R.drawable.reg_listen_done);
					txf.setText(R.string.reg_alreadyFollow);
				}
				else
				{
					mListenList.remove(Long.valueOf(uin));
					txf.setBackgroundResource(R.drawable.reg_listen);
					txf.setText(R.string.reg_follow);
				}
			}
		}
	};
	
	private ArrayList<Long> Array2List(long[] la)
	{
		ArrayList<Long> ret = new ArrayList<Long>();
		for (long l : la)
			ret.add(Long.valueOf(l));
		return ret;
	}
	
	/**
	 * Unboxes the selection for addIdols. An empty list gives an empty array.
	 */
	private long[] List2Array(ArrayList<Long> ll)
	{
		long[] ret = new long[ll.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = ll.get(i);
		return ret;
	}
	
	private class IdolGridAdapter extends UserListActivity.InfoListAdapter
	{

		public IdolGridAdapter(Context context, WBlogAvatarManager wbAvMgr)
		{
			super(context, wbAvMgr);
		}

		/**
		 * Appends without notifying the grid. completeAccountLoading calls notifyDataSetChanged
		 * once all batches are in.
		 */
		@Override
		public void addBundle(Bundle b)
		{
			mInfoList.add(b);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			View ret = null;
			// Inflates only when no recycled view is offered, and caches the lookups in a
			// ViewHolder tag.
			if (convertView == null) {
				ret = mInflater.inflate(R.layout.wblogidolgriditem, null);
				holder = new ViewHolder();
				holder.txNick = (TextView) ret.findViewById(R.id.Nick);
				holder.ivHead = (ImageView) ret.findViewById(R.id.HeadImage);
				ret.setTag(holder);
			}else {
				ret = convertView;
				holder = (ViewHolder) ret.getTag();      
			}

			Bundle b = mInfoList.get(position);
			holder.txNick.setText(b.getString("strNick"));
			holder.txNick.getPaint().setFakeBoldText(true); 
			// The follow label is rebound from mListenList for the same reason.
			TextView txf = (TextView) ret.findViewById(R.id.FollowState);
			if (WBlogNewUserGuide.this.mListenList.contains(Long.valueOf(b.getLong("dwUin"))))
			{
				txf.setBackgroundResource(R.drawable.reg_listen_done);
				txf.setText(R.string.reg_alreadyFollow);
			}
			else
			{
				txf.setBackgroundResource(R.drawable.reg_listen);
				txf.setText(R.string.reg_follow);
			}

			// Loads the avatar for this uin into the cached ImageView through the avatar manager.
			WBlogAvatarUtilities.getAvatar(b.getLong("dwUin"),holder.ivHead, mWBlogAvatarManager);
			return ret;
		}
		
	}// IdolGridAdapter
	
	/**
	 * Celebrity account names from the last OnQueryCelebByType. OnAccountUpdate checks replies
	 * against them and resolves them by index.
	 */
	private String mCeleb[];
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
	{
		@Override
		public void OnPossibleKnowAccount(boolean bFlag, short errCode,
				long dwUin, boolean fEnd, long[] adwAccountUin)
		{
			Bundle info;
			
			// Each suggested uin is resolved into a Bundle through JNI, in place, before being
			// added to the grid.
			for (int i = 0; i < adwAccountUin.length; ++i)
			{
				info = new Bundle();
				JNI.QueryAccountByUin(adwAccountUin[i], info);
				mAdapter.addBundle(info);
			}
			mListenList.addAll(Array2List(adwAccountUin));

			// Asks only for enough celebrities to reach 12 entries. For example, 4 suggestions
			// give a request for 8. If the request is not issued (false), loading is ended here
			// without waiting for a celebrity reply.
			if (!WBlogJniManager.QueryCelebByType((short)2, (short)0, (short)(12 - mAdapter.getCount())))
				completeAccountLoading();
		}
	};
	
	private class UserGuideLoginCallback extends WBlogBaseActivity.LoginCallback
	{
		@Override
		public void OnQueryCelebByType(boolean bSuccess, short errCode, boolean fEnd,
				short celebType, String[] accounts)
		{
			// No celebrities returned: end loading with whatever the grid already holds.
			if (accounts == null || accounts.length == 0)
			{
				completeAccountLoading();
				return;
			}
			mCeleb = accounts;
			// Requests full details for these account names. The reply arrives in OnAccountUpdate.
			WBlogJniManager.UpdateAccount(mCeleb);
		}
	}
	
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub()
	{
		@Override
		public void OnAccountUpdate(boolean bSuccess, Bundle[] abAccountInfo)
		{
			Bundle tmpInfo;
			long dwUin;
			
			// Handles the reply only when it succeeded and its first account's strAcc equals
			// mCeleb[0]. Any other reply just ends loading.
			if (bSuccess
					&& abAccountInfo != null && abAccountInfo.length != 0
					&& abAccountInfo[0] != null
					&& mCeleb != null && mCeleb[0].equals(abAccountInfo[0].getString("strAcc"))) 
			{
				for (int i = 0; i < abAccountInfo.length; i++)
				{
					tmpInfo = new Bundle();
					WBlogJniManager.QueryAccountByAccount(mCeleb[i], tmpInfo);
					
					dwUin = tmpInfo.getLong("dwUin");
					// Only names that resolve to a positive uin are shown and preselected.
					if (dwUin > 0)
					{
						mAdapter.addBundle(tmpInfo);
						mListenList.add(dwUin);
					}
				}// for
				
				completeAccountLoading();
			}
			else
			{
				completeAccountLoading();
			}
		}
	};
	
	/**
	 * Called on every path that ends loading. It hides the loader and refreshes the grid with all
	 * appended bundles.
	 */
	private void completeAccountLoading()
	{
		mLoadingView.setVisibility(View.GONE);
		mAdapter.notifyDataSetChanged();
		TextView nomsg = (TextView)findViewById(R.id.guide_nomsg_text);
		// With no accounts at all, the "no message" text replaces the empty grid.
		if (mAdapter.getCount() == 0)
			nomsg.setVisibility(View.VISIBLE);
		else
			nomsg.setVisibility(View.GONE);
	}
	
}
