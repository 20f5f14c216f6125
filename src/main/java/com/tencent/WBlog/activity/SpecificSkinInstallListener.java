/*
 * Starts installing the skin package through doApkInstall when tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SpecificSkinInstallListener implements View.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinInstallListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.doApkInstall();
    }

}
