/*
 * Closes the dialog whichever button was pressed, without touching any activity state.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final BaseShareActivity activity;

    DismissOnClickListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
