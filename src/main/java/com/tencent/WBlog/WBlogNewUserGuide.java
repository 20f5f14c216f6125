/*
 * Shows a newly registered user a grid of suggested accounts and follows the ones still selected
 * when they press complete. onCreate registers three native callbacks and asks for possibly-known
 * accounts. OnPossibleKnowAccount adds those accounts and then asks for celebrities to fill the
 * grid. UserGuideLoginCallback passes the celebrity names on to UpdateAccount, and OnAccountUpdate
 * resolves them to uins. Each of these steps can end the chain early, and every path ends in
 * completeAccountLoading. mListenList holds the uins to follow: grid clicks toggle them, and
 * complete sends them to addIdols before MicroblogTab opens.
 */
package com.tencent.WBlog;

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

import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.Jni.callback.IRelationCallback;
import com.tencent.WBlog.Jni.callback.IUserInfoCallback;
import com.tencent.WBlog.Jni.WBlogJniManager;
import com.tencent.WBlog.Utility.WBlogAvatarUtilities;
import com.tencent.WBlog.Utility.WBlogPreferenceUtilities;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.util.ArrayList;

/**
 * Welcome screen for a newly registered user: a grid of suggested accounts, all preselected.
 * "Complete" follows the selected ones and "skip" follows none; both then open MicroblogTab.
 */
public class WBlogNewUserGuide extends WBlogBaseActivity
{
	/**
	 * Grid adapter that shows each suggested account as a bold nickname over its avatar. The
	 * entries are Bundles kept in the inherited mInfoList.
	 */
	private static class IdolGridAdapter extends WBlogIdolList.InfoListAdapter
	{
	     public IdolGridAdapter(Context context, WBlogAvatarManager avatarMgr)
	     {
	    	 super(context, avatarMgr);
	     }

	     /**
	      * Reuses recycled cells through the ViewHolder kept in the view's tag. It fills the cell
	      * from the Bundle at position, reading the nickname from "sNickN" and loading the avatar
	      * by the "dwUin" long.
	      */
	     public View getView(int position, View convertView, ViewGroup parent)
	     {
	    	 ViewHolder holder;
	            
	            // When convertView is not null, we can reuse it directly, there is
	            // no need
	            // to re-inflate it. We only inflate a new View when the
	            // convertView supplied
	            // by ListView is null.
	            if (convertView == null)
	            {
	                convertView = mInflater.inflate(R.layout.wblogidolgriditem, null);
	                
	                // Creates a ViewHolder and store references to the two children
	                // views
	                // we want to bind data to.
	                holder = new ViewHolder();
	                holder.txNick = (TextView) convertView.findViewById(R.id.Nick);
	                holder.ivHead = (ImageView) convertView.findViewById(R.id.HeadImage);
	                convertView.setTag(holder);
	            }
	            else
	            {
	                // Get the ViewHolder back to get fast access to the TextView
	                // and the ImageView.
	                holder = (ViewHolder) convertView.getTag();
	            }
	            
	            Bundle userInfo = mInfoList.get(position);

	            holder.txNick.setText(userInfo.getString("sNickN"));
	            holder.txNick.getPaint().setFakeBoldText(true);
	            WBlogAvatarUtilities.getAvatar(userInfo.getLong("dwUin"), holder.ivHead, mWBlogAvatarManager);   

	            return convertView;
	     }

	    	@Override
			public void addBundle(Bundle bd) {		
	    		// Only appends the entry; the grid does not redraw until notifyDataSetChanged,
	    		// which completeAccountLoading calls.
	    		mInfoList.add(bd);
			}

	}
	
	private class UserGuideLoginCallback extends LoginCallback{
		@Override
        public void OnQueryCelebByType(
        		boolean bSuccess,
				short wMainClassID,
				boolean bEnd,
				short wNextIndex,
				String[] parAccount)
        {
			// When no celebrities come back there is nothing to resolve, so loading ends here with
			// whatever the grid already holds.
			if(parAccount==null || parAccount.length==0)
			{
				completeAccountLoading();
				return;
			}
			// The names are kept so that OnAccountUpdate can check its reply against mCeleb[0] and
			// resolve each name to a uin.
			mCeleb = parAccount;
			WBlogJniManager.UpdateAccount(mCeleb);
        }
	}
	private IdolGridAdapter mAdapter;
	/**
	 * Uins to follow when complete is pressed. Every suggested account is added as it loads, so
	 * all start out selected, and grid clicks toggle them.
	 */
	private ArrayList<Long> mListenList = new ArrayList<Long>();
	private String[] mCeleb;
	
	private WBlogApp    mWBlogApp;
	private WBlogJniManager    mWBlogJniManager;
	private WBlogAvatarManager mWBlogAvatarManager;
	private GridView mGridView;
	
    private UserGuideLoginCallback mLoginCallback;
    
	private ViewSwitcher mLoadingView;
	public WBlogNewUserGuide()
	{
		super(false);
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wblognewuserguide);
		mWBlogApp            = (WBlogApp)getApplicationContext();
		mWBlogAvatarManager  = mWBlogApp.getWBlogAvatarManager();
		mWBlogJniManager     = mWBlogApp.getWBlogJniManager();
		// Each callback registered here is unregistered in onDestroy.
		mWBlogJniManager.getRelationCallbacks().register(mRelationCallback);
		mWBlogJniManager.getUserInfoCallbacks().register(mUserInfoCallback);
		
		mLoginCallback = new UserGuideLoginCallback();
        mWBlogJniManager.getLoginCallbacks().register(mLoginCallback);

		WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
		header.setHeaderType(3);
		header.setTitleText(getResources().getText(R.string.str_welcome));
		
		mGridView = (GridView)findViewById(R.id.idolGrid);
		mLoadingView = (ViewSwitcher)findViewById(R.id.headerloading);
		// Shows the loading child of the switcher until completeAccountLoading hides it.
		mLoadingView.setDisplayedChild(1);

		WBlogPreferenceUtilities.Global.setFromRegister(this, true);
		header.setLeftButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setLeftButtonText(getResources().getText(R.string.str_skip));
		header.setLeftButtonOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(WBlogNewUserGuide.this, MicroblogTab.class);
				startActivity(intent);
				finish();
			}
		});
		header.setRightButtonText(getResources().getText(R.string.btn_complete));
		header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
		header.setRightButtonOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Every uin still in mListenList is followed; an empty list gives an empty array.
				long[] parAccount = List2Array(mListenList);
				WBlogJniManager.addIdols(parAccount);
		    	Intent intent = new Intent(WBlogNewUserGuide.this, MicroblogTab.class);
		    	startActivity(intent);
		    	finish();
			}
		});
		mAdapter = new IdolGridAdapter(this, mWBlogAvatarManager);
		mGridView.setAdapter(mAdapter);
	    mGridView.setOnItemClickListener(mItemClickListener);
	    
	    // Issued only after the adapter is set, because the reply callback writes into mAdapter.
	    WBlogJniManager.queryPossibleKnowAccount(59, (short)0, (short)6);
	}
	
	@Override
    protected void onDestroy()
    {
        // Removes the same three callback objects registered in onCreate, so nothing calls back
        // into this finished activity.
        mWBlogJniManager.getRelationCallbacks().unregister(mRelationCallback);
        mWBlogJniManager.getUserInfoCallbacks().unregister(mUserInfoCallback);
        mWBlogJniManager.getLoginCallbacks().unregister(mLoginCallback);
        super.onDestroy();
    }
    
    
	/**
	 * Boxes each uin in order. An empty array gives an empty list.
	 */
	private ArrayList<Long> Array2List(long[] parDwUin)
	{
		ArrayList<Long> list = new ArrayList<Long>();
		
		int size = parDwUin.length;
		for(int i=0; i<size; ++i)
		{
			list.add(parDwUin[i]);
		}
		return list;
	}
	/**
	 * Unboxes in list order. A null element would throw when it is unboxed.
	 */
	private long[] List2Array(ArrayList<Long> list)
	{
		int size = list.size();
		long[] rtn = new long[size];
		
		for(int i=0; i<size; ++i)
		{
			rtn[i] = list.get(i).longValue();
		}
		return rtn;
	}
	
	
	/**
	 * Handles the reply to queryPossibleKnowAccount.
	 */
	private IRelationCallback mRelationCallback = new IRelationCallback.Stub()
	{
		public void OnPossibleKnowAccount(boolean b, short wIndex,
				long dwIndexPos, boolean bEnd, long[] parDwUin) 
		{
			// On failure or null uins nothing is added, but the celebrity query below still runs.
			if(b && parDwUin != null)
			{
				for(int i=0; i<parDwUin.length; ++i)
				{
					Bundle userInfo = new Bundle();
					// Fills userInfo with the account's details for that uin, which the grid reads
					// by "sNickN" and "dwUin".
					JNI.QueryAccountByUin(parDwUin[i], userInfo);
					mAdapter.addBundle(userInfo);
				}
				mListenList.addAll(Array2List(parDwUin));
			}
			// Fill the grid up to 12 entries with celebrities
			if(!WBlogJniManager.QueryCelebByType((short) 2 , (short)0, (short)(12-mAdapter.getCount())))
			{
				// The celebrity request asks for 12 minus the current grid count. For example, 5
				// known accounts gives a request for 7. If the call returns false, no reply will
				// come, so loading ends now.
				completeAccountLoading();
			}
		}
	};
	
	private IUserInfoCallback mUserInfoCallback = new IUserInfoCallback.Stub()
	{

		public void OnAccountUpdate(boolean bSuccess, Bundle[] parAccountId) {
			// Ends loading without adding anything if the update failed or was empty, or if its
			// first account name does not match mCeleb[0].
			if(!bSuccess || (parAccountId == null || parAccountId.length == 0 || parAccountId[0] == null) || mCeleb == null || !mCeleb[0].equals(parAccountId[0].getString("sName")))
			{
				completeAccountLoading();
				return;
			}
			for(int i=0; i<parAccountId.length; ++i)
			{
				Bundle userInfo = new Bundle(); 
				WBlogJniManager.QueryAccountByAccount(mCeleb[i], userInfo);
				// Only entries that resolve to a positive uin are shown and preselected. The rest
				// are skipped.
				long dwUin = userInfo.getLong("dwUin");
				if(dwUin>0){
					mAdapter.addBundle(userInfo);
					mListenList.add(dwUin);
				}
			}
			completeAccountLoading();
		}
	};
	
	/**
	 * Final step of every loading path: hides the spinner, redraws the grid, and shows the
	 * empty-grid text only when no account was added.
	 */
	private void completeAccountLoading() {
		mLoadingView.setVisibility(View.GONE);
		mAdapter.notifyDataSetChanged();
		TextView noMsgTextView = (TextView) findViewById(R.id.guide_nomsg_text);
       	if(mAdapter.getCount() == 0)
    	{
     		noMsgTextView.setVisibility(View.VISIBLE);
    	}else{
    		noMsgTextView.setVisibility(View.GONE);
    	}
	}
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Reads the follow-state label's text to decide the direction of the toggle. The label
			// text is the only per-cell selection state.
			Object obj = mGridView.getAdapter().getItem(position);
			if(obj != null && obj instanceof Bundle)
			{
				Bundle bd = (Bundle)obj;
				Long dwUin = bd.getLong("dwUin");
				TextView tvIdolEachState = (TextView)view.findViewById(R.id.FollowState);
				String strIdolEachState = tvIdolEachState.getText().toString();
				if(strIdolEachState.equals(getString(R.string.reg_follow)))
				{
					mListenList.add(dwUin);
					tvIdolEachState.setBackgroundResource(R.drawable.reg_listen_done);
					tvIdolEachState.setText(R.string.reg_alreadyFollow);
				}
				else
				{
					// dwUin is boxed, so remove(Object) takes out one equal uin rather than
					// treating it as an index.
					mListenList.remove(dwUin);
					tvIdolEachState.setBackgroundResource(R.drawable.reg_listen);
					tvIdolEachState.setText(R.string.reg_follow);
				}	
			}
		}			
	};		
	
    /**
     * Back goes to the home screen rather than finishing, so this guide is still on top when the
     * app is reopened.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            Intent i = new Intent("android.intent.action.MAIN");
            i.addCategory("android.intent.category.HOME");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            handled = true;
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }
}
