/*
 * Button listener that dismisses its dialog and then finishes the given activity, but only when
 * built with finishOnClick true; the GPS dialog uses it for its cancel button.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishActivityListener
  implements DialogInterface.OnClickListener
{
  final boolean finishOnClick;
  final Activity activity;

  FinishActivityListener(boolean finishOnClick, Activity activity)
  {
    this.finishOnClick = finishOnClick;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (this.finishOnClick)
      this.activity.finish();
  }
}
