/*
 * Confirm button of the delete plugin dialog on the discovery screen: it reports click 150/1503,
 * asks the activity to update the chosen item's status and shows a progress dialog.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DialogUtils;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.stat.StatReporter;

class DiscoveryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DiscoveryActivity activity;
    final PluginItem item;

    DiscoveryDeleteConfirmListener(DiscoveryActivity activity, PluginItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        StatReporter.reportClick(150, 1503);
        activity.updateStatus(item);
        // The dialog is kept in deletePluginDialog so DiscoveryCallback.onFlagError can dismiss it
        // when the request numbered seqDeletePlugin fails.
        activity.deletePluginDialog = DialogUtils.showProgressDialog(activity, activity.getText(R.string.shield_hanlding).toString());
    }
}
