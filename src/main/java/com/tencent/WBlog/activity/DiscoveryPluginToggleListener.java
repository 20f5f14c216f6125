/*
 * Flips the plugin setting checkbox on the detail screen and sends the changed item to the plugin
 * manager.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.stat.StatReporter;

import java.util.ArrayList;

class DiscoveryPluginToggleListener implements View.OnClickListener {
    final DiscoveryPluginDetailActivity activity;

    DiscoveryPluginToggleListener(DiscoveryPluginDetailActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view)
    {
        // itemValue holds "0" or "1": 0 becomes 1 (click 1505, checked image) and 1 becomes 0
        // (click 1506, unchecked image); any other value is left as is but is still sent.
        if (activity.pluginSettingItem.itemValue.equals("0"))
        {
            StatReporter.reportClick(150, 1505);
            activity.mSkinMgr.setSkinImage(activity.toggle, R.drawable.wb_checkbox_1);
            activity.pluginSettingItem.itemValue = "1";
        }
        else if (activity.pluginSettingItem.itemValue.equals("1"))
        {
            StatReporter.reportClick(150, 1506);
            activity.mSkinMgr.setSkinImage(activity.toggle, R.drawable.wb_checkbox_0);
            activity.pluginSettingItem.itemValue = "0";
        }
        ArrayList<PluginItem> pluginItemList = new ArrayList<>();
        pluginItemList.add(activity.item);
        // The returned request id goes into req so DiscoveryPluginDetailCallback can redraw the
        // view if this modification fails.
        activity.req = activity.mApp.getPluginManager().modifyPluginItems(pluginItemList, true);
    }
}
