package com.tencent.twisper.activity;

import android.content.DialogInterface;

/**
 * The cancel button of the hot page's no-network dialog.
 */
class NetworkDisabledLeftListener implements DialogInterface.OnClickListener {
    final TWHotWisperActivity activity;

    NetworkDisabledLeftListener(TWHotWisperActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
