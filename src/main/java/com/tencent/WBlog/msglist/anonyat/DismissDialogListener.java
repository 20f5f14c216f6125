/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving all list state
 * unchanged.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnonyAtMsgFragment host;

    DismissDialogListener(AnonyAtMsgFragment anonyAtMsgFragment) {
        host = anonyAtMsgFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
