/*
 * Negative button of the block dialog: it only dismisses the dialog, so no black-list request is
 * sent and mBlackReq is unchanged.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class BlockCancelListener implements DialogInterface.OnClickListener {
    final UserInfoActivity activity;

    BlockCancelListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
