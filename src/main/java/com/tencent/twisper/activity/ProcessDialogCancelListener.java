package com.tencent.twisper.activity;

import com.tencent.twisper.activity.view.DialogBackListener;

/**
 * Back while the write screen waits (for the picture or the text check) stops the wait and goes
 * one step back.
 */
class ProcessDialogCancelListener implements DialogBackListener {
    final TWWriteActivity activity;

    ProcessDialogCancelListener(TWWriteActivity activity) {
        this.activity = activity;
    }

    public void onBackPressed() {
        if (activity.mDownlaodPicTask != null) {
            activity.mDownlaodPicTask.cancel(true);
        }
        activity.dismissProcessDialog();
        activity.showPrev();
    }
}
