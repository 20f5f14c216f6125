package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.socket.SocketConnectCommunicator;

class SettingChoiceListener
  implements DialogInterface.OnClickListener
{
  final MicroblogSettingActivity activity;
  final int checkedIndex;

  SettingChoiceListener(MicroblogSettingActivity microblogSettingActivity, int checkedIndex)
  {
    this.activity = microblogSettingActivity;
    this.checkedIndex = checkedIndex;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    // Picking the already checked item only dismisses the dialog. A new server is stored first, then
    // the transport and the socket channel are reset.
    if (this.checkedIndex == which)
    {
      dialogInterface.dismiss();
    }
    else
    {
      this.activity.settingMgr.setServer(which);
      this.activity.mApp.resetTransport();
      SocketConnectCommunicator.getInstance().resetChannel();
      dialogInterface.dismiss();
    }
  }
}
