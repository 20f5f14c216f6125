/*
 * Applies the shown skin when tapped: it changes the skin locally, tells the protocol manager, and
 * then locks the button.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;

class SpecificSkinApplyListener implements View.OnClickListener {

    final SpecificSkinSettingActivity activity;

    SpecificSkinApplyListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String sskinname = activity.mSpecificSkinInfo.packageName;
        activity.changeSkin(activity.mSpecificSkinInfo.packageName);
        activity.mApp.getProtocolManager().changeSkin(sskinname);
        // The button then reads as in use and is disabled, so the same skin cannot be applied
        // again from here.
        activity.mApplyBtn.setText(R.string.skin_using);
        activity.mApplyBtn.setEnabled(false);
    }
}
