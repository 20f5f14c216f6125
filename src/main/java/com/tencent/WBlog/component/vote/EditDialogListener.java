package com.tencent.WBlog.component.vote;

import android.content.DialogInterface;

/**
 * Items of the edit dialog, in order: delete the deadline, change it, cancel.
 */
class EditDialogListener implements DialogInterface.OnClickListener {
    final VoteEditDateView view;

    EditDialogListener(VoteEditDateView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.dismissDialog();
        if (which == 0) {
            view.showNoSetDate();
        } else if (which == 1) {
            view.showPickDialog();
        }
    }
}
