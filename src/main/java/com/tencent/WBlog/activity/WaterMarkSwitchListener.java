/*
 * Forwards each visibility change of the watermark switch view, with the view itself, to the
 * activity's waterMarkSetting.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class WaterMarkSwitchListener implements ViewVisibilityListener {

    final BrowseSettingActivity activity;

    WaterMarkSwitchListener(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visibility, View v) {
        activity.waterMarkSetting(v, visibility);
    }
}
