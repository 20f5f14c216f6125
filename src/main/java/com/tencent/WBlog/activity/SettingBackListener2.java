package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class SettingBackListener2 extends TipListenerAdapter {
    final SettingActivityV6 activity;

    SettingBackListener2(SettingActivityV6 setting) {
        activity = setting;
    }

    @Override
    public void onShow() {
        activity.finish();
    }
}
