/*
 * Handler that shows OptionSettingActivity's current toastMsg for every message, whatever its
 * what, so the text has to be set before the message is sent.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

class ToastHandler extends Handler
{
  final OptionSettingActivity activity;

  ToastHandler(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void handleMessage(Message message)
  {
    this.activity.toast(this.activity.toastMsg);
  }
}
