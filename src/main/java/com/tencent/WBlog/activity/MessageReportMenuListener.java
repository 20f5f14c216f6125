/*
 * Menu action that records a click with StatReporter, then sends the bound message to normalReport
 * on the detail activity and returns true to consume the item.
 */
package com.tencent.WBlog.activity;

import android.content.Context;
import android.view.MenuItem;

import com.tencent.WBlog.dialog.MenuItemClickBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.stat.StatReporter;

class MessageReportMenuListener extends MenuItemClickBase
{
  final MessageDetailActivityV6 activity;
  final MsgItem msg;
  
  MessageReportMenuListener(MessageDetailActivityV6 detailActivity, Context context, MsgItem msgItem)
  {
    super(context);
    activity = detailActivity;
    msg = msgItem;
  }
  
  @Override
  public boolean handleMenuItem(MenuItem item)
  {
    // These are the same 260, 2604 counters as the inform-delete action, so the statistics cannot
    // tell the two actions apart.
    StatReporter.reportClick(260, 2604);
    activity.normalReport(msg);
    return true;
  }
}
