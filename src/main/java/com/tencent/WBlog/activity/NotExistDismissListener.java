package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Without a message to show, the detail screen closes with its dialog.
 */
class NotExistDismissListener implements DialogInterface.OnDismissListener {
    final MessageDetailActivity activity;

    NotExistDismissListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
