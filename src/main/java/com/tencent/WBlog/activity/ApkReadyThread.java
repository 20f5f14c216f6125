/*
 * Runs isApkReady off the UI thread and reports the outcome to the activity's mHandler: message 6
 * when the APK is ready, otherwise message 8.
 */
package com.tencent.WBlog.activity;

class ApkReadyThread extends Thread {
    final UpdateActivity activity;

    ApkReadyThread(UpdateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.isApkReady()) {
            this.activity.mHandler.obtainMessage(6).sendToTarget();
        } else {
            this.activity.mHandler.obtainMessage(8).sendToTarget();
        }
    }
}
