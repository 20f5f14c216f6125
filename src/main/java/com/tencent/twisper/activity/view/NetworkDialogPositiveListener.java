package com.tencent.twisper.activity.view;

import android.content.DialogInterface;

/**
 * The cancel button of the location chip's no-network dialog.
 */
class NetworkDialogPositiveListener implements DialogInterface.OnClickListener {
    final LocationView view;

    NetworkDialogPositiveListener(LocationView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
