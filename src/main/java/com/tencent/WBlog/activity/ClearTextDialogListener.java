/*
 * Handles a tap in the ordinary clear-text dialog that ShareInputClearTextClickListener builds,
 * and reaches the input field through that listener's activity.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.stat.StatReporter;

class ClearTextDialogListener implements DialogInterface.OnClickListener {

    final ShareInputClearTextClickListener owner;
    
    ClearTextDialogListener(ShareInputClearTextClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        // Item 0 empties the editable text in place and reports stat page 2811; any other index
        // does nothing here.
        case 0: // 删除
            owner.activity.mEtContent.getEditableText().clear();
            StatReporter.reportPage(owner.activity.getBaseContext(), 2811);
            break;
        default:
            break;

    }
    }

}
