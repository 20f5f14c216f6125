/*
 * Confirm button of the uninstall dialog raised by DiscoveryPluginDeleteListener; it reports click
 * 150/1503 and reaches the detail activity through that owner to update the plugin's status.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.weibo.stat.StatReporter;

class DiscoveryPluginDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DiscoveryPluginDeleteListener owner;

    DiscoveryPluginDeleteConfirmListener(DiscoveryPluginDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatReporter.reportClick(150, 1503);
        this.owner.activity.updateStatus();
    }
}
