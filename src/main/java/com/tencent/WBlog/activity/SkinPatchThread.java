/*
 * Applies a downloaded binary diff to the installed skin source off the UI thread and reports the
 * outcome to the activity's handler by message code alone, with no payload.
 */
package com.tencent.WBlog.activity;

import com.tencent.jni.BSPatch;

class SkinPatchThread extends Thread
{
  final SpecificSkinValidateListener listener;

  SkinPatchThread(SpecificSkinValidateListener specificSkinValidateListener)
  {
    this.listener = specificSkinValidateListener;
  }

  // Rebuilds the skin apk from the installed source and the downloaded diff
  @Override
  public void run()
  {
    // A return of 0 counts as success; any other value, or a success whose apk is not ready, sends
    // 5, which SkinSettingHandler answers with the diff-failure dialog, while 6 leads to
    // doApkInstall.
    if (BSPatch.patchApk(this.listener.activity.mSpecificSkinInfo.sourcePath, this.listener.activity.mApkPath, this.listener.activity.mDiffPath) == 0)
    {
      if (this.listener.activity.isApkReady())
        this.listener.activity.mHandler.obtainMessage(6).sendToTarget();
      else
        this.listener.activity.mHandler.obtainMessage(5).sendToTarget();
    }
    else
    {
      this.listener.activity.mHandler.obtainMessage(5).sendToTarget();
    }
  }
}
