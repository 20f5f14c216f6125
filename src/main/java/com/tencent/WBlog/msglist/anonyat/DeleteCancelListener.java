/*
 * Handles the negative button of the delete-session dialog by dismissing the dialog, leaving the
 * session and the list as they were.
 */
package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final AnonymousPrivateMsgFragment fragment;

    DeleteCancelListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment) {
        this.fragment = anonymousPrivateMsgFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
