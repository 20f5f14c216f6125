package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.adapter.AbstractAsynImageAdapter;
import com.tencent.WBlog.utils.DisplayUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are the accounts followed by one trailing add row, so the count is always accounts + 1.
 */
class AccountMgrActivity$AccountListAdapter extends AbstractAsynImageAdapter
{

    private List<AccountInfo> accounts;
    private boolean editMode;
    final AccountMgrActivity activity;
    private LayoutInflater util;

    /**
     * The add row is the last row. With 2 accounts, the count is 3: row 0 is rounded up, row 1 is
     * angled, and row 2 (add) is rounded down.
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
        if(accounts != null)
            return accounts.size() + 1;
        else
            return 1;
    }

    @Override
    public Object getItem(int i)
    {
        Object obj;
        try
        {
            // At the add row's position, which equals accounts.size(), this returns null instead
            // of throwing.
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
        // Position == size marks the add row as type 1.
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
            // The add row is inflated anew each time, and the recycled view is ignored.
            view = util.inflate(R.layout.account_add_item, null);
            updateItemBackground(view, i);
        } else
        {
            AccountListViewHolder holder;
            // getViewTypeCount of 2 keeps add-row views out of this recycling path, so the tag is
            // always a holder.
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
            String s1 = DisplayUtils.appendSmallSize(accountinfo.headurl);
            if(WBlogUtils.isNotCommonUrl(s1))
            {
                holder.avatar.setTag(s1);
                // A cached bitmap is shown at once. Otherwise a placeholder is shown and the image
                // is requested.
                if(imageLoader.getBitmapCache(0).containsKey(s1))
                {
                    holder.avatar.setImageBitmap(imageLoader.getBitmapCache(0).get(s1));
                } else
                {
                    holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
                    requestImageWithSize(s1, 0, false, 0.0F, false);
                }
            } else
            {
                holder.avatar.setImageResource(R.drawable.v5_bg_avatar);
            }
            holder.nameView.setText(accountinfo.nickname);
            holder.summaryView.setText(accountinfo.wbid);
            // 0 is VISIBLE and 8 is GONE. In edit mode every row shows the delete icon. Otherwise
            // only the default account shows the mark.
            if(editMode)
            {
                holder.checkView.setVisibility(0);
                holder.checkView.setImageResource(R.drawable.wb_icon_list_del_selector);
            } else
            {
                holder.checkView.setImageResource(R.drawable.head_now);
                if(accountinfo.isdefaultaccount)
                    holder.checkView.setVisibility(0);
                else
                    holder.checkView.setVisibility(8);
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

    public void release2()
    {
        super.release();
        accounts.clear();
        notifyDataSetChanged();
    }

    public void removeAccount(int i)
    {
        // An out-of-range index is ignored.
        if(i >= 0 && i < accounts.size())
        {
            accounts.remove(i);
            notifyDataSetChanged();
        }
    }

    public void setAccounts(List<AccountInfo> list)
    {
        // A null list leaves the current accounts untouched.
        if(list != null)
        {
            accounts.clear();
            for(int i = 0; i < list.size(); i++)
            {
                AccountInfo accountinfo = list.get(i);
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

    public AccountMgrActivity$AccountListAdapter(AccountMgrActivity accountmgractivity, Context context, View view)
    {
        super(context, view);
        activity = accountmgractivity;
        accounts = new ArrayList<AccountInfo>();
        editMode = false;
        util = LayoutInflater.from(context);
        // Replaces the image loader with the app singleton's image manager.
        super.imageLoader = MicroblogAppInterface.getInstance().getImageManager();
    }
}
