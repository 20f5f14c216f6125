/*
 * Click listener that finishes the plugin management activity when its close control is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class DiscoveryPluginCloseListener implements View.OnClickListener {
    final DiscoveryPluginActivity activity;

    DiscoveryPluginCloseListener(DiscoveryPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
