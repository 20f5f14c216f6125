/*
 * Handles plugin manager results for the discovery screen, keeping its adapter, loading view and
 * empty state in step. A list result is accepted only when it is a success for the request id
 * saved in reqUpdate. Pair results and errors both reload the filtered plugin items into the
 * adapter.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.manager.callback.FlagCallbackAdapter;

import java.util.ArrayList;

class DiscoveryCallback extends FlagCallbackAdapter {
    final DiscoveryActivity activity;

    DiscoveryCallback(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlagResult(int seqId, boolean result) {
        // A success for any other request id also falls into the else branch and shows the blank
        // view.
        if (result && seqId == activity.reqUpdate) {
            activity.adapter.setItems(activity.manager.getFilteredPluginItems(true, true, false));
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.setVisibility(View.GONE);
            }
        } else {
            if (activity.loadingView.getVisibility() != View.GONE) {
                activity.loadingView.setVisibility(View.GONE);
            }
            // The adapter is emptied only when the manager holds no plugin items (null or size 0);
            // otherwise its items are left as they are.
            if (!(activity.manager.getPluginItems() != null && activity.manager.getPluginItems().size() != 0)) {
                activity.adapter.setItems(new ArrayList());
            }
            activity.mBlankSwitcher.setDisplayedChild(1);
            activity.mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFlagPairResult(int reqId, boolean result, boolean modify) {
        if (result)
        {
            activity.adapter.replaceItems(activity.manager.getFilteredPluginItems(true, true, false));
        }
    }

    @Override
    public void onFlagError(int reqId, boolean network)
    {
        // The progress dialog is closed only when the failed request is the pending delete stored
        // in seqDeletePlugin.
        if ((activity.seqDeletePlugin == reqId) && (activity.deletePluginDialog != null)) {
            activity.deletePluginDialog.dismiss();
        }
        activity.adapter.replaceItems(activity.manager.getFilteredPluginItems(true, true, false));
    }
}
