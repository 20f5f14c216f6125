/*
 * Menu action on the message detail screen that logs a click with StatReporter, then asks the
 * activity to delete the bound message through vipInformDelete. It returns true to mark the item
 * handled.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.stat.StatReporter;

class MessageInformDeleteMenuListener extends MenuItemClickBase
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  MessageInformDeleteMenuListener(MessageDetailActivityV6 detailActivity, Context context, MsgItem msgItem)
  {
    super(context);
    activity = detailActivity;
    msg = msgItem;
  }
  
  @Override
  public boolean handleMenuItem(MenuItem item)
  {
    // MessageReportMenuListener reports the same 260, 2604 pair, so the two actions are counted
    // alike.
    StatReporter.reportClick(260, 2604);
    activity.vipInformDelete(msg);
    return true;
  }
}
