/*
 * Dialog button handler that asks the input screen's button bar to show its video picker,
 * whichever button index it receives.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class ButtonBarCancelListener
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  ButtonBarCancelListener(MicroblogNewInputV6 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.mButtonBar.showVideoPicker();
  }
}
