package com.tencent.twisper.activity.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of the location chip's no-network dialog: opens the network settings.
 */
class NetworkDialogNegativeListener implements DialogInterface.OnClickListener {
    final LocationView view;

    NetworkDialogNegativeListener(LocationView view) {
        this.view = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        view.getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
