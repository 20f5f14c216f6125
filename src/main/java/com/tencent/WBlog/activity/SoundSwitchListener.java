/*
 * Forwards each visibility change of the sound switch view, with the view itself, to the
 * activity's soundSetting.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.component.ViewVisibilityListener;

class SoundSwitchListener implements ViewVisibilityListener {

    final BrowseSettingActivity activity;

    SoundSwitchListener(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visibility, View v) {
        activity.soundSetting(v, visibility);
    }
}
