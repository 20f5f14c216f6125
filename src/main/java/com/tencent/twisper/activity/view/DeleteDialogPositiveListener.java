package com.tencent.twisper.activity.view;

import android.content.DialogInterface;

/**
 * The cancel button of the remove-location dialog: the place stays.
 */
class DeleteDialogPositiveListener implements DialogInterface.OnClickListener {
    final LocationView view;

    DeleteDialogPositiveListener(LocationView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
