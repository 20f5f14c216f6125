/*
 * Dialog button listener that calls setLocatingVisible(false) on the older edit box for any button
 * and does nothing else.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class EditBoxCancelListener implements android.content.DialogInterface.OnClickListener {
    EditBoxCancelListener(MicroBlogInputEditBox microblogInputbox) {
    	editBox = microblogInputbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int which) {
        editBox.setLocatingVisible(false);
    }

    final MicroBlogInputEditBox editBox;
}
