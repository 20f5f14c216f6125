/*
 * Main-thread state machine for UpdateActivity's download and install flow. Worker threads post
 * their results here. When mForceUpdate is set it drives the progress dialog, and otherwise the
 * progress notification. It picks diff or full-APK handling by comparing the message object with
 * mUpdateInfo.diff, and it decides between retry, install and failure.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.R;

class UpdateHandler extends Handler {
    final UpdateActivity activity;

    UpdateHandler(UpdateActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateActivity.MSG_INIT_PROGRESS:
                if (this.activity.mForceUpdate && this.activity.progressDialog != null) {
                    // Sizes are shown in units of 1024 bytes. For example, a total of 5,242,880
                    // bytes gives a maximum of 5120.
                    this.activity.progressDialog.setMax(this.activity.mTotalSize / 1024);
                    return;
                }
                return;
            case UpdateActivity.MSG_UPDATE_PROGRESS:
                int downloadSize = msg.arg1;
                if (this.activity.mForceUpdate) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.setProgress(downloadSize / 1024);
                        return;
                    }
                    return;
                }
                // msg.obj is compared with the diff entry to choose the diff or the APK label.
                String text = ((String) msg.obj).equals(this.activity.mUpdateInfo.diff) ? this.activity.getString(R.string.downloading_diff) : this.activity.getString(R.string.downloading_apk);
                // The percentage uses a long product so large sizes don't overflow int. For
                // example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
                this.activity.showProgressNotify((int) ((downloadSize * 100L) / this.activity.mTotalSize), text, null);
                return;
            case UpdateActivity.MSG_FINISH_TASK:
                if (this.activity.mForceUpdate) {
                    if (this.activity.progressDialog != null) {
                        this.activity.progressDialog.dismiss();
                    }
                } else {
                    this.activity.cancelNotify();
                }
                // The finished item decides the next step: a diff goes to doDiffUpdate, and
                // anything else to doApkUpdate.
                if (msg.obj.toString().equals(this.activity.mUpdateInfo.diff)) {
                    this.activity.doDiffUpdate();
                    return;
                } else {
                    this.activity.doApkUpdate();
                    return;
                }
            case UpdateActivity.DIFF_FAIL:
                this.activity.dismissProgress();
                // A failed diff falls back by calling show with OP_UPDATE_BY_APK.
                UpdateActivity.show(UpdateActivity.OP_UPDATE_BY_APK);
                return;
            case UpdateActivity.APK_READY:
                this.activity.dismissProgress();
                // The activity finishes right after installApk is called.
                this.activity.installApk();
                this.activity.finish();
                return;
            case UpdateActivity.APK_FAIL:
                this.activity.dismissProgress();
                // OP_DOWNLOAD_RETRY_TIMES is static, so the count outlives this activity instance.
                // If it starts at 0, failures 1 to 3 call smartDownload again and the fourth
                // failure calls onUpdateFail.
                UpdateActivity.OP_DOWNLOAD_RETRY_TIMES = UpdateActivity.OP_DOWNLOAD_RETRY_TIMES + 1;
                if (UpdateActivity.OP_DOWNLOAD_RETRY_TIMES <= 3) {
                    this.activity.smartDownload();
                    return;
                } else {
                    this.activity.onUpdateFail();
                    return;
                }
            case UpdateActivity.UPDATE_FAIL:
                this.activity.dismissProgress();
                this.activity.onUpdateFail();
                return;
            default:
                return;
        }
    }
}
