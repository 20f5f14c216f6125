/*
 * When cache cleanup finishes, closes the cleaning dialog, stores the success text in toastMsg and
 * starts a thread that posts message 0 to the activity's mHandler.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;

class ClearCacheCallback
  implements CleanCallback
{
  final OptionSettingActivity activity;

  ClearCacheCallback(OptionSettingActivity optionSettingActivity)
  {
    this.activity = optionSettingActivity;
  }

  public void onFinished()
  {
    this.activity.cleanDialog.dismiss();
    // Set before the thread starts, so a handler that reads toastMsg finds the new text.
    this.activity.toastMsg = this.activity.getString(R.string.clean_all_succ);
    new Thread(new ClearCacheThread(this)).start();
  }
}
