/*
 * Uninstalls the shown skin's package unless that skin is the current one.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;

class SpecificSkinUninstallListener implements View.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinUninstallListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // When the package name equals the skin manager's current skin name, a toast is shown
        // instead; packageName must be non-null for equals.
        if(activity.mSpecificSkinInfo.packageName.equals(activity.mSkinManager.getSkinName())){//使用中
            activity.toast(R.string.uninstall_skin_using);
        }else{
            activity.uninstallPackage(activity.mSpecificSkinInfo.packageName);
        }
    }

}
