/*
 * Click listener for the settings screen that starts the message notification settings activity
 * with an explicit intent and no extras.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class MsgNotifyClickListener implements android.view.View.OnClickListener {
    final SettingActivityV6 activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MsgNotifySettingActivityV6.class);
        activity.startActivity(intent);
    }

    MsgNotifyClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
