/*
 * Holds the views of one account list row so they can be reused, together with the adapter that
 * created the holder.
 */
package com.tencent.WBlog.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AccountListViewHolder
{
  public ImageView avatar;
  public ImageView checkView;
  public TextView nameView;
  public TextView summaryView;
  final AccountMgrActivity.AccountListAdapter adapter;
  
  AccountListViewHolder(AccountMgrActivity.AccountListAdapter accountListAdapter)
  {
    this.adapter = accountListAdapter;
  }
}
