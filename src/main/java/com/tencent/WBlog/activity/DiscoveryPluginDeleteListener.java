/*
 * Handles the install/uninstall button on the plugin detail screen.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.stat.StatReporter;

class DiscoveryPluginDeleteListener implements View.OnClickListener {
    final DiscoveryPluginDetailActivity activity;

    DiscoveryPluginDeleteListener(DiscoveryPluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // An installed plugin needs confirmation through a two-button dialog, whose confirm path
        // reports 1503; an uninstalled plugin is updated at once and reported as 1504.
        if (activity.item.isInstall)
            DialogUtils.showTwoButtonDialog(activity, activity.getText(R.string.plugin_delete_des), activity.getText(R.string.plugin_title_delete), activity.getText(R.string.uninstall_dialog_cancel), new DiscoveryPluginDeleteConfirmListener(this), DialogUtils.dismissListener);
        else
        {
            StatReporter.reportClick(150, 1504);
            activity.updateStatus();
        }
    }
}
