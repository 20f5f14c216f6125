/*
 * Menu handler bound to one message: any item opens that message's user info through the activity.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

class GotoUserInfoMenuListener
  extends MenuItemClickBase
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  GotoUserInfoMenuListener(MessageDetailActivityV6 activity, Context context, MsgItem msgItem)
  {
    super(context);
    this.activity = activity;
    this.msg = msgItem;
  }
  
  @Override
  public boolean handleMenuItem(MenuItem menuItem)
  {
    this.activity.gotoUserInfoActivity(this.msg);
    // Returning true marks the menu click as consumed.
    return true;
  }
}
