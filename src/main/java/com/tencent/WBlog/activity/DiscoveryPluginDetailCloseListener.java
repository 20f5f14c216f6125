/*
 * Click listener that finishes the plugin detail activity when its close control is tapped.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class DiscoveryPluginDetailCloseListener implements View.OnClickListener {
    final DiscoveryPluginDetailActivity activity;

    DiscoveryPluginDetailCloseListener(DiscoveryPluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
