package com.tencent.WBlog.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.MicroBlogHeader;
import com.tencent.WBlog.component.MicroBlogHeader$ButtonType;
import com.tencent.WBlog.component.MicroBlogHeader$PositionType;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Account list screen. Leaving by back is refused until some account is the default.
 */
public class AccountMgrActivity extends BaseActivity
{

    private static final int DLG_DEL_ACCOUNT = 1;
    private static final int MAX_ACC = 6;
    private static final int TYPE_ADD = 1;
    private static final int TYPE_ITEM = 0;
    List<AccountInfo> accounts;
    int delItem;
    AccountMgrActivity$AccountListAdapter mAdapter;
    private AdapterView.OnItemClickListener mItemClickListener;
    ListView mListView;
    private Handler mHandler;
    MicroBlogHeader header;

    public AccountMgrActivity()
    {
        accounts = new ArrayList<AccountInfo>();
        // -1 means no row is chosen, and delAccount then does nothing.
        delItem = -1;
        mHandler = new Handler();
        mItemClickListener = new AccountMgrItemClickListener(this);
    }

    private void initLayout()
    {
        header = (MicroBlogHeader)findViewById(R.id.header);
        header.setLayoutType(MicroBlogHeader$PositionType.BOTH, MicroBlogHeader$ButtonType.BUTTON, MicroBlogHeader$ButtonType.IMAGEBUTTON);
        header.setLeftClickListener(new AccountMgrBackListener(this));
        header.setTitle(getResources().getText(R.string.str_accountManagement));
        header.setRightIconRes(R.drawable.wb_icon_edit_nor);
        header.setRightClickListener(new AccountMgrSelectAllListener(this));
        mListView = (ListView)findViewById(R.id.accountList);
        mListView.setOnItemClickListener(mItemClickListener);
        mAdapter = new AccountMgrActivity$AccountListAdapter(this, this, mListView);
        List<AccountInfo> list = mApp.getBaseManager().getAccountList();
        // The manager's list is copied here. setAccounts removes invalid entries from the list it
        // is given, so this copy is trimmed as well.
        if(list != null && list.size() > 0)
            accounts.addAll(list);
        if(accounts.size() != 0)
            mAdapter.setAccounts(accounts);
        else
            mHandler.postDelayed(new AccountMgrLoadTask(this), 1000L);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Returns false for an empty list.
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

    final void back()
    {
        // Without a default account, the screen stays open and a toast asks for a selection.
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
                // Deleting the default account clears all caches first.
                if(accountinfo.isdefaultaccount)
                    mApp.clearAllCaches();
                if(accounts != null && accounts.size() > 0)
                {
                    accounts.remove(accountinfo);
                    // The header's double-click flag follows whether a default account remains.
                    header.setDoubleClickFlag(isHasDefault());
                }
                if(mApp.getBaseManager().deleteAccount(Long.valueOf(accountinfo.uin).longValue()))
                {
                    // The adapter row is removed and edit mode flipped only if the manager's
                    // delete succeeded.
                    mAdapter.removeAccount(delItem);
                    mAdapter.toggleEditMode();
                    // getCount includes the add row, so 1 means no accounts are left.
                    if(mAdapter.getCount() == 1)
                    {
                        mApp.getCommentManager().updateLoginState(this, false);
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

    public boolean isValidate(AccountInfo accountinfo)
    {
        // An account is kept only with a nonzero uin and a non-empty wbid.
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

        case 1:
            // Case 1 is DLG_DEL_ACCOUNT.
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
        // Keycode 4 is BACK. A repeat count of 0 makes a held key act only once.
        if(i == 4 && keyevent.getRepeatCount() == 0)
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
        mAdapter.unregister();
        // Every pause without a default account sends the no-account broadcast again.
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
        // The adapter is released before the list is cleared and before super.onDestroy.
        mAdapter.release2();
        accounts.clear();
        super.onDestroy();
    }
}
