package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Cancels the button bar's current action, whichever dialog button was pressed.
 */
class ButtonBarCancelListener
  implements DialogInterface.OnClickListener
{
  final MicroblogNewInputV6 activity;

  ButtonBarCancelListener(MicroblogNewInputV6 paramMicroblogNewInputV6)
  {
    this.activity = paramMicroblogNewInputV6;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.mButtonBar.showVideoPicker();
  }
}
