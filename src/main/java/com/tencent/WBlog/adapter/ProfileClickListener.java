package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.weibo.cannon.SimpleAccount;

/**
 * Opens the profile of the account a row shows, with its face URL and VIP flag.
 */
class ProfileClickListener implements View.OnClickListener
{
  final InteractiveListAdapter adapter;
  final SimpleAccount account;

  ProfileClickListener(InteractiveListAdapter adapter, SimpleAccount account)
  {
    this.adapter = adapter;
    this.account = account;
  }

  @Override
  public void onClick(View v)
  {
    adapter.openProfileUrl(account.id, account.nickName, account.faceUrl, account.isVIP == 1);
  }
}
