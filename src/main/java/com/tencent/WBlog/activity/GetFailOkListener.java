/*
 * The OK button only dismisses the dialog; it does not finish the detail screen itself.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

/**
 * Closes the detail screen's dialog.
 */
class GetFailOkListener implements DialogInterface.OnClickListener {
    final MessageDetailActivity activity;

    GetFailOkListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
