/*
 * Opens the detail screen for a tapped row of the installed plugin list, passing the dataInstalled
 * item at that position as the data extra.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DiscoveryPluginInstalledClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryPluginActivity activity;

    DiscoveryPluginInstalledClickListener(DiscoveryPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id)
    {
        Intent intent = new Intent(activity, DiscoveryPluginDetailActivity.class);
        intent.putExtra("data", activity.dataInstalled.get(index));
        // A negative request code such as -1 means startActivityForResult delivers no result back,
        // the same as a plain start.
        activity.startActivityForResult(intent, -1);
    }
}
