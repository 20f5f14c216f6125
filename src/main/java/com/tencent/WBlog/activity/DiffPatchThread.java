/*
 * Builds a new APK on a worker thread by applying the downloaded diff to the installed app's
 * source APK, then checks the result and posts it to mHandler. Message 6 is sent only when the
 * diff is ready, patching returns 0 and checkApk passes; every other outcome sends message 5.
 */
package com.tencent.WBlog.activity;

import com.tencent.jni.BSPatch;

class DiffPatchThread extends Thread {
    final UpdateActivity activity;

    DiffPatchThread(UpdateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.isDiffReady()) {
            // Rebuild the new APK from the installed one and the downloaded diff
            if (BSPatch.patchApk(this.activity.mApp.getApplicationContext().getApplicationInfo().sourceDir, this.activity.mApkPath, this.activity.mDiffPath) == 0) {
                // A patch that returned 0 is still checked, so a bad output file ends in the same
                // failure message as a failed patch.
                if (this.activity.checkApk()) {
                    this.activity.mHandler.obtainMessage(6).sendToTarget();
                    return;
                } else {
                    this.activity.mHandler.obtainMessage(5).sendToTarget();
                    return;
                }
            }
            this.activity.mHandler.obtainMessage(5).sendToTarget();
            return;
        }
        this.activity.mHandler.obtainMessage(5).sendToTarget();
    }
}
