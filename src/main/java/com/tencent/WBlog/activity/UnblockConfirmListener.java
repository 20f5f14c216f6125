/*
 * Any button it is set on calls doRemoveBlackList on the held UserInfoActivity; the which index is
 * not read, so whichever button carries it confirms.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class UnblockConfirmListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    UnblockConfirmListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.doRemoveBlackList();
    }
}
