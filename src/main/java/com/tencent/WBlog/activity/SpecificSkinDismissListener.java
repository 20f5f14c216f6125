/*
 * Dismisses the dialog it is attached to, whichever button was pressed.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SpecificSkinDismissListener implements DialogInterface.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinDismissListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
