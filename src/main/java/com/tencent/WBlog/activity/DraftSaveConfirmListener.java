/*
 * Positive choice of the low-memory draft dialog: the message is saved as a draft despite the
 * warning, then the same optional editor start and finish as in DraftSaveDialogListener follow.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DraftSaveConfirmListener implements DialogInterface.OnClickListener {
    final DraftSaveDialogListener parent;

    DraftSaveConfirmListener(DraftSaveDialogListener draftSaveDialogListener) {
        this.parent = draftSaveDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.input.saveDrafe();
        if (this.parent.saveDraft) {
            this.parent.input.startVotePicEditActivity(null);
        }
        this.parent.input.finish();
    }
}
