/*
 * Dialog button listener that dismisses its dialog whichever button was pressed, since the which
 * argument is not checked.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class CloseDialogListener implements android.content.DialogInterface.OnClickListener {
    final MicroBlogInputEditBox editBox;

    CloseDialogListener(MicroBlogInputEditBox microblogInputbox) {
    	editBox = microblogInputbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
    }
}
