/*
 * Closes the skin settings screen when the bound view is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class SkinSettingFinishListener implements View.OnClickListener {

    final SkinSettingActivity activity;
    
    SkinSettingFinishListener(SkinSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
