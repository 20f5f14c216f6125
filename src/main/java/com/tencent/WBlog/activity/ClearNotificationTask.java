/*
 * Runnable that cancels the notification posted under an empty tag and the trans_id resource id.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.task.NotificationHelper;
import com.tencent.WBlog.utils.DebugLog;

class ClearNotificationTask
  implements Runnable
{
  final MicroblogTab tab;

  ClearNotificationTask(MicroblogTab microblogTab)
  {
    this.tab = microblogTab;
  }

  @Override
  public void run()
  {
    // A failure from the notification helper is only logged and does not propagate out of run.
    try
    {
      NotificationHelper.getInstance().cancelNotification("", R.id.trans_id);
    }
    catch (Exception exception)
    {
      DebugLog.logErrorWithThrowable("wbsocket", "MicroblogTab onResume CLEAR ALL Notification Failed... ", exception);
    }
  }
}
