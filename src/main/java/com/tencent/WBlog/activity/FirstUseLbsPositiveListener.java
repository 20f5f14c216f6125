package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Stores the permission, then starts locating; the error row shows state 3 (locating) meanwhile.
 */
class FirstUseLbsPositiveListener implements DialogInterface.OnClickListener
{
  final MicroblogHallActivity activity;

  FirstUseLbsPositiveListener(MicroblogHallActivity microblogHallActivity)
  {
    this.activity = microblogHallActivity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.activity.mApp.getPreferenceStore().setReserved(true);
    this.activity.mErrorAdaper.setState(3);
    this.activity.doRefresh();
  }
}
