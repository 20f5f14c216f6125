/*
 * Dialog button handler for the V6 compose screen that only dismisses the dialog, leaving the
 * message and the screen untouched.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class MicroblogV6DialogDismissListener implements DialogInterface.OnClickListener {
    final MicroblogNewInputV6 input;

    MicroblogV6DialogDismissListener(MicroblogNewInputV6 microblogNewInputV6) {
        this.input = microblogNewInputV6;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
