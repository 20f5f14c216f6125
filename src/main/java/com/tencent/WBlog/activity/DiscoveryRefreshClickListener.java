/*
 * Retry tap on the discovery screen: asks for a fresh plugin list and shows the loading view. The
 * request id is saved in reqUpdate so DiscoveryCallback accepts only this answer.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class DiscoveryRefreshClickListener implements View.OnClickListener {
    final DiscoveryActivity activity;

    DiscoveryRefreshClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.reqUpdate = activity.manager.requestPluginUpdateList();
        if (activity.loadingView.getVisibility() != View.VISIBLE) {
            activity.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
