/*
 * Handles a tap in the dialog shown when the text is over its length limit, which offers either a
 * trim or a full clear of the same input field.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.stat.StatReporter;

class ClearTextOverDialogListener implements DialogInterface.OnClickListener {

    final ShareInputClearTextClickListener owner;
    
    ClearTextOverDialogListener(ShareInputClearTextClickListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Trims the text through trimToLimit(0) and keeps the rest.
            case 0:
                owner.activity.mEtContent.trimToLimit(0);
                StatReporter.reportPage(owner.activity.getBaseContext(), 2812);
                break;
            // Item 1 empties everything and reports page 2811, the same as item 0 of the ordinary
            // clear dialog; the trim at item 0 reports 2812 instead.
            case 1: // 删除
                owner.activity.mEtContent.getEditableText().clear();
                StatReporter.reportPage(owner.activity.getBaseContext(), 2811);
                break;
            default:
                break;

        }
    }

}
