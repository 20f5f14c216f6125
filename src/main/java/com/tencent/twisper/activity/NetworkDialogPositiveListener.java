package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * The cancel button of the around page's no-network dialog.
 */
class NetworkDialogPositiveListener implements DialogInterface.OnClickListener {
    final TWAroundActivity activity;

    NetworkDialogPositiveListener(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
