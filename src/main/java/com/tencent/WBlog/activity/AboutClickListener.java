/*
 * Click listener that opens the about screen from the settings screen, using the settings activity
 * as the Intent's context.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements android.view.View.OnClickListener {
    final SettingActivityV6 activity;

    @Override
    public void onClick(View view) {
        // Opens the about screen.
        Intent intent = new Intent(activity, AboutActivityV6.class);
        activity.startActivity(intent);
    }

    AboutClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
