/*
 * Click listener that hands each tap straight to the settings activity's cleanSDCard method and
 * keeps nothing but that activity reference.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class CleanSdCardClickListener implements android.view.View.OnClickListener {
    final SettingActivityV6 activity;

    @Override
    public void onClick(View view) {
        activity.cleanSDCard();
    }

    CleanSdCardClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
