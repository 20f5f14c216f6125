/*
 * Lists the saved accounts, marks the logged-in one, and turns a tap into an account switch.
 * Tapping another account logs the current one out, makes the tapped one the default and starts a
 * fresh MicroblogTab, while tapping the current account just returns to the tabs. A long press
 * offers deletion: deleting the current account logs it out, then either falls back to the login
 * screen when no accounts remain or hides the back button so one of the remaining accounts must be
 * picked. Throughout, a uin of 0 from the app means no account is logged in, and in that state
 * Back asks to exit instead of leaving. A callback registered with the account manager closes this
 * screen once an account has been added.
 */
package com.tencent.WBlog;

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

import com.tencent.WBlog.App.WBlogAccountInfoManager;
import com.tencent.WBlog.App.WBlogAccountManager;
import com.tencent.WBlog.App.WBlogApp;
import com.tencent.WBlog.activity.MicroblogTab;
import com.tencent.WBlog.App.WBlogAvatarManager;
import com.tencent.WBlog.CustomLinerLayout.WBlogHeader;
import com.tencent.WBlog.service.TabActivityGroup;
import com.tencent.WBlog.service.WBlogBaseActivity;

import java.util.List;

public class WBlogAccountManagement extends WBlogBaseActivity
{
    /**
     * Extra key put, with value true, on the intent that opens WBlogLogin from the add-account
     * header button.
     */
    public static final String KEY_ISADDACCOUNT = "isAddAccount";
    private static final String TAG = "WBlogAccountManager";
    private AccountInfoListAdapter mAdapter;
    private ListView mListView;
    private WBlogApp mWBlogApp;

    /**
     * Registered with the account manager in onCreate and unregistered in onDestroy; its only
     * action is to finish this screen after an account is added.
     */
    private WBlogAccountManager.AccountManagementCallback mAccountManagementCallback;
    private AdapterView.OnItemClickListener mItemClickListener;

    public WBlogAccountManagement()
    {
        super(true);
        // Both listeners are built in the constructor so they already exist when onCreate wires
        // the list and registers the callback.
        mItemClickListener = new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    final int position, long id)
            {
                // The item is read through the list's adapter, and only Bundle items, the kind
                // loadAccountData adds, are acted on.
                Object obj = mListView.getAdapter().getItem(position);
                if ((obj != null) && (obj instanceof Bundle))
                {
                    Bundle b = (Bundle) obj;
                    // dwUin is the key loadAccountData stores each account's uin under.
                    long uin = b.getLong("dwUin");

                    /**
                     * If no account is logged in, make the clicked account the default one
                     * and open the tabs.
                     */
                    if (0 ==  mWBlogApp.getUin())
                    {
                        // Marks the tapped row before leaving, since no row is marked while logged
                        // out.
                        view.findViewById(R.id.accountState).setVisibility(View.VISIBLE);
                        mWBlogApp.getWBlogAccountInfoManager().changeDefaultAccount(uin);
                        Intent intent = new Intent(WBlogAccountManagement.this, MicroblogTab.class);
                        WBlogAccountManagement.this.startActivity(intent);
                        // Finishing removes this screen, so Back from the new tabs does not return
                        // here.
                        WBlogAccountManagement.this.finish();
                        return;
                    }
                    
                    
                    // Tapping the account that is already logged in needs no switch; the tabs are
                    // just brought back.
                    if (uin == mWBlogApp.getUin())
                    {
                        // go back to the tab activity
                        MicroblogTab wbt = ((MicroblogTab) TabActivityGroup.group.getParent());
                        wbt.getTabHost().setCurrentTab(2);

                        Intent intent = new Intent(WBlogAccountManagement.this, MicroblogTab.class);
                        // CLEAR_TOP reuses the running MicroblogTab and drops the activities stacked
                        // above it, so this screen is not kept on the back stack.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        WBlogAccountManagement.this.startActivity(intent);
                    }
                    else
                    {
                        /**
                         * Cancel the previous account selected status, because we want to logout
                         * current account anyway.
                         */
                        setListViewNoSeletedAccount();
                        // The tapped row is marked right after every mark has been cleared, so
                        // exactly this visible row shows as selected.
                        view.findViewById(R.id.accountState).setVisibility(View.VISIBLE);

                        /**
                         * logout current account and finish the tab activities.
                         */
                        WBlogAccountManager accountManager = mWBlogApp.getWBlogAccountManager();
                        // The current session is ended before the default account is changed and a
                        // fresh MicroblogTab is started for the new one.
                        accountManager.logoutAndFinishTab();

                        // change the default account
                        mWBlogApp.getWBlogAccountInfoManager().changeDefaultAccount(uin);

                        // return to MicroblogTab
                        Intent intent = new Intent(WBlogAccountManagement.this, MicroblogTab.class);
                        WBlogAccountManagement.this.startActivity(intent);
                        // The new MicroblogTab is started before this screen finishes, so the user
                        // lands on the tabs of the newly chosen account.
                        WBlogAccountManagement.this.finish();
                    }
                }
            }
        };
        // Stub implementation whose single method only closes this screen.
        mAccountManagementCallback = new WBlogAccountManager.AccountManagementCallback.Stub()
        {
            @Override
            public void OnAddAccountFinish()
            {
                /**
                 * close account management once an account has been added
                 */
                WBlogAccountManagement.this.finish();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must be set before initLayout, which reads the avatar and account info managers from the
        // app.
        mWBlogApp = (WBlogApp) getApplicationContext();
        setContentView(R.layout.account_management);
        // Runs after setContentView because it looks up the header and list views in that layout.
        initLayout();

        /**
         * register account management callback
         */
        WBlogAccountManager wbam = mWBlogApp.getWBlogAccountManager();
        // Paired with the unregister call in onDestroy so the account manager stops holding this
        // activity once it is gone.
        wbam.getAccountManagementCallbacks().register(mAccountManagementCallback);
    }

    @Override
    protected void onResume()
    {
        /**
         * If current account is unlogin, hide the back button and display the prompt
         */
        if (0 ==  mWBlogApp.getUin())
        {
            hideBackButton();
            setListViewNoSeletedAccount();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        /**
         * unregister adapter and account management callbacks
         */
        mAdapter.unRegisterCallBack();

        WBlogAccountManager wbam = mWBlogApp.getWBlogAccountManager();
        // Must unregister the same callback instance that onCreate registered.
        wbam.getAccountManagementCallbacks().unregister(mAccountManagementCallback);
        super.onDestroy();
    }

    /**
     * offer deleting the pressed account; deleting the current account logs it out
     */
    public void onCreateContextMenu(final ContextMenu menu, View v, final ContextMenu.ContextMenuInfo menuInfo)
    {
        // The list is registered with registerForContextMenu, so menuInfo is an
        // AdapterContextMenuInfo whose position indexes the adapter.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // Captured when the menu is built, so the delete handler below still has the pressed
        // Bundle after the adapter entry has been removed.
        final Object obj =  mListView.getAdapter().getItem(info.position);
        if ((obj != null) && (obj instanceof Bundle))
        {
            menu.add(R.string.str_deleteAccount).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                public boolean onMenuItemClick(MenuItem item)
                {
                    // Removed from the adapter first, so the counts below reflect the remaining
                    // accounts; deleting the only account leaves 0 and hides the list.
                    mAdapter.removeAccount(info.position);
                    
                    if (mAdapter.getCount() == 0)
                    {
                        mListView.setVisibility(View.GONE);
                    }
                    
                    Bundle b = (Bundle) obj;
                    long uin = b.getLong("dwUin");
                    
                    // Deleting the current account removes its stored record and then ends its
                    // session.
                    if (uin == mWBlogApp.getUin())
                    {
                        mWBlogApp.getWBlogAccountInfoManager().removeAccount(uin);
                        mWBlogApp.getWBlogAccountManager().logoutAndFinishTab();
                        
                        // With no accounts left the login screen replaces this one; otherwise this
                        // screen stays, without a back button, prompting for another account to
                        // log in with.
                        if (mAdapter.getCount() == 0)
                        {
                            Intent intent = new Intent(WBlogAccountManagement.this, WBlogLogin.class);
                            WBlogAccountManagement.this.startActivity(intent);
                            WBlogAccountManagement.this.finish();
                        }
                        else
                        {
                            hideBackButton();
                        }
                    }
                    else
                    {
                        // Deleting any other account only removes its stored record; the current
                        // session is untouched.
                        mWBlogApp.getWBlogAccountInfoManager().removeAccount(uin);
                    }
                    
                    return true;
                }
            });
            
            menu.add(R.string.dialog_cancel).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
            {
                public boolean onMenuItemClick(MenuItem item)
                {
                    // Cancel just closes the menu and consumes the click.
                    menu.close();
                    
                    return true;
                }
            });
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean eventHandled = false;

        // Only the first Back press is handled here; auto-repeat events go straight to default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            long uin = mWBlogApp.getUin();
            
            /**
             * If current account is unlogin, we confirmExit
             */
            if (0 == uin)
            {
                confirmExit();
                eventHandled = true;
            }
        }

        if (eventHandled)
        {
            return true;
        }

        // While logged in, Back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * initialize layout
     */
    private void initLayout()
    {
        WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
        // The header gets a back button on the left and an add-account button on the right.
        header.setHeaderType(3);
        header.setTitleText(getResources().getText(R.string.str_accountManagement));
        header.setLeftButtonText(getResources().getText(R.string.menu_preference));
        header.setLeftButtonImageBackgroundResource(R.drawable.title_back_selector);
        header.setLeftButtonOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The back button fakes a Back key press whose repeat count is 0, so it follows
                // the same onKeyDown rules, including the exit confirmation while logged out.
                KeyEvent kev = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, kev);
            }
        });
        header.setRightButtonText(getResources().getText(R.string.btn_addAccount));
        header.setRightButtonImageBackgroundResource(R.drawable.title_button_selector);
        header.setRightButtonOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // At most six accounts: with 6 already listed the add is refused with a toast,
                // while 5 still opens the login screen.
                if (mAdapter.getCount() >= 6) {
                    Toast.makeText(WBlogAccountManagement.this,
                            getString(R.string.str_canNotAddAccount),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // The private search_history preferences are wiped before the login screen
                    // opens for a new account; commit writes the change at once.
                    SharedPreferences mPref = getSharedPreferences(
                            "search_history", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = mPref.edit();
                    ed.clear();
                    ed.commit();

                    Intent intent = new Intent(WBlogAccountManagement.this,
                            WBlogLogin.class);
                    intent.putExtra(WBlogAccountManagement.KEY_ISADDACCOUNT,
                            true);
                    WBlogAccountManagement.this.startActivity(intent);
                }
            }
        });

        mListView = (ListView) findViewById(R.id.accountList);
        mAdapter = new AccountInfoListAdapter(this, mWBlogApp.getWBlogAvatarManager());
        // The adapter is filled before it is attached, so the list first draws with every stored
        // account.
        loadAccountData(mAdapter);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        // A long press on a row leads to onCreateContextMenu.
        registerForContextMenu(mListView);

        // An empty list is hidden rather than shown as an empty area.
        if (mAdapter.getCount() == 0)
        {
            mListView.setVisibility(View.GONE);
        }
    }

    /**
     * drop the back button and ask the user to pick an account to log in.
     */
    private void hideBackButton() 
    {
        WBlogHeader header = (WBlogHeader) findViewById(R.id.header);
        header.setHeaderType(2);
        Toast.makeText(this, getString(R.string.str_selectAccountToLogin), Toast.LENGTH_SHORT).show();
    }
    
    /**
     * clear all listviewitem's seleted status
     */
    private void setListViewNoSeletedAccount()
    {
        // The loop runs to the adapter count, but getChildAt only covers rows currently laid out
        // and counts from the first visible one, so off-screen rows return null and are skipped.
        int accountNum = mListView.getAdapter().getCount();
        
        for(int i = 0; i < accountNum; i++)
        {
            View v = mListView.getChildAt(i);
            
            if(v != null)
            {
                View state = v.findViewById(R.id.accountState);
                
                if(state != null)
                {
                    if(state.getVisibility() == View.VISIBLE)
                    {
                        // Rows that are not cleared here get their mark recomputed from the login
                        // state by getView when they are next bound.
                        state.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
        
    private void loadAccountData(AccountInfoListAdapter adapter)
    {
        // One Bundle per stored account, in list order, with the uin under dwUin and the nick and
        // name under sNickN and sName.
        List<WBlogAccountInfoManager.AccountInfo> accountInfo = mWBlogApp.getWBlogAccountInfoManager().getAccountInfoList();

        for (WBlogAccountInfoManager.AccountInfo info : accountInfo)
        {
            Bundle b = new Bundle();
            b.putLong("dwUin", info.getUin());
            b.putString("sNickN", info.getNick());
            b.putString("sName", info.getName());
            adapter.addBundle(b);
        }
    }

    /**
     * Adapter that marks the currently logged-in account
     */
    private static class AccountInfoListAdapter extends WBlogIdolList.InfoListAdapter
    {
        /**
         * Kept to reach WBlogApp on every getView call so each row is checked against the uin that
         * is current at bind time.
         */
        private Context mContext;
        
        public AccountInfoListAdapter(Context context, WBlogAvatarManager iconManager)
        {
            super(context, iconManager);
            mContext = context;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                // New rows inflate accountitem and keep their looked-up views in the superclass's
                // ViewHolder tag; recycled rows reuse theirs.
                convertView = mInflater.inflate(R.layout.accountitem, null);
                WBlogIdolList.InfoListAdapter.ViewHolder holder = new WBlogIdolList.InfoListAdapter.ViewHolder();
                holder.txNick = (TextView) convertView.findViewById(R.id.txNick);
                holder.txName = (TextView) convertView.findViewById(R.id.txName);
                holder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
                convertView.setTag(holder);
            }

            long uin = mInfoList.get(position).getLong("dwUin");
            WBlogApp app = (WBlogApp) mContext.getApplicationContext();

            /**
             * For each item, we judge it whether it is current user, according to its dwUin.
             */
            if ((0 != uin)  && (uin == app.getUin()))
            {
                convertView.findViewById(R.id.accountState).setVisibility(View.VISIBLE);
            }
            else{
                convertView.findViewById(R.id.accountState).setVisibility(View.INVISIBLE);
            }

            // The rest of the row binding is left to the superclass.
            return super.getView(position, convertView, parent);
        }
        
        public boolean removeAccount(int position)
        {
            // A position at or past the end returns false and leaves the list untouched.
            if (position >= mInfoList.size())
            {
                return false;
            }
            
            mInfoList.remove(position);
            
            // Notifies the list so it redraws without the removed row.
            notifyDataSetChanged();
            
            return true;
        }
    }
}
