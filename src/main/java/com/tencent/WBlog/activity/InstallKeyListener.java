package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class InstallKeyListener implements DialogInterface.OnKeyListener {
    final InstallActivity activity;

    InstallKeyListener(InstallActivity activity2) {
        this.activity = activity2;
    }

    // Consumes the search key so it cannot dismiss the dialog.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Every other key gets default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return false;
    }
}
