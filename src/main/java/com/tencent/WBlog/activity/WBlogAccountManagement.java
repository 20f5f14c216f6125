/*
 * Shows the stored accounts in a list and lets the user log in with one, switch to another, add a
 * new one or delete one. Each row is a Bundle built from the account info manager, and both the
 * click handler and the context menu read its "dwUin" back to decide what to do. A current uin of
 * 0 means no account is logged in, and the item click, back key and onResume all check for that
 * state. Switching or returning goes through WBlogTab with FLAG_ACTIVITY_CLEAR_TOP, while adding
 * an account opens WBlogLogin. A callback registered in onCreate and unregistered in onDestroy
 * closes this screen when adding an account finishes.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.WBlogApp;
import com.tencent.WBlog.component.BottomBar;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.manager.WBlogAvatarManager;
import com.tencent.WBlog.utils.WBlogQUAUtil;

public class WBlogAccountManagement extends WBlogBaseActivity 
{

    private static final String TAG = "WBlogAccountManager";
    /**
     * Extra key set to true when WBlogLogin is opened from the add-account button.
     */
    public static final String KEY_ISADDACCOUNT = "isAddAccount";
    
    private WBlogApp mWBlogApp;
    
    private ListView mListView;
    private AccountInfoListAdapter mAdapter;
    
    private ImageView btnLeft;
    private ImageView btnRight;
    private BottomBar bottomBar;
    
    /**
     * Picks one of three paths from the clicked row's uin compared with the app's current uin.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){
    	public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
    		Object obj =  mListView.getAdapter().getItem(position);
    		if (obj != null && obj instanceof Bundle)
    		{
    		    long uin = ((Bundle)obj).getLong("dwUin");
    		    
    		    /*
    		     * 启动程序时，没有账号登录，用户点击已有账号登录，则转入到WBlogTab页面
    		     */
    		    if(0 == mWBlogApp.getUin())
    		    {
    		        view.findViewById(R.id.accountState).setVisibility(View.VISIBLE);
    		        // Nobody is logged in yet, so the clicked account becomes the default,
    		        // suggestion state is reset, and this screen closes after WBlogTab starts.
    		        mWBlogApp.getWBlogAccountInfoManager().changeDefaultAccount(uin);
    		        mWBlogApp.getTopicSuggestionManager().clearAll();
                    mWBlogApp.getTopicSuggestionManager().clearAll();
                    mWBlogApp.getAtSuggestionManager().reset();
    		        Intent intent = new Intent(WBlogAccountManagement.this, WBlogTab.class);
    		        startActivity(intent);
    		        finish();//有账号登录后，Login页面就关闭
    		        return;
    		    }
    			// Same account as the one in use: only bring WBlogTab back on its home tab, with
    			// no account change.
    			if (uin == mWBlogApp.getUin())
    			{
    				//登录中的用户，直接返回WBlogTab窗口
    				WBlogTab.getWBlogTab().getTabHost().setCurrentTab(WBlogTab.TabType.HOME.value());
    				Intent intent = new Intent(WBlogAccountManagement.this, WBlogTab.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intent);
    			}
    			else
    			{
    				// Markers on the visible rows are cleared before the clicked row is marked, so
    				// only one row shows as selected.
    				setListViewNoSeletedAccount();
    				//不相同的用户，则带上新账号返回WBlogTab进行切换
    				view.findViewById(R.id.accountState).setVisibility(View.VISIBLE);
    				WBlogTab.getWBlogTab().getTabHost().setCurrentTab(WBlogTab.TabType.HOME.value());
    				Intent intent = new Intent(WBlogAccountManagement.this, WBlogTab.class);
    				// The new uin travels to the existing WBlogTab as the "new_uin" extra;
    				// CLEAR_TOP brings that instance to the front instead of stacking another.
    				intent.putExtra("new_uin", uin);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intent);
    				WBlogQUAUtil.onAppStarted();
    			}
    		}
    	}
    };
    
    /**
     * Fired when adding an account finishes, so this screen does not stay under the new session.
     */
    private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback = new  WBlogAccountManager.
    AccountManagementCallback.Stub(){
    	@Override
    	public void OnAddAccountFinish()
    	{
    		//关闭当前窗口
    		WBlogAccountManagement.this.finish();
    	}
    };

    public WBlogAccountManagement() {
        super(true);
    }
    
    private void hideBackButton(){
    	MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
    	header.setLayoutType(MicroBlogHeader.PositionType.ONLY_RIGHT, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
    }    
    
    
    private void initLayout(){
    	// With no WBlogTab instance there is nothing to return to, so both header buttons show a
    	// toast instead of leaving.
    	MicroBlogHeader header = (MicroBlogHeader) findViewById(R.id.header);
    	header.setLayoutType(MicroBlogHeader.PositionType.NONE, MicroBlogHeader.ButtonType.BUTTON, MicroBlogHeader.ButtonType.BUTTON);
    	header.setTitle(getResources().getText(R.string.str_accountManagement));
    	
    	btnLeft = (ImageView)findViewById(R.id.btnLeft);
    	btnLeft.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			if(WBlogTab.getWBlogTab() == null){
    				Toast.makeText(WBlogAccountManagement.this, 
    				 		WBlogAccountManagement.this.getString(R.string.str_selectAccountToLogin), Toast.LENGTH_SHORT).show();	 
    			}else{
    				WBlogAccountManagement.this.finish();
    			}	
    		}   		
    	});
    	
    	btnRight = (ImageView)findViewById(R.id.btnRight);
    	btnRight.setOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){    			    			
    			WBlogTab tab = WBlogTab.getWBlogTab();
    			if(tab == null){
    				Toast.makeText(WBlogAccountManagement.this, 
                    WBlogAccountManagement.this.getString(R.string.str_selectAccountToLogin), Toast.LENGTH_SHORT).show();
    			}else{
    				tab.getTabHost().setCurrentTab(WBlogTab.TabType.HOME.value());
    				Intent intent = new Intent(WBlogAccountManagement.this, WBlogTab.class);
    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intent);
    			}
    		}
    	});
    	
    	bottomBar = (BottomBar)findViewById(R.id.ll_btn_gropu);
    	bottomBar.setButtons(1);
    	bottomBar.setMiddleText(getResources().getText(R.string.btn_addAccount));
    	bottomBar.setMiddleButtonOnClickListener(new View.OnClickListener(){
    		public void onClick(View v){
    			//限制添加账号数量
    			if(mAdapter.getCount() >= 6){
    				Toast.makeText(WBlogAccountManagement.this, 
    		 				WBlogAccountManagement.this.getString(R.string.str_canNotAddAccount), Toast.LENGTH_SHORT).show();
    				
    			}else{
    				//清除搜索历史
    				SharedPreferences pref = getSharedPreferences("search_history", Context.MODE_PRIVATE);
    		        SharedPreferences.Editor editor = pref.edit();
    		        editor.clear();
    		        editor.commit();
    				
    				Intent intent = new Intent(WBlogAccountManagement.this, WBlogLogin.class);
    				intent.putExtra(WBlogAccountManagement.KEY_ISADDACCOUNT, true);
    				startActivity(intent);
    			}
    		}
    	});
    	
    	mListView = (ListView)findViewById(R.id.accountList);
    	// Needs mWBlogApp, so onCreate must assign it before calling initLayout.
    	mAdapter = new AccountInfoListAdapter(this, mWBlogApp.getWBlogAvatarManager());
    	loadAccountData(mAdapter);
    	mListView.setAdapter(mAdapter);
    	
    	mListView.setOnItemClickListener(mItemClickListener);
    	registerForContextMenu(mListView);
    	// The list is hidden when there are no accounts, so no empty rounded frame is drawn.
    	if(mAdapter.getCount() == 0){//单条时，是空的处理
        	mListView.setVisibility(View.GONE);
        }
    }
    
    private void loadAccountData(AccountInfoListAdapter adapter)
    {
    	// Builds one Bundle per stored account, in the manager's order, under the keys the click
    	// and menu handlers read back.
    	for (WBlogAccountInfoManager.AccountInfo info : mWBlogApp.getWBlogAccountInfoManager().getAccountInfoList())
    	{
    		Bundle data = new Bundle();
    		data.putLong("dwUin", info.getUin());
    		data.putString("strNick", info.getNick());
    		data.putString("strAcc", info.getName());
    		adapter.addBundle(data);
    	}
    }
    
    /**
     * Reuses the parent's info list and row filling, adding the current-account marker and
     * position-based row backgrounds.
     */
    private static class AccountInfoListAdapter extends UserListActivity.InfoListAdapter
    {
    	private Context mContext;
    	
    	public AccountInfoListAdapter(Context context, WBlogAvatarManager avatarManager)
    	{
    		super(context, avatarManager);
    		mContext = context;
    	}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View v = convertView;
			
			// Inflates a fresh row and its ViewHolder only when no recycled view is given;
			// recycled rows keep their holder tag.
			if (null == convertView) {
	            v = mInflater.inflate(R.layout.account_item, null);
	            UserListActivity.InfoListAdapter.ViewHolder holder = new UserListActivity.InfoListAdapter.ViewHolder();
	            holder.txNick = (TextView) v.findViewById(R.id.txNick);
	            holder.txName = (TextView) v.findViewById(R.id.txName);
	            holder.ivHead = (ImageView) v.findViewById(R.id.ivHead);
	            v.setTag(holder);
	        }
			
			//默认账号增添默认标示
			long uin = mInfoList.get(position).getLong("dwUin");
			WBlogApp wBlogApp = (WBlogApp)mContext.getApplicationContext();
			// A uin of 0 never shows the marker, even while no account is logged in and the app
			// uin is also 0.
			if (0 != uin && uin == wBlogApp.getUin())
			{
				v.findViewById(R.id.accountState).setVisibility(View.VISIBLE);
			}
			else
			{
				v.findViewById(R.id.accountState).setVisibility(View.INVISIBLE);
			}
			
			// The parent fills the row after the marker is set.
			View ret = super.getView(position, v, parent);
			
			//item布局
			if(getCount() == 1){
				ret.setBackgroundResource(R.drawable.layout_selector);
			}else if(position == 0){
				ret.setBackgroundResource(R.drawable.wb_concern_bar_bg_halfround_up);	
			}else if(position == getCount()-1){
				ret.setBackgroundResource(R.drawable.wb_concern_bar_bg_halfround_down);
			}else{
				ret.setBackgroundResource(R.drawable.wb_concern_bar_bg_angle);
			}	
			
			return ret;
		}
		
		/**
		 * Returns false for a position past the end; otherwise drops the row and refreshes the
		 * list.
		 */
		public boolean removeAccount(final int position)
		{
			if(position >= mInfoList.size())
			{
				return false;
			}
			
			mInfoList.remove(position);
			notifyDataSetChanged();
			return true;
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        mWBlogApp = (WBlogApp)getApplicationContext();
        setContentView(R.layout.account_management);
        
        //初始化界面布局
        initLayout();
        
        //获取addaccount页面关闭时的会调
        mWBlogApp.getWBlogAccountManager().getAccountManagementCallbacks().register(mAccountManagementCallback);
    }

    //创建长按弹出菜单
    @Override
    public void onCreateContextMenu(final ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) 
    {
    	// The menu is only built when the pressed row holds a Bundle.
    	final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
    	Object obj = mListView.getAdapter().getItem(info.position);
    	if(obj != null && obj instanceof Bundle)
    	{
    		final Bundle data = (Bundle)obj;
    		menu.setHeaderTitle(R.string.contextmenu_title);
    		
    		menu.add(R.string.str_deleteAccount)
    		.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
    			public boolean onMenuItemClick(MenuItem item) 
    			{
    			    // The row leaves the list first, so the count checks below already see the
    			    // reduced list.
    			    mAdapter.removeAccount(info.position);
    			    //单条时，是空的处理
                    if(mAdapter.getCount() == 0){
                        mListView.setVisibility(View.GONE);
                    }
                    
    				long uin = data.getLong("dwUin");
    				// Deleting the logged-in account also logs out and closes WBlogTab.
    				if (uin == mWBlogApp.getUin())
    				{
    					mWBlogApp.getWBlogAccountInfoManager().removeAccount(uin);
    					mWBlogApp.getWBlogAccountManager().logoutAndFinishTab();
    					//单条时，是空的处理
                        if(mAdapter.getCount() == 0){
                            // When no account is left, the login screen opens and this one closes.
                            Intent intent = new Intent(WBlogAccountManagement.this, WBlogLogin.class);
                            startActivity(intent);
                            WBlogAccountManagement.this.finish();
                        }
                        else
                        {
                        	//隐藏返回按钮
                        	hideBackButton();
                        }
    				}
    				else
    				{
                        // Deleting any other account only removes it from storage; the session
                        // stays.
                        mWBlogApp.getWBlogAccountInfoManager().removeAccount(uin);
    				}
                    
                    //不用界面在停留
                    if(mAdapter.getCount() == 0){
                        Intent intent = new Intent(WBlogAccountManagement.this, WBlogLogin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        WBlogAccountManagement.this.finish();
                    }
					Toast.makeText(WBlogAccountManagement.this, 
			 				WBlogAccountManagement.this.getString(R.string.delete_ok), Toast.LENGTH_SHORT).show();        					
								
    				
    				return true;
    			}
    		});
    		
    		menu.add(R.string.dialog_cancel)
    		.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){
    			public boolean onMenuItemClick(MenuItem item) {
    				menu.close();
    				return true;
    			}
    		});      		
    	}
    }
    
    @Override
    protected void onDestroy() 
    {
    	// Undoes the registrations made for this screen so the callbacks no longer point at it.
    	mAdapter.unRegisterCallBack();
    	mWBlogApp.getWBlogAccountManager().getAccountManagementCallbacks().unregister(mAccountManagementCallback);
    	
        super.onDestroy();
    }

    /**
     * Walks only the attached row views: getChildAt returns null past the visible children, and
     * the null checks skip those indexes.
     */
    private void setListViewNoSeletedAccount() {
        int count = mListView.getAdapter().getCount();        
        for(int i=0; i < count; i++) {         
            View v = mListView.getChildAt(i);            
            if(v != null) {                 
                View cv = v.findViewById(R.id.accountState);                
                if(cv != null && cv.getVisibility() == View.VISIBLE) {                              
                    cv.setVisibility(View.INVISIBLE);                          
                }                         
            }                           
        }
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With no account logged in, a first back press asks to confirm exit instead of
                // leaving. A repeat press, or a logged-in state, falls through to the default
                // handling.
                if (event.getRepeatCount() == 0 && (0 == mWBlogApp.getUin())) {
                    confirmExit();
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
    
    
    
    @Override
    protected void onResume() {
        //没有登录账号时的界面状态
        if(0 == mWBlogApp.getUin()){
        	//隐藏返回按钮
        	hideBackButton();
        	//设置listview默认无选中帐号
        	setListViewNoSeletedAccount();
        }
        super.onResume();
    }      
}
