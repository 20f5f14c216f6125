/*
 * Click handler bound to one SimpleAccount: a tap passes the account's id, nick name and face url
 * to InteractiveListAdapter.openProfileUrl, with the VIP flag true only when isVIP equals 1.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.weibo.cannon.SimpleAccount;

class AccountClickListener
  implements View.OnClickListener
{
  final InteractiveListAdapter adapter;
  final SimpleAccount account;

  AccountClickListener(InteractiveListAdapter interactiveListAdapter, SimpleAccount simpleAccount)
  {
    this.adapter = interactiveListAdapter;
    this.account = simpleAccount;
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.openProfileUrl(this.account.id, this.account.nickName, this.account.faceUrl, this.account.isVIP == 1);
  }
}
