/*
 * When the strength dialog is cancelled, schedules capture to restart, because opening that dialog
 * stopped capture.
 */
package com.tencent.WBlog.blow;

import android.content.DialogInterface;

class StrengthCancelListener implements DialogInterface.OnCancelListener {
    final BlowDialog owner;

    StrengthCancelListener(BlowDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.resetRecording();
    }
}
