/*
 * On a plugin manager error for the request id stored in the detail activity's req field,
 * refreshView redraws the screen; errors for other requests are ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.FlagCallbackAdapter;

class DiscoveryPluginDetailCallback extends FlagCallbackAdapter {
    final DiscoveryPluginDetailActivity activity;

    DiscoveryPluginDetailCallback(DiscoveryPluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagError(int reqId, boolean network)
    {
        if (reqId == activity.req) {
            activity.refreshView();
        }
    }
}
