package com.tencent.WBlog.msglist.anonyat;

import android.view.MenuItem;

import com.tencent.WBlog.model.PrivateMsgPageItem;

/**
 * Context-menu delete only asks for confirmation via callConfirmDeleteSession. Returning true consumes the
 * click.
 */
class MenuDeleteListener implements MenuItem.OnMenuItemClickListener {

  final PrivateSessionFragment host;
  final PrivateMsgPageItem item;

  MenuDeleteListener(PrivateSessionFragment fragment, PrivateMsgPageItem child) {
    host = fragment;
    item = child;
  }

  @Override
  public boolean onMenuItemClick(MenuItem it) {
    PrivateSessionFragment.callConfirmDeleteSession(host, item);
    return true;
  }

}
