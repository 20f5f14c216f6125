/*
 * Runs checkApk on a background thread and posts message 6 to the activity's mHandler when the
 * check passes, or message 7 when it fails.
 */
package com.tencent.WBlog.activity;

class UpdateCheckThread extends Thread {
    final UpdateActivity activity;

    UpdateCheckThread(UpdateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.checkApk()) {
            this.activity.mHandler.obtainMessage(6).sendToTarget();
        } else {
            this.activity.mHandler.obtainMessage(7).sendToTarget();
        }
    }
}
