/*
 * Dialog button handler that only closes the dialog and changes nothing else on the compose
 * screen.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class LargeVideoCancelListener implements DialogInterface.OnClickListener {
    final MicroblogNewInput input;

    LargeVideoCancelListener(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
