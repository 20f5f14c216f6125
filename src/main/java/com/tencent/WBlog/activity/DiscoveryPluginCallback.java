/*
 * On plugin manager errors for the plugin management screen, network failures rebuild the
 * installed and uninstalled lists from the manager's current plugin items and push them into both
 * adapters; other errors are ignored.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.FlagCallbackAdapter;

class DiscoveryPluginCallback extends FlagCallbackAdapter {
    final DiscoveryPluginActivity activity;

    DiscoveryPluginCallback(DiscoveryPluginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagError(int reqId, boolean network)
    {
        if (network)
        {
            activity.initData(activity.mApp.getPluginManager().getPluginItems());
            activity.installedAdapter.replaceItems(activity.dataInstalled);
            activity.uninstallAdapter.replaceItems(activity.dataUninstall);
        }
    }
}
