/*
 * Confirm button of the detail screen's shield dialog; the operation type and ids are fixed when
 * it is built.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Confirmed shield: sends the shield operation for the ids.
 */
class ShieldConfirmListener implements DialogInterface.OnClickListener {
    final MessageDetailActivity activity;
    final byte operType;
    final ArrayList ids;

    ShieldConfirmListener(MessageDetailActivity activity, byte operType, ArrayList ids) {
        this.activity = activity;
        this.operType = operType;
        this.ids = ids;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request goes out for any button, and nothing here dismisses the dialog or checks the
        // result.
        activity.mApp.getMessageManager().shieldRemind(operType, ids);
    }
}
