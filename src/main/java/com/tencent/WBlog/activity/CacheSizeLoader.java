package com.tencent.WBlog.activity;

import android.text.TextUtils;

class CacheSizeLoader
  implements Runnable
{
  final OptionSettingActivity activity;

  CacheSizeLoader(OptionSettingActivity paramOptionSettingActivity)
  {
    this.activity = paramOptionSettingActivity;
  }

  public void run()
  {
    // The cache size is loaded only when the uin string is non-empty.
    String str = String.valueOf(this.activity.mApp.getUinString());
    if (!TextUtils.isEmpty(str))
      this.activity.mApp.getCommentManager().loadCacheSize(this.activity, str);
  }
}
