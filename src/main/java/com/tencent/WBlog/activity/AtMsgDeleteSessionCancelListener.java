/*
 * Negative button of the delete-session dialog: it only dismisses the dialog, so no delete request
 * goes out.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class AtMsgDeleteSessionCancelListener implements DialogInterface.OnClickListener {
    final AtMsgListActivity activity;

    AtMsgDeleteSessionCancelListener(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
