package com.tencent.twisper.activity.view;

import android.content.DialogInterface;

/**
 * The remove button of the remove-location dialog: the whisper goes without a place.
 */
class DeleteDialogNegativeListener implements DialogInterface.OnClickListener {
    final LocationView view;

    DeleteDialogNegativeListener(LocationView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.reset();
    }
}
