/*
 * Long press on the settings screen opens the server change dialog through the activity and
 * returns true, consuming the press so no click follows.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class ServerChangeLongClickListener implements android.view.View.OnLongClickListener {
    final SettingActivityV6 activity;

    @Override
    public boolean onLongClick(View view) {
        activity.showDialogChangeServer();
        return true;
    }

    ServerChangeLongClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
