/*
 * Context-menu item listener that closes the given menu and returns true, so the click counts as
 * handled.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.view.ContextMenu;
import android.view.MenuItem;

class MenuCloseListener implements MenuItem.OnMenuItemClickListener {

  final PrivateSessionFragment host;
  final ContextMenu menu;

  MenuCloseListener(PrivateSessionFragment fragment, ContextMenu menuRef) {
    host = fragment;
    menu = menuRef;
  }

  @Override
  public boolean onMenuItemClick(MenuItem it) {
    menu.close();
    return true;
  }

}
