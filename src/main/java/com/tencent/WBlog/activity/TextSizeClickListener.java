/*
 * Click listener for the settings screen that starts the text size activity with an explicit
 * intent; it sends no extras and asks for no result.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class TextSizeClickListener implements View.OnClickListener {
    final SettingActivityV6 activity;

    TextSizeClickListener(SettingActivityV6 setting) {
        activity = setting;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TextSizeSetActivity.class);
        activity.startActivity(intent);
    }
}
