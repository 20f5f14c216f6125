/*
 * Menu action on the message detail screen that passes the message fixed at construction to
 * rebrocastMsg. It returns true so the menu treats the click as handled.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

class MessageRebroadcastMenuListener extends MenuItemClickBase
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  MessageRebroadcastMenuListener(MessageDetailActivityV6 detailActivity, Context context, MsgItem msgItem)
  {
    super(context);
    activity = detailActivity;
    msg = msgItem;
  }
  
  @Override
  public boolean handleMenuItem(MenuItem item)
  {
    activity.rebrocastMsg(msg);
    return true;
  }
}
