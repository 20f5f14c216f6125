/*
 * Dialog button listener that closes the dialog it receives on any click, keeping a reference to
 * the older edit box it was built for.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final MicroBlogInputEditBox editBox;

    DismissDialogListener(MicroBlogInputEditBox microblogInputbox) {
    	editBox = microblogInputbox;
    }

    @Override
    public void onClick(DialogInterface dialogfeedback, int which) {
        dialogfeedback.dismiss();
    }
}
