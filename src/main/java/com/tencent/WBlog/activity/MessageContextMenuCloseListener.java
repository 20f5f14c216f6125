/*
 * Menu item listener that only closes the context menu it was built with and reports the click as
 * handled; the stored activity reference is not used here.
 */
package com.tencent.WBlog.activity;

import android.view.ContextMenu;
import android.view.MenuItem;

class MessageContextMenuCloseListener implements MenuItem.OnMenuItemClickListener
{
  final MessageDetailActivityV6 activity;
  final ContextMenu menu;
  
  MessageContextMenuCloseListener(MessageDetailActivityV6 detailActivity, ContextMenu contextMenu)
  {
    activity = detailActivity;
    menu = contextMenu;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item)
  {
    menu.close();
    return true;
  }
}
