/*
 * Opens the detail screen for a tapped row of the uninstalled plugin list, passing the
 * dataUninstall item at that position as the data extra.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiscoveryPluginUninstallClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryPluginActivity activity;

    DiscoveryPluginUninstallClickListener(DiscoveryPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id)
    {
        Intent intent = new Intent(activity, DiscoveryPluginDetailActivity.class);
        intent.putExtra("data", activity.dataUninstall.get(index));
        // Unlike the installed list, this uses a plain start.
        activity.startActivity(intent);
    }
}
