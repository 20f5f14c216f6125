/*
 * Dialog confirm listener that sets the reserved preference, shows the locating state and starts a
 * location request, whichever button was pressed.
 */
package com.tencent.WBlog.component.input;

import android.content.DialogInterface;

class EditBoxConfirmListener implements android.content.DialogInterface.OnClickListener {
    EditBoxConfirmListener(MicroBlogInputEditBox microblogInputbox) {
    	editBox = microblogInputbox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editBox.appInterface.getPreferenceStore().setReserved(true);
        editBox.setLocatingVisible(true);
        editBox.requestLocation();
    }
    

    final MicroBlogInputEditBox editBox;
}
