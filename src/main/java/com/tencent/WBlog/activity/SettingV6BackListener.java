/*
 * Tip listener for the V6 settings screen that finishes the activity as soon as the tip shows.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class SettingV6BackListener extends TipListenerAdapter {
    final SettingActivityV6 activity;

    SettingV6BackListener(SettingActivityV6 setting) {
        activity = setting;
    }

    @Override
    public void onShow() {
        activity.finish();
    }
}
