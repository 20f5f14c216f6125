package com.tencent.twisper.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of the around page's no-network dialog: opens the network settings.
 */
class NetworkDialogNegativeListener implements DialogInterface.OnClickListener {
    final TWAroundActivity activity;

    NetworkDialogNegativeListener(TWAroundActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
