/*
 * Dialog click handler that only dismisses the dialog it belongs to, whichever button was pressed.
 */
package com.tencent.WBlog.msglist;

import android.content.DialogInterface;

class MessagePageV6DismissListener
        implements DialogInterface.OnClickListener {
    MessagePageV6DismissListener(MessagePageV6 page) {
        this.page = page;
    }

    final MessagePageV6 page;

    @Override
    public void onClick(DialogInterface dialog, int res) {
        dialog.dismiss();
    }
}
