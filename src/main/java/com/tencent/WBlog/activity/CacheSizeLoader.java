package com.tencent.WBlog.activity;

import android.text.TextUtils;

class CacheSizeLoader
  implements Runnable
{
  final OptionSettingActivity activity;

  CacheSizeLoader(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void run()
  {
    // The app starts again through the first-run screen with the current uin, only when there is one.
    String uin = String.valueOf(this.activity.mApp.getUinString());
    if (!TextUtils.isEmpty(uin))
      this.activity.mApp.getLoginManager().startFirstRunActivity(this.activity, uin);
  }
}
