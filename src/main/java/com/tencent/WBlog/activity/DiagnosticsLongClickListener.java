/*
 * Long-press handler on the settings screen that opens a fixed diagnostics web address with a VIEW
 * intent in whatever activity handles it.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DiagnosticsLongClickListener implements android.view.View.OnLongClickListener {
    final SettingActivityV6 activity;

    @Override
    public boolean onLongClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://ping.diagnostics.example/ht.php?uin=10000000"));
        activity.startActivity(intent);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }

    DiagnosticsLongClickListener(SettingActivityV6 setting) {
        activity = setting;
    }
}
