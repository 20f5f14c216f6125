/*
 * Turns download and patch messages into changes on the specific-skin settings screen: it swaps
 * the action button and progress bar, moves the bar from progress fields the activity holds, and
 * after patching either installs or shows the failure dialog, refreshing the button in both cases.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.WBlog.R;

class SkinSettingHandler extends Handler
{
  final SpecificSkinSettingActivity activity;

  SkinSettingHandler(SpecificSkinSettingActivity specificSkinSettingActivity)
  {
    this.activity = specificSkinSettingActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    int i = message.what;
    // Download messages only count when they belong to the current skin's urls
    if ((i != 5) && (i != 6) && (!this.activity.mSpecificSkinInfo.apkUrl.equals((String)message.obj)) && (!this.activity.mSpecificSkinInfo.diffUrl.equals((String)message.obj)))
      return;
    // Example: what 1 with obj equal to diffUrl reaches case 1; what 1 with a stale url or null
    // obj has already returned; what 5 with null obj still reaches case 5.
    switch (i)
    {
    // Start of a download: hide the button and show a bar reset to 0 of 100.
    case 0:
      this.activity.mActionBtn.setVisibility(View.GONE);
      this.activity.mDownloadProgress.setMax(100);
      this.activity.mProcess = 0;
      this.activity.mDownloadProgress.setProgress(this.activity.mProcess);
      this.activity.mDownloadProgress.setVisibility(View.VISIBLE);
      break;
    case 1:
      // Cases 1 and 2 carry no numbers; the bar takes mProcess and mProcessMax as they stand when
      // the message is handled.
      this.activity.mDownloadProgress.setProgress(this.activity.mProcess);
      break;
    case 2:
      this.activity.mDownloadProgress.setMax(this.activity.mProcessMax);
      break;
    case 3:
      // Case 3 differs from case 4 only by the failure toast.
      this.activity.toast(R.string.download_skin_fail);
      this.activity.mActionBtn.setVisibility(View.VISIBLE);
      this.activity.mDownloadProgress.setVisibility(View.GONE);
      this.activity.refreshBtnInfo();
      break;
    case 4:
      this.activity.mActionBtn.setVisibility(View.VISIBLE);
      this.activity.mDownloadProgress.setVisibility(View.GONE);
      this.activity.refreshBtnInfo();
      break;
    case 5:
      this.activity.showDiffFailDialog();
      this.activity.refreshBtnInfo();
      break;
    case 6:
      this.activity.doApkInstall();
      this.activity.refreshBtnInfo();
      break;
    default:
      break;
    }
  }
}
