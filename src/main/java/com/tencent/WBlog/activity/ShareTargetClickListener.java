/*
 * On any dialog button, sends the stored type and items to the message manager's shieldRemind; the
 * pressed button is not examined and the dialog is not dismissed here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import java.util.ArrayList;

class ShareTargetClickListener implements DialogInterface.OnClickListener {

    final BaseShareActivity activity;
    final byte type;
    final ArrayList items;

    ShareTargetClickListener(BaseShareActivity activity, byte type, ArrayList items) {
        this.activity = activity;
        this.type = type;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mApp.getMessageManager().shieldRemind(type, items);
    }
}
