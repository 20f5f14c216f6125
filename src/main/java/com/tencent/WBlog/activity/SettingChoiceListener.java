package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.socket.SocketConnectCommunicator;

class SettingChoiceListener
  implements DialogInterface.OnClickListener
{
  final MicroblogSettingActivity activity;
  final int checkedIndex;

  SettingChoiceListener(MicroblogSettingActivity paramMicroblogSettingActivity, int paramInt)
  {
    this.activity = paramMicroblogSettingActivity;
    this.checkedIndex = paramInt;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Picking the already checked item only dismisses the dialog. A new server is stored first, then
    // the transport and the socket channel are reset.
    if (this.checkedIndex == paramInt)
    {
      paramDialogInterface.dismiss();
    }
    else
    {
      this.activity.settingMgr.setServer(paramInt);
      this.activity.mApp.resetTransport();
      SocketConnectCommunicator.getInstance().resetChannel();
      paramDialogInterface.dismiss();
    }
  }
}
