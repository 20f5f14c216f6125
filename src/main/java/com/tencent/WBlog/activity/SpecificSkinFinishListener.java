/*
 * Closes the specific-skin screen when the bound view is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SpecificSkinFinishListener implements View.OnClickListener {

    final SpecificSkinSettingActivity activity;
    SpecificSkinFinishListener(SpecificSkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
