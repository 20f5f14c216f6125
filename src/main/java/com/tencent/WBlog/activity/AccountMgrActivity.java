/*
 * Lists the logged-in accounts followed by one trailing add-account row, and deletes an account
 * after a confirmation dialog. Leaving the screen is blocked while no account is marked default.
 * The activity keeps its own accounts list, while the adapter holds a separate, filtered copy.
 * Deletion updates both lists, using the adapter position as the index. When only the add row
 * remains, the login screen opens and the no-account broadcast is sent. That same broadcast goes
 * out on pause whenever no default account is left. Adapter image callbacks are registered in
 * onResume and unregistered in onPause.
 */
package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AbstractAsynImageAdapter;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader.ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader.PositionType;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountMgrActivity extends BaseActivity
{

    /**
     * Dialog id that onCreateDialog turns into the delete-confirmation dialog.
     */
    private static final int DLG_DEL_ACCOUNT = 1;
    private static final int MAX_ACC = 6;
    /**
     * The adapter's getItemViewType returns the literal values these constants hold: 1 for the
     * trailing add row and 0 for account rows.
     */
    private static final int TYPE_ADD = 1;
    private static final int TYPE_ITEM = 0;
    /**
     * Activity-side account list that isHasDefault scans. It must stay in step with deletions even
     * though the adapter keeps its own copy.
     */
    List<AccountInfo> accounts;
    /**
     * Adapter position of the account chosen for deletion; -1 means none and makes delAccount do
     * nothing.
     */
    int delItem;
    AccountListAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    ListView mListView;
    private Handler mHandler;
    MicroBlogHeader header;

    public AccountMgrActivity()
    {
        accounts = new ArrayList<AccountInfo>();
        delItem = -1;
        mHandler = new Handler();
        mItemClickListener = new AccountMgrItemClickListener(this);
    }

    private void initLayout()
    {
        header = (MicroBlogHeader)findViewById(R.id.header);
        header.setLayoutType(PositionType.BOTH, ButtonType.BUTTON, ButtonType.IMAGEBUTTON);
        header.setLeftClickListener(new AccountMgrBackListener(this));
        header.setTitle(getResources().getText(R.string.str_accountManagement));
        header.setRightIconRes(R.drawable.wb_icon_edit_nor);
        header.setRightClickListener(new AccountMgrSelectAllListener(this));
        mListView = (ListView)findViewById(R.id.accountList);
        mListView.setOnItemClickListener(mItemClickListener);
        mAdapter = new AccountListAdapter(this, this, mListView);
        // Only a non-empty login list is copied; a null or empty list leaves accounts empty.
        List<AccountInfo> list = mApp.getAccountManager().getLoginAccountList();
        if(list != null && list.size() > 0)
            accounts.addAll(list);
        // With no accounts yet, the adapter stays empty, so only the add row shows, and
        // AccountMgrLoadTask is posted to run one second later.
        if(accounts.size() != 0)
            mAdapter.setAccounts(accounts);
        else
            mHandler.postDelayed(new AccountMgrLoadTask(this), 1000L);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Linear scan that returns true at the first default account and false for an empty list.
     */
    private boolean isHasDefault()
    {
        Iterator iterator = accounts.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            if(((AccountInfo)iterator.next()).isdefaultaccount)
                return true;
        } while(true);
        return false;
    }

    private void sendNoAccountBroadcast()
    {
        Intent intent = new Intent("com.tencent.WBlog.noaccount");
        intent.addCategory("android.intent.category.DEFAULT");
        sendBroadcast(intent);
    }

    /**
     * Leaving is refused while no account is marked default; a toast asks the user to pick one
     * instead.
     */
    final void back()
    {
        if(isHasDefault())
            finish();
        else
            toast(R.string.str_selectAccountToLogin);
    }

    final void delAccount()
    {
        if(delItem != -1)
        {
            AccountInfo accountinfo = (AccountInfo)mAdapter.getItem(delItem);
            if(accountinfo != null)
            {
                // Deleting the default account first clears all app caches.
                if(accountinfo.isdefaultaccount)
                    mApp.clearAllCaches();
                // The uin goes through Long.valueOf; neither the activity list nor the adapter is
                // touched unless the manager reports success.
                boolean deleted = mApp.getAccountManager().deleteAccount(Long.valueOf(accountinfo.uin).longValue());
                if(deleted && accounts != null && accounts.size() > 0)
                {
                    accounts.remove(accountinfo);
                    // After the removal, the header's double-click flag follows whether a default
                    // account still exists.
                    header.setDoubleClickFlag(isHasDefault());
                }
                if(deleted)
                {
                    // delItem is an adapter position, so the adapter removes by index while the
                    // activity list above removes by object.
                    mAdapter.removeAccount(delItem);
                    // This flips edit mode rather than clearing it.
                    mAdapter.toggleEditMode();
                    // A count of 1 means only the add row is left. For example, with one account
                    // getCount is 2; deleting it gives 1, so login starts and the no-account
                    // broadcast goes out.
                    if(mAdapter.getCount() == 1)
                    {
                        mApp.getLoginManager().startLoginActivity(this, false);
                        sendNoAccountBroadcast();
                    }
                }
            }
        }
    }

    @Override
    protected int[] getFooterViewRes()
    {
        return (new int[] {
            R.color.account_bk, R.color.account_bk, R.color.account_bk
        });
    }

    @Override
    protected boolean isCanSearch()
    {
        return false;
    }

    /**
     * An account is valid only with a non-zero uin and a non-empty wbid; setAccounts drops the
     * rest.
     */
    public boolean isValidate(AccountInfo accountinfo)
    {
        return accountinfo.uin != 0L && !TextUtils.isEmpty(accountinfo.wbid);
    }

    @Override
    protected boolean needCheckLogin()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.account_mgr);
        initLayout();
        setSlashFunction(0, R.id.accountManageMent);
    }

    @Override
    protected Dialog onCreateDialog(int i)
    {
        switch(i)
        {
        default:
            return super.onCreateDialog(i);

        case DLG_DEL_ACCOUNT:
            // The negative button has no listener, so it only dismisses the dialog; the positive
            // button hands off to DelAccountDialogListener.
            return (new AlertDialog.Builder(this)).setTitle(R.string.dlg_del_acc_title).setMessage(R.string.dlg_del_acc_msg).setPositiveButton(R.string.dialog_yes, new DelAccountDialogListener(this)).setNegativeButton(R.string.dialog_no, null).create();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return false;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent)
    {
        // A repeat count of 0 makes a held key act only once.
        if(i == KeyEvent.KEYCODE_BACK && keyevent.getRepeatCount() == 0)
        {
            back();
            return true;
        } else
        {
            return super.onKeyDown(i, keyevent);
        }
    }

    @Override
    public void onSkinChanged()
    {
        super.onSkinChanged();
        applyFooterViewSkin();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Image callbacks stop while the screen is paused and are registered again in onResume.
        mAdapter.unregister();
        // The no-account broadcast is sent on every pause that leaves no default account, even if
        // the activity later resumes.
        if(!isHasDefault())
            sendNoAccountBroadcast();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        mAdapter.register();
    }

    @Override
    public void onDestroy()
    {
        // The adapter releases its image resources and clears its own list before the activity
        // list is cleared.
        mAdapter.releaseAndClear();
        accounts.clear();
        super.onDestroy();
    }

    /**
     * Adapter whose rows are the accounts followed by one add row. Avatars are loaded through
     * AbstractAsynImageAdapter.
     */
    static class AccountListAdapter extends AbstractAsynImageAdapter
    {

        private List<AccountInfo> accounts;
        private boolean editMode;
        final AccountMgrActivity activity;
        private LayoutInflater util;

        /**
         * Picks each row's background by position so the rows look like one rounded group. For
         * example, with count 3 (two accounts and the add row), row 0 is rounded on top, row 1 is
         * square and row 2 is rounded at the bottom; a count of 1 uses a plain selector.
         */
        private void updateItemBackground(View view, int i)
        {
            if(getCount() == 1)
                view.setBackgroundResource(R.drawable.layout_selector);
            else
            if(i == 0)
                view.setBackgroundResource(R.drawable.wb_concern_bar_bg_halfround_up);
            else
            if(i == getCount() - 1)
                view.setBackgroundResource(R.drawable.wb_concern_bar_bg_halfround_down);
            else
                view.setBackgroundResource(R.drawable.wb_concern_bar_bg_angle);
        }

        @Override
        public int getCount()
        {
            // One extra row is always counted for the add entry, so a null or empty list still
            // shows it.
            if(accounts != null)
                return accounts.size() + 1;
            else
                return 1;
        }

        @Override
        public Object getItem(int i)
        {
            // The add row's position is one past the list end, so get throws and null is returned;
            // delAccount checks for that null.
            Object obj;
            try
            {
                obj = accounts.get(i);
            }
            catch(IndexOutOfBoundsException indexoutofboundsexception)
            {
                obj = null;
            }
            return obj;
        }

        @Override
        public long getItemId(int i)
        {
            return (long)i;
        }

        @Override
        public int getItemViewType(int i)
        {
            byte byte0;
            // The position equal to the list size is the add row; every lower position is an
            // account.
            if(i == accounts.size())
                byte0 = 1;
            else
                byte0 = 0;
            return byte0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup)
        {
            if(getItemViewType(i) == 1)
            {
                // Add rows are inflated fresh on every call and never reuse the convertView.
                view = util.inflate(R.layout.account_add_item, null);
                updateItemBackground(view, i);
            } else
            {
                AccountListViewHolder holder;
                // With two view types, a recycled view reaching this branch came from an account
                // row and already carries its holder tag.
                if(view == null)
                {
                    view = util.inflate(R.layout.account_item, null);
                    holder = new AccountListViewHolder(this);
                    holder.avatar = (ImageView)view.findViewById(R.id.ivHead);
                    holder.nameView = (TextView)view.findViewById(R.id.txNick);
                    holder.summaryView = (TextView)view.findViewById(R.id.txName);
                    holder.checkView = (ImageView)view.findViewById(R.id.accountState);
                    view.setTag(holder);
                } else
                {
                    holder = (AccountListViewHolder)view.getTag();
                }
                AccountInfo accountinfo = accounts.get(i);
                // The adjusted URL serves as both the ImageView tag and the key into cache type 0.
                String s1 = DisplayUtils.appendSmallSize(accountinfo.headurl);
                if(WBlogUtils.isNotCommonUrl(s1))
                {
                    // Tagging the ImageView with the URL records which image this row expects.
                    holder.avatar.setTag(s1);
                    if(imageLoader.cacheForType(0).containsKey(s1))
                    {
                        holder.avatar.setImageBitmap(imageLoader.cacheForType(0).get(s1));
                    } else
                    {
                        holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                        // A cache miss shows the placeholder avatar and requests the image by URL.
                        requestImageWithSize(s1, 0, false, 0.0F, false);
                    }
                } else
                {
                    holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                }
                holder.nameView.setText(accountinfo.nickname);
                holder.summaryView.setText(accountinfo.wbid);
                // In edit mode every row shows the delete icon. Otherwise
                // only the default account shows the mark.
                if(editMode)
                {
                    holder.checkView.setVisibility(View.VISIBLE);
                    holder.checkView.setImageResource(R.drawable.wb_icon_list_del_selector);
                } else
                {
                    holder.checkView.setImageResource(R.drawable.head_now);
                    if(accountinfo.isdefaultaccount)
                        holder.checkView.setVisibility(View.VISIBLE);
                    else
                        holder.checkView.setVisibility(View.GONE);
                }
                updateItemBackground(view, i);
            }
            return view;
        }

        @Override
        public int getViewTypeCount()
        {
            return 2;
        }

        public boolean isEditMode()
        {
            return editMode;
        }

        public void releaseAndClear()
        {
            super.release();
            accounts.clear();
            notifyDataSetChanged();
        }

        public void removeAccount(int i)
        {
            // Out-of-range positions, including the add row's, are ignored.
            if(i >= 0 && i < accounts.size())
            {
                accounts.remove(i);
                notifyDataSetChanged();
            }
        }

        /**
         * The passed list is pruned in place, so invalid entries disappear from the caller's list
         * too before the rest is copied.
         */
        public void setAccounts(List<AccountInfo> list)
        {
            // A null list leaves the current contents unchanged.
            if(list != null)
            {
                accounts.clear();
                for(int i = 0; i < list.size(); i++)
                {
                    AccountInfo accountinfo = list.get(i);
                    // After a removal, i-- makes the loop re-examine the same index, since later
                    // entries shift down. For example, in [valid, invalid, valid], removing at 1
                    // moves the third entry to 1, and it is checked next.
                    if(!activity.isValidate(accountinfo))
                        list.remove(i--);
                }

                accounts.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void toggleEditMode()
        {
            boolean flag;
            if(!editMode)
                flag = true;
            else
                flag = false;
            editMode = flag;
            notifyDataSetChanged();
        }

        public AccountListAdapter(AccountMgrActivity accountmgractivity, Context context, View view)
        {
            super(context, view);
            activity = accountmgractivity;
            accounts = new ArrayList<AccountInfo>();
            editMode = false;
            util = LayoutInflater.from(context);
            // The inherited imageLoader becomes the app-wide remote resource manager, which
            // getView reads through cacheForType(0).
            super.imageLoader = MicroblogAppInterface.getInstance().getRemoteResourceManager();
        }
    }
}
