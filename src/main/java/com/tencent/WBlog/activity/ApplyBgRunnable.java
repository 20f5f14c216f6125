/*
 * Runs after a cover preview is confirmed: it stores the cover's image URL as the background for
 * the current account id through SettingsStore, then closes the selection activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.utils.BackgroundInfo;
import com.tencent.WBlog.utils.SettingsStore;

class ApplyBgRunnable
  implements Runnable
{
  final BgPreviewCallback callback;

  ApplyBgRunnable(BgPreviewCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    BackgroundInfo backgroundInfo = new BackgroundInfo();
    // Only picPath is set; the other BackgroundInfo fields keep their defaults.
    backgroundInfo.picPath = this.callback.cover.imgUrl;
    SettingsStore.saveBackground(backgroundInfo, this.callback.clickListener.activity.mApp.getWbid());
    this.callback.clickListener.activity.finish();
  }
}
