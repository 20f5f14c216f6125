/*
 * Dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SpecificSkinCancelListener implements DialogInterface.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinCancelListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
