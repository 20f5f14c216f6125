/*
 * Dismisses the dialog it is set on and does nothing else, so choosing it leaves
 * UserInfoActivity's blacklist state as it was.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UnblockCancelListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    UnblockCancelListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
