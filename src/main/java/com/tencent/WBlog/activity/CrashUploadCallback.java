/*
 * Result callback for the settings screen that shows a toast saying whether the crash upload
 * succeeded or failed.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class CrashUploadCallback extends InitCallbackAdapter
{
  final MicroblogSettingActivity activity;

  CrashUploadCallback(MicroblogSettingActivity microblogSettingActivity)
  {
    super();
    this.activity = microblogSettingActivity;
  }

  @Override
  public void onRawBytesResult(boolean success, byte flag, byte[] data)
  {
    // Only a result with flag 3 and a non-empty payload shows a toast. Any other flag, or an empty
    // array, is ignored.
    if ((flag == 3) && (data.length > 0))
    {
      if (success)
        this.activity.toast(R.string.crash_upload_succ);
      else
        this.activity.toast(R.string.crash_upload_fail);
    }
  }
}
