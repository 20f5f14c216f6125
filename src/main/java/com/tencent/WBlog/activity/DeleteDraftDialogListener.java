/*
 * Dialog click handler on the input screen. For the item at index 0 it calls deleteMoreText on the
 * current message, sends the message, reports a click statistic and closes the screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.stat.StatReporter;

class DeleteDraftDialogListener
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  DeleteDraftDialogListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    switch (which)
    {
    case 0:
      this.activity.mCurrentMsg.deleteMoreText();
      MicroblogAppInterface.getInstance().getPostMsgManager().send(this.activity.mCurrentMsg);
      StatReporter.reportClick(280, 2813);
      // finish runs last, so the send and the report are issued while the activity is still alive.
      this.activity.finish();
      break;
    // Any other index leaves the message and the screen untouched.
    default:
      break;
    }
  }
}
