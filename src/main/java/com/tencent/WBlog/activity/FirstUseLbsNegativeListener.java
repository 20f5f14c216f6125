package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Declining leaves location off; the error row keeps asking for it (state 1).
 */
class FirstUseLbsNegativeListener implements DialogInterface.OnClickListener
{
  final MicroblogHallActivity activity;

  FirstUseLbsNegativeListener(MicroblogHallActivity microblogHallActivity)
  {
    this.activity = microblogHallActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.mErrorAdaper.setState(1);
  }
}
