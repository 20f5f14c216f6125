/*
 * Starts the skin download through downloadApk and then dismisses the dialog.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

class SpecificSkinDownloadListener implements DialogInterface.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinDownloadListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloadApk();
        dialog.dismiss();
    }

}
