/*
 * Confirm listener for the tips dialog shown by PicMultiSelectHandler. Confirming closes the
 * picture multi-select activity.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.activity.dialog.ConfirmListener;

class PicMultiSelectDialogListener extends ConfirmListener {
    final PicMultiSelectHandler owner;

    PicMultiSelectDialogListener(PicMultiSelectHandler owner) {
        this.owner = owner;
    }

    public void onConfirm() {
        owner.activity.finish();
    }
}
