/*
 * Menu action on the message detail screen that comments on the bound message by calling
 * commentMsg with true. It returns true to mark the item handled; the message is fixed at
 * construction.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;

class MessageCommentMenuListener extends MenuItemClickBase
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  MessageCommentMenuListener(MessageDetailActivityV6 detailActivity, Context context, MsgItem msgItem)
  {
    super(context);
    activity = detailActivity;
    msg = msgItem;
  }
  
  @Override
  public boolean handleMenuItem(MenuItem item)
  {
    activity.commentMsg(msg, true);
    return true;
  }
}
